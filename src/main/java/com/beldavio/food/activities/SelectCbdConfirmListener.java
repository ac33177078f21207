/*
 * A dialog button press saves the district selection by passing the activity to its own
 * saveSelection, whichever button index arrives.
 */
package com.beldavio.food.activities;

final class SelectCbdConfirmListener 
	implements android.content.DialogInterface.OnClickListener {

	final SelectCbdActivity activity;
	
	SelectCbdConfirmListener(
			SelectCbdActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(
			android.content.DialogInterface dialoginterface, 
			int i) {
		this.activity.saveSelection(this.activity);
	}
}
