// Stand-in for the Baidu mobile statistics SDK's page tracker (StatService, named b as the app
// calls it): records each screen's resume, a(context), and pause, b(context) (as every screen's
// onResume and onPause call them through StatisticsManager), locally in Android's log.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class b {

    private b() {
    }

    public static void a(Context context) {
        Log.i("BaiduStat", "resume " + context.getClass().getName());
    }

    public static void b(Context context) {
        Log.i("BaiduStat", "pause " + context.getClass().getName());
    }
}
