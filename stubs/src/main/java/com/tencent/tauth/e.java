// Stand-in for the Tencent QQ SDK's error (UiError, named e as the app calls it): b the message.
package com.tencent.tauth;

public class e {

    public final String b;

    public e(String message) {
        b = message;
    }
}
