/*
 * Reports the outcome of an add-vendor request through one loading dialog, which shows the sending
 * text when the request starts and is dismissed on success, failure and finish. Success shows a
 * confirmation toast and closes the activity. Failure shows an error message derived from the
 * exception, with the add-vendor-failed text as its fallback.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

final class AddVendorResultListener extends RequestCallback
{
	final AddVendorActivity	activity;
	LoadingDialog			progressDialog;

	AddVendorResultListener(AddVendorActivity activity)
	{
		this.activity = activity;
		this.progressDialog = new LoadingDialog(activity);
	}

	@Override
	public final void onStart()
	{
		this.progressDialog.showDialogRes(R.string.sending);
	}

	@Override
	public final void onSuccess(Object obj)
	{
		this.progressDialog.dismissDialog();
		AppUtils.showToast(this.activity, R.string.add_vendor_succeed);
		this.activity.finish();
	}

	@Override
	public final void onFailure(Throwable e)
	{
		this.progressDialog.dismissDialog();
		String errorMsg = AppUtils.getErrorMessage(this.activity, e, R.string.add_vendor_failed);
		AppUtils.showToastOnUi(this.activity, errorMsg, 0);
	}

	@Override
	public final void onFinish()
	{
		this.progressDialog.dismissDialog();
	}
}
