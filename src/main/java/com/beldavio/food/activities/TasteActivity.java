/*
 * Steps the user through pages of taste questions in a HorizontalPager and submits the chosen
 * answers. onCreate sets up the header and starts a KeyListLoadTask with a
 * TasteQuestionsLoadCallback. onClick and refreshPage index questions and checkBoxGroups by
 * pageIndex, so both lists must hold one entry per page before the next button is used; neither is
 * assigned in this class. The back button steps one page back or closes the screen. The next
 * button needs at least one checked box on the page, then moves forward, or on the last page joins
 * every answer into one string for a StringLookupTask.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.FoodList;
import com.beldavio.food.task.KeyListLoadTask;
import com.beldavio.food.task.StringLookupTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.HorizontalPager;
import com.beldavio.food.views.StrokeTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 口味推荐
 */
public class TasteActivity extends Activity implements View.OnClickListener {

    private Button backButton;
    Button nextButton;
    StrokeTextView titleView;
    LoadingDialog loadingDialog;
    HorizontalPager pager;
    /**
     * Each element is read as a FoodList, one per page. Its size sets the page count shown in the
     * title.
     */
    List questions;
    List optionGroups;
    /**
     * One ArrayList of CheckBox per page, in the same order as questions. Each box's tag is the
     * value sent when it is checked.
     */
    ArrayList checkBoxGroups;
    FoodList currentQuestion;
    FoodList questionSet;
    List recommendedQuestions;
    /**
     * Zero-based page number. It indexes questions and checkBoxGroups and is the page the pager
     * scrolls to.
     */
    private int pageIndex = 0;
    /**
     * Written by onClick and hasTooManyChoices, but only hasTooManyChoices counts boxes into it.
     */
    private int checkedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taste);

        loadingDialog = new LoadingDialog(this);
        backButton = (Button) findViewById(R.id.butnLeft);
        backButton.setText(R.string.header_butn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.butnRight);
        nextButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.butn_ico_next, 0, 0);
        nextButton.setText(R.string.taste_go_on);
        nextButton.setOnClickListener(this);

        titleView = (StrokeTextView) findViewById(R.id.mainTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.taste_answers_guess);
        titleView.stroke = false;

        pager = (HorizontalPager) findViewById(R.id.horizontal_pager);
        TaskExecutor.executeTask(new KeyListLoadTask(this, new TasteQuestionsLoadCallback(this, (byte) 0)), new Object[0]);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.startStatistics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.stopStatistics(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.butnLeft) {
            // On the first page back closes the screen. Otherwise the header is updated before the
            // pager scrolls back.
            if (pageIndex > 0) {
                pageIndex--;
                refreshPage();
                pager.setCurrentPage(pageIndex, true);
            } else {
                finish();
            }
        } else if (id == R.id.butnRight) {

            // 当前页至少需要选择一项
            checkedCount = 0;
            // The loop stops at the first checked box, so this only checks for "at least one", not
            // how many.
            boolean noneChecked = true;
            ArrayList checkBoxes = (ArrayList) checkBoxGroups.get(pageIndex);
            for (int i = 0; i < checkBoxes.size(); i++) {
                if (((CheckBox) checkBoxes.get(i)).isChecked()) {
                    noneChecked = false;
                    break;
                }
            }

            if (noneChecked) {
                AppUtils.showToast(this, R.string.taste_answers_select);
                return;
            } else if (pageIndex == questions.size() - 1) {
                StringBuffer store = new StringBuffer();
                for (int i = 0; i < questions.size(); i++) {
                    FoodList list = (FoodList) questions.get(i);
                    // The bar is added before every page but the first. The store is never empty
                    // after a page because that page's index and colon are always appended.
                    if (!TextUtils.isEmpty(store)) {
                        store.append("|");
                    }
                    checkBoxes = (ArrayList) checkBoxGroups.get(i);
                    StringBuffer tagsStore = new StringBuffer();
                    for (int j = 0; j < checkBoxes.size(); j++) {
                        if (((CheckBox) checkBoxes.get(j)).isChecked()) {
                            if (!TextUtils.isEmpty(tagsStore)) {
                                tagsStore.append(",");
                            }
                            tagsStore.append(((CheckBox) checkBoxes.get(j)).getTag());
                        }
                    }
                    store.append(list.getPageIndex()).append(":").append(tagsStore);
                }
                // The single joined string is the only task argument; TasteCommitCallback gets the
                // result.
                TaskExecutor.executeTask(new StringLookupTask(TasteActivity.this, new TasteCommitCallback(this, (byte) 0)),
                        new String[] { store.toString() });
            } else {
                // Header is refreshed before the pager moves, so the title and button already
                // match the new page.
                pageIndex++;
                refreshPage();
                pager.setCurrentPage(pageIndex, true);
            }
        }
    }

    /**
     * Counts the checked boxes on the current page. If there are more than 6 it shows a toast and
     * returns true; for example 7 checked returns true and 6 returns false.
     */
    final boolean hasTooManyChoices() {

        checkedCount = 0;
        ArrayList checkBoxes = (ArrayList) checkBoxGroups.get(pageIndex);
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (((CheckBox) checkBoxes.get(i)).isChecked()) {
                checkedCount++;
            }
        }

        if (checkedCount > 6) {
            AppUtils.showToast(this, getString(R.string.taste_answers_num));
            return true;
        }
        return false;
    }

    private void refreshPage() {

        // Title shows progress as one-based page over total, e.g. pageIndex 1 of 5 questions reads
        // "2/5".
        titleView.setText(String.valueOf(pageIndex + 1) + "/" + questions.size());
        // On the last page the next button becomes a save icon with commit text. Going back from
        // it restores the next icon and text.
        if (pageIndex == questions.size() - 1) {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.butn_ico_save, 0, 0);
            nextButton.setText(R.string.taste_commit);
        } else {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.butn_ico_next, 0, 0);
            nextButton.setText(R.string.taste_go_on);
        }
    }

}
