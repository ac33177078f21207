/*
 * Holds a final reference to a WebViewActivity and does nothing else.
 */
package com.beldavio.food.activities;

final class WebViewActivityHolder
{
	final WebViewActivity	activity;

	WebViewActivityHolder(WebViewActivity webviewactivity)
	{
		this.activity = webviewactivity;
	}
}
