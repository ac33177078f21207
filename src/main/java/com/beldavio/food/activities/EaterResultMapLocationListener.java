package com.beldavio.food.activities;

import com.baidu.mapapi.GeoPoint;
import com.beldavio.food.listener.LocationListener;

/**
 * Hands the map events of the footstep map to its screen. The screen cannot take them itself,
 * since onStart and onStop are also Activity's: a tap on the map (onStart) goes to
 * onLocationFailed and the locate button (onStop) to onMyLocationRequested.
 */
final class EaterResultMapLocationListener implements LocationListener
{
	final EaterResultMapActivity activity;

	EaterResultMapLocationListener(EaterResultMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(GeoPoint location)
	{
		activity.onLocationChanged(location);
	}

	@Override
	public final void onError(int errCode)
	{
		activity.onError(errCode);
	}

	@Override
	public final void onStart()
	{
		activity.onLocationFailed();
	}

	@Override
	public final void onStop()
	{
		activity.onMyLocationRequested();
	}
}
