/*
 * Builds AlphaAnimation objects with a duration in milliseconds: fadeIn goes from transparent to
 * opaque, and fadeOut goes from opaque to half opacity.
 */
package com.beldavio.food.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class AlphaAnimations {
	public static Animation fadeIn(int i){
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(i);
		return alphaAnimation;
	}
	public static Animation fadeOut(int i){
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
		alphaAnimation.setDuration(i);
		return alphaAnimation;
	}
}
