/*
 * Runs a location request. requestLocation starts the Baidu client and sends initialize to
 * LocationHandler, which later either broadcasts the Baidu result or calls getAndroidLocation to
 * fall back on the last GPS, network or previously broadcast location. All state is static and
 * shared with LocationHandler and BaiduLocationListener, and appContext must be set through
 * initBaidu or requestLocation before any broadcast or fallback runs.
 */
package com.beldavio.food.loc;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.baidu.location.a_2;
import com.baidu.location.e;
import com.baidu.location.k;

/**
 * 定位工具 *
 */
public final class LocationUtil {

	/**
	 * 百度位置定位 *
	 */
	public static e baiduClient = null;

	/**
	 * Set by LocationHandler to a placeholder when a round starts and to the converted Baidu
	 * result when one is accepted.
	 */
	static Location baiduLocation = null;

	/**
	 * The last location broadcastLocation accepted as valid, with its type in lastLocationType;
	 * third choice in getAndroidLocation.
	 */
	private static Location fallbackLocation = null;

	private static LocationType lastLocationType;

	// 百度结果
	static a_2 baiduResult = null;

	/**
	 * Cleared at round start and after every broadcast.
	 */
	static int baiduResultCode = 0;

	static LocationHandler handler = new LocationHandler();

	/**
	 * -1 idle, 0 starting, 1 waiting for Baidu or the timeout, 2 handling a Baidu result.
	 */
	static int state = -1;

	static String lock = "";

	private static Context appContext;

	private static int scanSpan = 0;

	public static void stopBaidu() {
        
        // Reset first so a baidu_returned or timeout message still queued is ignored, and so
        // requestLocation may start a new round.
        state = -1;
        
        Log.d("LocationUtil", String.format("stopBaidu "));
        if (baiduClient != null) {
            baiduClient.e();
        } else {
            Log.e("LocationUtil", "stopBaidu mLocationClientBaidu is null or not started");
        }
    }
	/**
	 * 初始化baidu定位服务对象 *
	 */
	public static void initBaidu(Context appctx) {
		Log.d("LocationUtil", String.format("initBaidu mLocationClientBaidu=%s", baiduClient));
		appContext = appctx;

		// The client is built and configured only once; later calls only replace appContext.
		if (baiduClient == null) {
			baiduClient = new e(appContext);
			baiduClient.b(new BaiduLocationListener());
			k option = new k();
			option.a();
			option.b("all");
			option.a("bd09ll");
			option.b();
			option.c("lehefood");
			option.a(scanSpan);
			option.c();
			option.d("com.baidu.location.service_v2.9");
			baiduClient.a(option);
		}
	}

	/**
	 * 百度位置定位结果是否ok
	 */
	public static boolean isLocationResultOk(int result) {
		// Codes accepted from the Baidu result; the listener's 6000 for a null result is not among
		// them.
		return (result == 61 || result == 161
				|| result == 65 || result == 66 || result == 68);
	}

	/**
	 * 判断BD Location是否为有效位置
	 */
	public static boolean isValidBaiduLocation(a_2 location) { 
       // Same rule as LocationHelper.isInvalidLocation: 0 or 1000 in either coordinate is invalid.
       return location != null && location.a() != 0 && location.a() != 1000
                && location.b() != 0 && location.b() != 1000;
	}

	/**
	 * 依次使用GPS、网络和上次有效的位置进行广播 *
	 */
	public static void getAndroidLocation() {
		LocationManager locationManager = (LocationManager) appContext
				.getSystemService(Context.LOCATION_SERVICE);

		boolean gps = LocationHelper.isProviderEnabled(appContext,
				LocationManager.GPS_PROVIDER);
		boolean network = LocationHelper.isProviderEnabled(appContext,
				LocationManager.NETWORK_PROVIDER);

		// When a provider is disabled its field keeps the value from an earlier call instead of
		// being cleared.
		if (gps) {
			LocationUtil.gpsLocation = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		Log.d("LocationUtil", String.format("gpsLocation enable=%s %s",
                gps,
                LocationUtil.gpsLocation));

		if (network) {
			LocationUtil.networkLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		Log.d("LocationUtil", String.format("networkLocation enable=%s %s",
                network, 
				LocationUtil.networkLocation));

		// Preference order is GPS, network, last accepted broadcast, then null. Example: GPS off
		// and a valid network fix gives a Network broadcast with code 4000.
		if (isValidLocation(gpsLocation)) {
			broadcastLocation(LocationUtil.gpsLocation, LocationType.Gps, 3000);
		} else if (isValidLocation(networkLocation)) {
			broadcastLocation(LocationUtil.networkLocation,
					LocationType.Network, 4000);
		} else if (isValidLocation(fallbackLocation)) {
			broadcastLocation(fallbackLocation, lastLocationType, 5000);
		} else {
			// A broadcast goes out even with nothing usable, carrying null and code 9404;
			// saveLocation ignores the null.
			broadcastLocation(null, LocationType.Null, 9404);
		}
	}

	private static Location networkLocation;

	private static Location gpsLocation;

	/**
	 * 请求位置信息
	 */
	public static void requestLocation(Context appctx) {

		Log.d("LocationUtil",
                String.format("requestLocation mState=%s", state));
		
		// 不在定位过程中，则重新定位，否则忽略
		if (state <= 0) {
			// A state of -1 or 0 allows a new round; during 1 or 2 the call is ignored.
			Log.d("LocationUtil",
                    String.format("requestLocation mLocationClientBaidu=%s",
                            baiduClient));
			if (baiduClient == null) {
				initBaidu(appctx);
			}
			Log.d("LocationUtil",
                    String.format(
                            "requestLocation mLocationClientBaidu is started=%s",
                            baiduClient.c()));
			if (!baiduClient.c()) {
				baiduClient.d();
			}
			
			// Queued before the client request so that, on the handler's queue, initialize comes
			// ahead of any baidu_returned posted by the listener.
			handler.sendEmptyMessage(LocationState.initialize.ordinal());
			int result = baiduClient.b();
			if (result != 0) {
				Log.e("LocationUtil",
                        String.format("requestLocationBaidu reuslt=%d",
                                result));
			} else {
				Log.d("LocationUtil",
                        String.format("requestLocationBaidu reuslt=%d",
                                result));
			}
		}
	}

    /**
     * 广播位置数据
     */
    static void broadcastLocation(Location location, LocationType locationType,
            int resultCode) {
        Log.d("LocationUtil", String.format(
                "sendBroadcast LocationType=%s resultCode=%s", locationType,
                resultCode));

        // 更新系统位置为当前位置
        Intent i = LocationChangedReceiver.createLocationIntent(appContext,
                location, LocationHelper.typeCurrent, resultCode);
        appContext.sendBroadcast(i);
        baiduResultCode = 0;

        // Only valid locations become the fallback, so a null broadcast keeps the previous one.
        if (isValidLocation(location)) {
			fallbackLocation = location;
			lastLocationType = locationType;
		}
	}

	/**
	 * 判断位置是否有效 *
	 */
	private static boolean isValidLocation(Location location) {
		if (location == null) {
			return false;
		}

		if (location.getLatitude() == 0
				|| location.getLatitude() == 1000
				|| location.getLongitude() == 0
				|| location.getLongitude() == 1000) {
			return false;
		}

		return true;
	}
}
