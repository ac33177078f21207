/*
 * Closes the wrapper's progress dialog on the handler's thread, but only while the helper's
 * context is an Activity that is not finishing and the dialog is showing. Clearing the field makes
 * later runs do nothing.
 */
package com.beldavio.food.util;

import android.app.Activity;

final class ProgressDismisser implements Runnable
{
    final ProgressWrapperTask task;

    ProgressDismisser(ProgressWrapperTask runnableTask)
    {
        task = runnableTask;
    }

    public final void run()
    {
        if (task.owner.context instanceof Activity)
        {
            if (!((Activity)task.owner.context).isFinishing())
            {
                if (task.dialog != null && task.dialog.isShowing())
                {
                    task.dialog.dismiss();
                    task.dialog = null;
                }
            }
        }
    }
}
