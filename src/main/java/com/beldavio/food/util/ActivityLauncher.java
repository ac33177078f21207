/*
 * Static helpers that start the app's screens and a few system actions: each one builds an Intent,
 * copies its arguments into named extras, and calls startActivity, startActivityForResult or
 * sendBroadcast. The extra key strings written here must match the keys each target screen reads,
 * so renaming one on either side breaks the hand-off without any compile error. Four launches use
 * request codes (110, 103, 107 and 102), and their results come back to the caller's
 * onActivityResult under those codes. Some helpers wrap a single item into a list and then
 * delegate to the list version.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.beldavio.food.CameraEntry;
import com.beldavio.food.MessageType;
import com.beldavio.food.activities.AddMenusActivity;
import com.beldavio.food.activities.AddVendorActivity;
import com.beldavio.food.activities.CommentActivity;
import com.beldavio.food.activities.ContactsActivity;
import com.beldavio.food.activities.CropImageActivity;
import com.beldavio.food.activities.EaterResultMapActivity;
import com.beldavio.food.activities.FeedbackActivity;
import com.beldavio.food.activities.HistoryActivity;
import com.beldavio.food.activities.HomeSection;
import com.beldavio.food.activities.LeaveMessageActivity;
import com.beldavio.food.activities.LocalVendorActivity;
import com.beldavio.food.activities.NavigationActivity;
import com.beldavio.food.activities.PictureDetailActivity;
import com.beldavio.food.activities.PopImageDialog;
import com.beldavio.food.activities.PopSingleImageDialog;
import com.beldavio.food.activities.ProfileMode;
import com.beldavio.food.activities.ProfileOtherActivity;
import com.beldavio.food.activities.SearchActivity;
import com.beldavio.food.activities.SearchResultActivity;
import com.beldavio.food.activities.SettingLocationActivity;
import com.beldavio.food.activities.ShakeVendorActivity;
import com.beldavio.food.activities.ShakeVendorListActivity;
import com.beldavio.food.activities.ShakeVendorMiniActivity;
import com.beldavio.food.activities.SharePhotoSetTagActivity;
import com.beldavio.food.activities.SharePhotoSetVendorActivity;
import com.beldavio.food.activities.TopVendorActivity;
import com.beldavio.food.activities.WebViewActivity;
import com.beldavio.food.model.ApiResult;
import com.beldavio.food.model.Category;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.model.Restaurant;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.model.ShopItem;

import java.io.File;
import java.util.ArrayList;

public final class ActivityLauncher {
	public static void openAddVendor(Activity activity){
		Intent intent = new Intent(activity, AddVendorActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * Does nothing when currentLocation is null; otherwise it passes the latitude and longitude as
	 * two separate double extras.
	 */
	public static void openSettingLocation(Activity activity, Location currentLocation)
	{
		if(currentLocation != null){
			Intent intent = new Intent(activity, SettingLocationActivity.class);
			intent.putExtra("EXTRA_LAT", currentLocation.getLatitude());
			intent.putExtra("EXTRA_LON", currentLocation.getLongitude());
			activity.startActivity(intent);
		}
	}
	
	/**
	 * The notification id extra is fixed at 0 for every launch made through this helper.
	 */
	public static void openWebView(Activity activity, HomeSection section, String href, String title){
		Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("EXTRA_WEBVIEW_TYPE", section);
        intent.putExtra("EXTRA_WEBVIEW_URL", href);
        intent.putExtra("EXTRA_WEBVIEW_TITLE", title);
        intent.putExtra("EXTRA_NOTIFY_ID", 0);
        activity.startActivity(intent);
	}
	
	/**
	 * Passes the photo file, vendor, search text and entry point, then adds crop settings chosen
	 * by entry. AVATAR asks for an upload size of 360, and HOME, DETAIL and RECOMMEND ask for 720;
	 * all keep the aspect ratio with face detection off. Any other entry value adds no crop
	 * extras. cameraEntry must not be null, because a switch on a null enum throws
	 * NullPointerException.
	 */
	public static void openCropImage(Activity activity, CameraEntry cameraEntry, File file, Food food, String search){
			Intent intent = new Intent(activity, CropImageActivity.class);
			intent.putExtra("EXTRA_VENDOR", food);
			intent.putExtra("EXTRA_DISH", search);
			intent.putExtra("EXTRA_CAMERA_ENTRY", cameraEntry);
			intent.putExtra("EXTRA_PHOTO_FILE", file);
			switch (cameraEntry) {
			case AVATAR:
				intent.putExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 360);
				intent.putExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", true);
				intent.putExtra("EXTRA_CROPIMAGE_DETECTFACES", false);
				break;
			case HOME:
				intent.putExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 720);
				intent.putExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", true);
				intent.putExtra("EXTRA_CROPIMAGE_DETECTFACES", false);
				break;
			case DETAIL:
				intent.putExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 720);
				intent.putExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", true);
				intent.putExtra("EXTRA_CROPIMAGE_DETECTFACES", false);
				break;
			case RECOMMEND:
				intent.putExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 720);
				intent.putExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", true);
				intent.putExtra("EXTRA_CROPIMAGE_DETECTFACES", false);
				break;
			}
			activity.startActivity(intent);
	}

	public static void openLocalVendor(Activity activity, SearchCondition sc, String search, int background){
		Intent intent = new Intent(activity, LocalVendorActivity.class);
		intent.putExtra("EXTRA_SHAKERS", sc);
		intent.putExtra("EXTRA_DISH", search);
		intent.putExtra("EXTRA_VENDOR_BACKGROUND", background);
		activity.startActivity(intent);
	}

	/**
	 * The result returns to the caller's onActivityResult under request code 110.
	 */
	public static void openAddMenus(Activity activity, Food food) {
		Intent intent = new Intent(activity, AddMenusActivity.class);
		intent.putExtra("EXTRA_VENDOR", food);
		activity.startActivityForResult(intent, 110);
	}

	/**
	 * The vendor's coordinates, name and distance travel as separate extras alongside the Food
	 * object itself.
	 */
	public static void openNavigation(Activity activity, Food food,
			double mVendorLat, double mVendorLon, String mVendorName,
			int mVendorDistance) {
		Intent intent = new Intent(activity, NavigationActivity.class);
		intent.putExtra("EXTRA_LAT", mVendorLat);
		intent.putExtra("EXTRA_LON", mVendorLon);
		intent.putExtra("EXTRA_NAME", mVendorName);
		intent.putExtra("EXTRA_DISTANCE", mVendorDistance);
		intent.putExtra("EXTRA_VENDOR", food);
		activity.startActivity(intent);
	}
	
	/**
	 * Wraps the single Food into a one-item PagedResult so the shake screen reads the same list
	 * extra as for a full result; type is passed through unchanged.
	 */
	public static void openShakeVendorForVendor(Activity activity, Food nearbyFood, int type, int background){
		ArrayList<Food> list = new ArrayList<Food>();
		list.add(nearbyFood);
		PagedResult result = new PagedResult();
		result.setItems(list);
		startShakeVendor(activity, result, type, background);
	}

	public static void openShakeVendorMini(Activity activity,
			Category category) {
		Intent intent = new Intent(activity, ShakeVendorMiniActivity.class);
		intent.putExtra("EXTRA_VENDOR_MINI", category);
		activity.startActivity(intent);
	}

	public static void openEaterResultMap(Activity activity,
			Restaurant restaurant) {
		Intent intent = new Intent(activity, EaterResultMapActivity.class);
		intent.putExtra("EXTRA_EATER_RESULT", restaurant);
		activity.startActivity(intent);
	}

	public static void openPictureDetail(Activity mActivity,
			OrderRecord picture) {
		Intent intent = new Intent(mActivity, PictureDetailActivity.class);
		intent.putExtra("EXTRA_PHOTO_PICTURE", picture);
		mActivity.startActivity(intent);
	}

	/**
	 * friend is stored under the EXTRA_DISH key, which other helpers here use for a search string,
	 * so the receiving screen has to read that key as a ContactInfo.
	 */
	public static void openTopVendor(Activity activity,
			ClientInfo clientInfo, ContactInfo friend, int background) {
		Intent intent = new Intent(activity, TopVendorActivity.class);
		intent.putExtra("EXTRA_VENDOR_BACKGROUND", background);
		intent.putExtra("EXTRA_SHAKE_TOP", clientInfo);
		intent.putExtra("EXTRA_DISH", friend);
		activity.startActivity(intent);
	}

	public static void openShakeVendorList(Activity activity, PagedResult result, int background) {
		Intent intent = new Intent(activity, ShakeVendorListActivity.class);
		intent.putExtra("EXTRA_VENDOR_BACKGROUND", background);
		intent.putExtra("EXTRA_VENDOR_LIST", result);
		activity.startActivity(intent);
	}
	
	/**
	 * Same screen as openShakeVendorForVendor, but the type is fixed at 1 instead of coming from
	 * the caller.
	 */
	public static void openShakeVendorListDefault(Activity activity, PagedResult result, int background){
		startShakeVendor(activity, result, 1, background);
	}

	/**
	 * Shared by both shake-vendor openers. It puts the type, list and background extras, then adds
	 * each friend extra only when its string is non-empty.
	 */
	private static void startShakeVendor(Activity activity, PagedResult result, int type, int background){
		Intent intent = new Intent(activity, ShakeVendorActivity.class);
		intent.putExtra("EXTRA_VENDOR_TYPE", type);
		intent.putExtra("EXTRA_VENDOR_LIST", result);
		intent.putExtra("EXTRA_VENDOR_BACKGROUND", background);
		
		String fUUID = null;
		if(!TextUtils.isEmpty(fUUID)){
			intent.putExtra("EXTRA_FRIEND_UUID", fUUID);
		}
		String fName = null;
		if(!TextUtils.isEmpty(fName)){
			intent.putExtra("EXTRA_FRIEND_NAME", fName);
		}
		String fPhone = null;
		if(!TextUtils.isEmpty(fPhone)){
			intent.putExtra("EXTRA_FRIEND_PHONE", fPhone);
		}
		activity.startActivity(intent);
	}
	
	/**
	 * Gives the camera app a file Uri to write the photo into. With EXTRA_OUTPUT set, the image
	 * lands in file rather than in the result data, and the result returns under request code 103.
	 */
	public static void openImageCapture(Activity activity, final File file){
		Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));
        activity.startActivityForResult(intentCapture, 103);
	}

	/**
	 * Without a vendor, it opens SharePhotoSetVendorActivity with only the file, a null URI and
	 * the degree, so entry and search are dropped in that branch. With a vendor, it goes straight
	 * to openSharePhotoSetTag.
	 */
	public static void openSharePhotoSet(Activity activity, final File file, int degree, Food vendor, CameraEntry entry, String search) {
		if(vendor == null){
			Intent intent = new Intent(activity, SharePhotoSetVendorActivity.class);
			intent.putExtra("EXTRA_PHOTO_BITMAP", file);
			// The cast selects the Parcelable overload of putExtra; a bare null would match
			// several overloads and not compile.
			intent.putExtra("EXTRA_PHOTO_URI", (Parcelable)null);
			intent.putExtra("EXTRA_PHOTO_DEGREE", degree);
			activity.startActivity(intent);
		}else{
			openSharePhotoSetTag(activity, file, degree, vendor, entry, search);
		}
	}

	public static void openSingleImageDialog(Activity activity, String imageUrl) {
		Intent intent = new Intent(activity, PopSingleImageDialog.class);
        intent.putExtra("EXTRA_URL", imageUrl);
        activity.startActivity(intent);
	}

	/**
	 * tag becomes the search key and the ShopItem becomes the search tag.
	 */
	public static void openSearchResult(Activity activity, String tag,
			ShopItem selectedCategory) {
		Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("EXTRA_SEARCH_KEY", tag);
        intent.putExtra("EXTRA_SEARCH_TAG", selectedCategory);
        activity.startActivity(intent);
	}

	/**
	 * Fixes the profile mode to OTHER and passes the other user's id, avatar and nick.
	 */
	public static void openProfileOther(Activity activity, String fuuid, String avatar, String nick) {
		Intent intent = new Intent(activity, ProfileOtherActivity.class);
        intent.putExtra("EXTRA_PROFILE_TYPE", ProfileMode.OTHER);
        intent.putExtra("EXTRA_PROFILE_FUUID", fuuid);
        intent.putExtra("EXTRA_PROFILE_AVATAR", avatar);
        intent.putExtra("EXTRA_PROFILE_NICK", nick);
        activity.startActivity(intent);
	}

	/**
	 * Sends the whole list plus the position of picture in it. indexOf compares with equals and
	 * gives -1 when picture is absent, so the receiver gets -1 in that case; for a list [a, b, c]
	 * and picture b the position is 1. A null pictures list throws NullPointerException.
	 */
	public static void openPopImageDialog(Activity activity, ArrayList<OrderRecord> pictures, OrderRecord picture) {
		Intent intent = new Intent(activity, PopImageDialog.class);
		intent.putExtra("EXTRA_PHOTO_LIST", pictures);
		int position = pictures.indexOf(picture);
		intent.putExtra("EXTRA_PHOTO_PICTURE", position);
		activity.startActivity(intent);
	}
	
	/**
	 * Accepts any Context, whereas most helpers here require an Activity.
	 */
	public static void openComment(Context context, Food mFood)
	{
		Intent intent = new Intent(context, CommentActivity.class);
		intent.putExtra("EXTRA_VENDOR", mFood);
		context.startActivity(intent);
	}
	
	/**
	 * Sends an implicit ACTION_UPDATE_APP broadcast carrying the url, message, version name and
	 * version code from result; result must be non-null. Any receiver registered for that action
	 * gets these four extras.
	 */
	public static void sendUpdateBroadcast(Context context, ApiResult result){
		Intent broadcast = new Intent("ACTION_UPDATE_APP");
		broadcast.putExtra("DOWNLOAD_URL", result.url);
		broadcast.putExtra("DOWNLOAD_MSG", result.msg);
		broadcast.putExtra("DOWNLOAD_VERSIONNAME", result.name);
		broadcast.putExtra("DOWNLOAD_VERSIONCODE", result.code);
		context.sendBroadcast(broadcast);
	}
	
	/**
	 * Tags the launch with MessageType.FEEDBACK under EXTRA_MESSAGE_TYPE.
	 */
	public static void openFeedback(Activity context)
	{
	    Intent intent = new Intent(context, FeedbackActivity.class);
	    intent.putExtra("EXTRA_MESSAGE_TYPE", MessageType.FEEDBACK);
	    context.startActivity(intent);
	}
	
	/**
	 * The result returns to the caller's onActivityResult under request code 107.
	 */
	public static void openLeaveMessage(Activity context, Food vendor)
	{
		Intent intent = new Intent(context, LeaveMessageActivity.class);
		intent.putExtra("EXTRA_VENDOR", vendor);
		context.startActivityForResult(intent, 107);
	}
	
	/**
	 * Wraps the one picture into a single-item list, so openPopImageDialog always sends position
	 * 0.
	 */
	public static void openPopImageForPicture(Activity activity, OrderRecord picture)
	{
		ArrayList<OrderRecord> pictures = new ArrayList<OrderRecord>();
		pictures.add(picture);
		openPopImageDialog(activity, pictures, picture);
	}

	/**
	 * Carries the same photo extras as the vendor-less branch of openSharePhotoSet, plus vendor,
	 * search text and entry.
	 */
	public static void openSharePhotoSetTag(Activity activity, final File file, int degree, Food vendor, CameraEntry entry, String search) {
		Intent intent = new Intent(activity, SharePhotoSetTagActivity.class);
		intent.putExtra("EXTRA_PHOTO_BITMAP", file);
		intent.putExtra("EXTRA_PHOTO_URI", (Parcelable)null);
		intent.putExtra("EXTRA_PHOTO_DEGREE", degree);
		intent.putExtra("EXTRA_VENDOR", vendor);
		intent.putExtra("EXTRA_DISH", search);
		intent.putExtra("EXTRA_CAMERA_ENTRY", entry);
		activity.startActivity(intent);
	}

	/**
	 * ACTION_DIAL only fills the dialer with the number and the user still places the call, so no
	 * call permission is involved. A null contactPhone yields "tel:null" through string
	 * concatenation.
	 */
	public static void dialPhone(Activity activity, String contactPhone) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, 
        	      Uri.parse("tel:"+contactPhone)));
	}
	/**
	 * Picks from external storage images only; returns with result code 102.
	 */
	public static void pickImage(Activity activity){
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            102);
	}
	/**
	 * Lets the system choose an app for the url. If no app can handle it, startActivity throws
	 * ActivityNotFoundException.
	 */
	public static void openUrl(Activity activity, String url){
		activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
	}
	
	public static void openContacts(Activity activity){
		Intent intent = new Intent(activity, ContactsActivity.class);
		activity.startActivity(intent);
	}

	public static void openSearch(Activity activity) {
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
	}

	public static void openHistory(Activity activity) {
		Intent intent = new Intent(activity, HistoryActivity.class);
		activity.startActivity(intent);
	}
}
