/*
 * Callback for an invite request: it shows a progress dialog while the request runs, then
 * dismisses it and shows a success or failure toast.
 */
package com.beldavio.food.list.adapter;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Consent;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

final class InviteCallback extends RequestCallback {
	final WeiboFriendsAdapter adapter;
	final LoadingDialog progress;
	final Consent item;

	InviteCallback(WeiboFriendsAdapter adapter, LoadingDialog progress,
			Consent item) {
		this.adapter = adapter;
		this.progress = progress;
		this.item = item;
	}

	@Override
	public void onStart() {
		progress.showDialogRes(R.string.invite_friend_go);
		super.onStart();
	}

	@Override
	public void onSuccess(Object data) {
		progress.dismissDialog();
		AppUtils.showToast(adapter.activity, R.string.invite_friend_succed);
		// Setting the rule to STATUS_ONE and notifying the adapter redraws the row. In the
		// STATUS_ZERO_OR_ONE group it then shows the invited label with InviteAgainClickListener.
		item.setRule(Consent.STATUS_ONE);
		adapter.notifyDataSetChanged();
		super.onSuccess(data);
	}

	@Override
	public void onFailure(Throwable error) {
		progress.dismissDialog();
		AppUtils.showToast(adapter.activity, R.string.invite_friend_fail);
		super.onFailure(error);
	}
}
