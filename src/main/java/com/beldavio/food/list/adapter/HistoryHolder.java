/*
 * Holds references to the views of one history row, each looked up once by id from the row's root
 * view; HistoryAdapter stores it in the row's tag and reuses it when the row is recycled. Some
 * views are cast to ImageView or TextView and the rest are kept as plain View. If a cast throws,
 * the exception is printed and every field after that point stays null.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.food.R;

public final class HistoryHolder {
    public ImageView photoImage;
    public TextView descText;
    public TextView dateText;

    public TextView timeText;
    public TextView weekText;
    public TextView distanceText;
    public TextView contentText;
    public TextView typeText;

    public View markView;

    public View itemLayout;
    public TextView deleteText;
    public View dateLayout;
    public View emptyLayout;

    public ImageView likesImage;
    public TextView likesText;
    public View likesLayout;

    public HistoryHolder(View view) {
        try {
            itemLayout = view.findViewById(R.id.layoutItem);
            dateLayout = view.findViewById(R.id.layoutDate);
            emptyLayout = view.findViewById(R.id.layoutEmpty);
            markView = view.findViewById(R.id.ivMark);
            photoImage = (ImageView) view.findViewById(R.id.ivPhoto);
            descText = (TextView) view.findViewById(R.id.tvDesc);
            dateText = (TextView) view.findViewById(R.id.tvDate);
            weekText = (TextView) view.findViewById(R.id.tvWeek);
            contentText = (TextView) view.findViewById(R.id.tvContent);
            typeText = (TextView) view.findViewById(R.id.butnType);
            deleteText = (TextView) view.findViewById(R.id.butnDelete);
            timeText = (TextView) view.findViewById(R.id.tvTime);
            distanceText = (TextView) view.findViewById(R.id.tvDistance);
            likesImage = (ImageView) view.findViewById(R.id.ivLikes);
            likesText = (TextView) view.findViewById(R.id.tvLikes);
            likesLayout = view.findViewById(R.id.layoutLikes);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
