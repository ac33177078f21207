/*
 * On click, saves the district selection when hasChanges reports changes, and otherwise closes the
 * screen without saving anything.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SelectCbdOkListener 
	implements android.view.View.OnClickListener {
	final SelectCbdActivity activity;

	SelectCbdOkListener(
			SelectCbdActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		if(this.activity.hasChanges())
			this.activity.saveSelection(this.activity);
		else
			this.activity.finish();
	}
}
