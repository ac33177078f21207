/*
 * Forwards a click on the view this listener is set on to the static
 * AddVendorActivity.submitVendor call, for the activity given when the listener was built.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddVendorSubmitListener implements View.OnClickListener
{
    AddVendorSubmitListener(final AddVendorActivity activity)
    {
        this.activity = activity;
    }
    
    
    @Override
    public final void onClick(final View v)
    {
        AddVendorActivity.submitVendor(this.activity);
    }
    
    
    final AddVendorActivity activity;
}
