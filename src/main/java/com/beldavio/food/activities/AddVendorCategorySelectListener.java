/*
 * Handles a choice in the category selection dialog by writing the chosen category's index, id and
 * label into the owning add-vendor screen, then closing the dialog.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

import com.beldavio.food.model.ShopItem;
import com.beldavio.food.util.FilterParams;

import java.util.ArrayList;

/**
 * 选择分类对话框监听
 */
final class AddVendorCategorySelectListener implements android.content.DialogInterface.OnClickListener
{

	final AddVendorActivity activity;
	final ArrayList categories;

	AddVendorCategorySelectListener(AddVendorActivity addvendoractivity, ArrayList arraylist)
	{
		super();
		activity = addvendoractivity;
		categories = arraylist;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		try
		{
			// Negative values are the dialog's button constants rather than list rows, so only a
			// row tap changes the selection; the dialog is dismissed in both cases.
			if (i >= 0)
			{
				activity.categoryIndex = i;
				// Row i maps to categories entry i + 1, so entry 0 is never offered by the dialog;
				// for example, tapping row 2 reads entry 3 for both the id and the label text.
				activity.category = FilterParams.getItemId(categories, activity.categoryIndex + 1);
				activity.placeName = ((ShopItem)categories.get(activity.categoryIndex + 1)).getAddress();
				activity.categoryView.setText(activity.placeName);
			}
			dialoginterface.dismiss();
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
