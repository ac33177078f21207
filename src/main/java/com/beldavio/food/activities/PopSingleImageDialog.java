/*
 * Activity that shows one image whose address comes from the EXTRA_URL extra, turned into its
 * large-image form and loaded with ImageLoader. The image view starts hidden, and listeners are
 * attached for tapping the image and for the save button. With an empty address the layout is
 * shown but nothing is loaded or wired.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.beldavio.food.R;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.util.TextFormatUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PopSingleImageDialog extends Activity {
	ImageView imageView;
	ProgressBar progressBar;
	private Button saveButton;
	private String imageUrl;
	/**
	 * Recycled and cleared in onDestroy when set.
	 */
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_single_image);
		imageUrl = getIntent().getStringExtra("EXTRA_URL");

		// Returns with the layout on screen but no image request and no click listeners.
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		} else {
			// Only the converted large-image form of the address is kept.
			imageUrl = TextFormatUtils.toLargeImageUrl(imageUrl);
			imageView = (ImageView) findViewById(R.id.ivPhoto);
			progressBar = (ProgressBar) findViewById(R.id.progress);

			saveButton = (Button) findViewById(R.id.butnSave);

			// The image view starts hidden while the loader fetches the image; its listener shows it with the bitmap.
			imageView.setVisibility(View.GONE);

			ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptions.photoOptions, new PopSingleImageLoadListener(this));

			imageView.setOnClickListener(new PopSingleImageClickListener(this));
			saveButton.setOnClickListener(new PopSingleImageSaveListener(this));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A failure while recycling is printed and does not escape onDestroy.
		try {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.startStatistics(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.stopStatistics(this);
	}
}
