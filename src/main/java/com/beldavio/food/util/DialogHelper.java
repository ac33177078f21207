/*
 * Builds and shows Android dialogs: a camera-or-gallery photo chooser, a three-way location choice
 * for the shake screen, two-button confirm and message dialogs built on AddFriendDialog, and list,
 * single-choice and multi-choice dialogs. The static methods use fixed resources, while the
 * instance methods take their title, icon and button texts from the ids stored by the constructor.
 * PhotoChoiceListener and ShakeLocationListener act on the tapped item index, so the item order
 * built here must match their cases. The instance dialog methods catch any exception, log it
 * through AppUtils.logException and show nothing.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.beldavio.food.R;
import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.dialog.AddFriendDialog;

import java.io.File;
import java.util.List;

/*对话框工具类：列表Dialog  单选 多选*/
public final class DialogHelper
{
	/**
	 * Resource ids read by the instance methods; only the title can be chosen, through the
	 * one-argument constructor, while the icon, cancel and ok texts are the same in both
	 * constructors.
	 */
	private int titleRes;
	private int iconRes;
	private int cancelTextRes;
	private int okTextRes;

	public DialogHelper()
	{
		this.titleRes = R.string.dialog_select_price;
		this.iconRes = android.R.drawable.ic_dialog_info;
		this.cancelTextRes = R.string.cancel;
		this.okTextRes = R.string.ok;
	}

	public DialogHelper(int paramInt)
	{
		this.titleRes = paramInt;
		this.iconRes = android.R.drawable.ic_dialog_info;
		this.cancelTextRes = R.string.cancel;
		this.okTextRes = R.string.ok;
	}

