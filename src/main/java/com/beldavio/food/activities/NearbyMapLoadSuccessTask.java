/*
 * Runnable that applies a successful map vendor load: it hides loading and dismisses the progress
 * dialog, then either toasts that no vendors were found or appends the batch to vendors,
 * recomputes the page count, makes the batch the current page, sorts it and redraws the overlays.
 * The list updates and drawing run synchronized on the "MAP_LOCK" literal, and since Java interns
 * string literals this is the same monitor the map's vendor click listeners hold.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.AppUtils;

import java.util.Iterator;
import java.util.List;

final class NearbyMapLoadSuccessTask implements Runnable {
    final NearbyMapLoadCallback callback;
    final Object data;

    NearbyMapLoadSuccessTask(NearbyMapLoadCallback nearbymaploadcallback, Object obj) {
        super();
        callback = nearbymaploadcallback;
        data = obj;
    }

    @Override
    public final void run() {
        callback.activity.hideLoading();
        try {
            callback.progress.dismissDialog();
            // data must be a List or null; any other type throws ClassCastException, which the
            // catch below only prints.
            List list = (List)data;
            if (list == null || list.size() <= 0) {
                AppUtils.showToast(callback.activity, R.string.shake_shakers_vendors_zero);
            } else {
            	Iterator<Food> iterator;
                 synchronized("MAP_LOCK") {
                    if(list != null && list.size() > 0) {
                        iterator = list.iterator();
                        while(iterator.hasNext()) {
                            Food vendor = (Food)iterator.next();
                            callback.activity.vendors.add(vendor);
                        }
                    }
                    callback.activity.computePageCount();
                    // pageVendors holds only this batch, while vendors keeps growing.
                    callback.activity.pageVendors = list;
                    NearbyMapActivity.sortVendors(callback.activity, callback.activity.pageVendors);
                    callback.activity.drawOverlays();
                }
            }
            return;
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
        return;
    }
}
