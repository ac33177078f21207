package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;

/**
 * Shows progress while a message is sent, and closes the screen only on success.
 */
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
		// The screen finishes only after a successful send; on failure it stays open so the user
		// can retry.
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
