/*
 * Loads the full and the hot city lists from JSON files in the app's assets and caches each as a
 * list of Place objects. getCities and getHotCities read and parse their file on first use through
 * readAsset, readStream and parseCities, and return the cached list afterwards. clearCache drops
 * both caches, so the next call rereads the assets. An empty list counts as not cached, so a file
 * that yields no cities is reread on every call.
 */
package com.beldavio.food.util;

import android.content.Context;

import com.beldavio.food.model.Place;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityManager
{
	private Context context;
	/**
	 * Raw lists of Place; each is null until its first load and again after clearCache.
	 */
	private List hotCities;
	private List cities;
	
	public CityManager(Context context)
	{
		this.context = context;
	}
	
	public void clearCache()
	{
	    hotCities = null;
        cities = null;
	}
	
	/**
	 * 获得城市列表
	 */
	public List getCities()
	{
		// Checking size as well as null means an empty parse result is retried on the next call
		// instead of being kept.
		if (cities == null || cities.size() == 0)
		{ 
            cities = parseCities(readAsset("city.txt"));
		}
		return cities;
	}
	
	public List getHotCities()
	{
	    if (hotCities == null || hotCities.size() == 0)
        {
	        String string = readAsset("hot_city.txt");
	        // Logs the whole raw JSON text before it is parsed.
	        AppUtils.logDebug("LEHE_FOOD", "json:" + string);
	        hotCities = parseCities(string);
        }
	    return hotCities;
	}
	
	/**
	 * 读取城市列表JSON
	 */
	private static List parseCities(String jsonString)
	{
	    // Expects an object whose "city" array holds entries with "n", "lat" and "lon"; "n" feeds
	    // both the constructor and the name. On a JSON error the cities parsed before it are kept
	    // and returned. Text that isn't JSON, such as the empty string from a failed read, gives
	    // an empty list.
	    List cityList = new ArrayList();
	    
	    try {    
            JSONObject root = new JSONObject(jsonString);  
            JSONArray cityArray = root.getJSONArray("city");  
            for (int i = 0; i < cityArray.length(); i++) 
            {  
                JSONObject city = cityArray.getJSONObject(i);  
                Place place = new Place(city.getString("n"));
                place.setName(city.getString("n"));
                place.setLatitude(city.getDouble("lat"));
                place.setLongitude(city.getDouble("lon"));
                cityList.add(place);
            }            
        } catch (JSONException e) {  
            e.printStackTrace();  
        }
	    
		return cityList;
	}
	
    /**
     * Appends each line plus a newline to the buffer, so line endings become "\n" and the text
     * ends with one; a null stream appends nothing. Decoding uses the platform default charset,
     * which is UTF-8 on Android, and closing the reader also closes the wrapped stream.
     */
    private void readStream(InputStream is, StringBuffer outputStrBuf) {
        String line = "";
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            if (is != null) {
                isr = new InputStreamReader(is);
                reader = new BufferedReader(isr);
                while ((line = reader.readLine()) != null) {
                    outputStrBuf.append(line + "\n");
                }
            }
        } catch (FileNotFoundException e) {
            AppUtils.logDebug(getClass().getSimpleName(), "readStream failed1");
            e.printStackTrace();
        } catch (IOException e) {
            AppUtils.logDebug(getClass().getSimpleName(), "readStream failed2");
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                    isr = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 读取assets中的文件
     */
    private String readAsset(String fileName)
    {
        // Returns "" when the asset can't be opened. Read errors are caught inside readStream, so
        // a partly read file comes back as the text read so far.
        StringBuffer sb = new StringBuffer();
        String resultStr = "";
        InputStream is = null;
        try
        {
        	is = context.getAssets().open(fileName);
        	readStream(is, sb);
        	resultStr = sb.toString();
        } 
        catch (FileNotFoundException e)
        {
            AppUtils.logDebug(getClass().getSimpleName(), "readAsset from asset failed1");
            e.printStackTrace();
            return "";
        }
        catch (IOException e)
        {
            AppUtils.logDebug(getClass().getSimpleName(), "readAsset from asset failed2");
            e.printStackTrace();
            return "";
        }
        finally
        {
        	if (is != null)
            {
                try
                {
                    is.close();
                    is = null;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        return resultStr;
    }
}
