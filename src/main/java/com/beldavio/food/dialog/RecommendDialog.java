/*
 * Cancelable dialog that shows a recommendation in one of two forms, chosen by the StatsSummary
 * passed in. When getTotal() is 2, it builds one row per child entry from getEntries(), each with
 * an optional gray rounded icon taken from getLabel() and text taken from getValue(). Any other
 * total shows the summary's own getValue() in a single text view. The Food is only checked for
 * null here, and both inputs are fixed at construction and read in onCreate.
 */
package com.beldavio.food.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.StatsSummary;
import com.beldavio.food.list.adapter.IconRowHolder;
import com.beldavio.food.util.ImageOptions;

import java.util.ArrayList;

public final class RecommendDialog extends Dialog
{

    private Food recommendData;
    private StatsSummary recommendContent;
    private View closeButton;
    private TextView contentText;
    private LinearLayout contentLayout;
    private Activity activity;

    public RecommendDialog(Context context, Food vendor, StatsSummary statssummary)
    {
        super(context, R.style.NewDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        activity = (Activity)context;
        recommendData = vendor;
        recommendContent = statssummary;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_recommend);
        // dismiss() does not return, so onCreate returns here itself when an input is null.
        if (recommendData == null || recommendContent == null)
        {
            dismiss();
            return;
        }
        closeButton = findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new RecommendCloseListener(this));
        contentText = (TextView)findViewById(R.id.content);
        contentLayout = (LinearLayout)findViewById(R.id.layoutContent);
        // Only exactly 2 selects the row list; a total of 0, 1 or 3 falls through to the
        // single-text branch.
        if (recommendContent.getTotal() == 2)
        {
            // The two containers are toggled in opposite directions, so only one form is ever
            // visible.
            contentText.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // Always true once getTotal() has passed; null inputs already returned above.
            if (recommendData != null && recommendContent != null)
            {
                // This is a raw list and each element is cast to StatsSummary, so an element of
                // another type would throw ClassCastException.
                ArrayList arraylist = recommendContent.getEntries();
                if (arraylist != null && arraylist.size() > 0)
                {
                    for (int i = 0; i < arraylist.size(); i++)
                    {
                        StatsSummary statssummary = (StatsSummary)arraylist.get(i);
                        // Null entries and entries with empty text are skipped and add no row.
                        if (statssummary == null || TextUtils.isEmpty(statssummary.getValue()))
                        {
                            continue;
                        }
                        boolean flag;
                        // Only the entry at the final index loses its divider; with 3 entries,
                        // rows 0 and 1 keep the line and row 2 hides it.
                        if (i == arraylist.size() - 1)
                        {
                            flag = true;
                        } else
                        {
                            flag = false;
                        }
                        // Each row gets a fresh view and holder, inflated with no parent and then
                        // appended in list order.
                        View view = getLayoutInflater().inflate(R.layout.item_recommend_pop, null);
                        IconRowHolder dishescomments = new IconRowHolder(view);
                        if (flag)
                        {
                            dishescomments.line.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(statssummary.getLabel()))
                        {
                            // When the label is empty, the icon keeps the visibility set in its
                            // layout.
                            ImageOptions.loadGrayRounded(statssummary.getLabel(), dishescomments.icon);
                            dishescomments.icon.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(statssummary.getValue()))
                        {
                            dishescomments.content.setVisibility(View.GONE);
                        } else
                        {
                            dishescomments.content.setText(statssummary.getValue());
                        }
                        contentLayout.addView(view);
                    }

                }
            }
        } else
        {
            // Single-text form: getValue() is set as it is, even when empty.
            contentText.setText(recommendContent.getValue());
            contentText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }
}
