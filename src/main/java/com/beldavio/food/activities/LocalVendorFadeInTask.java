/*
 * A delayed task that reveals a view with a 300 ms fade-in, but only if the activity's loadCount
 * still equals the position captured when the task was made.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.util.AlphaAnimations;

final class LocalVendorFadeInTask implements java.lang.Runnable {

    final int position;

    final LocalVendorActivity activity;

    final View view;

    LocalVendorFadeInTask(LocalVendorActivity activity, int position, View view)
    {
        this.activity = activity;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void run()
    {
        // A later load changes loadCount, which makes this stale task do nothing.
        if(position == activity.loadCount)
        {
            // The view is made visible before the animation starts, so the fade is drawn. For
            // example, a task made with position 2 leaves its view hidden if loadCount is 3 when
            // it runs.
            view.setVisibility(View.VISIBLE);
            Animation animation = AlphaAnimations.fadeIn(300);
            view.startAnimation(animation);
        }
    }
}
