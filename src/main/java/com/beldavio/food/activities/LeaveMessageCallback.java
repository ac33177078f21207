/*
 * Runs the leave-message send. Start shows a loading dialog. Success shows a toast, builds a local
 * copy of the message, returns it as a RESULT_OK extra and closes the screen. Failure shows an
 * error toast and leaves the screen open with the typed text.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Region;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;

final class LeaveMessageCallback extends RequestCallback {

	final LeaveMessageActivity activity;

	@Override
	public final void onStart() {
		activity.loadingDialog.showDialogRes(R.string.sending_leave_message);
	}

	@Override
	public final void onSuccess(Object ob) {

		activity.loadingDialog.dismissDialog();
		AppUtils.showToast(
				activity,
				R.string.leave_message_succeed);
		// The sent message goes back to the vendor page (request 107), which puts it first in its list.
		Region message = new Region();
		// Region fields carry the message: code is the user's name, province is the "me" label,
		// city is the email, area is the trimmed text and street is the current time.
		message.setCode(LeheApplication.currentUser.name);
		message.setProvince(activity.getString(R.string.me));
		message.setCity(LeheApplication.currentUser.email);
		// The text is read from the field when the request succeeds, not when it was sent.
		message.setArea(activity.contentEdit.getText().toString().trim());
		message.setStreet(DateUtil.now());
		// setResult must come before finish() for the caller to receive the message.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_LEAVE_MESSAGE", message));
		activity.finish();
	}

	@Override
	public final void onFailure(Throwable ex) {
		String shortMessage = AppUtils.getErrorMessage(activity, ex, R.string.leave_message_failed);
		activity.loadingDialog.dismissDialog();
		AppUtils.showToast(
				activity, shortMessage);
	}

	LeaveMessageCallback(LeaveMessageActivity paramLeaveMessageActivity) {
		activity = paramLeaveMessageActivity;
	}
}
