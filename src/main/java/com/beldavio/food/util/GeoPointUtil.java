/*
 * Builds GeoPoint values in millionths of a degree and moves GCJ coordinates into the Baidu system
 * through the Baidu map library's CoordinateConvert.
 */
package com.beldavio.food.util;

import android.location.Location;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.beldavio.food.loc.LocationHelper;

/** 地址工具类 */
public final class GeoPointUtil
{
	/**
	 * Scales degrees by 1e6 and truncates toward zero, so 1.5 becomes 1500000.
	 */
	public static GeoPoint toGeoPoint(double lat, double lng)
	{
		GeoPoint point = new GeoPoint((int) (lat * 1E6D),
				(int) (lng * 1E6D));
		return point;
	}

	/**
	 * Returns null when LocationHelper judges the location invalid or when it is null.
	 */
	public static GeoPoint fromLocation(Location location)
	{
		if ((!LocationHelper.isInvalidLocation(location))
				&& (location != null))
		{
			return new GeoPoint(
					(int) (1E6D * location.getLatitude()),
					(int) (1E6D * location.getLongitude()));
		} else
		{
			return null;
		}
	}

	/** 转换为百度坐标系 */
	public static GeoPoint gcjToBaidu(GeoPoint point)
	{
		if (point == null)
		{
			return null;
		}
		GeoPoint newPoint = CoordinateConvert.fromGcjToBaidu(point);
		return CoordinateConvert.bundleDecode(newPoint);
	}

	/**
	 * Runs the same conversion as gcjToBaidu, then adds the input-minus-converted difference to
	 * the input, giving 2 × input − converted per axis: latitude 30000000 converted to 30006000
	 * yields 29994000.
	 */
	public static GeoPoint toBaiduCorrected(GeoPoint paramGeoPoint)
	{
		if (paramGeoPoint == null)
		{
			return null;
		}
		GeoPoint localGeoPoint1 = CoordinateConvert
				.fromGcjToBaidu(paramGeoPoint);
		GeoPoint localGeoPoint2 = CoordinateConvert
				.bundleDecode(localGeoPoint1);
		int i = paramGeoPoint.getLatitudeE6()
				- localGeoPoint2.getLatitudeE6();
		int j = paramGeoPoint.getLongitudeE6()
				- localGeoPoint2.getLongitudeE6();
		GeoPoint localGeoPoint3 = new GeoPoint(
				i + paramGeoPoint.getLatitudeE6(), j
						+ paramGeoPoint.getLongitudeE6());
		return localGeoPoint3;
	}
}
