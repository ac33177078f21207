/*
 * Sends key presses from the menu input field to the add-menus activity's static helpers. It acts
 * only on ACTION_DOWN, so one press fires once and not on both down and up.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * Enter adds the typed menu item; Delete on an empty field removes the last chosen dish.
 */
final class AddMenusKeyListener
  implements View.OnKeyListener
{

    final AddMenusActivity activity;

    AddMenusKeyListener(AddMenusActivity addmenusactivity)
    {
        activity = addmenusactivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        boolean flag;
        if(keyCode == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            AddMenusActivity.addMenusFromInput(activity, activity.contentInput.getText().toString(), true);
        if(keyCode == KeyEvent.KEYCODE_DEL && keyevent.getAction() == KeyEvent.ACTION_DOWN)
        {
            // This runs before the field handles Delete itself. A dish is removed only if the
            // field was already empty; deleting the last typed character removes no dish.
            flag = TextUtils.isEmpty(activity.contentInput.getText().toString());
            if(flag)
                AddMenusActivity.removeLastMenu(activity);
        }
        // Returning false leaves the event unconsumed, so the field still edits its text as usual.
        flag = false;
        return flag;
    }
}
