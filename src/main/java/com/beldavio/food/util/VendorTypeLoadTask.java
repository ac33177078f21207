/*
 * Loads vendor types for an AppConfig in the background through AsyncTask. doInBackground calls
 * the config's fetchVendorTypes on a worker thread, and the pre and post hooks, which run on the
 * UI thread, only log.
 */
package com.beldavio.food.util;

import android.os.AsyncTask;

final class VendorTypeLoadTask extends AsyncTask
{
    final AppConfig owner;

    private VendorTypeLoadTask(AppConfig appConfig)
    {
        super();
        owner = appConfig;
    }

    VendorTypeLoadTask(AppConfig appConfig, byte marker)
    {
        this(appConfig);
    }
    
    private Boolean loadVendorTypes()
    {
        Boolean bool;
        try
        {
            AppUtils.logDebug(AppConfig.class.getSimpleName(), "LoadVendorTypeTask doInBackground");
            bool = owner.fetchVendorTypes();
            return bool;
        }
        catch(Exception e)
        {
            // Any exception becomes a false result plus a logged warning, so onPostExecute never
            // receives the error itself.
            bool = Boolean.valueOf(false);
            AppUtils.logWarning(AppConfig.class.getSimpleName(), e);
            return bool;
        }
    }
    
    protected final Object doInBackground(Object aobj[])
    {
        return loadVendorTypes();
    }

    protected final void onPostExecute(Object obj)
    {
        Boolean boolean1 = (Boolean)obj;
        AppUtils.logDebug(AppConfig.class.getSimpleName(), (new StringBuilder("LoadVendorTypeTask onPostExecute = ")).append(boolean1).toString());
    }

    protected final void onPreExecute()
    {
        AppUtils.logDebug(AppConfig.class.getSimpleName(), "LoadVendorTypeTask onPreExecute");
    }

}
