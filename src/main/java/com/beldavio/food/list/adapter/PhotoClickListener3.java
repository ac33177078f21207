/*
 * Tap handler placed on a photo after it loads; it reaches the adapter and the OrderRecord through
 * the PhotoLoadListener2 that created it. In sharing mode it shares the loaded bitmap keyed by the
 * order number, with the record's remark in the text, then finishes the activity. Otherwise it
 * passes the record to ActivityLauncher.openPopImageForPicture.
 */
package com.beldavio.food.list.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppInitializer;

final class PhotoClickListener3 implements View.OnClickListener {
	final PhotoLoadListener2 loader;
	final Bitmap bitmap;

	PhotoClickListener3(final PhotoLoadListener2 loader2, Bitmap bitmap) {
		this.loader = loader2;
		this.bitmap = bitmap;
	}

	public final void onClick(View view) {
		if (loader.adapter.sharing) {
			String content = loader.adapter.activity.getString(R.string.share_picture_content, loader.photo.getRemark());
			AppInitializer.shareLink(loader.adapter.activity, loader.photo.getOrderNo(), loader.adapter.activity.getString(R.string.share_picture_weixin_title), content, bitmap, loader.photo);
			loader.adapter.activity.finish();
		} else {
			ActivityLauncher.openPopImageForPicture(loader.adapter.activity, loader.photo);
		}
	}
}
