/*
 * Shows the venue's summary in a new web view dialog. The summary is read at click time, and
 * nothing happens when it is null or empty.
 */
package com.beldavio.food.list.adapter;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.food.dialog.WebViewDialog;
import com.beldavio.food.model.Venue;

final class PostTextClickListener implements View.OnClickListener {
    final Venue post;
    final MessageAdapter adapter;
    
    PostTextClickListener(MessageAdapter messageAdapter, Venue venue) {
        adapter = messageAdapter;
        post = venue;
    }
    
    @Override
    public void onClick(View v) {
        String address = post.getSummary();
		if(!TextUtils.isEmpty(address)) {
			WebViewDialog dlg = new WebViewDialog(adapter.activity, address);
			dlg.show();
		}
    }
}
