/*
 * Crops a photo file passed in the launching intent, with clockwise and anticlockwise rotation,
 * before upload. onCreate reads the file and crop options from the extras, sets up the header for
 * the avatar flow or the normal flow, loads the image and starts VendorDataLoadTask. loadImage
 * rejects images smaller than uploadSize on either side, then decodes the file and reads its EXIF
 * rotation. showImage builds a new CropImageView and CropHelper for the current angle on every
 * load and every rotation. uploadPhoto starts VendorCountTask, and onDestroy recycles both
 * bitmaps.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.R;
import com.beldavio.food.model.Food;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.task.VendorCountTask;
import com.beldavio.food.task.VendorDataLoadTask;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.BitmapUtils;
import com.beldavio.food.util.CropHelper;
import com.beldavio.food.util.StatisticsManager;
import com.beldavio.food.views.CropImageView;
import com.beldavio.food.views.StrokeTextView;

import java.io.File;
import java.io.Serializable;

/**
 * 图片裁剪页面.
 * 
 */
public class CropImageActivity extends Activity implements OnClickListener {
	private File photoFile;
	// 需要加载的图片大小
	int uploadSize = 0;
	// 是否保持宽高比.
	private boolean maintainAspectRatio = true;
	// 是否人脸.
	private boolean detectFaces = false;
	// 源图片(没有旋转过的，剪切后的大图)
	private Bitmap sourceBitmap;
	// 显示的图片(剪切后在画布上旋转过的，剪切后的大图)
	Bitmap croppedBitmap;
	/**
	 * Cleared and refilled with the current cropView on each showImage call.
	 */
	private LinearLayout imageContainer;
	// 剪切控件
	private CropImageView cropView;
	// 旋转控件父容器
	private ViewGroup rotateLayout;
	private Button rotateClockwiseButton;
	private Button rotateAntiClockwiseButton;

	private Button backButton;
	private Button nextButton;
	private StrokeTextView titleView;
	private LinearLayout.LayoutParams imageParams;

