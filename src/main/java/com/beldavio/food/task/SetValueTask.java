/*
 * Fetches one page of pictures for the vendor id in params[0] and stores it in result. The
 * ShakeApi is looked up on first use. The task returns true on success; on any failure it returns
 * false and keeps the exception in error.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Loads a page of a vendor's pictures: params are the vendor id and the page.
 */
public final class SetValueTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public SetValueTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			String vendorId = (String) params[0];
			// toString lets the page arrive either as an Integer or as a numeric String.
			int page = Integer.parseInt(params[1].toString());
			result = dataManager.fetchVendorPictures(vendorId, page);
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
