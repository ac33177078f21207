// Stand-in for the second statistics SDK's session agent that StatisticsManager calls with each
// screen (com.b.a.a_2 as the app calls it): records each screen's resume, b(context), and pause,
// a(context) (as every screen's onResume and onPause call them), locally in Android's log.
package com.b.a;

import android.content.Context;
import android.util.Log;

public final class a_2 {

    private a_2() {
    }

    public static void a(Context context) {
        Log.i("StatAgent", "pause " + context.getClass().getName());
    }

    public static void b(Context context) {
        Log.i("StatAgent", "resume " + context.getClass().getName());
    }
}
