package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.food.api.ApiClient;
import com.beldavio.food.model.UserProfile;
import com.beldavio.food.util.ActivityLauncher;

/**
 * Opens an entry as a web page or calls its phone, depending on its username field.
 */
final class ShakeVendorItemClickListener implements View.OnClickListener {
   final ShakeVendorActivity activity;
   /**
    * Username selects the action, email holds the address to open, nickname goes to the web view
    * as its title, and sign goes to callTakeout.
    */
   final UserProfile vendorAd;

   ShakeVendorItemClickListener(ShakeVendorActivity activity, UserProfile profile) {
      this.activity = activity;
      this.vendorAd = profile;
   }

   @Override
   public final void onClick(View v) {
      // Only a username of exactly "2" opens the web page; any other value, including null, takes
      // the call branch.
      if ("2".equals(vendorAd.getUsername())) {
         // With an empty or null email, the click does nothing at all.
         if (!TextUtils.isEmpty(vendorAd.getEmail())) {
            // The common API query parameters are appended directly to the stored address.
            ActivityLauncher.openWebView(activity,
                  HomeSection.Ordering,
                  vendorAd.getEmail() + ApiClient.commonParamQuery(), vendorAd.getNickname());
         }
      } else {
         activity.callTakeout(vendorAd.getSign());
      }
   }
}
