/*
 * Finishes the invite activity when its close button is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class InviteCloseListener
  implements View.OnClickListener
{

    final InviteActivity activity;

    InviteCloseListener(InviteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
