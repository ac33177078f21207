/*
 * Loads ad vendors for an integer id in the background and passes them to onSuccess, or the caught
 * exception to onFailure.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final class LoadByIdTask2 extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public LoadByIdTask2(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {

		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			// An Integer or numeric string works, e.g. "15" parses to 15; other text throws
			// NumberFormatException, reported as failure.
			final int id = Integer.parseInt(params[0].toString());
			
			this.result = database.fetchAdsVendors(id);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			this.error = e;
			return false;
		}
		
	}
    
    
}
