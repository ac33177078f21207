/*
 * Geographic point made of latitude, longitude, provider and description. It can be built from an
 * Android Location, turned back into one, or printed as JSON through toString.
 */
package com.beldavio.food.model;

import android.location.Location;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoPoint2 implements Serializable {

    private double latitude;                // 纬度 latitude
    private double longitude;               // 经度 longitude
    private String provider;                // 地理定位服务提供商
    private String description;

    public GeoPoint2() {

    }

    /**
     * Copies the coordinates and provider from the Location; description stays null.
     */
    public GeoPoint2(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.provider = location.getProvider();
    }

    public GeoPoint2(String provider) {
        this.provider = provider;
    }

    private String toJson() {
        JSONObject obj = new JSONObject();
        try {
            // Coordinates are written as text with six decimals, so 31.2304 becomes "31.230400"
            // and any digits past the sixth are rounded away.
            obj.put("lat", String.format("%.6f", this.latitude));
            obj.put("lon", String.format("%.6f", this.longitude));

            // 属性为空，添加 JSONObject.NULL
            obj.put("provider", (provider != null) ? provider : JSONObject.NULL);
            obj.put("desc", (description != null) ? description : JSONObject.NULL);
        } catch (JSONException e) {
            // On a JSONException the keys already put remain, and the partial object is still
            // returned.
            e.printStackTrace();
        }

        return obj.toString();
    }

    public final Location toLocation() {
        // The new Location carries only provider, latitude and longitude; description is not
        // transferred.
        Location loc = new Location(provider);
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        return loc;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    /**
     * Returns description as stored, which may be null or empty, whereas getDescription replaces
     * null or empty with "无".
     */
    public final String getAddress() {
        return this.description;
    }

    public final String getDescription() {
        return TextUtils.isEmpty(this.description) ? "无" : this.description;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    @Override
    public final String toString() {
        return toJson();
    }
}
