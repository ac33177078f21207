package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.ShareType;

// This task is executed with a type and a share type (and, for type "1", account, password and security code), and then tries to authorize.
public final class UpdateRecordTask2 extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	/**
	 * Also takes a callback, so the authorize result reaches onSuccess.
	 */
	public UpdateRecordTask2(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			// Parse type, share type, account, password and security code for the query.
			final String type = (String)params[0];
			final ShareType shareType = (ShareType)params[1];
			// Account, password and security code are read only for type "1"; any other type
			// passes nulls and needs just two params.
			final String account = type.equals("1") ? (String)params[2] : null;
			final String password = type.equals("1") ? (String)params[3] : null;
			final String securityCode = type.equals("1") ? (String)params[4] : null;
			
			this.result = database.authorize(type, shareType, account, password, securityCode);
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			// The error field is not set here, so onFailure receives whatever error holds, which
			// may be null.
			return false;
		}
		
	}

}
