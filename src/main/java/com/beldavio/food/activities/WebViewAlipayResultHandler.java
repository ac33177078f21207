/*
 * Handles the Alipay result string for messages whose what is 1. It closes the pay dialog, cuts
 * out the raw resultStatus value, parses the whole string into a PayResult, and shows a result
 * dialog. Parser status -1 reports a failed signature check, -2 and 601 show a message and reload
 * the page, and a raw "9000" shows success and loads the result URL. Any other value shows a
 * failure with the raw status.
 */
package com.beldavio.food.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beldavio.food.R;
import com.beldavio.food.pay.AlipayResultParser;
import com.beldavio.food.pay.PayResult;
import com.beldavio.food.pay.PayDialogs;

/**
 * 支付宝处理时负责弹出对话窗
 */
final class WebViewAlipayResultHandler extends Handler
{

	final WebViewActivity activity;

	WebViewAlipayResultHandler(WebViewActivity webviewactivity)
	{
		super();
		activity = webviewactivity;
	}

	public final void handleMessage(Message message)
	{
		try
		{
			String s = (String)message.obj;
			Log.i("LEHE_PAY", s);
			switch (message.what)
			{
			case 1:
				activity.dismissPayDialog();
				Log.d("LEHE_PAY", s);
				try
				{
					int index = s.indexOf("resultStatus=");
					// The start skips the 14 characters of "resultStatus={"; for
					// "resultStatus={9000};memo={}" this gives "9000". Missing markers throw here
					// and end in the failure dialog with 602.
					String s1 = s.substring("resultStatus={".length() + index, s.indexOf("};memo="));
					PayResult q1 = (new AlipayResultParser(s)).parse();
					// The parser's status is checked before the raw value, so -1, -2 or 601 wins
					// even when the raw value is "9000".
					if (q1.status == -1)
					{
						PayDialogs.showMessage(activity, activity.getString(R.string.pay_reuslt_dialog), activity.getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
						break;
					}
					if (q1.status == -2)
					{
						PayDialogs.showMessage(activity, activity.getString(R.string.pay_reuslt_dialog), activity.getString(R.string.pay_reuslt_failed, new Object[]{
							Integer.valueOf(q1.status)}), R.drawable.logo);
						if (activity.webView != null && q1 != null)
						{
							activity.webView.reload();
						}
						break;
					}

					if (q1.status == 601)
					{
						PayDialogs.showMessage(activity, activity.getString(R.string.pay_reuslt_dialog), activity.getString(R.string.pay_reuslt_succeed, new Object[]{
							Integer.valueOf(q1.status)}), R.drawable.logo);
						if (activity.webView != null && q1 != null)
						{
							activity.webView.reload();
						}
						break;
					}

					if (s1.equals("9000"))
					{
						PayDialogs.showMessage(activity, activity.getString(R.string.pay_reuslt_dialog), activity.getString(R.string.pay_reuslt_succeed, new Object[]{
							s1}), R.drawable.logo);
						if (activity.webView != null && q1 != null)
						{
							activity.webView.loadUrl(q1.resultUrl);
						}
						break;
					}
					PayDialogs.showMessage(activity, activity.getString(R.string.pay_reuslt_dialog), activity.getString(R.string.pay_reuslt_failed, new Object[]{
						s1}), R.drawable.logo);
					break;
				} catch (Exception exception)
				{
					exception.printStackTrace();
					// Any exception while reading or parsing the string reports code 602.
					PayDialogs.showMessage(activity, activity.getString(R.string.pay_reuslt_dialog), activity.getString(R.string.pay_reuslt_failed, new Object[] {
						Integer.valueOf(602)
					}), R.drawable.logo);
					break;
				}
			default:
				break;
			}
			super.handleMessage(message);
		} catch (Exception exception)
		{
			// An obj that is not a String, or any other error, is printed here instead of reaching
			// the looper.
			exception.printStackTrace();
		}
	}
}