	/**
	 * Item 0 is camera and item 1 is gallery, the order PhotoChoiceListener switches on; paramFile
	 * is handed on to the camera case. Returns the dialog already shown.
	 */
	public static Dialog showPhotoChooser(Activity paramActivity,
			File paramFile)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramActivity);
		localBuilder.setTitle(R.string.contacts_portrait_choose);
		CharSequence[] arrayOfCharSequence = new CharSequence[2];
		arrayOfCharSequence[0] = paramActivity
				.getString(R.string.contacts_portrait_camera);
		arrayOfCharSequence[1] = paramActivity
				.getString(R.string.contacts_portrait_gallery);
		PhotoChoiceListener localPhotoChoiceListener = new PhotoChoiceListener(
				paramActivity, paramFile);
		localBuilder.setItems(arrayOfCharSequence, localPhotoChoiceListener);
		Dialog localDialog = localBuilder.create();
		localDialog.setCancelable(true);
		localDialog.setCanceledOnTouchOutside(true);
		localDialog.show();
		return localDialog;
	}

	/**
	 * The first listener goes on the confirm button and the second on the cancel button of an
	 * AddFriendDialog titled with paramString1.
	 */
	private static Dialog showTwoButtonDialog(Context paramContext,
			DialogInterface.OnClickListener paramOnClickListener1,
			DialogInterface.OnClickListener paramOnClickListener2,
			String paramString1, String paramString2, String paramString3)
	{
		AddFriendDialog localAddFriendDialog = new AddFriendDialog(paramContext);
		localAddFriendDialog.setTitle(paramString1);
		localAddFriendDialog.setConfirmText(paramString2);
		localAddFriendDialog.setCancelText(paramString3);
		localAddFriendDialog.setConfirmListener(paramOnClickListener1);
		localAddFriendDialog.setCancelListener(paramOnClickListener2);
		localAddFriendDialog.show();
		return localAddFriendDialog;
	}

	/**
	 * paramInt is a string resource id used as the title; the buttons read as the header save and
	 * cancel texts.
	 */
	public static Dialog showConfirmDialog(Context paramContext,
			DialogInterface.OnClickListener paramOnClickListener1,
			DialogInterface.OnClickListener paramOnClickListener2, int paramInt)
	{
		return showTwoButtonDialog(paramContext, paramOnClickListener1, paramOnClickListener2,
				paramContext.getString(paramInt), paramContext
						.getString(R.string.header_butn_save), paramContext
						.getString(R.string.header_butn_cancel));
	}

	/**
	 * Passes null for both listeners and for the cancel text, with the ok text on the confirm
	 * button.
	 */
	public static Dialog showMessageDialog(Context paramContext,
			String paramString)
	{
		return showTwoButtonDialog(paramContext, null, null, paramString, paramContext
				.getString(R.string.ok), null);
	}

	/**
	 * Returns the shown dialog, or null when building or showing it threw; the cancel button has
	 * no listener, so it only closes the dialog.
	 */
	public final Dialog showItemsDialog(Activity paramActivity,
			String[] paramArrayOfString,
			DialogInterface.OnClickListener paramOnClickListener)
	{
		Dialog localDialog = null;
		try
		{
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					paramActivity);
			localBuilder.setTitle(this.titleRes);
			localBuilder.setIcon(this.iconRes);
			localBuilder.setItems(paramArrayOfString, paramOnClickListener);
			localBuilder.setNegativeButton(this.cancelTextRes, null);
			localDialog = localBuilder.create();
			localDialog.setCancelable(true);
			localDialog.setCanceledOnTouchOutside(true);
			localDialog.show();
			return localDialog;
		} catch (Exception localException)
		{
			localException.printStackTrace();
			AppUtils.logException(localException);
			localDialog = null;
		}
		return localDialog;
	}

	/**
	 * One listener gets both item taps, with which set to the tapped index, and the cancel button,
	 * with which set to DialogInterface.BUTTON_NEGATIVE, so it must tell them apart by that value;
	 * paramInt is the index checked at start, -1 for none.
	 */
	public final void showSingleChoiceDialog(Activity paramActivity,
			String[] paramArrayOfString, int paramInt,
			DialogInterface.OnClickListener paramOnClickListener)
	{
		try
		{
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					paramActivity);
			localBuilder.setTitle(this.titleRes);
			localBuilder.setIcon(this.iconRes);
			localBuilder.setSingleChoiceItems(paramArrayOfString, paramInt,
					paramOnClickListener);
			localBuilder.setNegativeButton(this.cancelTextRes, paramOnClickListener);
			Dialog localDalog = localBuilder.create();
			localDalog.setCancelable(true);
			localDalog.setCanceledOnTouchOutside(true);
			localDalog.show();
		} catch (Exception localException)
		{
			localException.printStackTrace();
			AppUtils.logException(localException);
		}
	}

	/**
	 * paramArrayOfBoolean gives the starting checked state of each item; the ok and cancel buttons
	 * share paramOnClickListener and are told apart by BUTTON_POSITIVE and BUTTON_NEGATIVE.
	 */
	public final void showMultiChoiceDialog(
			Activity paramActivity,
			String[] paramArrayOfString,
			boolean[] paramArrayOfBoolean,
			DialogInterface.OnMultiChoiceClickListener paramOnMultiChoiceClickListener,
			DialogInterface.OnClickListener paramOnClickListener)
	{
		try
		{
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					paramActivity);
			localBuilder.setTitle(this.titleRes);
			localBuilder.setIcon(this.iconRes);
			localBuilder.setMultiChoiceItems(paramArrayOfString,
					paramArrayOfBoolean, paramOnMultiChoiceClickListener);
			localBuilder.setPositiveButton(this.okTextRes, paramOnClickListener);
			localBuilder.setNegativeButton(this.cancelTextRes, paramOnClickListener);
			Dialog localDialog = localBuilder.create();
			localDialog.setCancelable(true);
			localDialog.setCanceledOnTouchOutside(true);
			localDialog.show();
		} catch (Exception localException)
		{
			localException.printStackTrace();
			AppUtils.logException(localException);
		}
	}

	/**
	 * Items 0, 1 and 2 are current location, marked location and zone, the order
	 * ShakeLocationListener switches on; the cancel button sets ShakeActivity.resumeEnabled back
	 * to true through ShakeCancelListener. Always returns true.
	 */
	public static boolean showShakeLocationDialog(ShakeActivity paramShakeActivity)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramShakeActivity);
		localBuilder.setTitle(R.string.shake_location_title);
		CharSequence[] arrayOfCharSequence = new CharSequence[3];
		arrayOfCharSequence[0] = paramShakeActivity
				.getString(R.string.shake_location_current);
		arrayOfCharSequence[1] = paramShakeActivity
				.getString(R.string.shake_location_mark);
		arrayOfCharSequence[2] = paramShakeActivity
				.getString(R.string.shake_location_zone);
		ShakeLocationListener localShakeLocationListener = new ShakeLocationListener(
				paramShakeActivity);
		localBuilder.setItems(arrayOfCharSequence, localShakeLocationListener);
		localBuilder.setNegativeButton(R.string.cancel, new ShakeCancelListener());
		Dialog localDialog = localBuilder.create();
		localDialog.setCancelable(true);
		localDialog.setCanceledOnTouchOutside(true);
		localDialog.show();
		return true;
	}

	/** 显示 列表dialog */
	public final Dialog showListDialog(Activity paramActivity,
			List paramList,
			DialogInterface.OnClickListener paramOnClickListener)
	{
		Dialog localDialog = null;
		try
		{
			// Every list element must be a String, since toArray into a String[] throws otherwise;
			// that exception is logged here and null is returned.
			localDialog = showItemsDialog(paramActivity,
					(String[]) paramList.toArray(new String[0]),
					paramOnClickListener);
			return localDialog;
		} catch (Exception localException)
		{
			localException.printStackTrace();
			AppUtils.logException(localException);
		}
		return localDialog;
	}
}
