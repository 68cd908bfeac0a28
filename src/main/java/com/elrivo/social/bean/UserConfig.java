package com.elrivo.social.bean;

/**
 * The signed-in user as the order screens show them: nickname, avatar, and type ("1" when the
 * user has a voice introduction, "0" when not).
 */
public class UserConfig {
    private String name;
    private String avatar;
    private String type;

    public UserConfig(String name, String avatar, String type) {
        this.name = name;
        this.avatar = avatar;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }
}
