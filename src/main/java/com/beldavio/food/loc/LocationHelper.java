/*
 * Keeps one stored point for each of three location kinds, current, marked on the map and CBD,
 * with their address texts and the selected and active kind, all in static fields. saveLocation
 * writes a point to memory and to SerializableUtils storage, restoreLocations reads the three
 * back, and the getters pick the selected kind's point or address, falling back to the current one
 * when the selected point is invalid. It also converts Baidu coordinates to
 * android.location.Location, checks providers, measures distances and formats locations for logs.
 */
package com.beldavio.food.loc;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.util.Log;

import com.baidu.location.a_2;
import com.baidu.mapapi.GeoPoint;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.GeoPointUtil;
import com.beldavio.food.util.SerializableUtils;

/**
 * 定位辅助类
 * 
 */
public final class LocationHelper {

    private static String logTag = "LocationHelper";
    
    /**
     * Each starts as a name-only GeoPoint2 until saveLocation or restoreLocations replaces it;
     * this class never sets them to null.
     */
    static private GeoPoint2 markedLocation = new GeoPoint2("marked");
    
    static private GeoPoint2 currentLocation = new GeoPoint2("current");
    
    static private GeoPoint2 cbdLocation = new GeoPoint2("cbd");
    
    /**
     * 定义位置的几种类型: 1. 定位当前位置 2. Map上打点的位置 3. CBD位置
     */
    public static int typeCurrent = 1;

    /**
     * The type numbers also serve as storage keys: saveLocation and restoreLocations use
     * String.valueOf(type), for example "2" for the marked point.
     */
    public static int typeMarked = 2;

    public static int typeCbd = 3;

    /**
     * 当前选择位置
     */
    public static int selectedType = LocationHelper.typeCurrent;

    /**
     * 定位上，最近显示的是哪个位置
     */
    public static int activeType = LocationHelper.typeCurrent;
    
    /**
     * Map上打点位置的地址描述
     */
    public static String markedAddress = "";
    
    /**
     * 当前位置的地址描述
     */
    public static String currentAddress = "";
    
    /**
     * Map上CBD位置的地址描述
     */
    public static String cbdAddress = "";

