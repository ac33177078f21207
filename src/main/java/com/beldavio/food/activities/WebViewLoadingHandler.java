/*
 * Shows the page-loading dialog for message 0 and hides it for message 1; other codes change
 * nothing.
 */
package com.beldavio.food.activities;

import android.os.Handler;
import android.os.Message;

import com.beldavio.food.R;

/**
 * 显示加载弹窗用handle
 */
final class WebViewLoadingHandler extends Handler
{

	final WebViewActivity activity;

	WebViewLoadingHandler(WebViewActivity webviewactivity)
	{
		super();
		activity = webviewactivity;
	}

	public final void handleMessage(Message message)
	{
		// The interrupt flag is read on the thread running this handler, so an interrupted thread
		// skips both showing and hiding.
		if (!Thread.currentThread().isInterrupted())
			switch (message.what)
			{
			case 0:// 消息为0弹加载弹窗
				activity.progressHelper.showDialogRes(R.string.loading_page);
				break;
			case 1:// 消息为1把加载弹窗移除
				activity.progressHelper.dismissDialog();
				break;
			default:
				break;
			}
		super.handleMessage(message);
	}
}
