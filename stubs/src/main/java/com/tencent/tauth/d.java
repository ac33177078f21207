// Stand-in for the Tencent QQ SDK's entry point (Tencent, named d as the app calls it). There is
// no QQ sign-in service here: a login is refused, answered through the listener's error, unless
// a test's own call to grant() has set the answer (access_token, expires_in, openid) to hand it.
// Answers reach the listener on the main thread after the call returns.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class d {

    private static JSONObject granted;

    private d() {
    }

    /** Makes later logins succeed with these values (null: refuse again). */
    public static void grant(JSONObject values) {
        granted = values;
    }

    /**
     * appId and context are ignored; the real createInstance keeps them for later logins.
     */
    public static d a(String appId, Context context) {
        return new d();
    }

    public void a(Activity activity, final String scope, final c listener) {
        final JSONObject answer = granted;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (answer != null) {
                    listener.a(answer);
                } else {
                    listener.a(new e("未授权"));
                }
            }
        });
    }

    /** Passes on a screen's activity result; logins here answer without one. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
