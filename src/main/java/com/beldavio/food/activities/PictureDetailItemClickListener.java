/*
 * Click handler for one avatar cell in the picture grid: it opens another user's profile through
 * ActivityLauncher.openProfileOther, passing the contact's name, email and address.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Contact;
import com.beldavio.food.util.ActivityLauncher;

final class PictureDetailItemClickListener implements android.view.View.OnClickListener {
    final PictureDetailAdapter adapter;
    final Contact vendor;

    PictureDetailItemClickListener(PictureDetailAdapter picturedetailadapter, Contact contact) {
        super();
        adapter = picturedetailadapter;
        vendor = contact;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openProfileOther(adapter.activity, vendor.name, vendor.email, vendor.address);
    }
}
