/*
 * Request with nickname, sex, birthday, constellation and city, all fixed at construction. It
 * sends a birthday, while ProfileUpdate sends an age.
 */
package com.elrivo.social.model;

public class UserInfoRequest extends BaseRequest {
    private String userNickName;
    private String sex;
    private String birthday;
    private String constellation;
    private String city;

    public UserInfoRequest(String userNickName, String sex, String birthday, String constellation, String city) {
        this.userNickName = userNickName;
        this.sex = sex;
        this.birthday = birthday;
        this.constellation = constellation;
        this.city = city;
    }
}
