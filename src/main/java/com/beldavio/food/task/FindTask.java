/*
 * Favorites a vendor with a numeric type in the background; with no callback the outcome goes
 * unreported.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;

public final class FindTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public FindTask(Context _context) {
		super(null);
		context = _context;
	}
	
	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
			
			final String vendorId = (String)params[0];
			// Parsing via toString accepts an Integer or a numeric string such as "2"; other text
			// throws and yields false.
			final int type = Integer.parseInt(params[1].toString());
			
			return database.favoriteVendor(vendorId, type);
			
		} catch (Exception e) {
			// Record the error.
			e.printStackTrace();
			return false;
		}
		
	}
}
