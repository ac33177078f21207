// Stand-in for the Baidu push SDK's log helper (com.baidu.android.a.a.b as the app calls it):
// writes to Android's log.
package com.baidu.android.a.a;

import android.util.Log;

public final class b {

    private b() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.e(tag, message);
    }
}
