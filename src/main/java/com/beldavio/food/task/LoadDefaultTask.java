/*
 * Runs fetchShakeCard with fixed arguments, ignoring any passed in, and delivers the card data to
 * onSuccess.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final class LoadDefaultTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public LoadDefaultTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}
	
	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			this.result = database.fetchShakeCard("", 0);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			// This catch leaves error unset, so onFailure receives null rather than the exception.
			return false;
		}
		
	}
    
}
