// Stand-in for the Weibo SDK's sign-in page error (WeiboDialogError, named l as the app calls
// it).
package com.weibo.sdk.android;

public class l extends Exception {

    public l(String message) {
        super(message);
    }
}
