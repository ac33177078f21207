/*
 * Shows one order record passed in the intent as a picture detail page. It loads an image from a
 * URL built from the record's shop name and labels the day and weekday from its pay method value.
 * It then runs InsertTask with the record. Setup stops and the activity finishes when the record,
 * its order number or its order id is missing. The pause and resume hooks call StatisticsManager.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.task.InsertTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.DateUtil;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextFormatUtils;

import java.util.List;

public class PictureDetailActivity extends Activity {

    GridView gridView;
    TextView loversView;
    List pictures;
    LoadingDialog pictureTool;
    private Button rightButton;
    private ImageView pictureView;
    private TextView dayView;
    private TextView weekDayView;
    private OrderRecord photo;
    private Button leftButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_detail);
        gridView = (GridView) findViewById(R.id.myGrid);

        pictureTool = new LoadingDialog(this);

        photo = (OrderRecord) getIntent().getSerializableExtra(
                "EXTRA_PHOTO_PICTURE");
        // Returning right after finish skips all view setup and the task for a record without both
        // ids.
        if (photo == null || TextUtils.isEmpty(photo.getOrderNo())
                || TextUtils.isEmpty(photo.getOrderId())) {
            finish();
            return;
        }

        leftButton = (Button) findViewById(R.id.butnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(R.drawable.header_back), null, null);
        leftButton.setText(R.string.header_butn_back);
        leftButton.setOnClickListener(new PictureDetailCloseListener(this));

        titleView = (TextView) findViewById(R.id.mainTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.header_title_pic_detail);

        rightButton = (Button) findViewById(R.id.butnRight);
        // INVISIBLE rather than GONE keeps the button's space, so the header layout stays
        // balanced.
        rightButton.setVisibility(View.INVISIBLE);

        pictureView = (ImageView) findViewById(R.id.ivPicture);

        dayView = (TextView) findViewById(R.id.tvHeadDay);
        weekDayView = (TextView) findViewById(R.id.tvHeadWeekDay);

        // The image loads asynchronously with photoOptions, and a listener holding this activity
        // receives its progress.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(TextFormatUtils.toLargeImageUrl(photo.getShopName()), pictureView, 
                ImageOptions.photoOptions, new PictureDetailImageListener(this));

        dayView.setText(TextFormatUtils.formatDayLabel(this,
                photo.getPayMethod()));
        // Day and weekday are both derived from getPayMethod, passed with this activity as
        // context.
        weekDayView.setText(DateUtil.weekdayOf(this, photo.getPayMethod()));

        loversView = (TextView) findViewById(R.id.tvLovers);
        // The lovers text starts hidden.
        loversView.setVisibility(View.GONE);

        // The task gets the record wrapped in an array, and its result goes to a callback holding
        // this activity.
        TaskExecutor.executeTask(new InsertTask(this, new PictureDetailLoadCallback(this)), new OrderRecord[] { photo });
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.startStatistics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.stopStatistics(this);
    }
}
