/*
 * Handles a successful shake vendor response on the owner's loading dialog. A PagedResult whose
 * total is 1 goes to showEmpty. Otherwise the dialog is dismissed, shaking restarts, and the
 * vendors are either shown inline or passed to a new list activity. Every non-null response is
 * then handed to handleResult.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

import java.util.ArrayList;

final class ShakeVendorListSuccessRunnable2 implements Runnable
{
    ShakeVendorListSuccessRunnable2(final ShakeVendorListTaskCallback owner, final Object result)
    {
        this.owner = owner;
        this.result = result;
    }


    @Override
    public final void run()
    {
        // The result is cast without a type check, so any object other than a PagedResult throws
        // ClassCastException here; a null result makes the method do nothing.
        final PagedResult response = (PagedResult)this.result;
        if (response != null)
        {
            if (response.getTotal() == 1)
            {
                ShakeVendorListActivity.showEmpty(this.owner.activity, this.owner.adapter);
            }
            else
            {
                this.owner.adapter.dismissDialog();
                this.owner.activity.startShake();

                //Get the list of vendors
                ArrayList vendors = response.getItems();

                //Either show the vendors here or open them in their own list
                if (LeheApplication.filterParams.getListMode())
                {
                    // Inline mode clears the old rows first, so the new vendors replace the
                    // previous list instead of adding to it; a null or empty list ends in the
                    // zero-vendors toast.
                    this.owner.activity.listLayout.removeAllViews();
                    if (vendors == null || vendors.size() <= 0)
                        vendors = new ArrayList();
                    if (vendors != null && vendors.size() > 0)
                    {
                        ShakeVendorListActivity.showVendors(this.owner.activity, vendors);
                    }
                    else 
                    {
                        AppUtils.showToast(this.owner.activity, R.string.shake_shakers_vendors_zero);
                    }
                }
                else
                {
                    // The other mode opens the default vendor list with this response and the same
                    // background resource, then finishes this activity.
                    ActivityLauncher.openShakeVendorListDefault(this.owner.activity, response, this.owner.activity.backgroundResId);
                    this.owner.activity.finish();                    
                }
            }
            // This runs after both branches, including the total-of-1 case and the case where
            // finish was just called.
            ShakeVendorListActivity.handleResult(this.owner.activity, response);
        }
    }
    
    
    final ShakeVendorListTaskCallback owner;
    final Object result;
}
