/*
 * Turns a Location into a Place in the background, then on the main thread publishes it to
 * application-wide fields and broadcasts its name. The caller passes a location type and the
 * Location; the type chooses which LocationHelper address field gets the place name. Any failure
 * yields null, and a null result changes nothing and sends no broadcast.
 */
package com.beldavio.food.task;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.loc.LocationChangedReceiver;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Place;

public final class ResolveLocationTask extends AsyncTask<Object, Integer, Object> {

	private Context context;
	private ShakeApi database;
	private int type;
    private Location location = null;
    
	public ResolveLocationTask(Context _context) {
		this.context = _context;
	}
	
    private Place resolve(Object... params) {
        try {
            if (this.database == null) this.database = ShakeApi.getInstance(this.context);

            // Kept in fields so onPostExecute, which receives only the Place, can still use the
            // type and Location.
            this.type = Integer.parseInt(params[0].toString());

            this.location = (Location) params[1];

            Place place = this.database.fetchLocationInfo(this.location);

            return place;
            
        } catch (Exception e) {
            // Record the error.
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        return resolve(params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        
    	// This is running on the main thread.
    	Place place = (Place) result;
    	// Null comes from any exception in resolve or from fetchLocationInfo itself.
    	if (place != null) {
    		LeheApplication.currentPlace = place;
    		// The place's id is its city: kept by name for what searches a city (transit routes, search hints).
    		if (!TextUtils.isEmpty(place.getId())) {
    			LeheApplication.currentCity = new Place(place.getId());
    			LeheApplication.currentCity.setName(place.getId());
    		}
	    	
    		// A type matching none of the three constants updates no address field but is still
    		// broadcast.
    		if (this.type == LocationHelper.typeCbd) {
    			LocationHelper.cbdAddress = place.getName();
	    	} else {
	    		if (this.type == LocationHelper.typeCurrent) {
	    			LocationHelper.currentAddress = place.getName();
	    		}else {
	    			if (this.type == LocationHelper.typeMarked) {
	    				LocationHelper.markedAddress = place.getName();
	    			}
	    		}
	    	}
	    	LocationChangedReceiver.broadcastDesc(this.context, 
	    			place.getName(), this.type, this.location);
    	}

    }
}
