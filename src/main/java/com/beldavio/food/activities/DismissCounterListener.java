/*
 * Increments the activity's shakeRequestId whenever the shaking dialog closes. A
 * ShakeVendorTaskListener callback that started under the old id then treats its late result as
 * stale.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class DismissCounterListener implements DialogInterface.OnDismissListener {
    final ShakeVendorTaskListener listener;

    DismissCounterListener(ShakeVendorTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.listener.activity.shakeRequestId++;
    }
}
