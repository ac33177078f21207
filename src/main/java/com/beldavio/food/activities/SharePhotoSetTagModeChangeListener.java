package com.beldavio.food.activities;

import android.widget.RadioGroup;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.R;

/**
 * Switches the tag activity between its tag and dish lists when the radio selection changes, and
 * logs the mode picked along with the vendor's name. The tag button id builds the tag views. Any
 * other id, including -1 when the group is cleared, builds the dish views.
 */
final class SharePhotoSetTagModeChangeListener implements RadioGroup.OnCheckedChangeListener
{
    SharePhotoSetTagModeChangeListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        if (checkedId == R.id.butnTag)
        {
            //Logging
            Analytics.getInstance().logEvent("SHARE_TAG_TAG", this.activity.vendor.getName());
            
            this.activity.initTagViews();
        }
        else
        {
            //Logging
            Analytics.getInstance().logEvent("SHARE_TAG_DISH", this.activity.vendor.getName());

            SharePhotoSetTagActivity.initDishViews(this.activity);
        }
    }


    final SharePhotoSetTagActivity activity;
}
