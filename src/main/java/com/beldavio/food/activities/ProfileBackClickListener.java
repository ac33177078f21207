/*
 * Closes the profile screen. Only MY mode applies the back_incoming/back_outgoing transition,
 * called right after finish() as Android expects.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.R;

final class ProfileBackClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileBackClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        if (ProfileMode.MY == this.activity.profileType)
            this.activity.overridePendingTransition(R.anim.back_incoming, R.anim.back_outgoing);
    }
}
