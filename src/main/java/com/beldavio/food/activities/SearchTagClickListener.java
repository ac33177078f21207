/*
 * Click handler for a search tag. With a valid selected location, it opens search results for the
 * tag with no keyword and records a SEARCH_TAG_CLICK event labelled with the tag's phone value.
 * Without a valid location, it only shows the no-location toast and records nothing.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.R;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.ShopItem;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

final class SearchTagClickListener implements View.OnClickListener {

    final ShopItem tag;
    final SearchActivity activity;

    SearchTagClickListener(SearchActivity activity, ShopItem tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        if (!LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation())) {
            ActivityLauncher.openSearchResult(this.activity, null, tag);
            Analytics.getInstance().trackEvent("SEARCH_TAG_CLICK", this.tag.getPhone());
        } else {
            AppUtils.showToast(this.activity, R.string.search_no_location);
        }
    }
}
