/*
 * User search request by page, sex, age and city. Each value can be given to the constructor and
 * later replaced through its setter. One instance can therefore be reused as the page advances or
 * a filter changes, and the untouched fields keep their last values.
 */
package com.elrivo.social.model;

public class UserSearchRequest extends BaseRequest {
    private String page;
    private String sex;
    private String age;
    private String city;

    public UserSearchRequest(String page, String sex, String age, String city) {
        this.page = page;
        this.sex = sex;
        this.age = age;
        this.city = city;
    }

    /**
     * Setting the page keeps the filters; a caller starting a new search resets it.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
