package com.beldavio.food.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the dish suggestions each time the keyword text changes. Empty text clears the adapter
 * and hides the clear button. Other text shows the button, searches dishes by the trimmed keyword,
 * and puts the keyword first before notifying the adapter.
 */
final class SharePhotoSelectDishSearchWatcher implements TextWatcher
{
    SharePhotoSelectDishSearchWatcher(final SharePhotoSelectDishActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void afterTextChanged(final Editable s)
    {
    }


    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }


    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces
        // takes the else branch and searches with an empty keyword.
        if (TextUtils.isEmpty(s))
        {
            final List dishes = (List)new ArrayList<String>();
            this.activity.adapter.setItems(dishes);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.clearButton.setVisibility(View.GONE);
        }
        else
        {
            try
            {
                this.activity.clearButton.setVisibility(View.VISIBLE);
                final String keyword = s.toString().trim();
                final List dishes = (List)this.activity.searchDish(keyword);
                // The typed keyword becomes item 0, so "rice" with two matches gives three items:
                // "rice", then the two matches. If searchDish returns a list that can't be
                // changed, the add fails and the exception is printed below.
                dishes.add(0, (Object)keyword);
                this.activity.adapter.setItems(dishes);
                this.activity.adapter.notifyDataSetChanged();
            }
            catch (final Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }


    final SharePhotoSelectDishActivity activity;
}
