/*
 * Collects a new vendor's name, phone, address, average price, category and contact text, plus a
 * map location picked in another activity. The location returns through onActivityResult with
 * request code 100 and is reverse geocoded by a Baidu MKSearch, which reports to
 * AddVendorSearchListener. submitVendor checks the name, the category and the location, then packs
 * the fields into a Food that is handed to AddVendorTask. The listener classes wired up in
 * onCreate call the static methods.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKSearch;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.Category2;
import com.beldavio.food.task.AddVendorTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.GeoPointUtil;
import com.beldavio.food.util.DialogHelper;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextFormatUtils;

import java.util.ArrayList;

public class AddVendorActivity extends Activity
{
  EditText nameInput;
  EditText phoneInput;
  EditText addressInput;
  EditText avgInput;
  TextView categoryView;
  EditText contactInput;
  private TextView locationView;
  /**
   * Latitude and longitude are 0 until a location arrives, and both 0 and 1000 count as no
   * location.
   */
  double latitude;
  double longitude;
  private Button leftButton;
  private TextView titleView;
  private Button rightButton;
  /**
   * Starts at -99 and is passed as the checked position when the category dialog opens.
   */
  int categoryIndex = -99;
  String placeName = "";
  /**
   * submitVendor requires this to be non-empty, as well as the text shown in categoryView.
   */
  String category = "";

  /**
   * The dialog lists every cuisine name except the first, so names A, B, C appear as B, C and
   * dialog position i is entry i+1 of cuisineItems; the listener gets the full list. A name array
   * with no entries gives a negative length and throws.
   */
  static void showCategoryDialog(AddVendorActivity activity)
  {
    ArrayList localArrayList = AppConfig.getInstance(activity).cuisineItems;
    DialogHelper localDialog = new DialogHelper(R.string.dialog_select_lock_cuisine);
    String[] arrayOfString1 = AppConfig.toNameArray(localArrayList);
    // The first category entry is not offered for selection
    String[] arrayOfString2 = new String[arrayOfString1.length - 1];
    System.arraycopy(arrayOfString1, 1, arrayOfString2, 0, arrayOfString1.length - 1);
    localDialog.showSingleChoiceDialog(activity, arrayOfString2, activity.categoryIndex, new AddVendorCategorySelectListener(activity, localArrayList));
  }

  static void submitVendor(AddVendorActivity activity)
  {
    // The checks run in order and stop at the first failure, each with its own toast: a name left
    // empty by stripPunctuation, then a missing category, then a missing location.
    if (TextUtils.isEmpty(TextFormatUtils.stripPunctuation(activity.nameInput.getText().toString())))
    {
      AppUtils.showToast(activity, R.string.name_error);
      activity.nameInput.requestFocus();
    }
    else if ((!TextUtils.isEmpty(TextFormatUtils.stripPunctuation(activity.categoryView.getText().toString())))
        && (!TextUtils.isEmpty(activity.category)))
    {
      if ((activity.latitude != 0.0D) && (activity.latitude != 1000.0D) && (activity.longitude != 0.0D) && (activity.longitude != 1000.0D))
      {
        String str1 = activity.nameInput.getText().toString().trim();
        String str2 = activity.phoneInput.getText().toString().trim();
        String str3 = activity.addressInput.getText().toString().trim();
        String str4 = activity.avgInput.getText().toString().trim();
        // The stored coordinates are converted with baiduCoordsToLocation before they go into the
        // GeoPoint2.
        Location localLocation = LocationHelper.baiduCoordsToLocation(activity.latitude, activity.longitude);
        GeoPoint2 localVendorAddress = new GeoPoint2();
        localVendorAddress.setDescription(str3);
        localVendorAddress.setLatitude(localLocation.getLatitude());
        localVendorAddress.setLongitude(localLocation.getLongitude());
        Food localFood = new Food();
        // The fields map as set here: name to nickname, category to short description, phone text
        // to address, address text to the location description, average price to the Category2
        // title, and contact text to description.
        localFood.setNickname(str1);
        localFood.setShortDescription(activity.category);
        localFood.setAddress(str2);
        localFood.setLocation(localVendorAddress);
        Category2 localVendorPrice = new Category2();
        localVendorPrice.setTitle(str4);
        localFood.setExtraInfo(localVendorPrice);
        localFood.setDescription(activity.contactInput.getText().toString());
        TaskExecutor.executeTask(new AddVendorTask(activity, new AddVendorResultListener(activity)), new Food[] { localFood });
      }
      else
      {
        AppUtils.showToast(activity, R.string.add_location_info);
      }
    }
    else
    {
      AppUtils.showToast(activity, R.string.category_error);
    }
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    AppUtils.logDebug("LEHE_FOOD", "onActivityResult");
    // -1 is Activity.RESULT_OK, and any other result goes to the superclass. For request code 100
    // the extras overwrite both coordinates, with missing ones read as 0, and only a pair free of
    // 0 and 1000 is reverse geocoded.
    if (paramInt2 != -1)
    {
      super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }
    else
    {
      if ((paramInt1 != 100) || (paramIntent == null))
        return;
      this.latitude = paramIntent.getDoubleExtra("EXTRA_LAT", 0.0D);
      this.longitude = paramIntent.getDoubleExtra("EXTRA_LON", 0.0D);
      if ((this.latitude == 0.0D) || (this.latitude == 1000.0D))
        return;
      if ((this.longitude == 0.0D) || (this.longitude == 1000.0D))
        return;
      try
      {
        GeoPoint localGeoPoint = GeoPointUtil.toGeoPoint(this.latitude, this.longitude);
        LeheApplication localLeheApplication = (LeheApplication)getApplication();
        MKSearch localMKSearch = new MKSearch();
        localMKSearch.init(localLeheApplication.mapManager, new AddVendorSearchListener(this));
        localMKSearch.reverseGeocode(localGeoPoint);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.add_vendor);
    this.leftButton = ((Button)findViewById(R.id.butnLeft));
    this.leftButton.setVisibility(View.VISIBLE);
    this.leftButton.setText(R.string.header_butn_back);
    this.leftButton.setOnClickListener(new AddVendorCancelListener(this));
    this.titleView = ((TextView)findViewById(R.id.mainTitle));
    this.titleView.setVisibility(View.VISIBLE);
    this.titleView.setText(R.string.header_title_add_vendor);
    this.rightButton = ((Button)findViewById(R.id.butnRight));
    this.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.header_save, 0, 0);
    this.rightButton.setVisibility(View.VISIBLE);
    this.rightButton.setText(R.string.header_butn_ok);
    this.rightButton.setOnClickListener(new AddVendorSubmitListener(this));
    this.nameInput = ((EditText)findViewById(R.id.tvName));
    this.phoneInput = ((EditText)findViewById(R.id.tvPhone));
    this.addressInput = ((EditText)findViewById(R.id.tvAddress));
    this.avgInput = ((EditText)findViewById(R.id.tvAvg));
    this.categoryView = ((TextView)findViewById(R.id.tvCategory));
    this.contactInput = ((EditText)findViewById(R.id.tvContact));
    this.locationView = ((TextView)findViewById(R.id.markLocation));
    this.locationView.setOnClickListener(new AddVendorLocationListener(this));
    findViewById(R.id.layoutName).setOnClickListener(new AddVendorFocusListener(this));
    findViewById(R.id.layoutPhone).setOnClickListener(new AddVendorFocusListener2(this));
    findViewById(R.id.layoutAddress).setOnClickListener(new AddVendorFocusClickListener(this));
    findViewById(R.id.layoutAvg).setOnClickListener(new AddVendorDescClickListener(this));
    findViewById(R.id.layoutCategory).setOnClickListener(new AddVendorClickListener(this));
  }

  protected void onPause()
  {
    super.onPause();
    StatisticsManager.startStatistics(this);
  }

  protected void onResume()
  {
    super.onResume();
    StatisticsManager.stopStatistics(this);
  }
}
