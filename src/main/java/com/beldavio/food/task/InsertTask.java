/*
 * Fetches picture details for an OrderRecord in the background and passes them to onSuccess, or
 * the caught exception to onFailure.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.OrderRecord;

public final class InsertTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public InsertTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			// The first argument must be an OrderRecord; anything else throws ClassCastException,
			// recorded as the error.
			final OrderRecord entity = (OrderRecord)params[0];	
			this.result = database.fetchPictureDetail(entity);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			this.error = e;
			return false;
		}
		
	}
	
}
