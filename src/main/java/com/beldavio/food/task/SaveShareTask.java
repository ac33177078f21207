package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.ShareType;

/**
 * Invites the friend in params[0] through the channel in params[1].
 */
public final class SaveShareTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public SaveShareTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// params[0] must be a String or null; otherwise ClassCastException is kept in error.
			String friends = (String) params[0];
			// A Weibo or QQ filter, or any other value (such as "address_book") for the address book.
			ShareType type = params[1] instanceof ShareType ? (ShareType) params[1] : null;
			// A null params[1] also reaches inviteFriend as null, because instanceof is false for
			// null.
			return dataManager.inviteFriend(friends, type);
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
