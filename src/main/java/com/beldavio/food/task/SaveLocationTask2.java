/*
 * Fetches dish data near a given Location in the background and delivers it to onSuccess, or the
 * caught exception to onFailure.
 */
package com.beldavio.food.task;

import android.content.Context;
import android.location.Location;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final class SaveLocationTask2 extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public SaveLocationTask2(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			// Parse the location for the query.
			final Location location = (Location)params[0];
			// If the argument wasn't a Location, the cast above already threw and this call never
			// runs; the exception becomes error.
			this.result = database.fetchDishLocation(location);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			this.error = e;
			return false;
		}
	}
}