	Food vendor;
	String dish;
	CameraEntry cameraEntry;
	String vendorName = "";
	String uploadKey;
	/**
	 * Recreated by every showImage call, so it always wraps the cropView currently on screen.
	 */
	CropHelper cropHelper;
	// 当前旋转角度
	private int rotation = 0;
	// EXIF旋转角度
	private int exifRotation = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cropimage);
		photoFile = (File) this.getIntent().getExtras()
				.get("EXTRA_PHOTO_FILE");
		vendor = (Food) this.getIntent().getSerializableExtra(
				"EXTRA_VENDOR");
		dish = this.getIntent().getStringExtra("EXTRA_DISH");
		cameraEntry = (CameraEntry) this.getIntent().getSerializableExtra(
				"EXTRA_CAMERA_ENTRY");
		// Defaults to 0 when the extra is absent. checkSize then accepts any image, because every
		// dimension is at least 0.
		uploadSize = this.getIntent().getIntExtra(
				"EXTRA_CROPIMAGE_UPLOADSIZE", 0);
		// The intent default of false replaces the field's initial true whenever this extra is
		// missing.
		maintainAspectRatio = this.getIntent().getBooleanExtra(
				"EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", false);
		detectFaces = this.getIntent().getBooleanExtra(
				"EXTRA_CROPIMAGE_DETECTFACES", false);

		if (vendor != null)
			vendorName = vendor.getName();

		backButton = (Button) findViewById(R.id.butnLeft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.header_butn_back);
		backButton.setOnClickListener(new CropBackClickListener(this));

		nextButton = (Button) findViewById(R.id.butnRight);
		nextButton.setVisibility(View.VISIBLE);
		// 自定义头像.
		if (cameraEntry == CameraEntry.AVATAR) {
			nextButton.setText(R.string.header_butn_send);
			nextButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.header_send, 0, 0);
		} else {
			nextButton.setText(R.string.header_butn_next);
			nextButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.header_next, 0, 0);
		}
		nextButton.setOnClickListener(new CropNextClickListener(this));

		titleView = (StrokeTextView) findViewById(R.id.mainTitle);
		titleView.setVisibility(View.VISIBLE);
		if (cameraEntry == CameraEntry.AVATAR)
			titleView.setText(R.string.header_title_crop_avatar);
		else
			titleView.setText(R.string.header_title_crop);
		titleView.stroke = true;

		backButton.setTextColor(this.getResources().getColorStateList(
				R.drawable.color_white_yellow));
		nextButton.setTextColor(this.getResources().getColorStateList(
				R.drawable.color_white_yellow));
		findViewById(R.id.titleLine).setVisibility(View.GONE);

		imageContainer = (LinearLayout) findViewById(R.id.image);
		rotateLayout = (ViewGroup) findViewById(R.id.layoutRotate);
		rotateClockwiseButton = (Button) findViewById(R.id.rotateClockWise);
		rotateAntiClockwiseButton = (Button) findViewById(R.id.rotateAntiClockWise);
		rotateClockwiseButton.setOnClickListener(this);
		rotateAntiClockwiseButton.setOnClickListener(this);
		loadImage();
		TaskExecutor.executeTask(new VendorDataLoadTask(this), new Object[0]);
		ShakeActivity.resumeEnabled = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory at once. The fields are nulled so nothing uses the
		// recycled bitmaps afterwards.
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (croppedBitmap != null) {
			croppedBitmap.recycle();
			croppedBitmap = null;
		}
	}

	/**
	 * Clears the previous view state. It decodes only when the size check passes; on failure
	 * checkSize has already finished the activity, and sourceBitmap stays unset.
	 */
	final void loadImage() {
		croppedBitmap = null;
		cropView = null;
		cropHelper = null;

		BitmapFactory.Options booptions = BitmapUtils.getBitmapOptions(photoFile);
		// The check uses outWidth and outHeight from getBitmapOptions before the full decode at
		// uploadSize.
		if (checkSize(booptions.outWidth, booptions.outHeight, uploadSize)) {
			// Decode the source bitmap
			sourceBitmap = BitmapUtils.decodeFile(photoFile, uploadSize);
			exifRotation = BitmapUtils.getExifRotation(photoFile);
			showImage();
		}
	}

	/**
	 * 检查图片宽度和高度是否小于限制大小
	 * 
	 * @return true大于等于限制大小，false小于限制大小
	 */
	final boolean checkSize(int w, int h, int s) {
		// With uploadSize 640, an 800x600 image fails on height. The toast shows 640 as both
		// limits, the activity finishes, and the method returns false.
		boolean woverK = w >= uploadSize;
		boolean hoverK = h >= s;
		// 图片大小的宽度或高度至少一个小于限制大小
		boolean eitherLessThanK = !woverK || !hoverK;
		if (eitherLessThanK) {
			Toast.makeText(this,
					getString(R.string.crop_image_toosmall, s, s), Toast.LENGTH_SHORT).show();
			finish();
			return false;
		}
		return true;
	}

	private void showImage() {
		// 旋转并解析图片
		Bitmap rotatedBitmap = BitmapUtils.rotateBitmap(sourceBitmap, rotation + exifRotation);
		if (rotatedBitmap == null) {
			AppUtils
					.showToast(this, R.string.crop_decode_failed);
			finish();
			return;
		}

		cropView = new CropImageView(this, null);
		// 使用软件绘制
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			cropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		cropView.setImageBitmap(null);
		// The old display bitmap is recycled only when it is neither the source nor the new
		// rotated bitmap, so a bitmap still in use is never recycled.
		if (croppedBitmap != null && croppedBitmap != sourceBitmap
				&& croppedBitmap != rotatedBitmap) {
			croppedBitmap.recycle();
			croppedBitmap = null;
		}
		croppedBitmap = rotatedBitmap;
		cropView.setImageBitmap(croppedBitmap);

		cropView.resetBitmap(croppedBitmap);
		// 识别人脸
		cropHelper = new CropHelper(this, cropView, uploadSize,
				maintainAspectRatio, detectFaces);
		imageParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageContainer.removeAllViews();
		imageContainer.addView(cropView, imageParams);
		if (croppedBitmap != null) {
			cropHelper.setBitmap(croppedBitmap);
		}
		// The rotate controls are shown once an image is displayed.
		rotateLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * VendorCountTask gets 5, the vendor name (empty without a vendor), uploadKey and dish, in
	 * that order. CropUploadCallback receives the result.
	 */
	static void uploadPhoto(CropImageActivity activity) {
		String name = activity.vendor != null ? activity.vendor.getName() : "";
		TaskExecutor.executeTask(new VendorCountTask(activity,
				new CropUploadCallback(activity)), new Serializable[] {
				Integer.valueOf(5), name, activity.uploadKey, activity.dish });
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.rotateClockWise:
			Analytics.getInstance().onEvent("CROP_ROTATE_CLOCKWISE",
					vendorName);
			// The angle is not wrapped: three clockwise clicks give 270, and one anticlockwise
			// click from 0 gives -90. The total is passed on to rotateBitmap as it stands.
			rotation += 90;
			showImage();
			break;
		case R.id.rotateAntiClockWise:
			Analytics.getInstance().onEvent("CROP_ROTATE_ANTICLOCK",
					vendorName);
			rotation -= 90;
			showImage();
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		StatisticsManager.stopStatistics(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.startStatistics(this);
	}
}
