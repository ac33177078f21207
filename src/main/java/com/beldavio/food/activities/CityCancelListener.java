/*
 * Closes the city selection screen when clicked, without setting any result for the caller.
 */
package com.beldavio.food.activities;

import android.view.View;

final class CityCancelListener 
	implements android.view.View.OnClickListener {
	final SelectCityActivity activity;

	CityCancelListener(
			SelectCityActivity selectcityactivity) {
		super();
		activity = selectcityactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
