package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;

/**
 * Reports a picture: params are the photo id, the vendor id, the report type, the contact and the text.
 */
public final class ReportImageTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public ReportImageTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			String photoId = (String) params[0];
			String vendorId = (String) params[1];
			// The report type is parsed from its text, so Integer 1 and "1" both work.
			int type = Integer.parseInt(params[2].toString());
			String contact = (String) params[3];
			String content = (String) params[4];
			// reportPicture takes the vendor id before the photo id, the reverse of the params
			// order.
			return dataManager.reportPicture(vendorId, photoId, type, contact, content);
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
