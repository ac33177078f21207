/*
 * Syncs the app configuration for a search condition's category, or only obtains the AppConfig
 * instance when no argument is given.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.util.AppConfig;

public final class SyncTask extends BaseDataTask {

	private Context context;
	
	public SyncTask(Context _context) {
		super(null);
		context = _context;
	}
	
	@Override
	protected Boolean runTask(Object... params) {
		try {
			if (params != null && params.length > 0) {
				final SearchCondition condition = (SearchCondition)params[0];
				
				AppConfig.getInstance(this.context).sync(condition.getCategory());
			} else {
				// With no arguments nothing is synced; only getInstance runs, and any exception it
				// throws still fails the task.
				AppConfig.getInstance(this.context);
			}
			
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			this.error = e;
			return false;
		}
		
		return true;
	}

}
