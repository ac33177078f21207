/*
 * Acts on the server's pay-order reply. Status -2 closes the pay dialog and reloads the page, and
 * status 1 builds the signed order string and passes it to checkPayment with the dialog still
 * open. Any other status closes the dialog and shows a failure with that code.
 */
package com.beldavio.food.activities;

import android.os.Handler;
import android.os.Message;

import com.beldavio.food.R;
import com.beldavio.food.pay.PayResult;
import com.beldavio.food.pay.PayDialogs;

/**
 * 处理服务端返回的付款结果
 */
final class WebViewPayResultHandler extends Handler
{

	final WebViewActivity activity;

	WebViewPayResultHandler(WebViewActivity webviewactivity)
	{
		super();
		activity = webviewactivity;
	}

	public final void handleMessage(Message message)
	{
		try
		{
			switch (message.what)
			{
			case 1:
				PayResult result = (PayResult)message.obj;// 服务端返回的result
				if (result.status == -2)
				{
					activity.dismissPayDialog();
					activity.webView.reload();
					break;
				}
				if (result.status == 1)
				{
					// For example, content a=1, sign xyz and sign type T give
					// a=1&sign="xyz"&sign_type="T".
					activity.checkPayment((new StringBuilder(String.valueOf(result.content))).append("&sign=\"").append(result.sign).append("\"&sign_type=\"").append(result.signType).append("\"").toString());
					break;
				}
				activity.dismissPayDialog();
				PayDialogs.showMessage(activity, activity.getString(R.string.pay_reuslt_dialog), activity.getString(R.string.pay_reuslt_failed, new Object[] {Integer.valueOf(result.status)}), R.drawable.logo);
				break;
			default:
				break;
			}
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
