/*
 * Backs a ListView of OrderRecord photo entries grouped by day, using the same row layout as
 * FavorAdapter plus a photo. getView binds a recycled HistoryHolder and loads the photo
 * asynchronously with Universal Image Loader. It attaches per-row listeners that capture this
 * adapter and read its activity, items and sharing fields when fired. In EDIT mode rows get a
 * delete control, and a row tap fetches the vendor behind the record.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldavio.food.EditMode;
import com.beldavio.food.R;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.TextFormatUtils;
import com.beldavio.food.util.TextHighlighter;
import com.beldavio.food.loc.LocationHelper;

import java.util.ArrayList;

public final class HistoryAdapter2 extends BaseAdapter {
    /**
     * The caller's list, used directly. DeletePhotoClickListener removes entries from it.
     */
    ArrayList items;
    Activity activity;
    /**
     * Read by PhotoClickListener3: when true, a photo tap shares the picture and closes the
     * activity.
     */
    public boolean sharing;
    private String favouriteDesc;
    private String favouritePhotoDesc;
    /**
     * Only SHOW and EDIT set the delete control. Any other mode leaves whatever visibility the
     * recycled view already had.
     */
    private EditMode mode = EditMode.SHOW;
    private final int itemLayoutId = R.layout.item_history;

    public HistoryAdapter2(Activity activity) {
        this.activity = activity;
        this.favouriteDesc = activity.getString(R.string.my_favourite_desc);
        this.favouritePhotoDesc = activity.getString(R.string.my_favourite_photo_desc);
    }

    public EditMode getMode() {
        return this.mode;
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
        // Returns null when no list is set.
        return this.items == null ? null : (OrderRecord) this.items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String note;
        if (this.items == null || this.items.size() <= 0) {
            return null;
        }
        if (((OrderRecord) this.items.get(position)) == null) {
            return convertView;
        }
        try {
            HistoryHolder holder;
            OrderRecord photo = (OrderRecord) this.items.get(position);
            if (convertView != null) {
                holder = (HistoryHolder) convertView.getTag();
            } else {
                convertView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(itemLayoutId, null);
                holder = new HistoryHolder(convertView);
                TextHighlighter.applyFakeBold(holder.dateText);
            }
            convertView.setTag(holder);
            // Groups the same way as FavorAdapter, but keyed on the date part of getNote. The
            // header mark, date and week show only on the first row of each day, so the list
            // should be sorted by that date.
            String currentStr = DateUtil.dateOnly(((OrderRecord) this.items.get(position)).getNote());
            String previewStr = position == 0 ? "" : DateUtil.dateOnly(((OrderRecord) this.items.get(position - 1)).getNote());
            boolean isFirst = position == 0 || !currentStr.equals(previewStr);
            String note2 = photo.getNote();
            if (isFirst) {
                note = TextFormatUtils.formatDayLabel(this.activity, note2);
                String week = DateUtil.weekdayOf(this.activity, note2);
                holder.markView.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.weekText.setVisibility(View.VISIBLE);
                holder.dateText.setText(note);
                holder.weekText.setText(week);
            } else {
                holder.markView.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.GONE);
                holder.weekText.setVisibility(View.GONE);
            }
            String note3 = TextFormatUtils.formatTimeAgo(this.activity, note2);
            holder.timeText.setText(note3);
            // Row text is the favourite prefix, then the record remark, then the photo suffix. The
            // remark is then highlighted inside that text.
            holder.descText.setText(this.favouriteDesc + photo.getRemark() + this.favouritePhotoDesc);
            TextHighlighter.highlightKeyword(holder.descText, photo.getRemark());
            int distance = LocationHelper.distanceFrom(photo.getLocation());
            if (distance > 0) {
                holder.distanceText.setText(TextFormatUtils.formatDistance(this.activity, distance));
                holder.distanceText.setVisibility(View.VISIBLE);
            } else {
                holder.distanceText.setVisibility(View.GONE);
            }
            // The status tag is always hidden in this adapter.
            holder.typeText.setVisibility(View.GONE);
            if (this.mode == EditMode.SHOW) {
                holder.deleteText.setVisibility(View.GONE);
            } else if (this.mode == EditMode.EDIT) {
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.deleteText.setOnClickListener(new DeletePhotoClickListener(this, photo));
            }
            holder.photoImage.setVisibility(View.VISIBLE);
            // The image URL comes from getShopName passed through toNormalImageUrl.
            // PhotoLoadListener2 sets the bitmap, and the image becomes tappable only once loading
            // succeeds.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(TextFormatUtils.toNormalImageUrl(photo.getShopName()), holder.photoImage, ImageOptions.photoOptions, new PhotoLoadListener2(this, photo));
            // A row tap loads the vendor through ViewVendorClickListener instead of opening the
            // photo.
            holder.itemLayout.setOnClickListener(new ViewVendorClickListener(this, photo));
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
    }
}
