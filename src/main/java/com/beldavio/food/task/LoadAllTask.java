/*
 * Fetches fetchShakeWorld's data without reading any arguments and delivers it to onSuccess, or
 * the caught exception to onFailure.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final class LoadAllTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public LoadAllTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}
	
	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			this.result = database.fetchShakeWorld();
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			// Setting error here lets onFailure receive the cause instead of null.
			this.error = e;
			return false;
		}
		
	}
    
}
