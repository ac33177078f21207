package com.beldavio.food;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;
import android.os.Environment;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.beldavio.food.activities.HistoryActivity;
import com.beldavio.food.database.ContactsDbHelper;
import com.beldavio.food.database.FolderType;
import com.beldavio.food.database.PhotoDatabase;
import com.beldavio.food.database.SettingsDatabase;
import com.beldavio.food.database.VideoFileStore;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.Contact;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.Message2;
import com.beldavio.food.model.NamedLocation;
import com.beldavio.food.model.Place;
import com.beldavio.food.model.Restaurant;
import com.beldavio.food.util.AppConfig;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.FilterParams;
import com.beldavio.food.util.GeoPointUtil;
import com.beldavio.food.util.SerializableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The app's Application: the state that the screens, services and tasks share, loaded at start.
 */
public class LeheApplication extends Application {

	/**
	 * Set in onCreate; it is null until the Application has been created.
	 */
	public static Context appContext;

	// -- Build, device and channel
	public static boolean debug = false;
	public static boolean testMode = false;
	public static boolean netDebugEnabled = false;
	/** Whether network packets are logged; kept in network.ser. */
	public static boolean netEnabled = false;
	public static boolean enabled = false;
	public static int versionCode;
	public static String version;
	public static String clientVersion;
	public static String appName;
	/** The distribution channel, the pid string resource. */
	public static String channel;
	public static String uuid;
	public static String userAgent;
	public static String num;
	public static ClientInfo clientInfo;

	// -- Settings and user
	/** The user's settings, kept in settings.db. */
	public static FilterParams filterParams;
	public static Contact currentUser;
	/** The phone number the user typed last, offered again as the default. */
	public static String defaultPhone;
	public static String avatarPath;
	public static String localImageUrl;
	public static TravelMode travelMode = TravelMode.WALKING;
	public static String flashMode;
	public static boolean sensitiveShake = false;

	// -- Location
	public static Place currentPlace;
	public static NamedLocation currentNamedLocation;
	public static GeoPoint2 markedLocation;
	public static Place currentCity;
	public static Place selectedCity;
	public static NamedLocation selectedCbd;
	public static Location locationError;

	// -- Vendors, photos and friends kept in memory
	public static ArrayList favouriteFoods = new ArrayList();
	public static ArrayList shakedFoods = new ArrayList();
	/** Nearby vendors fetched ahead for the photo sharing screens. */
	public static ArrayList vendors;
	public static ArrayList favoritePhotos = new ArrayList();
	public static ArrayList shakedFriends = new ArrayList();
	public static HashMap invitedContacts = new HashMap();
	public static Restaurant currentEater;
	public static ArrayList adsStrategies;
	public static ArrayList<String> adLogos;
	public static List<String> loadingImageUrls = new ArrayList<String>();
	/** A tip from the server that the loading dialog shows once instead of its own. */
	public static String customTip;

	// -- Flags of the running app
	public static boolean splashShown = false;
	public static boolean shakeAnimationStarted = false;
	public static boolean errorReported = false;
	/** Set when a photo was queued, so the vendor page reloads its photos. */
	public static boolean photosChanged = false;
	/**
	 * Written by ShakerUpdateReceiver from the price level of the shaker count it hears.
	 */
	private static int unreadCount = 0;

	/**
	 * The list is also the monitor for wait and notify. setUploadQueue refills it in place, so a
	 * thread waiting on it keeps the same object.
	 */
	private static List uploadQueue = Collections.synchronizedList(new ArrayList());
	private static HistoryActivity historyActivity;

	public BMapManager mapManager;
	public String mapKey;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		mapKey = getString(R.string.map_key);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = info.versionCode;
			version = info.versionName;
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		clientVersion = String.valueOf(versionCode);
		appName = getString(R.string.app_name);
		channel = getString(R.string.pid);
		// Gives "shake/<versionName> (Android <release>; <model>)".
		userAgent = String.format("shake/%s (Android %s; %s)", version, Build.VERSION.RELEASE, Build.MODEL);
		// Creates the root folder and its images folder. A false result, such as with no external
		// storage, is not reported.
		new File(getImageDir()).mkdirs();

		uuid = SerializableUtils.loadUuid();
		// Only the first run derives the device uuid; saveUuid is called only after uuid holds the
		// new value.
		if (uuid == null) {
			uuid = AppUtils.getDeviceUuid(this);
			SerializableUtils.saveUuid();
		}
		netEnabled = SerializableUtils.loadNetworkState();

		SettingsDatabase settings = new SettingsDatabase(this);
		filterParams = settings.loadSettings();
		// With no stored row, the defaults are inserted and read back, so filterParams always
		// comes from the database.
		if (filterParams == null) {
			settings.insertSettings(new FilterParams());
			filterParams = settings.loadSettings();
		}
		settings.close();

		// Stored keys go to these fields: uuid to name (the device uuid if unset), nick to
		// address, phone to phone, avatar to email.
		SharedPreferences user = getSharedPreferences("lehe_shaker", 0);
		currentUser = new Contact();
		currentUser.name = user.getString("uuid", uuid);
		currentUser.address = user.getString("nick", null);
		currentUser.phone = user.getString("phone", null);
		currentUser.email = user.getString("avatar", null);

