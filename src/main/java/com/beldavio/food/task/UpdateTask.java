/*
 * Sends a dinner message for a user through a ShareType in the background; no callback is
 * attached, so the result is unreported.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.util.ShareType;

public final class UpdateTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public UpdateTask(Context _context) {
		super(null);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// Both arguments are required in this order, user string then ShareType; a swap or
			// omission throws and returns false.
			final String user = (String)params[0];
			final ShareType type = (ShareType)params[1];
			
			return database.sendDinnerMsg(user, type);
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			return false;
		}
		
	}
}
