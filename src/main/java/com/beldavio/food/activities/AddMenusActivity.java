/*
 * Lets the user pick up to ten dish names for a vendor, either by tapping names in a two-column
 * grid or by typing them into a field in the list view's footer. Chosen names live in menusList,
 * and each change to it is followed by refreshMenus, which rebuilds the list rows, and by
 * highlightMenu, which recolors the matching grid cell. The static helpers let the listener
 * classes reach the private methods. submitMenus joins the names with commas into an ItemConfig
 * that AddMenuTask sends.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.list.adapter.MenuRowAdapter;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.task.AddMenuTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.StatisticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AddMenusActivity extends Activity
{
  public AddMenusActivity self;
  LinearLayout dishesLayout = null;
  ScrollView scrollView = null;
  LinearLayout inputFooter = null;
  EditText contentInput = null;
  View emptyView;
  View tipView;
  ListView listView;
  MenuRowAdapter adapter;
  /**
   * Chosen dish names in the order they were added; addMenus keeps this list free of duplicates
   * and no longer than ten entries.
   */
  List menusList = new ArrayList();
  ItemConfig menu;
  /**
   * Every character here splits the input, the escaped ones included, because addMenus wraps the
   * string in a regex character class where the dot is literal; "rice, noodles" yields "rice", ""
   * and "noodles", and the empty token is skipped.
   */
  String separators = ",\uff0c.\u3002;\uff1b ";

  private Button leftButton;
  private TextView titleView;
  private Button rightButton;
  Food vendor;

  /**
   * Each item_checked_menu chip joins the last row until needsNewRow reports that it would
   * overflow, and then a new LinearLayout is started. The adapter is cleared first and given the
   * complete row list, so rows are never patched in place.
   */
  private void refreshMenus()
  {
    adapter.clear();
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.menusList.iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      View localView2 = getLayoutInflater().inflate(R.layout.item_checked_menu, null);
      ((TextView)localView2.findViewById(R.id.tvName)).setText(str);
      LinearLayout localLinearLayout2;
      if (needsNewRow(localArrayList, localView2))
      {
        localLinearLayout2 = new LinearLayout(this);
        localArrayList.add(localLinearLayout2);
      }
      else
      {
        localLinearLayout2 = (LinearLayout)localArrayList.get(-1 + localArrayList.size());
      }
      localLinearLayout2.addView(localView2);
    }
    adapter.setData(localArrayList);
    adapter.notifyDataSetChanged();
  }

  /**
   * Passing null makes removeMenu drop the most recently added name.
   */
  static void removeLastMenu(AddMenusActivity activity)
  {
    activity.removeMenu(null);
  }

  static void addMenusFromInput(AddMenusActivity activity, String paramString, boolean paramBoolean)
  {
    activity.addMenus(paramString, paramBoolean);
  }

  /**
   * Stops at the first grid cell whose text equals the name, and a name that is not in the grid
   * changes nothing. Each row child is cast to TextView, so every row of dishesLayout must contain
   * only TextViews.
   */
  private void highlightMenu(String paramString, int paramInt)
  {
    for (int i = 0; i < this.dishesLayout.getChildCount(); i++)
    {
      LinearLayout localLinearLayout = (LinearLayout)this.dishesLayout.getChildAt(i);
      for (int j = 0; j < localLinearLayout.getChildCount(); j++)
      {
        TextView localTextView = (TextView)localLinearLayout.getChildAt(j);
        if (localTextView.getText().toString().equals(paramString))
        {
          localTextView.setBackgroundResource(paramInt);
          return;
        }
      }
    }
  }

  /**
   * paramBoolean marks typed input, which also clears the field before the tokens are processed.
   * Once ten names are held, each further new token shows a toast and is dropped, so twelve new
   * names on an empty list add ten and show two toasts.
   */
  private void addMenus(String paramString, boolean paramBoolean)
  {
    if (TextUtils.isEmpty(paramString))
      return;
    String[] arrayOfString = paramString.split("[" + this.separators + "]");
    if ((arrayOfString == null) || (arrayOfString.length <= 0))
      return;
    if (paramBoolean)
      this.contentInput.setText("");
    int i = arrayOfString.length;
    for (int j = 0; j < i; j++)
    {
      String str = arrayOfString[j];
      if (TextUtils.isEmpty(str))
        continue;
      // An already chosen dish is toggled off unless it comes from the input field
      if (this.menusList.contains(str))
      {
        if (paramBoolean)
          continue;
        removeMenu(str);
        continue;
      }
      if (this.menusList.size() >= 10)
      {
        AppUtils.showToast(this, R.string.add_menus_error_max);
        continue;
      }
      this.menusList.add(str);
      // Transcript mode 2 is TRANSCRIPT_MODE_ALWAYS_SCROLL, so together with stacking from the
      // bottom the list scrolls to its last row, where the input footer sits, on each data change.
      this.listView.setStackFromBottom(true);
      this.listView.setTranscriptMode(2);
      refreshMenus();
      highlightMenu(str, R.drawable.butn2_dishes);
    }
  }

  // Returns true when the view no longer fits into the last row
  private boolean needsNewRow(ArrayList paramArrayList, View paramView)
  {
    boolean bool = false;
    int i;
    if (paramArrayList.size() <= 0)
    {
      bool = true;
    }
    else
    {
      LinearLayout localLinearLayout = (LinearLayout)paramArrayList.get(-1 + paramArrayList.size());
      // getMeasuredWidth is only valid after measure, so the new chip and each chip already in the
      // row are measured here.
      paramView.measure(-2, -2);
      i = 0;
      for (int j = 0; j < localLinearLayout.getChildCount(); j++)
      {
        View localView = localLinearLayout.getChildAt(j);
        localView.measure(-2, -2);
        i += localView.getMeasuredWidth();
      }
      // For example, row chips of 120 and 100 pixels plus a new 90-pixel chip give 310, which
      // exceeds a 300-pixel list and starts a new row. Before the list is laid out getWidth is 0,
      // so every chip then gets its own row.
      if (i + paramView.getMeasuredWidth() > this.listView.getWidth())
        bool = true;
    }
    return bool;
  }

  /**
   * The result carries the vendor and the menu only when both are set; otherwise setResult is
   * never called and the caller receives the default canceled result.
   */
  static void finishWithResult(AddMenusActivity activity)
  {
    if ((activity.vendor != null) && (activity.menu != null))
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("EXTRA_VENDOR", activity.vendor);
      localIntent.putExtra("EXTRA_MENU", activity.menu);
      activity.setResult(Activity.RESULT_OK, localIntent);
    }
    activity.finish();
  }

  /**
   * Text still in the input field is added first as typed input, so unconfirmed names are
   * included. The names are joined as "rice" and "soup" into "rice,soup", and an ItemConfig with
   * the vendor name, that text, the current user's name if there is one, and the client info is
   * passed to TaskExecutor.
   */
  static void submitMenus(AddMenusActivity activity)
  {
    activity.addMenus(activity.contentInput.getText().toString(), true);
    if ((activity.menusList != null) && (activity.menusList.size() > 0))
    {
      String str = null;
      for (String localString : (List<String>)activity.menusList)
      {
        if (TextUtils.isEmpty(str))
        {
          str = localString;
          continue;
        }
        str = str + "," + localString;
      }
      if (TextUtils.isEmpty(str))
      {
        AppUtils.logDebug("LEHE_FOOD", "menus is null.");
      }
      else
      {
        ItemConfig localItemConfig = new ItemConfig();
        localItemConfig.setAuthor(activity.vendor.getName());
        localItemConfig.setDescription(str);
        if (LeheApplication.currentUser != null)
          localItemConfig.setUrl(LeheApplication.currentUser.name);
        localItemConfig.setTag(activity.getString(R.string.me));
        localItemConfig.setClientInfo(LeheApplication.clientInfo);
        TaskExecutor.executeTask(new AddMenuTask(activity, new AddMenusResultListener(activity, localItemConfig)),
            new ItemConfig[] { localItemConfig });
      }
    }
    else
    {
      AppUtils.logDebug("LEHE_FOOD", "mMenusStringList is null.");
    }
  }

  /**
   * A null or empty argument removes the last name, while an unknown name or an empty list changes
   * nothing. After a removal the rows are rebuilt and the grid cell gets the menus_dish background
   * back.
   */
  public final void removeMenu(String paramString)
  {
    if (this.menusList.size() <= 0)
      return;
    int i;
    if (TextUtils.isEmpty(paramString))
      i = -1 + this.menusList.size();
    else
      i = this.menusList.indexOf(paramString);
    if (i < 0)
      return;
    String str = (String)this.menusList.get(i);
    this.menusList.remove(i);
    refreshMenus();
    highlightMenu(str, R.drawable.menus_dish);
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.add_menus);
    this.self = this;
    this.vendor = ((Food)getIntent().getSerializableExtra("EXTRA_VENDOR"));
    // Without a vendor extra the method returns here, leaving the header, the list and all
    // listeners unset.
    if (this.vendor == null)
      return;
    this.leftButton = ((Button)findViewById(R.id.butnLeft));
    this.leftButton.setText(R.string.header_butn_back);
    this.leftButton.setOnClickListener(new AddMenusFinishClickListener(this));
    this.titleView = ((TextView)findViewById(R.id.mainTitle));
    this.titleView.setText(R.string.header_title_add_menus);
    this.rightButton = ((Button)findViewById(R.id.butnRight));
    this.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_send, 0, 0);
    this.rightButton.setText(R.string.header_butn_ok);
    this.rightButton.setOnClickListener(new AddMenusSubmitClickListener(this));
    this.leftButton.setVisibility(View.VISIBLE);
    this.rightButton.setVisibility(View.VISIBLE);
    this.titleView.setVisibility(View.VISIBLE);
    this.dishesLayout = ((LinearLayout)findViewById(R.id.layoutDishs));
    this.scrollView = ((ScrollView)findViewById(R.id.layoutScroll));
    this.inputFooter = ((LinearLayout)getLayoutInflater().inflate(R.layout.com_menus_input, null));
    this.contentInput = ((EditText)this.inputFooter.findViewById(R.id.etContent));
    this.emptyView = findViewById(R.id.layoutEmpty);
    this.tipView = findViewById(R.id.layoutTip);
    this.listView = ((ListView)findViewById(R.id.listView));
    this.adapter = new MenuRowAdapter(this);
    // The footer is added before setAdapter, which older platform releases require for footer
    // views.
    this.listView.addFooterView(this.inputFooter);
    this.listView.setAdapter(this.adapter);
    this.emptyView.setOnClickListener(new AddMenusEmptyClickListener(this));
    this.tipView.setOnClickListener(new AddMenusFocusClickListener(this));
    this.listView.setOnScrollListener(new AddMenusScrollListener(this));
    ViewGroup.LayoutParams localLayoutParams = this.scrollView.getLayoutParams();
    // The grid's scroll view takes half the display height, for example 400 pixels on an 800-pixel
    // screen.
    localLayoutParams.height = (getWindowManager().getDefaultDisplay().getHeight() / 2);
    this.scrollView.setLayoutParams(localLayoutParams);
    this.contentInput.setOnKeyListener(new AddMenusKeyListener(this));
    this.contentInput.addTextChangedListener(new AddMenusSearchWatcher(this));
    if (!TextUtils.isEmpty(this.vendor.getOpenTime()))
    {
      View localView = null;
      List localList = null;
      ArrayList localArrayList = new ArrayList();
      // The comma-separated list in getOpenTime() is the source of the dish names offered here.
      localList = Arrays.asList(this.vendor.getOpenTime().split(","));
      if ((localList != null) && (localList.size() > 0))
        // Dishes are laid out two per row
        for (int i = 0; i < localList.size(); i++)
        {
          String str = (String)localList.get(i);
          TextView localTextView;
          // Even positions inflate a new two-cell row and fill its first cell, and odd positions
          // fill the second cell of that same row. A row is added after its second cell or at the
          // last name, so three names give rows (0,1) and (2), and the second cell of the last row
          // stays as the layout defines it.
          if (i % 2 == 0)
          {
            localView = getLayoutInflater().inflate(R.layout.item_dish1, null);
            localTextView = (TextView)localView.findViewById(R.id.tvName1);
          }
          else
          {
            localTextView = (TextView)localView.findViewById(R.id.tvName2);
          }
          localTextView.setText(str);
          localTextView.setVisibility(View.VISIBLE);
          localTextView.setOnClickListener(new AddMenusNameClickListener(this, str));
          if ((i % 2 != 1) && (i != -1 + localList.size()))
            continue;
          this.dishesLayout.addView(localView);
        }
    }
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
