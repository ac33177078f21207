/*
 * Runs the eater-result request for EaterResultActivity. Start shows a loading dialog. Success
 * caches the returned Restaurant in the "personCard" preferences, binds it to the screen and
 * stores it in LeheApplication.currentEater. Failure closes the screen only if no result was shown
 * before.
 */
package com.beldavio.food.activities;

import android.content.SharedPreferences;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Restaurant;

final class EaterResultCallback extends RequestCallback {

	private final EaterResultActivity activity;

	@Override
	public final void onStart() {
		activity.profileHelper.showDialogRes(R.string.loading_eater_result);
	}

	@Override
	public final void onSuccess(Object content) {

		activity.profileHelper.dismissDialog();
		// The instanceof test skips a null result; any other object that is not a Restaurant fails
		// earlier, at the cast.
		Restaurant eaterResult = (Restaurant) content;
		if (eaterResult instanceof Restaurant) {
			if (eaterResult != null) {
				// Cache the eater's card locally
				SharedPreferences sharedPreferences = activity
						.getSharedPreferences("personCard", 0);

				SharedPreferences.Editor editor = sharedPreferences.edit();

				// Each key takes the value of the getter beside it, not a field with the same
				// name, so key "name" holds the district.
				editor.putString("name", eaterResult.getDistrict());
				editor.putString("grade", eaterResult.getImageUrl());
				editor.putString("gradename", eaterResult.getShopName());
				editor.putString("favvendors", eaterResult.getPhone());
				editor.putString("sharephotos", eaterResult.getAddress());
				editor.putString("weiboaccount", eaterResult.getOpeningHours());
				editor.putString("tencentaccount", eaterResult.getDescription());
				editor.putString("tips", eaterResult.getLandmark());

				editor.putString("provs", eaterResult.getTagsText());

				// commit() writes synchronously, so the card is stored before the screen is bound.
				editor.commit();

				activity.bindEater(eaterResult);
				LeheApplication.currentEater = eaterResult;
			}
		}
	}

	@Override
	public final void onFailure(Throwable ex) {
		// A result already on screen keeps the activity open on failure; otherwise it finishes.
		// The dialog is dismissed in both cases.
		if (activity.eaterResult == null) {
			activity.finish();
		}
		activity.profileHelper.dismissDialog();
	}

	EaterResultCallback(EaterResultActivity activity) {
		this.activity = activity;
	}
}
