/*
 * Keeps the tag check boxes and the checked tag layout in step. Unchecking a box removes the tag
 * view linked to it. Checking a box is refused once maxTags tags are shown; otherwise a new tag
 * view is added, and the box and the view are linked to each other through their tags.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class SharePhotoSetTagCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    SharePhotoSetTagCheckedListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            final Object tagObject = buttonView.getTag();
            if (tagObject != null)
            {
                this.activity.checkedTagLayout.removeView((View)tagObject);
            }
        }
        else if (this.activity.checkedTagLayout.getChildCount() >= this.activity.maxTags)
        {
            AppUtils.showToast(this.activity, this.activity.getString(R.string.tag_size, this.activity.maxTags));
            // Unchecking the box calls this listener again with isChecked false, and that call
            // removes a view only if the box's tag still holds one.
            buttonView.setChecked(false);
        }
        else
        {
            final View newTag = SharePhotoSetTagActivity.createLeftTagView(this.activity, buttonView.getText().toString());
            this.activity.checkedTagLayout.addView(newTag);
            // The two-way link lets this listener find the view to remove on uncheck, and lets
            // code holding the tag view reach its check box.
            buttonView.setTag((Object)newTag);
            newTag.setTag((Object)buttonView);
        }
    }


    final SharePhotoSetTagActivity activity;
}
