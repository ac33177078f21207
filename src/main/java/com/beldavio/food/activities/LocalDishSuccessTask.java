/*
 * Posted after a successful dish request. Dishes are shown only when the result is an ExtraList
 * whose extra is a KeyValue; any other result is ignored without a message.
 */
package com.beldavio.food.activities;

import com.beldavio.food.model.ExtraList;
import com.beldavio.food.model.KeyValue;

final class LocalDishSuccessTask implements Runnable {

	final LocalDishCallback callback;

	final Object result;

	LocalDishSuccessTask(LocalDishCallback paramLocalDishCallback,
			Object paramObject) {
		this.callback = paramLocalDishCallback;
		this.result = paramObject;
	}

	@Override
	public final void run() {
		if ((this.result instanceof ExtraList)) {
			ExtraList contactsInfo = (ExtraList) this.result;
			if ((contactsInfo.getExtra() instanceof KeyValue)) {
				callback.activity.showDishes(contactsInfo);
			}
		}

		// Dismissing the dialog and the location notice happen whether or not dishes were shown.
		callback.activity.loadingDialog.dismissDialog();
		LocalDishActivity.notifyLocation(callback.activity, callback.activity.loadingDialog);
	}
}