		// If the second load throws, favouriteFoods keeps its loaded value and shakedFoods keeps
		// its earlier empty list.
		try {
			favouriteFoods = VideoFileStore.loadVideos(FolderType.Favourited);
			shakedFoods = VideoFileStore.loadVideos(FolderType.Shaked);
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		PhotoDatabase photos = new PhotoDatabase(this);
		favoritePhotos = photos.loadPhotos();
		photos.close();
		ContactsDbHelper contacts = new ContactsDbHelper(this);
		invitedContacts = contacts.getInvitedContacts();
		shakedFriends = contacts.getShakedFriends();
		contacts.close();
		LocationHelper.restoreLocations();

		// Must run before any screen asks ImageLoader for an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		AppConfig.getInstance(this);
	}

	// -- Storage

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/lehe_yy_s";
	}

	public static String getImageDir() {
		return getRootPath() + "/images";
	}

	public static String getErrorLogPath() {
		return getRootPath() + "/error.log";
	}

	// -- Locations as map points

	/** The device's own position in map coordinates, as the vendors go onto the maps, or null before the first fix. */
	public static GeoPoint getCurrentLocation() {
		return GeoPointUtil.gcjToBaidu(GeoPointUtil.fromLocation(LocationHelper.getCurrentLocation()));
	}

	/** The position that searches use (the current, marked or business district location) in map coordinates. */
	public static GeoPoint getTargetLocation() {
		return GeoPointUtil.gcjToBaidu(GeoPointUtil.fromLocation(LocationHelper.getSelectedLocation()));
	}

	public static GeoPoint getDefaultCenter() {
		// Degrees become int microdegrees, truncated toward zero. For example, 39.9 gives
		// 39900000.
		return new GeoPoint((int) (AppConfig.defaultLatitude * 1E6), (int) (AppConfig.defaultLongitude * 1E6));
	}

	// -- Favourites

	/** The favourite vendors of one eat status; 0 gives them all. */
	public static ArrayList getVendorsByType(int type) {
		// Type 0 returns the live favourites list itself, so changing the result changes
		// favouriteFoods. Other types get a new list.
		if (type == 0) {
			return favouriteFoods;
		}
		ArrayList list = new ArrayList();
		for (Object food : favouriteFoods) {
			// Every element must be a Food, or the cast throws ClassCastException.
			if (((Food) food).getEatStatus() == type) {
				list.add(food);
			}
		}
		return list;
	}

	public static void setHistoryActivity(HistoryActivity activity) {
		historyActivity = activity;
	}

	/** A vendor became a favourite: an open favourites list shows it. */
	public static void onFavourited(Context context, Food food) {
		// Only refreshes the open list; favouriteFoods is not changed here.
		refreshHistory();
	}

	public static void removeFavourite(Context context, Food food) {
		// Removal goes by equals; if the food is absent, only the refresh happens.
		favouriteFoods.remove(food);
		refreshHistory();
	}

	private static void refreshHistory() {
		// Does nothing if no history screen is set or it is finishing. The refresh is posted to
		// the UI thread, so callers may be on any thread.
		if (historyActivity != null && !historyActivity.isFinishing()) {
			historyActivity.runOnUiThread(new Runnable() {
				public void run() {
					historyActivity.refreshList(0);
				}
			});
		}
	}

	// -- Unread messages

	public static int getUnreadCount() {
		return unreadCount;
	}

	public static void setUnreadCount(int count) {
		unreadCount = count;
	}

	// -- Photo upload queue, worked through by SharePhotoService

	/** The queue itself: SharePhotoQueueThread waits on it while it is empty. */
	public static List getUploadQueue() {
		return uploadQueue;
	}

	public static void setUploadQueue(List queue) {
		// Clear, add and notify happen under one lock, so a waiter never sees the queue half
		// refilled.
		synchronized (uploadQueue) {
			uploadQueue.clear();
			uploadQueue.addAll(queue);
			uploadQueue.notifyAll();
		}
	}

	public static void addShareTask(Message2 task) {
		synchronized (uploadQueue) {
			// The add happens under the lock with notifyAll so that a thread waiting on an empty
			// queue wakes.
			uploadQueue.add(task);
			uploadQueue.notifyAll();
		}
		photosChanged = true;
		// The queue is saved after every change, so it survives a restart.
		SerializableUtils.saveUploadQueue();
	}

	/** A task whose photo and detail are both uploaded leaves the queue. */
	public static void onShareUploaded(Message2 task) {
		// A single remove on the synchronized list is atomic, so no explicit lock is taken.
		// Removal gives a waiter nothing new, so nothing is notified.
		uploadQueue.remove(task);
		photosChanged = true;
		SerializableUtils.saveUploadQueue();
	}

	/** Takes the finished tasks, and those whose photo file is gone, off the queue. */
	public static void b(List done) {
		// Unlike onShareUploaded, this does not set photosChanged.
		uploadQueue.removeAll(done);
		SerializableUtils.saveUploadQueue();
	}
}
