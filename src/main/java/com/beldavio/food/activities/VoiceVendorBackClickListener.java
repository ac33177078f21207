/*
 * Closes the voice-vendor screen it holds when the attached view is clicked, without touching any
 * other state.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * 点击返回键关闭页面
 */
final class VoiceVendorBackClickListener implements View.OnClickListener
{

	final VoiceVendorActivity activity;

	VoiceVendorBackClickListener(VoiceVendorActivity voicevendoractivity)
	{
		super();
		activity = voicevendoractivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
