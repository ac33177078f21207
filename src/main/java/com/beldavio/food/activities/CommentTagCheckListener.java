/*
 * Keeps the activity's selectedTags in step with the tag check boxes. Each box's text serves as
 * its tag, and the selection is capped at maxTagCount.
 */
package com.beldavio.food.activities;

import android.widget.CompoundButton;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class CommentTagCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final CommentActivity activity;

	CommentTagCheckListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean checked)
	{
		String tag = btn.getText().toString();

		if (!checked)
		{
			activity.selectedTags.remove(tag);
			activity.onTagRemoved(tag);
			return;
		}

		// With maxTagCount at 3 and three tags already chosen, checking a fourth shows the
		// tag_size toast and undoes the check.
		if (activity.selectedTags.size() >= activity.maxTagCount)
		{
			AppUtils.showToast(activity, activity.getString(R.string.tag_size, activity.maxTagCount));
			// Unchecking here fires this listener again with checked false, so the remove branch
			// runs for the refused tag.
			btn.setChecked(false);
			return;
		}

		activity.selectedTags.add(tag);
		activity.onTagAdded(tag);
	}
}
