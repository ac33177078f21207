/*
 * Opens another user's profile from a venue row, passing the venue's category, title and brand in
 * the order menu rows pass url, label and tag.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.model.Venue;
import com.beldavio.food.util.ActivityLauncher;

final class PostClickListener implements View.OnClickListener {
	final Venue post;
	final MessageAdapter adapter;
	
    PostClickListener(MessageAdapter messageAdapter, Venue venue) {
		adapter = messageAdapter;
		post = venue;
	}
	
    @Override
    public void onClick(View v) {
		ActivityLauncher.openProfileOther(adapter.activity, post.getCategory(), post.getTitle(), post.getBrand());
	}
}
