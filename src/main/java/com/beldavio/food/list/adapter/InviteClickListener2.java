/*
 * Sends a first invitation when the invite button is tapped. It runs the same SaveShareTask
 * request as InviteAgainClickListener, with the friend's status and the adapter's filter, and
 * InviteCallback shows progress, toasts the result and marks the friend as invited.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Consent;
import com.beldavio.food.task.SaveShareTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.LoadingDialog;

import java.io.Serializable;

final class InviteClickListener2 implements View.OnClickListener {
	final WeiboFriendsAdapter adapter;
	final Consent item;

	InviteClickListener2(WeiboFriendsAdapter adapter, Consent item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		LoadingDialog progress = new LoadingDialog(adapter.activity);
		RequestCallback callback = new InviteCallback(adapter, progress, item);
		// filter is the ShareType from the adapter's last refresh call.
		TaskExecutor.executeTask(new SaveShareTask(adapter.activity, callback),
				new Serializable[] { item.getStatus(), adapter.filter });
	}
}
