/*
 * Lists news for the vendor passed in EXTRA_VENDOR, searched by the vendor's name through
 * NewsAdapter, which reports back through the LoadCallback methods below. A loading dialog covers
 * the first search and is dismissed by either result path. The screen closes itself when the first
 * load fails or returns nothing; failures while loading more only end the load-more state of the
 * list.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.list.MoreListView;
import com.beldavio.food.list.adapter.NewsAdapter;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;

import java.util.Collection;

public class ManagerNewsActivity extends Activity
  implements LoadCallback
{
  final LoadingDialog loading = new LoadingDialog(this);
  NewsAdapter adapter;
  private MoreListView listView;
  private View lineView;
  private Button leftButton;
  private TextView titleView;
  private Food vendor = null;

  /**
   * Called with an error; the mode tells a first load or refresh from a load-more request.
   */
  public final void onLoad(String error, LoadMode mode) {
    try {
      this.loading.dismissDialog();
      // A failed refresh ends the whole screen, as there is nothing to show.
      if (mode == LoadMode.REFRESH) {
        this.listView.onRefreshComplete(false, null, error, null);
        finish();
      } else {
        this.listView.onLoadMoreComplete(false, null, error);
      }
    } catch (Exception e) {
      AppUtils.logException(e);
      e.printStackTrace();
    }
  }

  public final void onLoadSuccess(Collection result) {
    this.loading.dismissDialog();
    // An empty result hides the list and closes the screen, but the refresh below is still
    // completed.
    if ((result == null) || (result.size() <= 0)) {
      this.listView.setVisibility(View.GONE);
      finish();
    } else {
      this.listView.setVisibility(View.VISIBLE);
      this.lineView.setVisibility(View.VISIBLE);
    }
    // The no-more text is passed so the list can show it once the results run out.
    this.listView.onRefreshComplete(true, result, null, getString(R.string.pull_to_loadmore_nomore_search));
  }

  public final void onLoadMore(Collection result) {
    this.listView.onLoadMoreComplete(true, result, null);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.manager_news);

    this.vendor = ((Food)getIntent().getSerializableExtra("EXTRA_VENDOR"));

    this.listView = ((MoreListView)findViewById(R.id.listView));
    // The activity is passed twice, and the adapter reports results back through these callbacks.
    this.adapter = new NewsAdapter(this, this);
    this.listView.setLoadMoreListener(new ManagerNewsRefreshListener(this));
    this.listView.setAdapter(this.adapter);

    this.lineView = findViewById(R.id.line);

    // The search starts after the adapter is attached, using the vendor's name; a missing vendor
    // extra is not handled here.
    this.adapter.search(this.vendor.getName());
    // The dialog is shown only while the list is still hidden.
    if (this.listView.getVisibility() == View.GONE) {
      this.loading.showDialogRes(R.string.loading);
    }
    this.leftButton = ((Button)findViewById(R.id.butnLeft));
    this.leftButton.setVisibility(View.VISIBLE);
    this.leftButton.setText(R.string.header_butn_back);
    this.leftButton.setOnClickListener(new ManagerNewsCloseListener(this));
    this.titleView = ((TextView)findViewById(R.id.mainTitle));
    this.titleView.setVisibility(View.VISIBLE);
    this.titleView.setText(R.string.header_title_manager_news);
  }

  protected void onDestroy()
  {
    super.onDestroy();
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
