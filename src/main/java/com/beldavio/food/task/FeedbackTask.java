package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Sends advice text and a cellphone, both of which must be Strings.
 */
public final class FeedbackTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public FeedbackTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}
	
	@Override
	protected Boolean runTask(Object... params) {
		
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// Parse the advice and cellphone for the query.
			final String abs = (String)params[0];
			// A null param passes the cast, and a non-String throws ClassCastException, which ends
			// in false with error set.
			final String cellphone = (String)params[1];
			
			// The API's Boolean is returned directly, so onSuccess gets this.result, which stays
			// null.
			return database.sendAdvice(abs, cellphone);
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			// error is set before false is returned, so the callback can tell a thrown failure
			// from a refusal by the server.
			this.error = e;
			return false;
		}
		
	}
}
