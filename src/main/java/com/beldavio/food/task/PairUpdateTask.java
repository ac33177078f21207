/*
 * Sends a coupon SMS off the main thread: the phone number and a second string from params go to
 * ShakeApi.sendCouponSms, and its Boolean is returned as the task's outcome.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final class PairUpdateTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public PairUpdateTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// Both arguments must be Strings or null; any other type throws ClassCastException and
			// the task returns false.
			String phone = (String) params[0];
			String v3rdNumber = (String) params[1];
			return dataManager.sendCouponSms(phone, v3rdNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	final protected Object doInBackground(Object[] params) {
		return runTask(params);
	}
}
