/*
 * Reports the device's current network type to the server through ShakeApi.countPid on a worker
 * thread, with no callback and no stored result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.util.DeviceInfoUtils;

public final class UserSessionSaveTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public UserSessionSaveTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// The network type is read when the task runs, not when it is built.
			dataManager.countPid(DeviceInfoUtils.getNetworkType(context));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			this.error=e;
		}
		return false;

	}

	@Override
	final protected Object doInBackground(Object[] params) {
		return runTask(params);
	}
}
