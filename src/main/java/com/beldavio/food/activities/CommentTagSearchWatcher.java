/*
 * Watches the tag search text. When the text becomes empty it unchecks every box in the activity's
 * tagBoxes; any other text changes nothing.
 */
package com.beldavio.food.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;

import java.util.List;

final class CommentTagSearchWatcher implements TextWatcher
{
	final CommentActivity activity;

	private CommentTagSearchWatcher(CommentActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; this constructor only delegates to the private one.
	 */
	CommentTagSearchWatcher(CommentActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (TextUtils.isEmpty(s))
		{
			for (CheckBox b : (List<CheckBox>) activity.tagBoxes)
			{
				// Each uncheck goes through whatever check-change listener is set on that box.
				b.setChecked(false);
			}
		}
	}
}
