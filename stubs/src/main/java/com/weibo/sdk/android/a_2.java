// Stand-in for the Weibo SDK's access token (Oauth2AccessToken, named a_2 as the app calls it):
// made from the token and its lifetime in seconds; a() whether it is usable (a token that has
// not expired), b() the token, d() when it expires, in milliseconds.
package com.weibo.sdk.android;

import android.text.TextUtils;

public class a_2 {

    private final String token;
    private long expiresTime;

    public a_2(String token, String expiresIn) {
        this.token = token;
        try {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            expiresTime = 0;
        }
    }

    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String b() {
        return token;
    }

    public long d() {
        return expiresTime;
    }
}
