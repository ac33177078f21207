/*
 * Receives map search results for the add-vendor screen but acts only on the reverse address
 * lookup. A non-empty address string is written into the activity's address input, and anything
 * else is logged. Every other search callback has an empty body, so route, bus, POI, suggestion
 * and share-URL results are ignored.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.beldavio.food.util.AppUtils;

final class AddVendorSearchListener
		implements MKSearchListener
{
	final AddVendorActivity	activity;

	AddVendorSearchListener(AddVendorActivity addvendoractivity)
	{
		this.activity = addvendoractivity;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo addrInfo, int error)
	{
		// Any exception from reading the result or setting the text is printed and swallowed, so a
		// failing lookup leaves the address field as it was.
		try
		{
			// A null result and an empty address both take the logging branch; the error code
			// argument is never consulted.
			if ((addrInfo != null) && (!TextUtils.isEmpty(addrInfo.strAddr)))
			{
				this.activity.addressInput.setText(addrInfo.strAddr);
			}
			else
			{
				AppUtils.logDebug("LEHE_FOOD", "addrs is null.");
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError)
	{
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError)
	{
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int error)
	{
	}

	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int iError)
	{
	}

	@Override
	public final void onGetRGCShareUrlResult(String result, int iError)
	{
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult result, int iError)
	{
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult result, int iError)
	{
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError)
	{
	}
}
