/*
 * Backs the picture detail grid with activity.pictures. Each cell is an ImageView that is reused
 * when the grid passes one back, and every bind attaches a fresh PictureDetailItemClickListener
 * and loads the contact's avatar by email through ImageOptions.loadAvatar.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldavio.food.model.Contact;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.ImageOptions;

/**
 * Grid adapter that shows a 35 dp avatar for each contact in activity.pictures.
 */
public final class PictureDetailAdapter extends BaseAdapter {
    final PictureDetailActivity activity;

    public PictureDetailAdapter(PictureDetailActivity picturedetailactivity) {
        super();
        activity = picturedetailactivity;
    }

    @Override
    public final int getCount() {
        // activity.pictures must be non-null before this adapter is set.
        return activity.pictures.size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.pictures.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are just positions, so they do not stay with a contact when the list changes.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ImageView imageView;
        if(view == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // AppUtils.dpToPx turns 35 dp into pixels for a square cell of that size.
            int size = AppUtils.dpToPx(activity, 35F);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        } else {
            imageView = (ImageView)view;
        }
        Contact contact = (Contact)activity.pictures.get(i);
        // A new listener is set on every bind, replacing the one left from the contact a reused
        // view showed before.
        imageView.setOnClickListener(new PictureDetailItemClickListener(this, contact));
        ImageOptions.loadAvatar(contact.email, imageView);
        return imageView;
    }
}
