/*
 * Opens the single-image dialog for the shop id of the Restaurant given at construction when the
 * share view is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Restaurant;
import com.beldavio.food.util.ActivityLauncher;

final class EaterShareClickListener implements View.OnClickListener
{
	final EaterResultActivity activity;
	final Restaurant result;
	
	EaterShareClickListener(EaterResultActivity activity, Restaurant result)
	{
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void onClick(View v)
	{
		ActivityLauncher.openSingleImageDialog(activity, result.getShopId());
	}
}
