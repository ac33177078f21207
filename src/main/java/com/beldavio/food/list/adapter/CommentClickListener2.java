/*
 * Opens another user's profile when a comment row is tapped. It passes the row's Region code as
 * the id, plus its city and province, and does nothing when the record is null or its code is
 * empty.
 */
package com.beldavio.food.list.adapter;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.food.model.Region;
import com.beldavio.food.util.ActivityLauncher;

final class CommentClickListener2 implements View.OnClickListener {
    final Region userInfo;
    final CommentAdapter2 adapter;

    CommentClickListener2(CommentAdapter2 commentAdapter, Region user) {
	super();
	this.adapter = commentAdapter;
	this.userInfo = user;
    }

    @Override
    public void onClick(View v) {
	if (this.userInfo == null) {
	    return;
	}
	if (TextUtils.isEmpty(this.userInfo.getCode())) {
	    return;
	} else {
	    // Uses the adapter's activity as the launching context.
	    ActivityLauncher.openProfileOther(this.adapter.activity,
		    this.userInfo.getCode(),
		    this.userInfo.getCity(), this.userInfo.getProvince());
	    return;
	}
    }
}
