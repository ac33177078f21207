/*
 * Drives the shared loading dialog and toasts around the request that saves and shares an eater
 * footprint. Success is reported without reading the returned data. Each handler ends by calling
 * the matching RequestCallback base method, after its own dialog and toast work.
 */
package com.beldavio.food.util;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;

// -----------------------------------------------------------
/**
 * 分享吃货足迹回调
 * 
 * 
 */
final class EaterShareCallback extends RequestCallback {

	final ShareHelper shareHelper;

	EaterShareCallback(ShareHelper activity) {
		shareHelper = activity;
	}

	@Override
	public final void onStart() {
		shareHelper.loadingDialog.showDialogRes(R.string.sending_share, false);
		super.onStart();
	}

	@Override
	public final void onSuccess(Object data) {
		shareHelper.loadingDialog.dismissDialog();
		AppUtils.showToast(shareHelper.activity, R.string.share_succeed);
		super.onSuccess(data);
	}

	@Override
	public final void onFailure(Throwable t) {
		shareHelper.loadingDialog.dismissDialog();
		String errorMessage = AppUtils.getErrorMessage(shareHelper.activity, t, R.string.share_failed);
		AppUtils.showToast(shareHelper.activity, errorMessage);
		super.onFailure(t);
	}
}
