package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.util.ShareType;

/**
 * Has no callback, so the checkFollow3rd result stored in result is never delivered anywhere.
 */
public final class PersistTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public PersistTask(Context _context) {
		super(null);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// Parse the share type for the query.
			final ShareType type = (ShareType)params[0];
			// params[0] must be a ShareType; any other type fails the cast.
			this.result = database.checkFollow3rd(type);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			return false;
		}
		
	}

}
