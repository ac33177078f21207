/*
 * Fetches one vendor's details through ShakeApi.fetchVendorDetail and keeps them in result; on any
 * exception error is set and runTask returns false.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Loads one vendor: params are the vendor id and the source id.
 */
public final class SetStringPairTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public SetStringPairTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// Both arguments must be Strings; a missing second argument throws
			// ArrayIndexOutOfBoundsException, which the catch below turns into a false return.
			String vendorId = (String) params[0];
			String source = (String) params[1];
			result = dataManager.fetchVendorDetail(vendorId, source);
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
