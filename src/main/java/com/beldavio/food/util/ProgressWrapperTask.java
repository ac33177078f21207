/*
 * Runs a task on the worker thread and, in a finally block, posts a ProgressDismisser to the
 * handler, so the progress dialog closes even when the task throws.
 */
package com.beldavio.food.util;

import android.app.ProgressDialog;
import android.os.Handler;

final class ProgressWrapperTask implements Runnable
{
    ProgressDialog dialog;
    private Runnable task;
    private Handler handler;
    final CropHelper owner ;

    public ProgressWrapperTask(CropHelper cropHelper,
            ProgressDialog dialog,
            Runnable task,
            Handler handler)
    {
        owner = cropHelper;
        this.dialog = dialog;
        this.task = task;
        this.handler = handler;
    }

    public final void run()
    {
        try
        {
            task.run();
        } finally
        {
            handler.post(new ProgressDismisser(this));
        }
    }
}
