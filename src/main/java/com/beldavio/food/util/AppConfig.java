package com.beldavio.food.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Place;
import com.beldavio.food.model.ShopItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The choices that the server hands out (shake_common_types): prices, distances, cuisines,
 * categories, search tags, moods, loading tips and the cities with their business districts.
 * Kept in preferences; refreshed from the server in the background.
 */
public final class AppConfig {

	/** Where the map and searches start before any location is known. */
	public static final double defaultLatitude = 39.908;
	public static final double defaultLongitude = 116.397;
	public static final String defaultPlace = "北京";

	/** Layout constants of the list screens, in dp. */
	public static final int itemMarginDp = 5;
	public static final int listBottomPadding = 60;
	public static final int contentPaddingDp = 10;

	/**
	 * Static, so it lasts as long as the process and starts as null.
	 */
	public static com.weibo.sdk.android.a_2 weiboAccessToken;

	private static AppConfig instance;

	private final Context context;
	/**
	 * Changed only by a successful parse. Until one succeeds, sync sees any non-empty server
	 * version as new and starts a fetch.
	 */
	private String version = "";
	/**
	 * Each parse replaces these lists whole instead of changing them in place, so a reader holding
	 * an old list keeps a stable copy.
	 */
	public ArrayList priceItems = new ArrayList();
	public ArrayList radiusItems = new ArrayList();
	public ArrayList cuisineItems = new ArrayList();
	public ArrayList<ShopItem> categoryList = new ArrayList<ShopItem>();
	public ArrayList<ShopItem> searchTags = new ArrayList<ShopItem>();
	public List tags = new ArrayList();
	public List<String> loadingTips = new ArrayList<String>();
	public ArrayList<Place> cityList = new ArrayList<Place>();
	public HashMap citiesHash = new HashMap();
	public String communicationInfo = "";

	private AppConfig(Context context) {
		// Only the application context is kept, so the long-lived singleton never holds on to an
		// activity.
		this.context = context.getApplicationContext();
	}

	/** The shared config, read from the last answer kept; a refresh starts in the background. */
	public static synchronized AppConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfig(context);
			// With nothing kept yet, the value is null, parse returns false, and the empty
			// defaults stay.
			instance.parse(instance.prefs().getString("common_types", null));
			// A refresh starts on first use whether or not a kept copy existed.
			new VendorTypeLoadTask(instance, (byte) 0).execute();
		}
		return instance;
	}

	/**
	 * A ShopItem gives its name (getAddress), and any other item is cast to Place and gives its
	 * id; other types throw ClassCastException. A null list gives an empty array.
	 */
	public static String[] toNameArray(List items) {
		String[] names = new String[items == null ? 0 : items.size()];
		for (int i = 0; i < names.length; i++) {
			Object item = items.get(i);
			names[i] = item instanceof ShopItem ? ((ShopItem) item).getAddress() : ((Place) item).getId();
		}
		return names;
	}

	/** The server names the version of its choices with the shaker count; a new one is fetched. */
	public final void sync(String serverVersion) {
		// Null, empty or unchanged versions start no fetch. A new version starts a fetch on every
		// call until a parse succeeds and takes that version.
		if (!TextUtils.isEmpty(serverVersion) && !serverVersion.equals(version)) {
			new VendorTypeLoadTask(this, (byte) 0).execute();
		}
	}

	/** Fetches the choices from the server, keeps and applies them. */
	final Boolean fetchVendorTypes() throws Exception {
		String content = ShakeApi.getInstance(context).fetchCommonTypes();
		// An answer that does not parse is never kept, so the last good copy in preferences stays.
		if (!parse(content)) {
			return false;
		}
		// Stored only after parse has applied it, so preferences and memory hold the same answer.
		prefs().edit().putString("common_types", content).commit();
		return true;
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return context.getSharedPreferences("lehe_config", 0);
	}

	/**
	 * Synchronized so that two parses cannot interleave their field updates.
	 */
	private synchronized boolean parse(String content) {
		if (TextUtils.isEmpty(content)) {
			return false;
		}
		try {
			// A missing data or shake_common_types level throws before any field changes. A
			// failure further down leaves the fields already assigned holding their new values.
			JSONObject json = new JSONObject(content).getJSONObject("data").getJSONObject("shake_common_types");
			// A missing version reads as empty, so sync keeps asking for a fetch.
			version = json.optString("version");
			priceItems = items(json.optJSONArray("prices"));
			radiusItems = items(json.optJSONArray("radius"));
			cuisineItems = items(json.optJSONArray("cuisines"));
			categoryList = items(json.optJSONArray("categories"));
			searchTags = items(json.optJSONArray("search_tags"));
			tags = strings(json.optJSONArray("tags"));
			loadingTips = strings(json.optJSONArray("loading_tips"));
			communicationInfo = json.optString("contact");
			ArrayList<Place> cities = new ArrayList<Place>();
			HashMap hash = new HashMap();
			JSONArray array = json.optJSONArray("cities");
			// Null or missing cities give an empty list and map.
			for (int i = 0; array != null && i < array.length(); i++) {
				Place city = JsonModelParser.parseCityGroup(array.getJSONObject(i));
				cities.add(city);
				// When two cities share an id, the later one wins in the map and both stay in the
				// list.
				hash.put(city.getId(), city);
			}
			// The list and map are swapped in only after the loop, so a bad city entry leaves the
			// old ones in place.
			cityList = cities;
			citiesHash = hash;
			return true;
		} catch (Exception e) {
			AppUtils.logWarning(AppConfig.class.getSimpleName(), e);
			// false tells fetchVendorTypes not to store this answer.
			return false;
		}
	}

	/** Items of {"id", "name"}: the id is read back with getPhone, the name with getAddress. */
	private static ArrayList items(JSONArray array) throws Exception {
		ArrayList list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			ShopItem item = new ShopItem();
			item.setPhone(array.getJSONObject(i).optString("id"));
			item.setAddress(array.getJSONObject(i).optString("name"));
			list.add(item);
		}
		return list;
	}

	private static ArrayList<String> strings(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; array != null && i < array.length(); i++) {
			// Each element is turned into its text instead of being skipped, so the list keeps the
			// array's length.
			list.add(array.optString(i));
		}
		return list;
	}
}
