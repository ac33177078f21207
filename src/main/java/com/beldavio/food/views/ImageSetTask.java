/*
 * Runnable that passes a bitmap and its reset flag to the target's setImage, so the call can be
 * posted.
 */
package com.beldavio.food.views;

import com.beldavio.food.util.RotatableBitmap;

final class ImageSetTask implements Runnable {

	final ImageViewTouchBase target;
	final RotatableBitmap bitmap;
	final boolean reset;

	ImageSetTask(ImageViewTouchBase target, RotatableBitmap bitmap, boolean reset) {

		this.target = target;
		this.bitmap = bitmap;
		this.reset = reset;
	}

	public final void run() {
		target.setImage(bitmap, reset);
	}

}
