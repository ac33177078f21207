/*
 * Toggles QQ sharing for the comment. Each click logs SHARE_TAG_QQ with the vendor name, then
 * unchecks QQ if it is already checked or starts a Tencent share otherwise.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;

final class QqShareClickListener implements View.OnClickListener
{
	final CommentActivity activity;

	QqShareClickListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Analytics.getInstance().onEvent("SHARE_TAG_QQ", activity.vendor.getName());
		if (activity.qqChecked)
		{
			activity.uncheckQq();
		}
		else
		{
			// The scene is Other, and the three trailing arguments are null.
			activity.shareHelper.shareTo(activity, ShareScene.Other, ShareType.Tencent, null, null, null);
		}
	}
}
