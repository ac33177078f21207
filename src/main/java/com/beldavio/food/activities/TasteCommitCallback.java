/*
 * Handles the reply to submitting the taste answers. On success it hides the loading dialog, shows
 * a success toast and closes the screen; on failure it shows the error text, or the default
 * commit-fail text, and closes the screen as well.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;

/**
 * 请求提交后回调
 */
final class TasteCommitCallback extends RequestCallback
{

	final TasteActivity activity;

	private TasteCommitCallback(TasteActivity tasteactivity)
	{
		super();
		activity = tasteactivity;
	}

	/**
	 * The byte argument is unused; this package-visible constructor only delegates to the private
	 * one.
	 */
	TasteCommitCallback(TasteActivity tasteactivity, byte byte0)
	{
		this(tasteactivity);
	}

	public final void onSuccess(Object obj)
	{
		activity.loadingDialog.dismissDialog();
		AppUtils.showToast(activity, R.string.taste_answers_commit_success);
		activity.finish();
		super.onSuccess(obj);
	}

	public final void onFailure(Throwable throwable)
	{
		String s = AppUtils.getErrorMessage(activity, throwable, R.string.taste_answers_commit_fail);
		AppUtils.showToast(activity, s);
		activity.finish();
		super.onFailure(throwable);
	}
}
