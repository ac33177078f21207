/*
 * Sends one vendor report off the main thread with no callback, passing a numeric kind, a code and
 * three texts to ShakeApi.correctVendor.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;

public final  class RecordSaveTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public RecordSaveTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			int codeValue = Integer.parseInt(params[0].toString());
			String shakeCode = params[1].toString();
			String content = "";
			String menu = "";
			String shakeReal = "";
			// Only kind 3 reads params[2] to params[4]; other kinds send empty texts, so
			// ("1","abc") sends (1, "abc", "", "", ""), and kind 3 with fewer than five arguments
			// throws and returns false.
			if (codeValue == 3) { // 纠错
				content = (String) params[2];
				shakeReal = (String) params[3];
				menu = (String) params[4];
			}
			return dataManager.correctVendor(codeValue, shakeCode, content,
					shakeReal, menu);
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
