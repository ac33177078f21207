/*
 * Shows a vendor's summary rows over a background bitmap. onCreate reads the vendor from the
 * intent, sets up the header and loads the background chosen by the intent's id or at random.
 * populateRecommendations then builds one row per usable entry of vendor.getPhotos() through
 * createRecommendItem. Rows whose total is 2 open a RecommendDialog for that entry through
 * showRecommendDialog, and the bitmap is recycled in onDestroy.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldavio.food.R;
import com.beldavio.food.list.adapter.IconRowHolder;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextHighlighter;
import com.beldavio.food.views.StrokeTextView;

import java.util.List;

public class RecommendDetailActivity extends Activity {
    Bitmap backgroundBitmap;
    com.beldavio.food.model.Food vendor;
    int backgroundId;

    private Button backButton;
    LinearLayout recommendLayout;
    private StrokeTextView titleView;

    /**
     * Returns null, so the caller adds no row, when info is null, its value is empty, or inflating
     * and binding throws. A present label is loaded as a gray rounded icon, and the keys are
     * highlighted in blue within the value. Only a total of exactly 2 makes the row clickable and
     * shows its arrow.
     */
    private View createRecommendItem(final com.beldavio.food.model.StatsSummary info, final boolean isFirst, final boolean isLast) {
            View v = null;
            try {
                if (null != info) {
                    View item = getLayoutInflater().inflate(
                            R.layout.item_recommend, null);
                    IconRowHolder holder = new IconRowHolder(item);
                    if (!TextUtils.isEmpty(info.getValue())) {
                        if (!TextUtils.isEmpty(info.getLabel())) {
                            com.beldavio.food.util.ImageOptions.loadGrayRounded(info.getLabel(), holder.icon);
                            holder.icon.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(info.getValue())) {
                            holder.content.setVisibility(View.GONE);
                        } else {
                            holder.content.setText(info.getValue());
                        }
                        if (info.getKeys() != null) {
                            TextHighlighter.highlightKeywordsWithColor(
                                    holder.content,
                                    info.getKeys(),
                                    getResources().getColor(
                                            R.color.blue));
                        }
                        if (info.getTotal() == 2) {
                            holder.layoutItem
                                    .setOnClickListener(new RecommendDetailClickListener(this, info));
                            holder.arrow.setVisibility(View.VISIBLE);
                        }

                        // The flags come from the caller's list index, so a skipped entry does not
                        // change which neighbour gets the top or bottom shape.
                        if (isFirst && isLast) {
                            // 首尾，单行
                            holder.layoutItem
                                    .setBackgroundResource(R.drawable.white_content);
                        } else if (isFirst && !isLast) {
                            // 首行
                            holder.layoutItem
                                    .setBackgroundResource(R.drawable.white_content_top);
                        } else if (isLast && !isFirst) {
                            // 尾行
                            holder.layoutItem
                                    .setBackgroundResource(R.drawable.white_content_bottom);
                        } else {
                            // 中间连续行
                            holder.layoutItem
                                    .setBackgroundResource(R.drawable.white_content_center);
                        }
                        v = item;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
    }

    /**
     * Finishes the activity when the vendor has no entries. If entries exist but every one is
     * skipped, the screen stays open with an empty list.
     */
    private void populateRecommendations() {
        recommendLayout = (LinearLayout) findViewById(R.id.layoutRecommend);
        List<com.beldavio.food.model.StatsSummary> items = vendor.getPhotos();
        if (null != items && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                com.beldavio.food.model.StatsSummary noteObj = items.get(i);
                View v = createRecommendItem(noteObj, i == 0, i == items.size() - 1);
                if (null != v) {
                    recommendLayout.addView(v);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Passes the whole vendor together with the tapped row's entry to the dialog.
     */
    static void showRecommendDialog(RecommendDetailActivity activity, com.beldavio.food.model.StatsSummary info) {
        new com.beldavio.food.dialog.RecommendDialog(activity, activity.vendor, info).show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_detail);

        vendor = (com.beldavio.food.model.Food) getIntent().getSerializableExtra(
                "EXTRA_VENDOR");
        // Without a vendor extra, the layout is shown with no header setup, background or rows.
        if (null != vendor) {
            backButton = (Button) findViewById(R.id.butnLeft);
            backButton.setText(R.string.header_butn_back);
            backButton
                    .setOnClickListener(new RecommendDetailFinishClickListener(this));
            titleView = (StrokeTextView) findViewById(R.id.mainTitle);
            titleView.setText(R.string.header_title_recommend_detail);
            titleView.stroke = true;

            backButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            findViewById(R.id.titleLine).setVisibility(View.GONE);

            backgroundId = getIntent().getIntExtra(
                    "EXTRA_VENDOR_BACKGROUND", -1);
            // -1 marks a missing extra; AppUtils.randomInt(4) then chooses the background id.
            if (backgroundId == -1) {
                backgroundId = com.beldavio.food.util.AppUtils.randomInt(4);
            }
            backgroundBitmap = com.beldavio.food.model.ImageResources.loadVendorBitmap(
                    this, backgroundId);
            findViewById(R.id.baseLayout).setBackgroundDrawable(
                    new BitmapDrawable(backgroundBitmap));
            populateRecommendations();
        }
    }

    @Override
    public void onDestroy() {
        // Recycles the background after the view teardown and drops the reference, so a repeated
        // call skips it.
        super.onDestroy();

        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    protected void onPause() {
        StatisticsManager.startStatistics(RecommendDetailActivity.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticsManager.stopStatistics(RecommendDetailActivity.this);
        super.onResume();
    }
}
