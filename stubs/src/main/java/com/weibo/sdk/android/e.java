// Stand-in for the Weibo SDK's app registration (Weibo, named e as the app calls it): the app
// key and the address the sign-in returns to.
package com.weibo.sdk.android;

public class e {

    public final String appKey;
    public final String redirectUrl;

    private e(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static e a(String appKey, String redirectUrl) {
        return new e(appKey, redirectUrl);
    }
}
