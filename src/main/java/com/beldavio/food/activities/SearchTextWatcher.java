/*
 * Drives live suggestions from the keyword field. When the field becomes empty, each text change
 * resets the screen. Otherwise it shows the clear button and starts a query task whose results go
 * to a new SearchResultsTask.
 */
package com.beldavio.food.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.beldavio.food.task.StringQueryTask;
import com.beldavio.food.task.TaskExecutor;

final class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    private SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    SearchTextWatcher(SearchActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final 
    void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text restores the keyword panel and hides both the results and the clear button,
        // without running a query.
        if (TextUtils.isEmpty(s)) {
            this.activity.svKeyword.setVisibility(View.VISIBLE);
            this.activity.svSearchResult.setVisibility(View.GONE);
            this.activity.ivClear.setVisibility(View.GONE);
            return;
        }
        this.activity.ivClear.setVisibility(View.VISIBLE);
        // Every keystroke starts its own task, and the counter in SearchResultsTask keeps older
        // replies from overwriting newer ones.
        StringQueryTask task = new StringQueryTask(this.activity, new SearchResultsTask(this.activity));
        TaskExecutor.executeTask(task, new String[]{s.toString()});
    }
}
