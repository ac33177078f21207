// Stand-in for the Weibo SDK's sign-in handler (SsoHandler, named a.a_2 as the app calls it).
// There is no Weibo sign-in service here: a sign-in is refused, answered through the listener's
// a(k), unless a test's own call to grant() has set the values (access_token, expires_in, uid)
// to hand it. Answers reach the listener on the main thread after the call returns.
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.k;

public class a_2 {

    private static Bundle granted;

    /**
     * Both arguments are ignored; the real handler uses them to open Weibo's sign-in.
     */
    public a_2(Activity activity, e app) {
    }

    /** Makes later sign-ins succeed with these values (null: refuse again). */
    public static void grant(Bundle values) {
        granted = values;
    }

    public void a(final g listener) {
        final Bundle answer = granted;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (answer != null) {
                    listener.a(new Bundle(answer));
                } else {
                    listener.a(new k("未授权"));
                }
            }
        });
    }

    /** Passes on a screen's activity result; sign-ins here answer without one. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
