/*
 * Shows the menus of the vendor passed in EXTRA_VENDOR and hands the vendor and its menu list back
 * as the result when the user leaves with back. A menu added on another screen comes back through
 * onActivityResult and is put at the top of the list. The screen closes at once if there is no
 * vendor or it has no menus.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.list.adapter.MenuAdapter;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.StatisticsManager;

import java.util.ArrayList;

public class MenusActivity extends Activity
{
  View addButton;
  Food vendor;
  ArrayList menus;
  private ListView listView;
  private MenuAdapter adapter;
  private Button leftButton;
  private TextView titleView;

  /**
   * Both the vendor and the possibly grown menu list go back with RESULT_OK.
   */
  final void returnResult()
  {
    Intent data = new Intent();
    data.putExtra("EXTRA_VENDOR", this.vendor);
    data.putExtra("EXTRA_MENUS", this.menus);
    setResult(Activity.RESULT_OK, data);
    finish();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    AppUtils.logDebug("LEHE_FOOD", "onActivityResult");

    // Only a RESULT_OK (-1) reply to request 110 with data is handled.
    if ((resultCode != -1) || (requestCode != 110) || (data == null)) return;
    Food vendor = (Food)data.getSerializableExtra("EXTRA_VENDOR");
    ItemConfig menu = (ItemConfig)data.getSerializableExtra("EXTRA_MENU");
    // A menu that comes back for another vendor, by equals, is ignored.
    if ((vendor == null) || (menu == null) || (!vendor.equals(this.vendor)))
      return;
    // The new menu is inserted at index 0 so it shows first.
    this.menus.add(0, menu);
    this.adapter.setItems(this.menus);
    this.adapter.notifyDataSetChanged();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.menus);
    this.vendor = ((Food)getIntent().getSerializableExtra("EXTRA_VENDOR"));
    if (this.vendor == null) {
      finish();
    } else {
      this.menus = this.vendor.getMenus();
      if ((this.menus == null) || (this.menus.size() <= 0)) {
        finish();
      } else {
        this.leftButton = ((Button)findViewById(R.id.butnLeft));
        this.leftButton.setText(R.string.header_butn_back);
        this.leftButton.setOnClickListener(new MenusRefreshListener(this));
        this.titleView = ((TextView)findViewById(R.id.mainTitle));
        this.titleView.setText(R.string.header_title_menus);
        this.leftButton.setVisibility(View.VISIBLE);
        this.titleView.setVisibility(View.VISIBLE);
        this.addButton = findViewById(R.id.butnAddMenus);
        this.addButton.setOnClickListener(new MenusAddListener(this));

        this.listView = ((ListView)findViewById(R.id.listView));
        this.adapter = new MenuAdapter(this);
        // The vendor is given to the adapter as its listener.
        this.adapter.setListener(this.vendor);
        this.adapter.setItems(this.menus);
        this.listView.setAdapter(this.adapter);
      }
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back sets the result and calls finish before super handles the key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      returnResult();
    }
    return super.onKeyDown(keyCode, event);
  }

  protected void onPause()
  {
    StatisticsManager.startStatistics(this);
    super.onPause();
  }

  protected void onResume()
  {
    StatisticsManager.stopStatistics(this);
    super.onResume();
  }
}
