package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;

/**
 * Has no callback; params[0] must be a String vendor id or the cast fails and the task reports
 * false.
 */
public final class DeleteTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public DeleteTask(Context _context) {
		super(null);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// Parse the vendor id for the query.
			final String vendorId = (String)params[0];
			
			// The returned Boolean is unboxed in onPostExecute, so the API must not return null.
			return database.unfavoriteVendor(vendorId);
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			return false;
		}
		
	}

}
