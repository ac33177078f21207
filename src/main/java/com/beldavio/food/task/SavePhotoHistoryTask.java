package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.database.PhotoDatabase;

import java.util.ArrayList;

/**
 * Refreshes the favourite photos from the server and, when there are any, replaces the shared copy
 * and stores them in the photo database.
 */
public final class SavePhotoHistoryTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public SavePhotoHistoryTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			ArrayList photos = dataManager.fetchFavoritePictures();
			// result gets the answer even when it is null or empty.
			result = photos;
			// A null or empty answer leaves the shared copy and the database as they were, so an
			// empty fetch never wipes them.
			if (photos != null && photos.size() > 0) {
				LeheApplication.favoritePhotos = photos;
				PhotoDatabase db = new PhotoDatabase(context);
				db.savePhotos(photos);
				db.close();
			}
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
