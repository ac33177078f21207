// Stand-in for the Baidu push SDK's PushManager (named d as the app calls it). There is no push
// server here: starting work and setting notification builders are recorded and logged, nothing
// goes out. The push service's broadcasts (bind answers, messages, notification clicks), which
// the app's PushMessageReceiver handles, come only from a test or a try that sends them.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public final class d {

    private static final String TAG = "BaiduPush";

    static b_2 defaultBuilder;
    static b_2 customBuilder;

    private d() {
    }

    /** Starts push work with the given login type (0 an API key, 1 an access token) and key. */
    public static void a(Context context, int loginType, String key) {
        Log.i(TAG, "startWork loginType=" + loginType + " key=" + key);
    }

    public static void a(Context context, b_2 builder) {
        defaultBuilder = builder;
    }

    public static void b(Context context, b_2 builder) {
        customBuilder = builder;
    }
}
