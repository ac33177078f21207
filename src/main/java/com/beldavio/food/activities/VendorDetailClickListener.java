/*
 * On click, runs a SetStringPairTask through TaskExecutor with the vendor's name and an empty
 * string as its parameters. VendorDetailCallback handles the result.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;
import com.beldavio.food.task.SetStringPairTask;
import com.beldavio.food.task.TaskExecutor;

final class VendorDetailClickListener implements View.OnClickListener {

	final EaterResultMapActivity activity;
	
	final Food vendor;

	VendorDetailClickListener(EaterResultMapActivity activity,
			Food vendor) {
		this.activity = activity;
		this.vendor = vendor;
	}

	@Override
	public final void onClick(View view) {
		TaskExecutor.executeTask(new SetStringPairTask(activity,
				new VendorDetailCallback(this)), new String[]{vendor.getName(), ""});
	}
}
