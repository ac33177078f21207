/*
 * Click handler for one suggestion row. With a valid selected location, it opens search results
 * using the row's key as the keyword and no tag. Without a valid location, it shows the
 * no-location toast and opens nothing.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.KeyValue2;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

final class SuggestionClickListener implements View.OnClickListener {

    final SearchActivity activity;
    final KeyValue2 item;

    SuggestionClickListener(SearchActivity activity, KeyValue2 item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
            ActivityLauncher.openSearchResult(this.activity, this.item.getKey(), null);
        } else {
            AppUtils.showToast(this.activity, R.string.search_no_location);
        }
    }
}
