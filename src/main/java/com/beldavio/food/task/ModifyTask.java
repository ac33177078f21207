package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Despite the class name, this fetches owner news for a vendor id and an integer board id.
 */
public final class ModifyTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public ModifyTask(Context _context, RequestCallback _callback) {
		super(_callback);
		context = _context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// Parse vendor id and board id for the query.
			final String vendorId = params[0].toString();
			// A non-numeric board id throws and the task reports failure.
			final int boardId = Integer.parseInt(params[1].toString());
			this.result = database.fetchOwnerNews(vendorId, boardId);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			return false;
		}
	}
}
