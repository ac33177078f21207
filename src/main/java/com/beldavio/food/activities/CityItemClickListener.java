/*
 * Returns the chosen city to whoever started ChoiceCityActivity: on tap the Place goes into a
 * result intent under "EXTRA_CITY" and the activity finishes with RESULT_OK.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldavio.food.model.Place;

final class CityItemClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent();
		intent.putExtra("EXTRA_CITY", this.city);
		// The result has to be set before finish(), or the caller would not receive it.
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}

	CityItemClickListener(final ChoiceCityActivity activity, final Place city) {
		this.activity = activity;
		this.city = city;
	}

	final ChoiceCityActivity activity;
	final Place city;
}
