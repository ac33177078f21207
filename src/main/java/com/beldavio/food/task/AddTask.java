package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Fetches vendor boards by name and an integer time; params[1] may be any object whose toString
 * parses.
 */
public final class AddTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public AddTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// Parse name and time for the query.
			final String name = params[0].toString();
			final int time = Integer.parseInt(params[1].toString());
			this.result = database.fetchBoardMessages(name, time);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			// The error field is not set here, so onFailure may receive null.
			return false;
		}
		
	}
}
