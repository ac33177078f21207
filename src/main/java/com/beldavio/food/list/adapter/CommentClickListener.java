/*
 * Handles a tap on a comment row by opening another user's profile, passing the record's intro,
 * city and district as virtual id, flag and uid.
 */
package com.beldavio.food.list.adapter;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.food.model.Dish;
import com.beldavio.food.util.ActivityLauncher;

final class CommentClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final Dish comment;

	CommentClickListener(CommentAdapter adapter, Dish comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// Records with an empty intro make the tap do nothing.
		if(comment == null || TextUtils.isEmpty(comment.getIntro())) return;
		String virtualid = comment.getIntro();
		String flag = comment.getCity();
		String uid = comment.getDistrict();
		ActivityLauncher.openProfileOther(adapter.activity, virtualid, flag, uid);
	}
}
