/*
 * Closes the add-vendor screen when the view it is attached to is clicked, by finishing the
 * activity it holds.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddVendorCancelListener implements View.OnClickListener
{
	final AddVendorActivity	activity;

	AddVendorCancelListener(AddVendorActivity addvendoractivity)
	{
		this.activity = addvendoractivity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
