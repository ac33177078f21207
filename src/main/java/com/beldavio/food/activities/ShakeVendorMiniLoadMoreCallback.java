package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Category;
import com.beldavio.food.util.AppUtils;

import java.util.ArrayList;

/**
 * Paged request callback for the mini vendor list that keeps the loading and more flags up to
 * date.
 */
final class ShakeVendorMiniLoadMoreCallback extends RequestCallback
{
    ShakeVendorMiniLoadMoreCallback(final ShakeVendorMiniActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onStart()
    {
        // The spinner replaces the more row while a page is in flight; onFailure swaps them back.
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadMoreLayout.setVisibility(View.GONE);
        // The flag is set here and cleared in onSuccess's and onFailure's finally blocks.
        this.activity.loadingInProgress = true;
    }


    @Override
    public final void onSuccess(final Object result)
    {
        AppUtils.logDebug("LEHE_FOOD", "onSucceed");

        try
        {
            // A result of another type throws ClassCastException, which the catch below only logs;
            // mayHaveMore then keeps its previous value.
            final Category response = (Category)result;
            if (response == null)
            {
                // A null response ends paging and returns early, though the finally block still
                // clears the loading flag.
                this.activity.mayHaveMore = false;
                return;
            }

            //Get the list of vendors
            ArrayList vendors = response.getItems();

            //Check if may have more
            if (vendors != null && vendors.size() >= 10)
            {
                //If the response is is the limit size, it may have more
                this.activity.pageIndex++;
                // A full page of 10 or more items means more may follow, so the page index
                // advances only then. For example, 10 items move the index to the next page, while
                // 9 items end paging.
                this.activity.mayHaveMore = true;
            }
            else
            {
                // Fewer than 10 items, or a null list, counts as the last page, and pageIndex
                // stays as it is.
                this.activity.mayHaveMore = false;
            }

            //Show vendors
            ShakeVendorMiniActivity.showVendors(this.activity, vendors);
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // The flag is cleared even if the cast or showVendors throws.
            this.activity.loadingInProgress = false;
        }
    }


    @Override
    public final void onFailure(final Throwable error)
    {
        // On failure the loading flag is cleared, the more row comes back and the mayHaveMore flag
        // is left as it is.
        AppUtils.logDebug("LEHE_FOOD", "onFailed");

        try
        {
            final String reason = AppUtils.getErrorMessage(this.activity, error, R.string.shake_shakers_vendors_failed);
            AppUtils.showToast(this.activity, reason);
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Runs even if building or showing the toast throws, so the more row always comes back
            // for a retry.
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.loadMoreLayout.setVisibility(View.VISIBLE);
            this.activity.loadingInProgress = false;
        }
    }


    /**
     * The screen whose pageIndex, mayHaveMore and loadingInProgress this callback updates.
     */
    final ShakeVendorMiniActivity activity;
}
