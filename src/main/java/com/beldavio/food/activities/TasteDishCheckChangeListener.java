/*
 * Keeps each dish checkbox's hook icon in step with its checked state, and refuses a new check
 * when the taste screen reports too many choices.
 */
package com.beldavio.food.activities;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.beldavio.food.R;

final class TasteDishCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{

	final TasteQuestionsLoadCallback owner;

	TasteDishCheckChangeListener(TasteQuestionsLoadCallback tastequestionsloadcallback)
	{
		super();
		owner = tastequestionsloadcallback;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		CheckBox checkbox = (CheckBox)compoundbutton;
		if (flag)
		{
			if (owner.activity.hasTooManyChoices())
			{
				// Unchecking here fires this listener again with false, which clears the icon, so
				// a refused box ends up plain.
				checkbox.setChecked(false);
				return;
			} else
			{
				checkbox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_hook, 0);
				return;
			}
		} else
		{
			checkbox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			return;
		}
	}
}
