package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Loads a page of the vendors around for a tag: params are the page and the tag.
 */
public final class UpdateRecordTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public UpdateRecordTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// The page comes first here and the tag second; it is parsed from its text.
			int page = Integer.parseInt(params[0].toString());
			// The tag must be a String or null; an Integer tag throws ClassCastException.
			String type = (String) params[1];
			result = dataManager.fetchSquare(page, type);
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
