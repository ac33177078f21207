/*
 * Runnable that asks the server to prepare a payment for the given request and stores the outcome
 * in the activity's payResult, replacing any earlier result. On status 1 it copies the order
 * fields from the "info" object, and on errors it sets status 402, 401 or 400. Whenever
 * statusHandler is set, the result is posted to it as message 1, which moves it to that handler's
 * thread.
 */
package com.beldavio.food.activities;

import android.os.Message;

import com.beldavio.food.pay.ApiSession;
import com.beldavio.food.pay.CouponInfo;
import com.beldavio.food.pay.PayException;
import com.beldavio.food.pay.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView请求付款
 * 通过服务端请求
 */
final class WebViewPayOrderTask implements Runnable
{

	final WebViewActivity activity;
	final CouponInfo request;

	WebViewPayOrderTask(WebViewActivity webviewactivity, CouponInfo couponinfo)
	{
		super();
		activity = webviewactivity;
		request = couponinfo;
	}

	public final void run()
	{
		String s;
		Message message;
		// The object is created before the request, so a failed call still leaves a PayResult to
		// carry its error status.
		activity.payResult = new PayResult();
		message = new Message();
		message.what = 1;
		try
		{
			s = (new ApiSession()).execute(request);
			Object obj = new JSONObject(s);
			// optInt gives 0 when "status" is missing or not a number, which skips the info block;
			// optString gives "" for missing fields.
			activity.payResult.status = ((JSONObject) (obj)).optInt("status");
			activity.payResult.message = ((JSONObject) (obj)).optString("message");
			if (activity.payResult.status == 1)
			{
				// getJSONObject throws when "info" is missing, which turns a status-1 reply into
				// status 401 with only status and message filled in.
				obj = ((JSONObject) (obj)).getJSONObject("info");
				activity.payResult.partner = ((JSONObject) (obj)).optString("partner");
				activity.payResult.seller = ((JSONObject) (obj)).optString("seller");
				activity.payResult.outTradeNo = ((JSONObject) (obj)).optString("out_trade_no");
				activity.payResult.subject = ((JSONObject) (obj)).optString("subject");
				activity.payResult.body = ((JSONObject) (obj)).optString("body");

				activity.payResult.totalFee = ((JSONObject) (obj)).optString("total_fee");
				activity.payResult.notifyUrl = ((JSONObject) (obj)).optString("notify_url");
				activity.payResult.content = ((JSONObject) (obj)).optString("content1");
				activity.payResult.sign = ((JSONObject) (obj)).optString("sign");
				activity.payResult.signType = ((JSONObject) (obj)).optString("sign_type");
			}
		} catch (PayException payexception)
		{
			payexception.printStackTrace();
			activity.payResult.status = 402;
			return;
		} catch (JSONException jsonexception)
		{
			jsonexception.printStackTrace();
			activity.payResult.status = 401;
			return;
		} catch (Exception exception)
		{
			exception.printStackTrace();
			activity.payResult.status = 400;
			return;
		} finally
		{
			// 把结果交给界面处理
			if (activity.statusHandler != null)
			{
				// Runs after the returns in the catch blocks too, so error statuses reach the
				// handler; with no handler, the result stays only in the activity field.
				message.obj = activity.payResult;
				activity.statusHandler.sendMessage(message);
			}
		}
	}
}
