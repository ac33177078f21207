/*
 * Click listener that dismisses a ContactEntry first and then, only if its cancelListener is set,
 * calls it with the entry's self and 1.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    
    final ContactEntry owner;
    
    DismissClickListener(ContactEntry contactentry) {
        owner = contactentry;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss();
        if(owner.cancelListener != null)
            owner.cancelListener.onClick(owner.self, 1);
    }
}
