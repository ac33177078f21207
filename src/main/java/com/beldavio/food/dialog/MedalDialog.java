/*
 * Full-screen dialog that shows a medal's image and title in a popup placed at a screen position
 * supplied by the caller. setMedal and setLocation must be called before show(): onCreate reads
 * the medal, and PopupPreDrawListener reads location and arrowOffset on the first draw, with
 * arrowOffset defaulting to 0. The image comes from ImageLoader, with a bundled drawable shown
 * first when the URI is not cached. MedalImageListener writes the loaded bitmap back into bitmap,
 * which recycleBitmap releases.
 */
package com.beldavio.food.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.MenuItem3;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.views.ImageViewGray;

public final class MedalDialog extends Dialog
{

    /**
     * Holds the bitmap most recently decoded or loaded for imageView; after recycleBitmap frees
     * it, the view must not draw it again.
     */
    Bitmap bitmap;
    int arrowOffset;
    ImageViewGray imageView;
    int location[];
    TextView titleView;
    /**
     * Set by PopupPreDrawListener so that its positioning runs on the first pre-draw pass only.
     */
    boolean loaded;
    private MenuItem3 medal;
    private Activity activity;

    public MedalDialog(Context context)
    {
        super(context, R.style.NewDialog);
        loaded = false;
        activity = (Activity) context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Nulling the field after recycling makes a second call a no-op.
     */
    public final void recycleBitmap()
    {
        if (bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void setArrowOffset(int i)
    {
        arrowOffset = i;
    }

    public final void setMedal(MenuItem3 menuitem3)
    {
        medal = menuitem3;
    }

    public final void setLocation(int location[])
    {
        this.location = location;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_medal);
        // dismiss() does not return here, so leave explicitly before the getPrice() call
        // below.
        if (medal == null)
        {
            dismiss();
            return;
        }
        titleView = (TextView)findViewById(R.id.tvTitle);
        imageView = (ImageViewGray)findViewById(R.id.imageView);
        int j = 0;
        Activity activity1 = activity;
        // The getPrice() value serves as the image URI, both for this cache check and for
        // displayImage below.
        boolean flag = BitmapUtils.isCached(medal.getPrice());
        // i stays 0 when the image is cached; otherwise it becomes the drawable id named by
        // getRemark(), and getIdentifier returns 0 when no such drawable exists.
        int i = j;
        if (!flag)
        {
            // Show the bundled drawable while the remote image loads
            i = activity.getResources().getIdentifier(medal.getRemark(), "drawable", activity.getPackageName());
            if (i > 0)
            {
                bitmap = BitmapUtils.decodeResource(activity, i);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
            }
        }
        // The load runs even when the fallback drawable is already showing, and i is passed to
        // optionsForResource; on success the listener swaps in the loaded bitmap.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(medal.getPrice(), imageView, ImageOptions.optionsForResource(i), new MedalImageListener(this));
        imageView.setPercent(medal.getSortOrder());
        if (!TextUtils.isEmpty(medal.getImage()))
        {
            // getImage() supplies the title text; an empty value keeps the layout's own text.
            titleView.setText(medal.getImage());
        }
        View view = findViewById(R.id.layoutPop);
        // Positioning waits for a pre-draw pass because the popup's height is known only after
        // layout.
        titleView.getViewTreeObserver().addOnPreDrawListener(new PopupPreDrawListener(this, view));
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        // 17 is Gravity.CENTER and -1 is MATCH_PARENT, so the window fills the screen and the
        // popup is placed by padding inside it.
        window.setGravity(17);
        layoutparams.width = -1;
        layoutparams.height = -1;
        window.setAttributes(layoutparams);
    }
}
