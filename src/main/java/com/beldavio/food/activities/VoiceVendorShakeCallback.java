/*
 * Shows a progress dialog while a shake request runs, passes the returned section's items to the
 * activity, and restarts playback after success, failure and finish. Each instance creates its own
 * loading dialog from the activity in the constructor.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Section;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

/**
 * 摇一摇请求的回调
 */
final class VoiceVendorShakeCallback extends RequestCallback
{

	final VoiceVendorActivity activity;
	final LoadingDialog progressDialog;

	private VoiceVendorShakeCallback(VoiceVendorActivity voicevendoractivity)
	{
		super();
		activity = voicevendoractivity;
		progressDialog = new LoadingDialog(voicevendoractivity);
	}

	VoiceVendorShakeCallback(VoiceVendorActivity voicevendoractivity, byte byte0)
	{
		this(voicevendoractivity);
	}

	public final void onStart()
	{
		progressDialog.showDialogRes(R.string.shaking);
	}

	public final void onSuccess(Object obj)
	{
		try
		{
			Section section = (Section)obj;
			// A null section means no result and shows the shake_shakers_vendors toast instead of
			// a list.
			if (section != null)
			{
				activity.showVendors(section.getItems());
			} else
			{
				AppUtils.showToast(activity, R.string.shake_shakers_vendors);
			}
		} catch (Exception exception)
		{
			exception.printStackTrace();
		} finally
		{
			// The dialog is closed even when showVendors throws; that exception is only printed.
			progressDialog.dismissDialog();
		}
		// onFinish also calls restartPlayback, so it runs twice for one request when the base
		// class calls onFinish after onSuccess.
		activity.restartPlayback();
	}

	public final void onFailure(Throwable throwable)
	{
		try
		{
			String s = AppUtils.getErrorMessage(activity, throwable, R.string.shake_shakers_vendors_failed);
			AppUtils.showToast(activity, s);
			progressDialog.dismissDialog();
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		activity.restartPlayback();
	}

	public final void onFinish()
	{
		progressDialog.dismissDialog();
		activity.restartPlayback();
	}
}
