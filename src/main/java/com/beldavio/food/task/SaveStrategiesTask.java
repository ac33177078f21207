/*
 * Fetches the ad strategies, publishes them to LeheApplication.adsStrategies and serializes them
 * to a file under the application root path. Only a failed fetch makes the task fail; write errors
 * are logged and still return true.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class SaveStrategiesTask extends BaseDataTask {

	private Context context;
	private ShakeApi database;
	
	public SaveStrategiesTask(Context _context) {
		super(null);
		context = _context;
	}
	
	@Override
	protected Boolean runTask(Object... params) {
		
		try {
			// Fetch strategies of ads.
			if (this.database == null) this.database = ShakeApi.getInstance(this.context);
	    	ArrayList strategies = database.fetchAdsStrategy();

			// Assigned before writing, so the in-memory list is updated even if the file write
			// fails.
			LeheApplication.adsStrategies = strategies;
			
			ObjectOutputStream os = null;
			try {
				File file = new File(LeheApplication.getRootPath() + "/asd_strategy_"
						+ "%s.ser");
				AppUtils.logDebug("SerializableUtils", "writeAdsStrategies " + file.getAbsolutePath());
				// Any existing file is deleted and logged before a new one is written.
				if (file.exists()) {
					file.delete();
					AppUtils.logDebug("SerializableUtils", "writeAdsStrategies asd_strategy_"
						+ "%s.ser file exists");
				}
				os = new ObjectOutputStream(new FileOutputStream(file));
			    os.writeObject(strategies);
			    AppUtils.logDebug("SerializableUtils", "writeAdsStrategies size="  + strategies.size());
			    
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.logDebug("SerializableUtils", "writeAdsStrategies error.");
			} finally {
				// Closing in finally releases the stream whether or not writeObject succeeded; a
				// close failure is only printed.
				try {
					if (os != null) os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			
			this.error = e;
			return false;
		} 
		
		return true;
	}

}
