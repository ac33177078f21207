/*
 * On a successful request, stores the result as the openNow flag in the filter parameters and
 * notifies the settings screen through onQqAuthorized; cast failures are only printed.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.listener.RequestCallback;

public final class SettingShowCallback extends RequestCallback {

	final SettingActivity activity;
	
	public SettingShowCallback(SettingActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onSuccess(Object result) {
		try {
			LeheApplication.filterParams.setOpenNow((Boolean)result);
			activity.onQqAuthorized();
		} catch(Exception e) {
			e.printStackTrace();;
		}
	}
}
