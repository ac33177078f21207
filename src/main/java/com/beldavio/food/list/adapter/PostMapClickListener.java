/*
 * Runs a task with the venue owner's text and an empty string. The task reports to a new
 * VendorLoadCallback, which shows progress and then opens the vendor. The owner is read at click
 * time.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.model.Venue;
import com.beldavio.food.task.SetStringPairTask;
import com.beldavio.food.task.TaskExecutor;

final class PostMapClickListener implements View.OnClickListener {
	final Venue post;
	final MessageAdapter adapter;
	
    PostMapClickListener(MessageAdapter messageAdapter, Venue venue) {
		adapter = messageAdapter;
		post = venue;
	}
	
    @Override
    public void onClick(View v) {
		TaskExecutor.executeTask(new SetStringPairTask(adapter.activity, new VendorLoadCallback(adapter)), new String[] {post.getOwner().getText(), ""});
	}
}
