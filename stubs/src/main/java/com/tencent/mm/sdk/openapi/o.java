// Stand-in for the WeChat SDK's API factory (WXAPIFactory, named o as the app calls it). There
// is no WeChat here: the handle it makes asks the PackageManager whether WeChat
// (com.tencent.mm) is installed, accepts what is sent when it is (logging it) and refuses it
// when it is not.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public final class o {

    private static final String TAG = "WeChatApi";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private o() {
    }

    /**
     * appId and checkSignature go unused, unlike in WeChat's factory; registering an id always
     * succeeds.
     */
    public static f a(final Context context, final String appId, boolean checkSignature) {
        return new f() {
            public boolean a(String id) {
                return true;
            }

            public boolean a() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            public boolean a(e response) {
                return send(response.d);
            }

            public boolean a(k request) {
                return send(request.b);
            }

            private boolean send(WXMediaMessage message) {
                if (!a()) {
                    return false;
                }
                Log.i(TAG, "send " + message.title + " " + message.mediaObject.webpageUrl);
                return true;
            }
        };
    }
}
