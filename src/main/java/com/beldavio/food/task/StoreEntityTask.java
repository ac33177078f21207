/*
 * Adds an OrderRecord picture to favorites in the background; no callback is attached, so the
 * outcome is not reported.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.OrderRecord;

public final class StoreEntityTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public StoreEntityTask(Context _context) {
		super(null);
		context = _context;
	}
	
	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			final OrderRecord entity = (OrderRecord)params[0];
			// The returned Boolean becomes the task result; a wrong argument type throws and gives
			// false.
			return database.favoritePicture(entity);
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			return false;
		}
		
	}
}
