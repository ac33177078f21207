/*
 * On click, asks for confirmation through confirmExit when the selection has changes, and
 * otherwise simply closes the district screen.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SelectCbdNextListener 
	implements android.view.View.OnClickListener {
	final SelectCbdActivity activity;

	SelectCbdNextListener(
			SelectCbdActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		if(this.activity.hasChanges())
			this.activity.confirmExit();
		else
			this.activity.finish();
	}
}
