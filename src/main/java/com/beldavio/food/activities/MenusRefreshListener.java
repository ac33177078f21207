/*
 * Calls the menus activity's returnResult when clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class MenusRefreshListener
  implements View.OnClickListener
{

    final MenusActivity activity;

    MenusRefreshListener(MenusActivity menusactivity)
    {
        activity = menusactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.returnResult();
    }
}
