// Stand-in for the Weibo SDK's WeiboException (named k as the app calls it).
package com.weibo.sdk.android;

public class k extends Exception {

    public k(String message) {
        super(message);
    }
}
