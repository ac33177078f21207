/*
 * User profile bean with a username, mobile, nickname, email, avatar address and signature, all
 * strings with paired getters and setters. Values are stored as given, with no format check on
 * mobile or email and no trimming.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class UserProfile implements Serializable {
    private String username;
    private String mobile;
    private String nickname;
    private String email;
    /**
     * Avatar and sign keep whatever text is set, null included, so callers must handle missing
     * values themselves.
     */
    private String avatar;  // 头像地址
    private String sign;    // 个性签名

    public final String getMobile() {
        return mobile;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final String getSign() {
        return sign;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
