// Stand-in for the second statistics SDK's session agent that StatisticsManager starts and
// stops with each screen (com.b.a.a_2 as the app calls it): records each screen's start and stop
// locally, in Android's log.
package com.b.a;

import android.content.Context;
import android.util.Log;

public final class a_2 {

    private a_2() {
    }

    public static void a(Context context) {
        Log.i("StatAgent", "start " + context.getClass().getName());
    }

    public static void b(Context context) {
        Log.i("StatAgent", "stop " + context.getClass().getName());
    }
}
