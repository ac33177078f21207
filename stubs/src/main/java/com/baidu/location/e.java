// Stand-in for the Baidu location SDK's client (LocationClient, named e as the app calls it).
// There is no Baidu positioning service here: a request reads the device's position from
// Android's LocationManager (the last GPS fix, else the last network fix) and reports it to the
// registered listener on the main thread, shifted into Baidu coordinates when the options ask
// for "bd09ll". With no fix it reports code 62 with no position.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;

public class e {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c listener;
    private k option = new k();
    private boolean started;

    public e(Context context) {
        this.context = context;
    }

    public void b(c listener) {
        this.listener = listener;
    }

    public void a(k option) {
        this.option = option;
    }

    public boolean c() {
        return started;
    }

    public void d() {
        started = true;
    }

    public void e() {
        started = false;
    }

    /** Returns 0 when a report is on its way, 1 when the client is not started, 2 without a listener. */
    public int b() {
        if (!started) {
            return 1;
        }
        if (listener == null) {
            return 2;
        }
        final a_2 record = read();
        final c target = listener;
        handler.post(new Runnable() {
            public void run() {
                target.a(record);
            }
        });
        return 0;
    }

    private a_2 read() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A last known fix can be old, and is null until a provider has had one; this client never
        // asks for a fresh fix, unlike the real one.
        Location fix = lastFix(manager, LocationManager.GPS_PROVIDER);
        int code = 61;
        if (fix == null) {
            fix = lastFix(manager, LocationManager.NETWORK_PROVIDER);
            code = 161;
        }
        if (fix == null) {
            return new a_2(0, 0, 0, 0, 62);
        }
        double lat = fix.getLatitude();
        double lon = fix.getLongitude();
        if ("bd09ll".equals(option.coorType)) {
            GeoPoint bd = CoordinateConvert.fromGcjToBaidu(new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6)));
            lat = bd.getLatitudeE6() / 1E6;
            lon = bd.getLongitudeE6() / 1E6;
        }
        return new a_2(lat, lon, fix.getAltitude(), fix.getAccuracy(), code);
    }

    private static Location lastFix(LocationManager manager, String provider) {
        try {
            return manager != null && manager.isProviderEnabled(provider) ? manager.getLastKnownLocation(provider) : null;
        } catch (RuntimeException e) {
            // an unknown provider or a missing location permission: no fix from it
            return null;
        }
    }
}
