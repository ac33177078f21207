/*
 * Sends an invitation again for a friend who was already invited. It runs a SaveShareTask through
 * TaskExecutor with the friend's status and the adapter's current filter, and reports progress and
 * outcome through an InviteCallback.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Consent;
import com.beldavio.food.task.SaveShareTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.LoadingDialog;

import java.io.Serializable;

final class InviteAgainClickListener implements View.OnClickListener {
	final WeiboFriendsAdapter adapter;
	final Consent item;

	InviteAgainClickListener(WeiboFriendsAdapter adapter, Consent item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is made on each click. InviteCallback shows it on start and dismisses it on
		// success or failure.
		LoadingDialog progress = new LoadingDialog(adapter.activity);
		RequestCallback callback = new InviteCallback(adapter, progress, item);
		TaskExecutor.executeTask(new SaveShareTask(adapter.activity, callback),
				new Serializable[] { item.getStatus(), adapter.filter });
	}
}
