/*
 * Treats a tap on the refresh control like a shake by passing it straight to the activity's shake
 * detector.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * 刷新按钮点击触发器
 */
final class VoiceVendorRefreshClickListener implements View.OnClickListener
{

	final VoiceVendorActivity activity;

	VoiceVendorRefreshClickListener(VoiceVendorActivity voicevendoractivity)
	{
		super();
		activity = voicevendoractivity;
	}

	public final void onClick(View view)
	{
		activity.shakeDetector.handleShake();
	}
}
