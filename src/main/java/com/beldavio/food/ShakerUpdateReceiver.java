package com.beldavio.food;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldavio.food.model.SearchCondition;

/**
 * Hands the shaker count of ACTION_UPDATE_SHAKERS (EXTRA_SHAKERS) to the resumed screen. Its price
 * level is the number of unread messages; a change of it is broadcast as ACTION_UNREAD_CHANGED.
 */
final class ShakerUpdateReceiver extends BroadcastReceiver {

	/**
	 * Typed as Activity because it holds either a NotifyBaseActivity or a NotifyBaseTabActivity.
	 */
	final Activity activity;

	ShakerUpdateReceiver(NotifyBaseActivity activity, byte marker) {
		this.activity = activity;
	}

	ShakerUpdateReceiver(NotifyBaseTabActivity activity, byte marker) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SearchCondition shakers = (SearchCondition) intent.getSerializableExtra("EXTRA_SHAKERS");
		// Without the extra, neither the unread count nor the screen is touched.
		if (shakers == null) {
			return;
		}
		// ACTION_UNREAD_CHANGED goes out only when the count actually changes.
		if (shakers.getPriceLevel() != LeheApplication.getUnreadCount()) {
			LeheApplication.setUnreadCount(shakers.getPriceLevel());
			context.sendBroadcast(new Intent("ACTION_UNREAD_CHANGED"));
		}
		// Any other activity takes the tab branch. There shakeData must be set first, since
		// setupShakerCount takes no argument.
		if (activity instanceof NotifyBaseActivity) {
			((NotifyBaseActivity) activity).setupShakerCount(shakers);
		} else {
			((NotifyBaseTabActivity) activity).shakeData = shakers;
			((NotifyBaseTabActivity) activity).setupShakerCount();
		}
	}
}
