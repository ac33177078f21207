/*
 * Fills the taste screen from the loaded question set and builds one pager page for each question.
 * Each page has a title tagged with the question's page index and a column of dish checkboxes.
 * Each checkbox is tagged with its dish's page index and starts checked when that index appears in
 * the matching recommended entry's id list. The boxes for page i are kept in checkBoxGroups at
 * index i. A loading dialog shows while the request runs, and a failure closes the screen.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.FoodList;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求问题后的回调
 */
final class TasteQuestionsLoadCallback extends RequestCallback
{

	final TasteActivity activity;

	private TasteQuestionsLoadCallback(TasteActivity tasteactivity)
	{
		super();
		activity = tasteactivity;
	}

	/**
	 * The byte argument is unused; this constructor only delegates to the private one.
	 */
	TasteQuestionsLoadCallback(TasteActivity tasteactivity, byte byte0)
	{
		this(tasteactivity);
	}

	public final void onStart()
	{
		activity.loadingDialog.showDialogRes(R.string.taste_answers_loading);
		super.onStart();
	}

	public final void onSuccess(Object obj)
	{
		activity.loadingDialog.dismissDialog();
		activity.questionSet = (FoodList)obj;
		activity.questions = activity.questionSet.getItems();
		activity.recommendedQuestions = activity.questionSet.getRecommended();
		activity.checkBoxGroups = new ArrayList(activity.questions.size());
		for (int i = 0; i < activity.questions.size(); i++)
		{
			FoodList foodlist = (FoodList)activity.questions.get(i);
			// Recommended entries are read by the same index as the questions, so entry i must
			// belong to question i and the list needs at least as many entries.
			FoodList recommended = (FoodList)activity.recommendedQuestions.get(i);
			View view = activity.getLayoutInflater().inflate(R.layout.item_taste_question, null);
			TextView textview = (TextView)view.findViewById(R.id.tvQuestion);
			textview.setText(foodlist.getTitle());
			textview.setTag(Integer.valueOf(foodlist.getPageIndex()));
			LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.layoutDish);
			List dishes = foodlist.getItems();
			List checkedIds = recommended.getComments();
			ArrayList checkboxes = new ArrayList(dishes.size());
			// The list is added before it is filled; it is the same object, so the boxes appended
			// below still appear in checkBoxGroups.
			activity.checkBoxGroups.add(checkboxes);
			for (int j = 0; j < dishes.size(); j++)
			{
				LinearLayout linearlayout1 = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.item_taste_dish2, null);
				CheckBox checkbox = (CheckBox)linearlayout1.findViewById(R.id.tvName1);
				// A dish starts checked when any recommended id equals its page index as an
				// Integer; for example, a dish with page index 7 and ids [3, 7] is checked with
				// the hook icon.
				if (checkedIds != null)
				{
					int k = 0;
					while (k < checkedIds.size()) 
					{
						if (Integer.valueOf(((FoodList)dishes.get(j)).getPageIndex()).equals(checkedIds.get(k)))
						{
							checkbox.setChecked(true);
							checkbox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_hook, 0);
						}
						k++;
					}
				}
				// The listener is attached after the pre-check, so pre-checked boxes never run the
				// choice limit.
				checkbox.setOnCheckedChangeListener(new TasteDishCheckChangeListener(this));
				checkbox.setText(((FoodList)dishes.get(j)).getTitle().toString());
				checkbox.setTag(Integer.valueOf(((FoodList)dishes.get(j)).getPageIndex()));
				checkboxes.add(checkbox);
				linearlayout.addView(linearlayout1);
				// Each row's background depends on its place in the column; for example, three
				// dishes get top, center and bottom, and a single dish gets white_content.
				if (j == 0 && j == dishes.size() - 1)
					checkbox.setBackgroundResource(R.drawable.white_content);
				else if (j == 0 && j <= dishes.size() - 1)
					checkbox.setBackgroundResource(R.drawable.white_content_top);
				else if (j == dishes.size() - 1)
					checkbox.setBackgroundResource(R.drawable.white_content_bottom);
				else
					checkbox.setBackgroundResource(R.drawable.white_content_center);
			}

			activity.pager.addView(view);
		}
		// The title shows the first page's position; 4 questions give "1/4". With no questions,
		// both the next button and the title are left unchanged.
		if (activity.questions.size() > 0)
		{
			activity.nextButton.setVisibility(View.VISIBLE);
			activity.titleView.setText((new StringBuilder("1/")).append(activity.questions.size()).toString());
		}
		super.onSuccess(obj);
	}

	public final void onFailure(Throwable throwable)
	{
		activity.loadingDialog.dismissDialog();
		activity.finish();
		super.onFailure(throwable);
	}
}
