/*
 * On a successful request, stores the result as the Weibo binding flag in the filter parameters
 * and notifies the settings screen. A result that is not a Boolean fails the cast and is only
 * printed.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.listener.RequestCallback;

public final class SettingFlagCallback extends RequestCallback {

	final SettingActivity activity;
	
	public SettingFlagCallback(SettingActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onSuccess(Object result) {
		try {
			LeheApplication.filterParams.setWeiboBound((Boolean)result);
			activity.onWeiboAuthorized();
		} catch(Exception e) {
			e.printStackTrace();;
		}
	}
}
