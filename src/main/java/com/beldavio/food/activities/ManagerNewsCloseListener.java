/*
 * Finishes the manager-news activity when its close button is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ManagerNewsCloseListener
  implements View.OnClickListener
{

    final ManagerNewsActivity activity;

    ManagerNewsCloseListener(ManagerNewsActivity managernewsactivity)
    {
        activity = managernewsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
