/*
 * Holds the views of one contact-invite row, each looked up once by id from the row's root view,
 * and applies fake bold to the alpha and contact-type texts. contactLabel, contactKey and values
 * are not set here and stay null until a caller assigns them. If a cast throws, the exception is
 * printed, the fields not yet assigned stay null, and the fake bold is skipped.
 */
package com.beldavio.food.list.adapter;

import android.content.ContentValues;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.util.TextHighlighter;

public final class InviteItem {
    public String contactLabel;

    public String contactKey;
    public TextView alphaText;
    public TextView nameText;
    public LinearLayout mainLayout;
    public View alphaLayout;
    public TextView contactTypeText;
    public Button inviteButton;
    public ImageView arrowImage;

    public ContentValues values;
    public InviteItem(View view) {
        try {

            alphaLayout = view.findViewById(R.id.layoutAlpha);
            mainLayout = (LinearLayout) view.findViewById(R.id.layoutMain);
            alphaText = (TextView) view.findViewById(R.id.alpha);
            nameText = (TextView) view.findViewById(R.id.name);
            inviteButton = (Button) view.findViewById(R.id.ivInvite);
            contactTypeText = (TextView) view.findViewById(R.id.contacttype);
            arrowImage = (ImageView) view.findViewById(R.id.ivArrow);

            TextHighlighter.applyFakeBold(alphaText);

            TextHighlighter.applyFakeBold(contactTypeText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
