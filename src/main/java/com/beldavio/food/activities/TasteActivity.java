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
    List questions;
    List optionGroups;
    /**
     * One ArrayList of CheckBox per question, in question order. Its index is the same as
     * pageIndex.
     */
    ArrayList checkBoxGroups;
    FoodList currentQuestion;
    /**
     * Zero-based. Kept equal to the pager's current page and the index into checkBoxGroups.
     */
    private int pageIndex = 0;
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
        titleView.twoText = false;

        pager = (HorizontalPager) findViewById(R.id.horizontal_pager);
        // The first element of the loaded collection is the question list. An empty result builds
        // no pages.
        TaskExecutor.executeTask(new KeyListLoadTask(this, new LoadCallback() {

            @Override
            public void onLoadSuccess(Collection c) {
                if (c != null && c.size() > 0) {
                    loadingDialog.dismissDialog();
                    questions = (List) c.iterator().next();

                    optionGroups = new ArrayList();
                    checkBoxGroups = new ArrayList();
                    for (int i = 0; i < questions.size(); i++) {
                        currentQuestion = (FoodList) questions.get(i);

                        ArrayList options = new ArrayList();
                        optionGroups.add(options);
                        View view = View.inflate(TasteActivity.this, R.layout.taste_question, null);
                        ((TextView) view.findViewById(R.id.tvQuestion)).setText(currentQuestion.getTypeName());

                        ArrayList checkBoxes = new ArrayList();
                        checkBoxGroups.add(checkBoxes);

                        LinearLayout checkBoxLayout = (LinearLayout) view.findViewById(R.id.layoutCheckBox);
                        int count = currentQuestion.getFoods().size();
                        // Rounds up to whole rows of three. Example: 7 options give 3 rows (3, 3,
                        // 1).
                        int totalRow = count % 3 == 0 ? count / 3 : count / 3 + 1;

                        for (int j = 0; j < totalRow; j++) {
                            LinearLayout layout = new LinearLayout(TasteActivity.this);
                            layout.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Only the first row gets the 15dp top margin. All rows get 20dp on
                            // the sides and 10dp at the bottom.
                            params.setMargins(
                                    AppUtils.dpToPx(TasteActivity.this, 20), j == 0 ? AppUtils.dpToPx(
                                            TasteActivity.this, 15) : 0, AppUtils.dpToPx(TasteActivity.this, 20),
                                    AppUtils.dpToPx(TasteActivity.this, 10));
                            layout.setLayoutParams(params);

                            for (int k = 0; k < 3; k++) {
                                // Skips the empty slots in the last row. Example: with 7 options
                                // and row j = 2, only k = 0 (option 6) is added.
                                if (count - j * 3 - k <= 0) {
                                    continue;
                                }
                                String optionStr = ((Food) currentQuestion.getFoods().get(j * 3 + k)).getName();
                                CheckBox checkBox = new CheckBox(TasteActivity.this);
                                checkBox.setButtonDrawable(android.R.color.transparent);
                                checkBox.setPadding(0, 0, 25, 0);
                                checkBox.setText(optionStr);
                                // The food id in the tag is what the answer string sends, not the
                                // name shown.
                                checkBox.setTag(((Food) currentQuestion.getFoods().get(j * 3 + k)).getId());
                                checkBox.setSingleLine(true);
                                checkBoxes.add(checkBox);

                                checkBox.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // 超过可选数量时取消本次选择
                                        if (hasTooManyChoices()) {
                                            ((CheckBox) v).setChecked(false);
                                        }
                                    }

                                });

                                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1);
                                layout.addView(checkBox, txtParams);
                            }
                            checkBoxLayout.addView(layout);
                        }
                        pager.addView(view);

                    }
                }
            }

            @Override
            public void onLoadMore(Collection c) {
            }

            @Override
            public void onLoad(String errMsg, LoadMode mode) {
                loadingDialog.dismissDialog();
            }
        }), new Object[0]);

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
            // Back steps to the previous question, and closes the activity only on the first page.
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
            boolean noneChecked = true;
            ArrayList checkBoxes = (ArrayList) checkBoxGroups.get(pageIndex);
            for (int i = 0; i < checkBoxes.size(); i++) {
                if (((CheckBox) checkBoxes.get(i)).isChecked()) {
                    noneChecked = false;
                    break;
                }
            }

            // On the last page every page's answers are sent. On any other page it moves forward.
            if (noneChecked) {
                AppUtils.showToast(this, R.string.taste_answers_select);
                return;
            } else if (pageIndex == questions.size() - 1) {
                // Builds "pageIndex:id,id|pageIndex:id", for example "1:12,15|2:7". It uses each
                // FoodList's own page index, not its position in the list.
                StringBuffer store = new StringBuffer();
                for (int i = 0; i < questions.size(); i++) {
                    FoodList list = (FoodList) questions.get(i);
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
                TaskExecutor.executeTask(new StringLookupTask(TasteActivity.this, new LoadCallback() {

                    @Override
                    public void onLoadSuccess(Collection c) {
                        loadingDialog.dismissDialog();
                        if (c != null && c.size() > 0) {
                            List data = (List) c.iterator().next();
                            // Only a result of exactly two strings is passed back. Any other size
                            // leaves the user on the page.
                            if (c != null && data.size() == 2) {
                                String[] store = (String[]) data.toArray(new String[data.size()]);
                                ActivityLauncher.returnFromTaste(TasteActivity.this, store[0], store[1]);
                            }
                        }
                    }

                    @Override
                    public void onLoadMore(Collection c) {
                    }

                    @Override
                    public void onLoad(String errMsg, LoadMode mode) {
                        // A failure shows a toast and keeps all selections, so the user can submit
                        // again.
                        loadingDialog.dismissDialog();
                        AppUtils.showToast(TasteActivity.this, R.string.taste_answers_send_failed);
                    }

                }), new String[] { store.toString() });
            } else {
                pageIndex++;
                refreshPage();
                pager.setCurrentPage(pageIndex, true);
            }
        }
    }

    /**
     * Counts the checked boxes on the current page only. The click that makes a 7th box checked is
     * undone by the caller.
     */
    final boolean hasTooManyChoices() {

        checkedCount = 0;
        ArrayList checkBoxes = (ArrayList) checkBoxGroups.get(pageIndex);
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (((CheckBox) checkBoxes.get(i)).isChecked()) {
                checkedCount++;
            }
        }

        // At most 6 checked per page. A 7th check shows a toast and returns true.
        if (checkedCount > 6) {
            AppUtils.showToast(this, getString(R.string.taste_answers_num));
            return true;
        }
        return false;
    }

    private void refreshPage() {

        // The title shows the 1-based position, for example "2/5".
        titleView.setText(String.valueOf(pageIndex + 1) + "/" + questions.size());
        // The last page swaps in the save icon and commit text, matching the submit branch in
        // onClick.
        if (pageIndex == questions.size() - 1) {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.butn_ico_save, 0, 0);
            nextButton.setText(R.string.taste_commit);
        } else {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.butn_ico_next, 0, 0);
            nextButton.setText(R.string.taste_go_on);
        }
    }

}
