package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;

/**
 * Reports a comment send through the activity's loader: a sending dialog on start, then a toast
 * and a closed screen on success.
 */
final class CommentSubmitCallback extends RequestCallback
{
	final CommentActivity activity;

	CommentSubmitCallback(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onStart()
	{
		activity.loader.showDialogRes(R.string.sending);
	}

	@Override
	public final void onSuccess(Object r)
	{
		activity.loader.dismissDialog();
		AppUtils.showToast(activity, R.string.send_succeed);
		activity.finish();
	}

	@Override
	public final void onFailure(Throwable error)
	{
		// A failure shows the message from getErrorMessage, with send_failed as the fallback, and
		// leaves the screen open so the comment can be sent again.
		String message = AppUtils.getErrorMessage(activity, error, R.string.send_failed);
		AppUtils.showToast(activity, message);
		activity.loader.dismissDialog();
	}

	@Override
	public final void onFinish()
	{
		// The dialog is dismissed here as well as in onSuccess and onFailure.
		activity.loader.dismissDialog();
	}
}
