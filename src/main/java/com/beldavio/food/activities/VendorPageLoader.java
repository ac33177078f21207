/*
 * Request callback for one page of vendor photos. onStart records the vendorIndex, and the
 * response is used only if that index is still current. On page 0, local photos are put first.
 * photoPage and photoReady then decide whether ShakeSensorListener may ask for more.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class VendorPageLoader extends RequestCallback {
    final ShakeVendorActivity activity;
    /**
     * Copy of vendorIndex from onStart; a response is dropped if the activity has moved to another
     * vendor since.
     */
    int requestId = 0;

    VendorPageLoader(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public void onStart() {
        this.requestId = this.activity.vendorIndex;
        // The loading toast appears only for later pages, not page 0.
        if(this.activity.photoPage > 0) {
            AppUtils.showToast(this.activity, R.string.loading_image);
        }

        // Set here and cleared by a matching response, this keeps ShakeSensorListener from
        // starting a second load meanwhile.
        this.activity.hasLoadedPhotos = true;
    }

    @Override
    public void onSuccess(Object result) {
        // Ignore results that arrive after the shown vendor has changed
        if(this.requestId == this.activity.vendorIndex) {
            ArrayList records = (ArrayList)result;
            if(records == null) {
                records = new ArrayList();
            }

            try {
                if(this.activity.photoPage == 0) {
                    ArrayList localPhotos = this.activity.collectLocalPhotos();
                    if(localPhotos != null && localPhotos.size() > 0) {
                        Iterator iterator = localPhotos.iterator();

                        while(iterator.hasNext()) {
                            OrderRecord record = (OrderRecord)iterator.next();
                            // Each record goes in at index 0, so local photos come first in
                            // reverse order: local [a, b] with server [c] gives [b, a, c].
                            records.add(0, record);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.activity.showPhotos(records);
            // A full page means more photos may follow
            if(records != null && records.size() >= 10) {
                this.activity.photoPage++;
                this.activity.photoReady = true;
            } else {
                this.activity.photoReady = false;
            }

            this.activity.hasLoadedPhotos = false;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if(this.requestId == this.activity.vendorIndex) {
            // On failure the server list counts as empty, so only page-0 local photos are shown
            // and photoReady stays as it was.
            ArrayList records = new ArrayList();

            try {
                if(this.activity.photoPage == 0) {
                    ArrayList localPhotos = this.activity.collectLocalPhotos();
                    if(localPhotos != null && localPhotos.size() > 0) {
                        Iterator iterator = localPhotos.iterator();

                        while(iterator.hasNext()) {
                            OrderRecord record = (OrderRecord)iterator.next();
                            records.add(0, record);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.activity.hasLoadedPhotos = false;
            this.activity.showPhotos(records);
        }

    }
}
