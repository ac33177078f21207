package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;

// Registers the given device token, or unregisters it when no token is given.
public final class LoadListTask extends BaseDataTask {

	private Context context;
	
	public LoadListTask(Context _context) {
		super(null);
		context = _context;
	}
	
	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Execute the task in an async thread.
			if (params != null && params.length > 0) {
				final String token = (String)params[0];
				this.result = ShakeApi.getInstance(this.context).registerDeviceToken(token);
			} else {
				this.result = ShakeApi.getInstance(this.context).unregisterDeviceToken();
			}
			
			return true;
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			this.error = e;
			return false;
		}
		
	}
    
    
}
