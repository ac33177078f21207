/*
 * Click listener on RecommendDialog's close icon that only dismisses that dialog.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class RecommendCloseListener implements View.OnClickListener
{

	final RecommendDialog owner;

	RecommendCloseListener(RecommendDialog recommendDialog)
	{
		owner = recommendDialog;
	}

	@Override
	public final void onClick(View view)
	{
		owner.dismiss();
	}
}
