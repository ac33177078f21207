/*
 * List adapter over ShakeTopActivity.topList. It reads the activity's list directly on every call,
 * so the screen refreshes by replacing topList and setting a new adapter. Each row reuses a
 * DishRowHolder stored as the view's tag. For ClientInfo entries it toggles two markers, sets a
 * text and wires a click that opens the vendor.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.beldavio.food.R;
import com.beldavio.food.list.adapter.DishRowHolder;
import com.beldavio.food.model.ClientInfo;

public final class ShakeTopAdapter extends BaseAdapter {
    final ShakeTopActivity activity;

    public ShakeTopAdapter(ShakeTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.topList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.topList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position also serves as the id, so an id does not stay tied to an entry when the
        // list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DishRowHolder holder;
        // A new row is given full width and wrapped height, because inflating with a null parent
        // drops the layout's own root params.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_shake_top, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            holder = new DishRowHolder(convertView);
        } else {
            holder = (DishRowHolder) convertView.getTag();
        }

        convertView.setTag(holder);
        Object item = this.activity.topList.get(position);
        // Entries that are not ClientInfo keep whatever a recycled row last showed, since the
        // holder is not updated for them.
        if (item instanceof ClientInfo) {
            ClientInfo vendor = (ClientInfo) item;
            // The icon is visible only when getOsVersion equals the string "2", and the hot button
            // only when getDeviceId equals "1".
            if ("2".equals(vendor.getOsVersion())) {
                holder.dishIcon.setVisibility(View.VISIBLE);
            } else {
                holder.dishIcon.setVisibility(View.GONE);
            }

            if ("1".equals(vendor.getDeviceId())) {
                holder.hotButton.setVisibility(View.VISIBLE);
            } else {
                holder.hotButton.setVisibility(View.GONE);
            }

            holder.dish.setText(vendor.getAppVersion());
            holder.layoutItem.setOnClickListener(new VendorItemClickListener(this, vendor));
        }

        return convertView;
    }
}
