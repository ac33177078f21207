/*
 * Static helpers used across the app: error-message lookup, SharedPreferences storage, first-run
 * ("rookie") tab counters, device and screen queries, toasts, keyboard control, logging and in-app
 * URL routing. Several preference files are in play: "lehe_params" for free key/value params,
 * "lehe_rookie" for the last refresh date and version, a per-version "lehe_rookie_<versionCode>"
 * file for tab counts, "lehe_shaker" for the user contact and "lehe" for the saved version code.
 * Logging and detailed error text depend on the static LeheApplication.debug flag. Toasts reach
 * the UI thread through ToastRunnable, and dpToPx and getVisibleTop feed the popup placement done
 * by the medal click listeners.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.activities.HomeSection;
import com.beldavio.food.activities.SearchResultActivity;
import com.beldavio.food.activities.ShakeVendorActivity;
import com.beldavio.food.activities.WebViewActivity;
import com.beldavio.food.api.ApiException;
import com.beldavio.food.api.ErrorCodeException;
import com.beldavio.food.api.NoNetworkException;
import com.beldavio.food.database.SettingsDatabase;
import com.beldavio.food.model.Contact;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.pay.CouponInfo;

import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public final class AppUtils {

	/**
	 * Builds a user-facing error string: in debug builds the message names the kind of failure,
	 * otherwise it is one generic text, and either way it is formatted into the string resource
	 * resId, or into CommonError when resId is not positive.
	 */
	public static String getErrorMessage(Context context, Throwable ex, int resId) {
		String errorMessage;
		if (LeheApplication.debug) {
			Throwable innermostException = ex;
			if (innermostException != null) {
				// Walks the cause chain so that a wrapped network or parse failure is classified
				// by its root, not by the wrapper.
				while (innermostException.getCause() != null) {
					innermostException = innermostException.getCause();
				}
			}
			if (innermostException instanceof ErrorCodeException) {
				// error_code and error_desc are parallel arrays: the index of the matching code
				// picks the description at the same index.
				int[] errorCodes = context.getResources().getIntArray(R.array.error_code);
				String[] errorDescs = context.getResources().getStringArray(R.array.error_desc);
				int errorIndex = -1;

				for (int i = 0; i < errorCodes.length; i++) {
					if (((ErrorCodeException) innermostException).getErrorCode() == errorCodes[i]) {
						errorIndex = i;
						break;
					}
				}
				// Example: if error_code is {100, 200} and the exception carries 200, errorIndex
				// is 1 and errorDescs[1] is used; an unknown code falls back to the ApiException
				// text.
				errorMessage = errorIndex != -1 ? errorDescs[errorIndex] : context.getString(R.string.ApiException);
			} else if (innermostException instanceof NoNetworkException) {
				errorMessage = context.getString(R.string.NoSignalException);
			} else if (innermostException instanceof NoRouteToHostException) {
				errorMessage = context.getString(R.string.NoRouteToHostException);
			} else if (innermostException instanceof SocketTimeoutException) {
				errorMessage = context.getString(R.string.SocketTimeoutException);
			} else if (innermostException instanceof UnknownHostException) {
				errorMessage = context.getString(R.string.UnknownHostException);
			} else if (innermostException instanceof IOException) {
				errorMessage = context.getString(R.string.IOException);
			} else if (innermostException instanceof ApiException) {
				errorMessage = context.getString(R.string.RpcException);
			} else if (innermostException instanceof JSONException) {
				errorMessage = context.getString(R.string.JsonException);
			} else {
				errorMessage = context.getString(R.string.OthersException);
			}
		} else {
			// Outside debug builds the exception is ignored entirely and may even be null.
			errorMessage = context.getString(R.string.CommonException);
		}
		return resId > 0 ? context.getString(resId, errorMessage) : context.getString(R.string.CommonError, errorMessage);
	}

	public static void saveParam(Context context, String key, String value) {
		try {
			// Mode 0 is MODE_PRIVATE; getParam reads the same "lehe_params" file.
			SharedPreferences preferences = context.getSharedPreferences("lehe_params", 0);
			Editor editor = preferences.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * Returns true when no refresh date is stored or the running version code is newer than the
	 * stored one; otherwise returns false when the stored date is within 5 days, and also when the
	 * date cannot be parsed.
	 */
	public static boolean isRefreshNeeded(Context context) {
		boolean need = true;
		SharedPreferences sp = context.getSharedPreferences("lehe_rookie", 0);
		String oldDate = sp.getString("refresh_date", "");
		int oldVersion = sp.getInt("refresh_version", 0);
		// Example: stored version 10 and running versionCode 11 skips the date check, so the
		// result stays true.
		if (!TextUtils.isEmpty(oldDate) && LeheApplication.versionCode <= oldVersion) {
			try {
				Date lastRefreshDate = DateUtil.parseDateTime(oldDate);
				int interval = DateUtil.daysBetween(new Date(), lastRefreshDate);
				if (interval <= 5) {
					need = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A stored date that cannot be parsed counts as "no refresh needed" rather than
				// forcing one.
				need = false;
			}
		}
		return need;
	}

	/**
	 * Keying the file by version code makes every new version start with empty tab counters, e.g.
	 * versionCode 42 gives "lehe_rookie_42".
	 */
	public static String getRookiePrefsName() {
		return "lehe_rookie_" + LeheApplication.versionCode;
	}

	/**
	 * The counter is stored under the enum constant's name, so it is the value getRookieLayoutId
	 * later reads for the same tab.
	 */
	public static void incrementTabCount(Context context, TabType tabType) {
		SharedPreferences sp = context.getSharedPreferences(getRookiePrefsName(), 0);
		int count = sp.getInt(tabType.name(), 0);
		Editor editor = sp.edit();
		editor.putInt(tabType.name(), ++count);
		editor.commit();
	}

	public static boolean hasClickedLocation(Context context) {
		SharedPreferences sp = context.getSharedPreferences(getRookiePrefsName(), 0);
		int count = sp.getInt("click_location", 0);
		return count > 0;
	}

	// Looks up the "layoutRookie<N>" view id for the number of times the tab was shown.
	public static int getRookieLayoutId(Context context, TabType tabType) {
		// Example: a Home count of 2 looks up "layoutRookie2"; getIdentifier returns 0 when no
		// view id with that name exists.
		SharedPreferences sp = context.getSharedPreferences(getRookiePrefsName(), 0);
		int count = sp.getInt(tabType.name(), 0);
		String id = "layoutRookie" + count;
		return context.getResources().getIdentifier(id, "id", context.getPackageName());
	}

	public static int randomInt(int max) {
		// Math.random() is in [0, 1), so for a positive max the result is 0 to max - 1, e.g. max 3
		// gives 0, 1 or 2.
		return (int) (Math.random() * max);
	}

	/**
	 * Merges the non-empty fields of contact into LeheApplication.currentUser, or into a fresh
	 * Contact when there is none, then writes the merged fields to "lehe_shaker"; a null contact
	 * just rewrites the current user.
	 */
	public static void saveUserInfo(Context context, Contact contact) {
		try {
			Contact user = LeheApplication.currentUser;
			if (user == null) {
				user = new Contact();
			}
			if (contact != null) {
				if (!TextUtils.isEmpty(contact.name)) {
					user.name = contact.name;
				}
				if (!TextUtils.isEmpty(contact.phone)) {
					user.phone = contact.phone;
				}
				if (!TextUtils.isEmpty(contact.address)) {
					user.address = contact.address;
				}
				if (!TextUtils.isEmpty(contact.email)) {
					user.email = contact.email;
				}
			}
			SharedPreferences preferences = context.getSharedPreferences("lehe_shaker", 0);
			Editor editor = preferences.edit();
			editor.putString("uuid", user.name);
			editor.putString("nick", user.address);
			editor.putString("phone", user.phone);
			editor.putString("avatar", user.email);
			editor.commit();
		} catch (Exception e) {
			logException(e);
		}
	}

	public static void saveVersionCode(Context context, int code) {
		SharedPreferences preferences = context.getSharedPreferences("lehe", 0);
		Editor editor = preferences.edit();
		editor.putInt("versioncode", code);
		editor.commit();
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; the match is on the exact fully
		// qualified class name.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (serviceList.size() > 0) {
			for (int i = 0; i < serviceList.size(); ++i) {
				if (serviceList.get(i).service.getClassName().equals(className)) {
					isRunning = true;
					break;
				}
			}
		}
		return isRunning;
	}

	// Builds a device id from the Android id, the device id and the SIM serial number.
	public static synchronized String getDeviceUuid(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// String.valueOf turns a null id into the text "null", so the hashCode calls below never
		// see null.
		tmDevice = String.valueOf(tm.getDeviceId());
		tmSerial = String.valueOf(tm.getSimSerialNumber());
		androidId = String.valueOf(android.provider.Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID));

		// The Android id hash supplies the high 64 bits, and the device id hash shifted left 32
		// combined with the SIM serial hash supplies the low 64 bits.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	public static boolean isPositiveNumber(String value) {
		if (!TextUtils.isEmpty(value)) {
			// Integer.parseInt throws NumberFormatException for non-numeric text; only null or
			// empty text returns false without parsing.
			return Integer.parseInt(value) > 0;
		} else {
			return false;
		}
	}

	public static void showToast(Activity activity, String msg) {
		try {
			showToastOnUi(activity, msg, Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToast(Activity activity, int resId) {
		try {
			String msg = activity.getString(resId);
			showToastOnUi(activity, msg, Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToastOnUi(Activity activity, String msg, int duration) {
		try {
			// Posting through runOnUiThread lets both showToast overloads be called from
			// background threads.
			activity.runOnUiThread(new ToastRunnable(activity, msg, duration));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void toggleKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		} catch (Exception e) {

		}
	}

	public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// With no focused view getCurrentFocus() is null, and the resulting exception is
				// swallowed, so nothing is hidden.
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Always returns an object, even for a null activity or missing display; in that case its
	 * fields keep their defaults instead of the screen's metrics.
	 */
	private static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		if (activity != null) {
			try {
				if (activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null) {
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dm;
	}

	public static void prefetchData(Context context) {
		SettingsDatabase db = new SettingsDatabase(context);
		// Copies LeheApplication.filterParams into the settings database.
		db.updateSettings(LeheApplication.filterParams);
	}

	public static String getParam(Context context, String key) {
		String value = null;
		try {
			SharedPreferences preferences = context.getSharedPreferences("lehe_params", 0);
			// Returns "" for a missing key; null is returned only when reading the preferences
			// throws.
			value = preferences.getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void logDebug(String tag, CharSequence message) {
		// Logging is silent outside debug builds and for empty messages, so these calls can stay
		// in release code.
		if (LeheApplication.debug && !TextUtils.isEmpty(message)) {
			Log.d(tag, message.toString());
		}
	}

	public static void logError(CharSequence error) {
		if (LeheApplication.debug && !TextUtils.isEmpty(error)) {
			Log.e("LEHE_FOOD", error.toString());
		}
	}

	public static void logException(Throwable throwable) {
		if (LeheApplication.debug && throwable != null) {
			Log.e("LEHE_FOOD", "", throwable);
		}
	}

	public static void logWarning(String tag, Throwable e) {
		if (LeheApplication.debug && e != null) {
			Log.e(tag, "", e);
		}
	}

	public static int dpToPx(Activity activity, float dp) {
		DisplayMetrics dm = getDisplayMetrics(activity);
		float scale = dm.density;
		// Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 5dp at
		// density 2.0 gives 10.5, which truncates to 10.
		return (int) (dp * scale + 0.5f);
	}

	public static int pxToDp(Activity activity, float px) {
		DisplayMetrics dm = getDisplayMetrics(activity);
		float scale = dm.density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * Returns true when the URL was handled here, false when the caller should deal with it.
	 * "tel:" is tested by prefix before the scheme is examined; "laiyaoyao" URLs always return
	 * true, even for an unknown host or for "alipay" outside a WebViewActivity.
	 */
	public static boolean handleUrl(Activity activity, String url, boolean loadItself) {
		boolean loaded = true;
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (url.startsWith("tel:")) {
			String phone = url.substring("tel:".length());
			Pattern pattern_m = Pattern.compile("^((13[0-9])|(15[^4,//D])|(18[0,5-9]))//d{8}$");
			Matcher matcher_m = pattern_m.matcher(phone);
			// Example: "010-12345678" matches the 3-digit/8-digit form and "0571-1234567" the
			// 4-digit/7-digit form; a number matching neither pattern returns false.
			Pattern pattern_b = Pattern.compile("^([0-9]{3}-?[0-9]{8})|([0-9]{4}-?[0-9]{7})$");
			Matcher matcher_b = pattern_b.matcher(phone);
			if (matcher_m.matches() || matcher_b.matches()) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				loaded = false;
			}
		} else if (scheme.equals("laiyaoyao")) {
			if (host.equals("search")) {
				Intent intent = new Intent(activity, SearchResultActivity.class);
				intent.setData(uri);
				activity.startActivity(intent);
			} else if (host.equals("vendor")) {
				Intent intent = new Intent(activity, ShakeVendorActivity.class);
				intent.setData(uri);
				activity.startActivity(intent);
			} else if (host.equals("9_square")) {
				// The "tags" query parameter becomes the search area and "name" the list title.
				SearchCondition sc = new SearchCondition();
				sc.setDistrict(SearchCondition.VALUE_ONE);
				sc.setArea(uri.getQueryParameter("tags"));
				ActivityLauncher.openLocalVendor(activity, sc, uri.getQueryParameter("name"), -1);
			} else if (host.equals("alipay")) {
				if (activity instanceof WebViewActivity) {
					WebViewActivity webViewActivity = (WebViewActivity) activity;
					CouponInfo coupon = new CouponInfo();
					coupon.couponId = uri.getQueryParameter("coupon_id");
					coupon.orderCode = uri.getQueryParameter("order_code");
					webViewActivity.startAlipay(coupon);
				}
			}
		} else if (scheme.equals("http")) {
			// Plain http links are opened in the app's web view only when the caller allows it and
			// the link carries isopen=1.
			if (loadItself && "1".equals(uri.getQueryParameter("isopen"))) {
				ActivityLauncher.openWebView(activity, HomeSection.Bookseat, url, null);
			} else {
				loaded = false;
			}
		} else {
			loaded = false;
		}
		return loaded;
	}

	public static int getVisibleTop(View view) {
		Rect visible = new Rect();
		view.getWindowVisibleDisplayFrame(visible);
		// Top edge, in screen coordinates, of the window's visible display frame; the click
		// listeners subtract it to turn window positions into positions inside that frame.
		return visible.top;
	}
}
