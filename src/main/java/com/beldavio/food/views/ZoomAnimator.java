/*
 * Zooms the target linearly about a fixed point for 300 ms, reposting itself on the target's
 * handler until that time has passed.
 */
package com.beldavio.food.views;

final class ZoomAnimator implements Runnable {

	final float centerX;
	final float centerY;
	final float startScale;
	final float scaleSpeed;
	final long startTime;
	final float duration;
	final ImageViewTouchBase target;

	ZoomAnimator(ImageViewTouchBase target, long startTime, float startScale, float scaleSpeed, float x,
			float y) {

		this.target = target;
		this.duration = 300.0F;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleSpeed = scaleSpeed;
		this.centerX = x;
		this.centerY = y;
	}

	public final void run() {

		long curTime = System.currentTimeMillis();

		float elapsed = Math.min(this.duration, (float) (curTime - this.startTime));
		// Start 1.0 and speed 0.002 per ms reach 1.6 at 300 ms; elapsed is capped so the last
		// frame lands exactly there.
		float scale = startScale + elapsed * scaleSpeed;

		/* 应用缩放变换 */
		target.zoomTo(scale, centerX, centerY);

		if (elapsed < duration) {
			target.handler.post(this);
		}
	}
}
