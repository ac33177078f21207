/*
 * Returns the tapped city to the caller by putting the Place into a RESULT_OK intent under
 * EXTRA_CITY, then closes the selection screen.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldavio.food.model.Place;

final class CityPickListener implements android.view.View.OnClickListener {
	final SelectCityActivity activity;
	final Place city;

	CityPickListener(
			SelectCityActivity activity, 
			Place city) {
		super();
		this.activity = activity;
		this.city = city;
	}

	public final void onClick(View view) {
		Intent result = new Intent();
		result.putExtra("EXTRA_CITY", city);
		// The result must be set before finish() for the caller to receive it.
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
