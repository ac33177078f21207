/*
 * Fetches coupons for a cellphone value in the background and hands them to the callback's
 * onSuccess.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final class FetchTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public FetchTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// A missing argument throws and ends in onFailure with a null error, since this catch
			// leaves error unset.
			final String cellphone = params[0].toString();
			this.result = database.fetchCoupons(cellphone);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			return false;
		}
	}
    
    
}
