/*
 * Holds the views of one validity row, each looked up once by id from the row's root view: the
 * item, photo, validity, date and empty layouts, the type, date, content, validity, week, time and
 * name texts, and the mark image. The validity field is not set here and stays null until a caller
 * assigns it. If a cast throws, the exception is printed and the fields not yet assigned stay
 * null.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.CardInfo;

public final class ValidityHolder {
    public CardInfo validity;
    public LinearLayout itemLayout;
    public LinearLayout photoLayout;
    public View dateLayout;
    public View emptyLayout;

    public View validityLayout;
    public TextView typeText;
    public TextView dateText;
    public TextView contentText;
    public TextView validityText;

    public TextView weekText;
    public TextView timeText;
    public TextView nameText;
    public ImageView markImage;

    public ValidityHolder(View view) {
        try {
            itemLayout = (LinearLayout) view
                    .findViewById(R.id.layoutItem);
            validityLayout = view.findViewById(R.id.layoutValidity);
            typeText = (TextView) view.findViewById(R.id.tvType);
            dateText = (TextView) view.findViewById(R.id.tvDate);
            validityText = (TextView) view.findViewById(R.id.tvValidity);
            contentText = (TextView) view.findViewById(R.id.tvContent);
            dateLayout = view.findViewById(R.id.layoutDate);
            emptyLayout = view.findViewById(R.id.layoutEmpty);
            weekText = (TextView) view.findViewById(R.id.tvWeek);
            nameText = (TextView) view.findViewById(R.id.tvName);
            timeText = (TextView) view.findViewById(R.id.tvTime);
            markImage = (ImageView) view.findViewById(R.id.ivMark);
            photoLayout = (LinearLayout) view.findViewById(R.id.layoutPhoto);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