    /**
     * {@code location}与用户当前位置的距离，单位是米 *
     */
    public static int distanceFrom(GeoPoint2 location) {
        // Stays 0 for a null argument, for an invalid point on either side, or when an exception
        // is caught, so 0 also means no distance could be measured.
        int distance = 0;
        if (location == null) {
            return distance;
        }

        try {
            Location curLoc = getCurrentLocation();
            Location otherLoc = location.toLocation();
            if (!isInvalidLocation(curLoc) && !isInvalidLocation(otherLoc)) {
                // distanceTo gives float metres and the cast truncates, so 152.9 m becomes 152.
                distance = (int) curLoc.distanceTo(otherLoc);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        return distance;
    }

    /**
     * 获取用于展示的位置 *
     */
    public static Location getSelectedLocation() {
        // The marked or CBD point is used only while selected and valid; in every other case the
        // current point is returned, even if it is itself invalid.
        if (selectedType == typeMarked && markedLocation != null && !isInvalidLocation(markedLocation.toLocation())) {
            return markedLocation.toLocation();
        }

        if (selectedType == typeCbd && cbdLocation != null && !isInvalidLocation(cbdLocation.toLocation())) {
            return cbdLocation.toLocation();
        }

        return currentLocation.toLocation();
    }

    /**
     * 将Baidu坐标转换为Google坐标 *
     */
    public static Location baiduCoordsToLocation(double latitude, double longitude) {
        // The two coordinates are wrapped in a_2 so they pass through the same conversion as a
        // received Baidu result.
        return baiduToGoogleLocation(new a_2(latitude, longitude));
    }

    /**
     * 将百度Location对象转换为GoogleLocation对象 *
     */
    public static Location baiduToGoogleLocation(a_2 bdLocation) {
        Location googleLocation = null;

        // Null input gives a null Location.
        if (bdLocation == null) {
            return googleLocation;
        }

        Log.d(logTag,
                String.format("baidu2GoogleLocation BDLocation lat=%s lon=%s", bdLocation.a(), bdLocation.b()));
        GeoPoint point = GeoPointUtil.toBaiduCorrected(GeoPointUtil.toGeoPoint(bdLocation.a(), bdLocation.b()));

        googleLocation = new Location("baidu");
        // The converted point is held in millionths of a degree; dividing by 1E6 gives degrees, so
        // 39915000 becomes 39.915.
        googleLocation.setLatitude(point.getLatitudeE6() / 1E6);
        googleLocation.setLongitude(point.getLongitudeE6() / 1E6);

        // Altitude and accuracy are copied from the input as they are, without conversion.
        googleLocation.setAltitude(bdLocation.c());
        googleLocation.setAccuracy(bdLocation.d());

        Log.d(logTag,
                String.format("baidu2GoogleLocation GGLocation lat=%s lon=%s", googleLocation.getLatitude(),
                        googleLocation.getLongitude()));

        return googleLocation;
    }

    /**
     * 保存位置 *
     */
    public static void saveLocation(Location location, int locationType) {
        // A null location leaves both the in-memory point and the saved copy unchanged; an
        // unrecognised type is ignored too.
        if (location == null) {
            return;
        }

        GeoPoint2 geo = new GeoPoint2(location);

        if (locationType == typeCbd) {
            cbdLocation = geo;
            SerializableUtils.saveLocation(geo, String.valueOf(locationType));
        } else if (locationType == typeMarked) {
            markedLocation = geo;
            SerializableUtils.saveLocation(geo, String.valueOf(locationType));
        } else if (locationType == typeCurrent) {
            currentLocation = geo;
            SerializableUtils.saveLocation(geo, String.valueOf(locationType));
        }
    }

    /**
     * 判断Location Provider是否可用 *
     */
    public static boolean isProviderEnabled(Context context, String locationProvider) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationProvider prov = locationManager.getProvider(locationProvider);
        // Requires the provider both to exist on the device and to be switched on; getProvider
        // returns null for an absent one.
        return prov != null && locationManager.isProviderEnabled(locationProvider);
    }

    /**
     * 判断是否是无效的位置对象 *
     */
    public static boolean isInvalidLocation(Location location) {
        // Zero or 1000 in either coordinate counts as invalid, so a point exactly on the equator
        // or the prime meridian is rejected as well.
        if (location == null || location.getLatitude() == 0 || location.getLatitude() == 1000
                || location.getLongitude() == 0 || location.getLongitude() == 1000) {
            return true;
        }
        return false;
    }

    /**
     * 获取用于显示的位置信息 *
     */
    public static String getSelectedAddress() {
        // Follows the same choice as getSelectedLocation, so the text shown belongs to the point
        // in use.
        if (selectedType == typeMarked && markedLocation != null && !isInvalidLocation(markedLocation.toLocation())) {
            return markedAddress;
        }

        if (selectedType == typeCbd && cbdLocation != null && !isInvalidLocation(cbdLocation.toLocation())) {
            return cbdAddress;
        }

        return currentAddress;
    }

    /**
     * 返回位置描述 *
     */
    public static String describeLocation(Location location) {
        // Output is the provider, latitude and longitude to six decimals, then DateUtil's
        // rendering of getTime(), separated by spaces.
        if (location == null) {
            return "NULL";
        }

        StringBuffer sb = new StringBuffer();
        String info = "";
        if (location == null) {
            info = "NULL";
        } else {
            StringBuffer sub = new StringBuffer();
            sub.append(location.getProvider())
                    .append(" ");
            sub.append(String.format("%1$.6f", location.getLatitude())).append(" ")
                    .append(String.format("%1$.6f", location.getLongitude()));
            info = sub.toString();
        }
        sb.append(info).append(" ")
                .append(DateUtil.formatTimestamp(location.getTime()));
        return sb.toString();
    }

    /**
     * 返回当前位置对象 *
     */
    public static Location getCurrentLocation() {
        // currentLocation is never null here, so this returns its converted point.
        if (currentLocation != null) {
            return currentLocation.toLocation();
        }

        return null;
    }

    /**
     * 从存储中恢复各类型的位置 *
     */
    public static void restoreLocations() {
        // Only kinds with a saved point are replaced; with nothing stored, each field keeps its
        // previous value.
        GeoPoint2 cbd = SerializableUtils.loadLocation(String.valueOf((LocationHelper.typeCbd)));
        if (cbd != null) {
            LocationHelper.cbdLocation = cbd;
        }

        GeoPoint2 mark = SerializableUtils.loadLocation(String.valueOf((LocationHelper.typeMarked)));
        if (mark != null) {
            LocationHelper.markedLocation = mark;
        }

        GeoPoint2 current = SerializableUtils.loadLocation(String.valueOf((LocationHelper.typeCurrent)));
        if (current != null) {
            LocationHelper.currentLocation = current;
        }
    }
}
