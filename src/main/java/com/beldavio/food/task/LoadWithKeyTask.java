package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * params[0] is an integer type, given as any object whose toString parses, and params[1] is a
 * String key.
 */
public final class LoadWithKeyTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public LoadWithKeyTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// Parse type and key for the query.
			final int type = Integer.parseInt(params[0].toString());
			final String key = (String)params[1];
			// Both parameters must be present or indexing throws, which is reported through
			// onFailure.
			this.result = database.fetchDishVendors(type, key);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			this.error = e;
			return false;
		}
	}
}
