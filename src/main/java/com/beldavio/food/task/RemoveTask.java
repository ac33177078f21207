package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Despite the class name, this fetches comments for a vendor; params[1] must parse as an int
 * comment id.
 */
public final class RemoveTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public RemoveTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// Parse vendor id and comment id for the query.
			final String vendorId = params[0].toString();
			final int commentId = Integer.parseInt(params[1].toString());
			this.result = database.fetchVendorComments(vendorId, commentId);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			// The error field is left unset, so onFailure may receive null.
			return false;
		}
	}
}
