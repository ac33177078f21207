package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Fetches vendors sharing tags with the id in params[0], turned into a String with toString.
 */
public final class ReadTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public ReadTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			// Parse the id for the query.
			final String id = params[0].toString();
			this.result = database.fetchVendorTagSame(id);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			// The error field is left unset, so onFailure may receive null.
			return false;
		}
		
	}
}
