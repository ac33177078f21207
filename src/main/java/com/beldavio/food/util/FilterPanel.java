/*
 * Wires a filter bar inside a given root view to the application-wide filter params: it reads the
 * current list mode, cuisine and price into its widgets and attaches one listener object per
 * control. Those listeners hold the panel and reach into its package-private fields (activity,
 * listener, options, shakeVendorToggle), and the dialog listeners call updateCuisineText or
 * updatePriceText after changing the params. The refresh callback may be null, and listeners that
 * call it check for null first.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.Refreshable;
import com.beldavio.food.model.ShopItem;

/**
 * 用户筛选
 */
public final class FilterPanel {

    Activity activity;
    Refreshable listener;
    
    private View rootView;
    
    AppConfig options;
    ToggleButton shakeVendorToggle;
    
    private View priceLayout;
    private View cuisineLayout;
    private View shakeListLayout;
      
    private TextView cuisineText;
    private TextView priceText; 
    
    public FilterPanel(Activity activity, Refreshable listener, View view) {
        this.activity = activity;
        this.listener = listener;
        this.rootView = view;

        // Must be loaded before the labels are set, because both update methods read its price and
        // cuisine item lists.
        options = AppConfig.getInstance(this.activity);
        
        shakeListLayout = this.rootView.findViewById(R.id.layoutShakeList);
        cuisineLayout = this.rootView.findViewById(R.id.layoutCuisine);
        priceLayout = this.rootView.findViewById(R.id.layoutPrice);
        shakeVendorToggle = (ToggleButton)this.rootView.findViewById(R.id.tglShakeVendor);        
        cuisineText = (TextView)this.rootView.findViewById(R.id.tvCuisine);
        priceText = (TextView)this.rootView.findViewById(R.id.tvPrice);
        
        // 摇摇到商家专属
        shakeVendorToggle.setChecked(LeheApplication.filterParams.getListMode());
        updateCuisineText();
        updatePriceText();
        
        shakeListLayout.setOnClickListener(new ListModeClickListener(this));
        // Attached only after setChecked above, so restoring the saved list mode does not fire a
        // refresh.
        shakeVendorToggle.setOnCheckedChangeListener(new ShakeVendorToggleListener(this));
        cuisineLayout.setOnClickListener(new CuisineClickListener(this));
        priceLayout.setOnClickListener(new PriceClickListener(this));
    }
    
    final void updatePriceText() {
        // Any exception while building the label is printed and the label keeps its previous text.
        try {
        	// 设置价格文本框的内容
            String priceName = LeheApplication.filterParams.describePrice(options, activity.getString(R.string.selected));
            // An empty description, or one equal to the first price item's name (the "all" entry),
            // is shown as the all_price string instead.
            if (TextUtils.isEmpty(priceName)
                    || priceName.equals(((ShopItem) options.priceItems.get(0)).getAddress())) {
                priceName = activity.getString(R.string.all_price);
            }
            priceText.setText(priceName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    final void updateCuisineText() {
        try {
        	// 设置分类文本框的内容
            String cuisinName = LeheApplication.filterParams.describeCuisine(options, activity.getString(R.string.selected));
            // Same rule as for price: empty, or equal to the first cuisine item's name, shows the
            // all_cuisine string.
            if (TextUtils.isEmpty(cuisinName) 
                    || cuisinName.equals(((ShopItem) options.cuisineItems.get(0)).getAddress())) {
                cuisinName = activity.getString(R.string.all_cuisine);
            }
            cuisineText.setText(cuisinName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
