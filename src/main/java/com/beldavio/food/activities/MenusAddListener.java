/*
 * Opens the add-menus screen for the activity's vendor, read at click time.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.ActivityLauncher;

final class MenusAddListener
  implements View.OnClickListener
{

    final MenusActivity activity;

    MenusAddListener(MenusActivity menusactivity)
    {
        activity = menusactivity;
    }

    @Override
    public final void onClick(View view)
    {
        ActivityLauncher.openAddMenus(activity, activity.vendor);
    }
}
