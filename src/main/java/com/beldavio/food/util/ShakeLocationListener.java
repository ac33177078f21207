/*
 * Acts on the item chosen in DialogHelper.showShakeLocationDialog, logging an analytics event for
 * each choice. Item 0 sets ShakeActivity.resumeEnabled to true and refreshes the activity's
 * location; items 1 and 2 set it to false and open the location setting screen or
 * SelectCbdActivity. Other indexes return at once, and exceptions are printed and swallowed.
 */
package com.beldavio.food.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.activities.SelectCbdActivity;
import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.loc.LocationHelper;

final class ShakeLocationListener implements DialogInterface.OnClickListener
{
	final ShakeActivity activity;

	ShakeLocationListener(ShakeActivity paramShakeActivity)
	{
		this.activity = paramShakeActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt)
	{
		switch (paramInt)
		{
		default:
			return;
		case 0:
			try
			{
				// 切换为当前位置
				Analytics.getInstance().onEvent("SHAKE_LOCATION_CURRNT", null);
				ShakeActivity.resumeEnabled = true;
				activity.refreshLocation();
				return;
			} catch (Exception localException3)
			{
				localException3.printStackTrace();
				return;
			}
		case 1:
			try
			{
				// 手动设置地址
				Analytics.getInstance().onEvent("SHAKE_LOCATION_MARKED", null);
				ShakeActivity.resumeEnabled = false;
				ActivityLauncher.openSettingLocation(this.activity,
						LocationHelper.getSelectedLocation());
				return;
			} catch (Exception localException2)
			{
				localException2.printStackTrace();
				return;
			}
		// Index 2 breaks out of the switch so the code after it runs; it is the only case that
		// reaches that code.
		case 2:
			break;
		}
		// 选择商圈
		try
		{
			Analytics.getInstance().onEvent("SHAKE_LOCATION_CBD", null);
			ShakeActivity.resumeEnabled = false;
			this.activity
					.startActivity(new Intent(this.activity, SelectCbdActivity.class));
			return;
		} catch (Exception localException1)
		{
			localException1.printStackTrace();
		}
	}
}
