/*
 * Closes the district selection screen from a dialog button, whichever button index arrives,
 * without saving the selection.
 */
package com.beldavio.food.activities;

final class SelectCbdCancelListener implements android.content.DialogInterface.OnClickListener {

	final SelectCbdActivity activity;
	
	SelectCbdCancelListener(
			SelectCbdActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(
			android.content.DialogInterface dialoginterface, 
			int i) {
		this.activity.finish();
	}
}
