package com.beldavio.food.loc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.activities.DiscoveryActivity;
import com.beldavio.food.activities.LocalDishActivity;
import com.beldavio.food.activities.SearchResultActivity;
import com.beldavio.food.activities.SettingActivity;
import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.activities.TopVendorActivity;
import com.beldavio.food.services.MessageService;
import com.beldavio.food.task.ResolveLocationTask;
import com.beldavio.food.task.SaveLocationTask;
import com.beldavio.food.task.TaskExecutor;

/**
 * 用来告诉所有注册此广播的类，位置数据已变更
 * 
 */
public class LocationChangedReceiver extends BroadcastReceiver {
    private static String logTag = "LocationUtil";

    private Context context = null;

    private LocationChangedReceiver registeredReceiver = null;


    /**
     * Every instance also acts as its own registration target; the context given here is the one
     * registerAction registers with.
     */
    public LocationChangedReceiver(Context context) {
        this.context = context;
        this.registeredReceiver = this;
    }
    
    public static String actionLocationChanged = "ACTION_LOCATION_CHANGED";
    public static String actionLocationDescChanged = "ACTION_LOCATION_DESC_CHANGED";
    public static String extraLocation = "EXTRA_LOCATION";
    public static String extraLocationDesc = "EXTRA_LOCATION_DESC";
    public static String extraType = "EXTRA_TYPE";
    public static String extraCode = "EXTRA_CODE";
    public static String extraAddress = "EXTRA_ADDRESS";

    /**
     * Builds the location-changed broadcast and, as side effects, updates selectedType, stores the
     * location for its type and starts address resolution and saving, so calling it twice repeats
     * all of that.
     */
    public static Intent createLocationIntent(Context context, Location newLocation, int locationType, int resultCode){
        Intent intent = new Intent();
        intent.setAction(LocationChangedReceiver.actionLocationChanged);
        intent.putExtra(LocationChangedReceiver.extraLocation, newLocation);
        intent.putExtra(LocationChangedReceiver.extraType, locationType);
        intent.putExtra(LocationChangedReceiver.extraCode, resultCode);

        //更新当前类型
        LocationHelper.selectedType = locationType;

        //保存当前位置
        if(locationType == LocationHelper.typeCbd){
            LocationHelper.saveLocation(newLocation, locationType);
        }else if(locationType == LocationHelper.typeCurrent){
            LocationHelper.saveLocation(newLocation, locationType);
            
            // Choosing a current or marked location drops any CBD selection, so selectedCbd is
            // non-null only while the CBD type is in use.
            LeheApplication.selectedCbd = null;
        }else if(locationType == LocationHelper.typeMarked){
            LocationHelper.saveLocation(newLocation, locationType);
            
            LeheApplication.selectedCbd = null;
        }

        // For the CBD type the address comes straight from selectedCbd, which must be set before
        // this call; any other type has its address resolved on a background task.
        if(locationType == LocationHelper.typeCbd){
          //如果是CBD广播位置信息
            LocationHelper.cbdAddress = LeheApplication.selectedCbd.getName();
            broadcastDesc(context, LeheApplication.selectedCbd.getName(), LocationHelper.typeCbd, newLocation);
        }else{//否则交给解析线程去处理
            TaskExecutor.executeTask(new ResolveLocationTask(context), locationType, newLocation);
        }
        
        // Set before the intent is returned and sent, so receivers may see the refresh flag before
        // the location broadcast itself.
        MessageService.isRunning = true;

        //保存位置
        TaskExecutor.executeTask(new SaveLocationTask(context), newLocation);


        return intent;
    }

    /**
     * 发送位置描述到界面
     * 
     * @param desc
     */
    static public void broadcastDesc(Context context, String desc, int locationType, Location newLocation) {
        Log.d(logTag, String.format("broadcastDesc desc=%s %s", desc, newLocation));
        Intent intent = new Intent(actionLocationDescChanged);
        intent.putExtra(extraLocationDesc, desc);
        intent.putExtra(extraType, locationType);
        context.sendBroadcast(intent);
    }

    /**
     * 注册Action
     * 
     * @param action
     */
    public final void registerAction(String action) {
        // Registers one action per call; listening to both location and description changes takes
        // two calls on the same instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(registeredReceiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The screen that registered this receiver (a host may pass its base context instead).
        context = this.context;
        Log.d(logTag, String.format("onReceive: action %s %s", intent.getAction(), this.context));
        // getAction is dereferenced directly, so an intent with no action would throw here.
        if (intent.getAction().equals(actionLocationChanged)) {
            Location location = intent.getParcelableExtra(extraLocation);
            // A missing type reads as 0, which matches none of the location types, so such an
            // intent is never dispatched to a screen.
            int type = intent.getIntExtra(extraType, 0);
            int resultCode = intent.getIntExtra(extraCode, 0);
            
            Log.d(logTag, String.format("ACTION_LOCATION_CHANGED: type=%s code=%s %s",
                    type, resultCode, location));
            
            boolean enabled = LeheApplication.enabled;

            // Only the location type shown most recently reaches a screen; the receiver's context
            // picks which screen method runs, and other contexts only log.
            if(type == LocationHelper.activeType){
                if(context instanceof ShakeActivity){
                    ((ShakeActivity)context).onLocationChanged(location, type);
                }else if(context instanceof SettingActivity){
                    ((SettingActivity)context).showLocationChange(location);
                }else if(context instanceof LocalDishActivity){
                    ((LocalDishActivity)context).reload();
                }else if(context instanceof SearchResultActivity){
                    ((SearchResultActivity)context).retrySearch();
                }else if(context instanceof TopVendorActivity){
                    ((TopVendorActivity)context).reload();
                }else if(context instanceof DiscoveryActivity){
                    ((DiscoveryActivity)context).handleLocation(location);
                }
            }
        }else if(intent.getAction().equals(actionLocationDescChanged)){
            Bundle bundles = intent.getExtras();
            String desc = bundles.getString(LocationChangedReceiver.extraLocationDesc);
            int activeType = intent.getIntExtra(extraType, 0);
            Log.d(logTag, String.format("ACTION_LOCATION_DESC_CHANGED: desc=%s", desc));

            if(activeType == LocationHelper.activeType){
                if(context instanceof SettingActivity){
                    ((SettingActivity)context).showLocationDesc(desc);
                }else if(context instanceof ShakeActivity){
                    ((ShakeActivity)context).onLocationDescChanged(desc);
                }else if(context instanceof DiscoveryActivity){
                    DiscoveryActivity.logLocationDescChanged(desc, activeType);
                }
            }

        }
        // Every received broadcast, of either action, stops the Baidu client and resets
        // LocationUtil.state to -1, making the next requestLocation start a fresh lookup.
        LocationUtil.stopBaidu();
    }
}
