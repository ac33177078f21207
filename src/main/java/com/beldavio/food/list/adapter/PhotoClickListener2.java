/*
 * Click listener that opens the image popup for the record held by the given HistoryImageListener,
 * using its adapter's activity.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.util.ActivityLauncher;

final class PhotoClickListener2 implements View.OnClickListener {
	PhotoClickListener2(final HistoryImageListener imageListener) {
		this.target = imageListener;
	}

	@Override
	public void onClick(View v) {
        ActivityLauncher.openPopImageForPicture(target.adapter.activity,target.item);

	}

	final HistoryImageListener target;
}
