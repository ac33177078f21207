package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * 刷新响应
 */
final class UploadPictureRefreshListener implements ListLoadListener
{

	final UploadPictureActivity activity;

	UploadPictureRefreshListener(UploadPictureActivity uploadpictureactivity)
	{
		super();
		activity = uploadpictureactivity;
	}

	@Override
	public final void onLoad()
	{
		// The list's "more" footer loads the next page of pictures.
		activity.photoAdapter.loadMore();
	}
}
