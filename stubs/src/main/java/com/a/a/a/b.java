// Stand-in for the Alipay secure pay service (its binder stub IAlixPay.Stub, named b as the app
// calls it). There is no pay service here: b.a(binder) hands out this stand-in whatever was bound,
// and every payment answers unpaid (code 6001, nothing charged, no order in the result) unless a
// test's own call to setPaid(true) has made it answer paid (9000 with the order echoed back and
// success="true"). The last order it was asked to pay is kept for tests.
package com.a.a.a;

import android.os.IBinder;
import android.util.Log;

public class b implements a_2 {

    private static final String TAG = "AlipayStandIn";

    private static boolean paid;
    private static String lastPayInfo;
    private d callback;

    /** Makes the following payments answer paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static String getLastPayInfo() {
        return lastPayInfo;
    }

    /** Gives the service behind a bound binder: here always a new stand-in. */
    public static a_2 a(IBinder binder) {
        return new b();
    }

    @Override
    public String a(String payInfo) {
        lastPayInfo = payInfo;
        Log.i(TAG, "pay " + payInfo + " callback=" + callback + " paid=" + paid);
        if (paid) {
            return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={unpaid};result={}";
    }

    @Override
    public void a(d callback) {
        this.callback = callback;
    }

    @Override
    public void b(d callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }
}
