/*
 * Shares one dish off the main thread: ShakeApi.shareDish3rd sends the ShareType and ItemConfig
 * from params and returns JSON, which JsonModelParser.parseAwardResult turns into the object
 * stored in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.util.JsonModelParser;
import com.beldavio.food.util.ShareType;

public final  class VendorEntityQueryTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public VendorEntityQueryTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			ShareType itemName = (ShareType)params[0];
			ItemConfig itemConfig = (ItemConfig)params[1];
			String jsonString = dataManager.shareDish3rd(itemName, itemConfig);
			// Parsing runs inside the same try, so malformed JSON gives false with error set, just
			// as a failed request does.
			result = JsonModelParser.parseAwardResult(jsonString);
			return true;
		} catch (Exception e) {
			this.error=e;
			e.printStackTrace();
		}
		return false;
	}

	@Override
	final protected Object doInBackground(Object[] params) {
		return runTask(params);
	}
}
