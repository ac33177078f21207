/*
 * Holds references to the views of one dated list row, each looked up once by id from the row's
 * root view. The constructor finds the date, empty and item layouts, the date, time, week, name
 * and content texts, and the mark and avatar images. If a cast fails, the exception is printed and
 * the fields not yet assigned stay null.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;

public final class DateItemHolder {


    public View dateLayout;
    public View emptyLayout;
    public TextView dateText;
    public TextView timeText;
    public TextView weekText;

    public ImageView markImage;
    public ImageView avatarImage;
    public TextView nameText;
    public TextView contentText;
    public LinearLayout itemLayout;


    public DateItemHolder(View view) {
        try {
            itemLayout = (LinearLayout) view
                    .findViewById(R.id.layoutItem);
            dateLayout = view.findViewById(R.id.layoutDate);
            emptyLayout = view.findViewById(R.id.layoutEmpty);
            dateText = (TextView) view.findViewById(R.id.tvDate);
            weekText = (TextView) view.findViewById(R.id.tvWeek);
            nameText = (TextView) view.findViewById(R.id.tvName);
            contentText = (TextView) view.findViewById(R.id.tvContent);
            timeText = (TextView) view.findViewById(R.id.tvTime);
            markImage = (ImageView) view.findViewById(R.id.ivMark);
            avatarImage = (ImageView) view.findViewById(R.id.ivAvatar);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
