/*
 * Colours every occurrence of the given keywords in a TextView's current text and can overlay one
 * drawable on the first occurrence of a marker string. Each convenience overload fills in a
 * default (a single keyword, the deep_yellow colour, no image) and forwards to
 * highlightKeywordsWithImage, which rebuilds the text as a SpannableString and sets it back.
 */
package com.beldavio.food.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.beldavio.food.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 高亮关键字的工具类 */
public final class TextHighlighter {

    /** 加粗文本 */
    public static void applyFakeBold(TextView tv) {
        // Fake bold is drawn by the paint, so it applies to all of the view's text rather than to
        // a span.
        tv.getPaint().setFakeBoldText(true);
    }
    
    /** 高亮文本中的关键字 */
    public static void highlightKeyword(TextView nameView, String keyword) {
        TextHighlighter.highlightKeywords(nameView, new String[] { keyword });
    }

    /** 高亮文本中的关键字 */
    public static void highlightKeywords(TextView nameView, String[] names) {
        int color = nameView.getContext().getResources().getColor(R.color.deep_yellow);
        TextHighlighter.highlightKeywordsWithColor(nameView, names, color);
    }
    
    /** 高亮文本中的关键字 */
    public static void highlightKeywordsWithColor(TextView nameView, String[] names, int color) {
        TextHighlighter.highlightKeywordsWithImage(nameView, names, color, null, null);
    }

    /** 高亮文本中的关键字，并增加重叠图片 */
    public static void highlightKeywordsWithImage(TextView nameView, String[] names, int color, Drawable drawable, String imageAlt) {
        // A null view, a null array or an empty array leaves the view untouched; null entries are
        // skipped.
        if (nameView != null && names != null && names.length > 0) {
            String nameStr = nameView.getText().toString();
            // toString() drops any spans already on the view's text, so earlier highlights are
            // replaced rather than combined.
            SpannableString spanText = new SpannableString(nameStr);
            for (String name : names) {
                if (name == null)
                    continue;
            	// 此处确保正则引擎不会把文本自动翻译成正则
                Pattern rp = Pattern.compile(Pattern.quote(name));
                Matcher rm = rp.matcher(nameStr);
                while (rm.find()) {
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the
                    // colour.
                    spanText.setSpan(new ForegroundColorSpan(color), rm.start(), rm.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (drawable != null && !TextUtils.isEmpty(imageAlt)) {
            	// Without bounds the drawable would have zero size, so its intrinsic size is used.
            	drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            	// Only the first occurrence of imageAlt is covered; if it is absent, no image is
            	// added.
            	int index = nameStr.indexOf(imageAlt);
            	if (index >= 0)
            		spanText.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), index, index + imageAlt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nameView.setText(spanText);
        }
    }
    
}
