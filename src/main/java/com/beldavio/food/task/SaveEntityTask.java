/*
 * Removes an OrderRecord picture from favorites in the background; no callback is attached, so the
 * outcome goes unreported.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.OrderRecord;

public final class SaveEntityTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public SaveEntityTask(Context _context) {
		super(null);
		context = _context;
	}
	
	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			final OrderRecord entity = (OrderRecord)params[0];
			
			// The Boolean from unfavoritePicture becomes the task result; an exception, such as a
			// non-OrderRecord argument, gives false.
			return database.unfavoritePicture(entity);
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			return false;
		}
		
	}
}
