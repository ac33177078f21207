/*
 * Keeps at most one dish chosen. Unchecking a box empties the checked dish layout. Checking a box
 * unchecks every box in dishViews, checks the clicked box again, and shows one right tag view for
 * it, tagged with that box.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

final class SharePhotoSetTagDishCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    SharePhotoSetTagDishCheckedListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            this.activity.checkedDishLayout.removeAllViews();
        }
        else
        {
            for (final CheckBox box : (List<CheckBox>)this.activity.dishViews)
            {
                if (box.isChecked()) box.setChecked(false);
            }
            this.activity.checkedDishLayout.removeAllViews();
            // The loop above also unchecks the clicked box itself, so it is checked again here
            // before its dish view is added.
            buttonView.setChecked(true);
            final View newDish = SharePhotoSetTagActivity.createRightTagView(this.activity, buttonView.getText().toString());
            this.activity.checkedDishLayout.addView(newDish);
            newDish.setTag((Object)buttonView);
        }
    }


    final SharePhotoSetTagActivity activity;
}
