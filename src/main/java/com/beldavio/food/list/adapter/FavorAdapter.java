/*
 * Backs a ListView of Food favourites grouped by day. The caller fills it through setItems and
 * picks a display mode through setMode, and getView binds each row into a recycled HistoryHolder.
 * Per-row click handlers are created on every bind and capture this adapter, so they read its
 * activity, items, mode, isProfile and sharing fields at click time. The mode decides which action
 * a row offers: a status tag that opens a filter dialog, a delete control, or neither.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldavio.food.EditMode;
import com.beldavio.food.R;
import com.beldavio.food.activities.ProfileActivity;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.util.TextHighlighter;
import com.beldavio.food.loc.LocationHelper;

import java.util.ArrayList;

public final class FavorAdapter extends BaseAdapter {
    /**
     * Raw list of Food kept by reference from setItems, so removals made by
     * DeleteFavouriteClickListener change the caller's list too.
     */
    ArrayList items;
    /**
     * True only when the host is a ProfileActivity. Listeners use it to decide which activity type
     * to cast to.
     */
    boolean isProfile;
    Activity activity;
    /**
     * Set by the host. When true, a row tap shares the vendor and finishes the activity instead of
     * opening the vendor.
     */
    public boolean sharing;
    /**
     * SHOW by default. NONE hides both the tag and the delete control, SHOW shows the status tag,
     * and any other mode shows the delete control.
     */
    EditMode mode = EditMode.SHOW;
    /**
     * Prefix placed before each vendor nickname in the row text, chosen once from isSelf.
     */
    private String favouriteDesc;
    private final int itemLayoutId = R.layout.item_history;

    public FavorAdapter(Activity activity2, boolean isSelf) {
        this.isProfile = false;
        this.activity = activity2;
        if (activity2 instanceof ProfileActivity) {
            this.isProfile = true;
        }
        if (isSelf) {
            this.favouriteDesc = activity2.getString(R.string.my_shaked_desc);
        } else {
            this.favouriteDesc = activity2.getString(R.string.my_favourite_desc);
        }
    }

    public EditMode getMode() {
        return this.mode;
    }

    /**
     * Returns null when no list is set. An index out of range still throws from the list.
     */
    public Food getVendor(int position) {
        return this.items == null ? null : (Food) this.items.get(position);
    }

    public void setMode(EditMode mode2) {
        this.mode = mode2;
    }

    public void setItems(ArrayList items2) {
        this.items = items2;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        return getVendor(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String weekDay;
        if (this.items == null || this.items.size() <= 0) {
            return null;
        }
        if (((Food) this.items.get(position)) == null) {
            return convertView;
        }
        try {
            HistoryHolder holder;
            Food vendor = (Food) this.items.get(position);
            // A recycled view already carries its holder in its tag. A fresh view is inflated and
            // gets a new holder, with its date text made bold once.
            if (convertView != null) {
                holder = (HistoryHolder) convertView.getTag();
            } else {
                convertView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(itemLayoutId, null);
                holder = new HistoryHolder(convertView);
                TextHighlighter.applyFakeBold(holder.dateText);
            }
            convertView.setTag(holder);
            // A day header shows only on row 0 and on rows whose date part of getOwnerName differs
            // from the row above. Example: rows dated A, A, B get headers on rows 0 and 2 only.
            // Grouping therefore holds only when the list is sorted by that date.
            String currentStr = DateUtil.dateOnly(((Food) this.items.get(position)).getOwnerName());
            String previewStr = position == 0 ? "" : DateUtil.dateOnly(((Food) this.items.get(position - 1)).getOwnerName());
            boolean isFirst = position == 0 || !currentStr.equals(previewStr);
            String note = vendor.getOwnerName();
            if (isFirst) {
                weekDay = TextFormatUtils.formatDayLabel(this.activity, note);
                String week = DateUtil.weekdayOf(this.activity, note);
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.emptyLayout.setVisibility(View.GONE);
                holder.dateText.setText(weekDay);
                holder.weekText.setText(week);
            } else {
                holder.dateLayout.setVisibility(View.GONE);
                holder.emptyLayout.setVisibility(View.VISIBLE);
            }
            // weekDay is reused here for the relative time, derived from the same owner-name value
            // as the header.
            weekDay = TextFormatUtils.formatTimeAgo(this.activity, note);
            holder.descText.setText(this.favouriteDesc + vendor.getNickname());
            TextHighlighter.highlightKeyword(holder.descText, vendor.getNickname());
            holder.timeText.setText(weekDay);
            // The distance label is hidden when distanceFrom returns zero or less.
            int distance = LocationHelper.distanceFrom(vendor.getLocation());
            if (distance > 0) {
                holder.distanceText.setText(TextFormatUtils.formatDistance(this.activity, distance));
                holder.distanceText.setVisibility(View.VISIBLE);
            } else {
                holder.distanceText.setVisibility(View.GONE);
            }
            if (this.mode == EditMode.NONE) {
                holder.typeText.setVisibility(View.GONE);
                holder.deleteText.setVisibility(View.GONE);
            } else if (this.mode == EditMode.SHOW) {
                holder.deleteText.setVisibility(View.GONE);
                // The status tag appears only when the vendor has eat-status text.
                if (TextUtils.isEmpty(vendor.getEatStatusText())) {
                    holder.typeText.setVisibility(View.GONE);
                } else {
                    holder.typeText.setText(vendor.getEatStatusText());
                    holder.typeText.setVisibility(View.VISIBLE);
                    // The tag opens a dialog that filters the host list by this vendor's eat
                    // status.
                    holder.typeText.setOnClickListener(new ShowFilterClickListener(this, vendor));
                }
            } else {
                holder.typeText.setVisibility(View.GONE);
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.deleteText.setOnClickListener(new DeleteFavouriteClickListener(this, vendor));
            }
            // Tap and long-press listeners are attached in every mode. The long press only acts on
            // a profile page.
            holder.itemLayout.setOnClickListener(new VendorActionClickListener(this, vendor));
            holder.itemLayout.setOnLongClickListener(new ProfileLongClickListener(this));
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
    }
}
