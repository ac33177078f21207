/*
 * Adds the typed text as a new entry for whichever mode the radio group is in. In tag mode it
 * appends a left tag view unless the checked tag layout already holds maxTags children. In dish
 * mode it unchecks every dish box and replaces the single chosen dish with the typed one. The
 * search field is cleared only after an entry is added.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

import java.util.List;

final class SharePhotoSetTagAddClickListener implements View.OnClickListener
{
    SharePhotoSetTagAddClickListener(final SharePhotoSetTagActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View v)
    {
        AppUtils.hideKeyboard(this.activity);

        // The emptiness test uses the untrimmed text, so input made only of spaces passes and adds
        // an entry with an empty trimmed keyword.
        if (!TextUtils.isEmpty(this.activity.searchEdit.getText().toString()))
        {
            final String keyword = this.activity.searchEdit.getText().toString().trim();
            if (this.activity.radioGroup.getCheckedRadioButtonId() == R.id.butnTag)
            {
                //Logging
                Analytics.getInstance().logEvent("SHARE_TAG_NEW_TAG", this.activity.vendor.getName());

                // Example: with maxTags 3 and three tags shown, the toast names the limit and the
                // method returns before clearing the field, so the typed text stays.
                if (this.activity.checkedTagLayout.getChildCount() >= this.activity.maxTags)
                {
                    AppUtils.showToast(this.activity, this.activity.getString(R.string.tag_size, this.activity.maxTags));
                    return;
                }

                final View newTag = SharePhotoSetTagActivity.createLeftTagView(this.activity, keyword);
                this.activity.checkedTagLayout.addView(newTag);
            }
            else
            {
                //Logging
                Analytics.getInstance().logEvent("SHARE_TAG_NEW_DISH", this.activity.vendor.getName());

                // Dish mode keeps at most one chosen dish, so every box is unchecked and the
                // checked dish layout is emptied before the typed dish is added.
                for (final CheckBox box : (List<CheckBox>)this.activity.dishViews)
                {
                    box.setChecked(false);
                }
                this.activity.checkedDishLayout.removeAllViews();
                final View newDish = SharePhotoSetTagActivity.createRightTagView(this.activity, keyword);
                this.activity.checkedDishLayout.addView(newDish);
            }
            this.activity.searchEdit.setText("");
        }
    }


    final SharePhotoSetTagActivity activity;
}
