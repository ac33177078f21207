/*
 * Finishes the local vendor activity when its close button is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class LocalVendorCloseListener
  implements View.OnClickListener
{

    final LocalVendorActivity activity;

    LocalVendorCloseListener(LocalVendorActivity localvendoractivity)
    {
        activity = localvendoractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
