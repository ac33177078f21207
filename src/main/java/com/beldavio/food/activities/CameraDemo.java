/*
 * Runs a full-screen landscape camera screen for photographing a dish, and manages its flash and
 * capture flow. onCreate sizes the two side overlays, reads the vendor, dish and camera-entry
 * extras, wires the buttons and adds a Preview whose camera the other methods use. A capture goes
 * from capturePhoto to autofocus and then to takePicture. Its shutter callback plays the mask
 * animation, and its JPEG callback hands the bytes to JpegPictureCallback. The pictureTaken flag,
 * the shutter button's enabled state and a 3000 ms resetRunnable on the shared Handler together
 * keep one capture in flight at a time. The orientation sensor listener is registered only between
 * onResume and onPause.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beldavio.food.CameraEntry;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.model.Food;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.task.VendorDataLoadTask;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.ImageUploader;
import com.beldavio.food.util.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen camera screen that captures a dish photo and hands the JPEG to JpegPictureCallback.
 * pictureTaken is the capture lock: true means idle and ready to shoot, false means a capture is
 * in flight.
 */
public class CameraDemo extends Activity {
	private ViewGroup previewContainer;
	private Preview preview;
	private Handler handler;

	/**
	 * Set true in onCreate and false by capturePhoto. It goes back to true on a failed autofocus,
	 * in the JPEG callback's finally block and in resetRunnable. The back key finishes the screen
	 * only while it is true.
	 */
	boolean pictureTaken;
	/**
	 * These three extras are read in onCreate and passed unchanged to ImageUploader.onPhotoResult.
	 */
	String dishName;
	CameraEntry cameraEntry;
	Food vendor;

	final String className = CameraDemo.class.getName();
	/**
	 * Stays empty unless an EXTRA_VENDOR extra is present, in which case it holds the vendor's
	 * name.
	 */
	String vendorId = "";

	/**
	 * On success the picture is taken, and the lock stays held until the JPEG callback or the
	 * timeout. On failure the capture is abandoned at once, so the user can tap again without
	 * waiting for the 3000 ms timeout.
	 */
	final class CameraAutoFocusCallback implements AutoFocusCallback {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (success) {
				camera.takePicture(shutterCallback, rawPictureCallback,
						jpegPictureCallback);
			} else {
				AppUtils.logDebug(className, "autofocus failed");
				// The timeout is cancelled so that, if the user starts a new capture right away,
				// this attempt's pending reset cannot release the lock in the middle of it.
				handler.removeCallbacks(resetRunnable);
				preview.camera.startPreview();
				((ImageButton)findViewById(R.id.screenshot_btn)).setEnabled(true);
				pictureTaken = true;
			}
		}
	}

	final class CameraJpegPictureCallback implements PictureCallback {
		public void onPictureTaken(byte[] pictureData, Camera arg1) {
			AppUtils.logDebug(className,
					"onPictureTaken: JPEG image data arrived for focused image");
			// Image data has arrived, so the timeout reset is no longer needed.
			handler.removeCallbacks(resetRunnable);
			try {
				// A null byte array yields only a toast, and JpegPictureCallback is never created.
				if(pictureData != null){
					new JpegPictureCallback(CameraDemo.this).onPictureTaken(pictureData, arg1);
				}else{
					AppUtils.showToast(CameraDemo.this, R.string.crop_decode_failed);
				}
			} catch (Exception e) {
				AppUtils.logException(e);
			} finally {
				pictureTaken = true;
				((ImageButton)findViewById(R.id.screenshot_btn)).setEnabled(true);
			}
		}
	}

	/**
	 * Only logs and cancels the pending timeout. The raw bytes are ignored, and the lock is
	 * released later by the JPEG callback.
	 */
	final class CameraRawPictureCallback implements PictureCallback {
		public void onPictureTaken(byte[] pictureData, Camera arg1) {
			AppUtils.logDebug(className,
					"onPictureTaken: raw image data arrived for processing");
			handler.removeCallbacks(resetRunnable);
		}
	}

	/**
	 * Fires at exposure, before any image data arrives, so the mask animation marks the moment of
	 * capture.
	 */
	final class CameraShutterCallback implements ShutterCallback {
		public void onShutter() {
			AppUtils.logDebug(className, "onPictureTaken: shutter closed");
			playMaskAnimation();
		}
	}

	/**
	 * capturePhoto and onPictureRequested post this as the 3000 ms timeout, and onPictureTaken
	 * runs it directly. It releases the lock and re-enables the shutter button.
	 */
	final class PictureTakenRunnable implements Runnable {
		public void run() {
			AppUtils.logDebug(className, "onRun");
			pictureTaken = true;
			((ImageButton)findViewById(R.id.screenshot_btn)).setEnabled(true);
		}
	}

	/**
	 * Matches case-insensitively and falls back to the flash-on icon for any other mode string, so
	 * a mode such as "red-eye" still shows camera_flash_on. flashMode must not be null.
	 */
	private static int flashModeToResource(final String flashMode) {
		int resource = R.drawable.camera_flash_on;
		if (flashMode.equalsIgnoreCase(FLASH_MODE_ON)) {
			resource = R.drawable.camera_flash_on;
		} else if (flashMode.equalsIgnoreCase(FLASH_MODE_OFF)) {
			resource = R.drawable.camera_flash_off;
		} else if (flashMode.equalsIgnoreCase(FLASH_MODE_AUTO)) {
			resource = R.drawable.camera_flash_auto;
		}
		return resource;
	}

	// Slides the two side masks in from the screen edges
	private void playMaskAnimation() {
		// The side overlays are sized in onCreate as (long side - short side) / 2. On an 800x480
		// display each overlay is 160 px, so the mask width is (800 - 320) / 2 = 240, half the
		// short side. Together the two masks span the 480 px between the overlays.
		int maskWidth = (Math.max(getWindowManager().getDefaultDisplay().getHeight(),
				getWindowManager().getDefaultDisplay().getWidth())
				- ((LinearLayout) findViewById(R.id.overlaysTop)).getWidth() * 2) / 2;
		ImageView maskTop = (ImageView) findViewById(R.id.ivMaskTop);
		ImageView maskBottom = (ImageView) findViewById(R.id.ivMaskBot);
		RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) maskTop.getLayoutParams();
		topParams.width = maskWidth;
		RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) maskBottom.getLayoutParams();
		bottomParams.width = maskWidth;
		maskTop.setLayoutParams(topParams);
		maskBottom.setLayoutParams(bottomParams);
		// The top mask starts maskWidth to the left and the bottom one maskWidth to the right.
		// Both reach their laid-out position in 100 ms, and fillAfter keeps them there after the
		// animation ends.
		TranslateAnimation topAnim = new TranslateAnimation(-maskWidth, 0.0F, 0.0F, 0.0F);
		topAnim.setDuration(100L);
		topAnim.setFillAfter(true);
		TranslateAnimation bottomAnim = new TranslateAnimation(maskWidth, 0.0F, 0.0F, 0.0F);
		bottomAnim.setDuration(100L);
		bottomAnim.setFillAfter(true);
		maskTop.startAnimation(topAnim);
		maskBottom.startAnimation(bottomAnim);
	}

	// Maps the current orientation state to a picture rotation in degrees
	int getPictureRotation() {
		// States 0 and 4 keep the default 90, state 1 gives -90, state 2 gives 180, and 3 or any
		// other value gives 0. For example, rotation 2 returns 180.
		int degrees = 90;
		// Records which rotation state the returned angle was computed from.
		this.lastRotation = this.rotation;
		switch (this.lastRotation) {
			case 0:
			case 4:
				break;
			case 1:
				degrees = -90;
				break;
			case 2:
				degrees = 180;
				break;
			default:
				degrees = 0;
				break;
		}
		return degrees;
	}

	/**
	 * flashIcon shows the current mode. flashOption1 and flashOption2 show flashOptions.get(0) and
	 * get(1), which are the supported modes other than the current one.
	 */
	private ImageView flashIcon = null;
	private ImageView flashOption1 = null;
	private ImageView flashOption2 = null;
	private List supportedFlashModes = null;
	private List flashOptions = new ArrayList();

	/**
	 * Reads the camera's raw parameter strings, so preview.camera must be open and flashIcon
	 * bound. The chosen mode lives in the static LeheApplication.flashMode and is seeded from the
	 * camera only when it is null or blank, so a choice carries over to later camera screens. The
	 * icon is shown and the mode applied only when the camera reports a non-empty mode list.
	 */
	public final void initFlashModes() {
		this.supportedFlashModes = new ArrayList();
		Camera.Parameters params = this.preview.camera.getParameters();
		String supportedModes = params.get("flash-mode-values");

		if (LeheApplication.flashMode == null || LeheApplication.flashMode.trim().equals("")) {
			LeheApplication.flashMode = params.get("flash-mode");
		}

		if (supportedModes != null && supportedModes.trim().length() > 0) {
			// The value is comma-separated and only off, on and auto are kept, so
			// "off,auto,on,torch" yields [off, auto, on].
			for (String attr : supportedModes.split(",")) {
				if (attr.equalsIgnoreCase(FLASH_MODE_OFF)
						|| attr.equalsIgnoreCase(FLASH_MODE_ON)
						|| attr.equalsIgnoreCase(FLASH_MODE_AUTO)) {
					this.supportedFlashModes.add(attr);
				}
			}

			this.flashIcon.setImageResource(flashModeToResource(LeheApplication.flashMode));
			this.flashIcon.setVisibility(View.VISIBLE);

			params.set("flash-mode", LeheApplication.flashMode);
			this.preview.camera.setParameters(params);
		}
	}

	/**
	 * Starts a capture: focus first, then the picture is taken in the autofocus callback. A
	 * capture while one is in flight, or with no camera, is ignored.
	 */
	public final void capturePhoto() {
		// Storage is checked before the lock, so a missing card shows a toast even while a capture
		// is in flight.
		if (!AppUtils.isExternalStorageMounted()) {
			Toast.makeText(this, R.string.crop_decode_failed, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// A second tap or camera-key press does nothing while pictureTaken is false or while no
		// camera is open.
		if (!this.pictureTaken || this.preview.camera == null) {
			return;
		} else {
			((ImageButton)findViewById(R.id.screenshot_btn)).setEnabled(false);
			this.pictureTaken = false;
			// Removing before posting leaves exactly one timeout pending. If no callback releases
			// the lock within 3000 ms, resetRunnable does.
			this.handler.removeCallbacks(resetRunnable);
			this.handler.postDelayed(resetRunnable, 3000);
			this.preview.camera.autoFocus(autoFocusCallback);
		}
	}
	
	/**
	 * The rotation state used for the last getPictureRotation call.
	 */
	int lastRotation;

	/**
	 * One listener serves all three flash views and ignores clicks on invisible ones. A click on
	 * flashmode_iv1 toggles the panel, and opening the panel rebuilds flashOptions as the
	 * supported modes minus the current one. For example, with [off, on, auto] and current mode
	 * on, the options are [off, auto], so iv2 shows off and iv3 shows auto. Clicking iv2 or iv3
	 * picks the matching option, closes the panel and writes the mode to the camera.
	 */
	public void clickFlash(View view) {
		if (view.getVisibility() == View.VISIBLE) {
			Camera.Parameters params = this.preview.camera.getParameters();
			LinearLayout modeLayout = (LinearLayout) findViewById(R.id.flashmode_panel);

			if (view.getId() == R.id.flashmode_iv1) {
				if (modeLayout.getVisibility() == View.GONE) {
					this.flashOptions.clear();

					for (String flashMode : (List<String>) this.supportedFlashModes) {
						this.flashOptions.add(flashMode);
					}

					// remove(Object) matches with equals, so the current mode is dropped only on
					// an exact, case-sensitive match.
					this.flashOptions.remove(LeheApplication.flashMode);

					if (this.flashOptions.size() > 0) {
						this.flashOption1.setImageResource(flashModeToResource((String) this.flashOptions
								.get(0)));
						this.flashOption1.setVisibility(View.VISIBLE);
					}

					if (this.flashOptions.size() >= 2) {
						this.flashOption2.setImageResource(flashModeToResource((String) this.flashOptions
								.get(1)));
						this.flashOption2.setVisibility(View.VISIBLE);
					}

					modeLayout.setVisibility(View.VISIBLE);
				} else {
					modeLayout.setVisibility(View.GONE);
				}
			} else {
				
				if(view.getId() == R.id.flashmode_iv2){
					// Uses flashOptions as built when the panel was last opened through
					// flashmode_iv1.
					LeheApplication.flashMode = (String)this.flashOptions.get(0);
				}else if(view.getId() == R.id.flashmode_iv3){
					LeheApplication.flashMode = (String)this.flashOptions.get(1);
				}
				modeLayout.setVisibility(View.GONE);
				this.flashIcon.setImageResource(flashModeToResource(LeheApplication.flashMode));

				params.set("flash-mode", LeheApplication.flashMode);
				this.preview.camera.setParameters(params);
			}
		}
	}

	/**
	 * Compared case-insensitively against the strings the camera reports in its parameters.
	 */
	private static final String FLASH_MODE_OFF = "off";
	private static final String FLASH_MODE_ON = "on";
	private static final String FLASH_MODE_AUTO = "auto";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded whatever the resultCode, together with the extras this
		// activity was started with.
		ImageUploader.onPhotoResult(this, requestCode, data, cameraEntry, null,
				vendor, dishName);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_landscape);
		AppUtils.logDebug("LEHE_FOOD", "onCreate");
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int lHeight = Math.max(screenHeight, screenWidth);
		int sHeight = Math.min(screenHeight, screenWidth);
		// Each side overlay is margin wide and as tall as the short side, one at each edge. On
		// 800x480 both are 160x480, leaving a 480x480 area between them.
		int margin = (lHeight - sHeight) / 2;
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.overlaysTop);
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.overlaysBottom);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				margin, sHeight);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topLayout.setLayoutParams(lp1);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				margin, sHeight);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomLayout.setLayoutParams(lp2);
		AppUtils.logDebug("LEHE_FOOD", "setOverlay");
		// Extras may be absent, in which case vendor stays null and vendorId stays empty.
		vendor = (Food) getIntent().getSerializableExtra("EXTRA_VENDOR");
		dishName = getIntent().getStringExtra("EXTRA_DISH");
		cameraEntry = (CameraEntry) getIntent().getSerializableExtra(
				"EXTRA_CAMERA_ENTRY");
		if (vendor != null) {
			this.vendorId = vendor.getName();
		}
		AppUtils.logDebug("LEHE_FOOD", "initParams");
		findViewById(R.id.screenshot_btn).setOnClickListener(
				new CameraShotClickListener(this));
		findViewById(R.id.screenfile_btn).setOnClickListener(
				new CameraGalleryClickListener(this));
		findViewById(R.id.screenclose_btn).setOnClickListener(
				new CameraCloseClickListener(this));
		AppUtils.logDebug("LEHE_FOOD", "initViews");
		this.flashIcon = (ImageView) findViewById(R.id.flashmode_iv1);
		this.flashOption1 = (ImageView) findViewById(R.id.flashmode_iv2);
		this.flashOption2 = (ImageView) findViewById(R.id.flashmode_iv3);
		View.OnClickListener clk = new FlashClickListener(this);
		this.flashIcon.setOnClickListener(clk);
		this.flashOption1.setOnClickListener(clk);
		this.flashOption2.setOnClickListener(clk);
		AppUtils.logDebug("LEHE_FOOD", "initFlashViews");
		// The lock starts free, so the first capture and the back key work at once.
		this.pictureTaken = true;
		// Created on the main thread, so resetRunnable runs there and may touch views.
		this.handler = new Handler();
		this.preview = new Preview(this);
		this.previewContainer = (ViewGroup) findViewById(R.id.preview);
		this.previewContainer.addView(this.preview);
		// Fetched here so that onResume and onPause can register and unregister the orientation
		// listener.
		this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		AppUtils.logDebug("LEHE_FOOD", "initCamera");
		// Loads vendor data in the background with no arguments.
		TaskExecutor.executeTask(new VendorDataLoadTask(this), new Object[0]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and camera keys are always reported as handled, so a back press during a capture is
		// swallowed without finishing.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pictureTaken) {
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
			capturePhoto();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	private SensorManager sensorManager;

	@Override
	protected void onPause() {
		// Stops orientation updates while the screen is not in front.
		this.sensorManager.unregisterListener(this.sensorListener);
		super.onPause();
		StatisticsManager.startStatistics(this);
	}

	@Override
	protected void onResume() {
		// Uses the orientation sensor type at normal delay. This registration pairs with the
		// unregister in onPause.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		sensorManager.registerListener(this.sensorListener, sensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
		StatisticsManager.stopStatistics(this);
	}

	/**
	 * Each callback is a single field instance, so removeCallbacks(resetRunnable) finds the same
	 * Runnable that was posted earlier.
	 */
	Runnable resetRunnable = new PictureTakenRunnable();
	Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback();
	Camera.ShutterCallback shutterCallback = new CameraShutterCallback();
	Camera.PictureCallback rawPictureCallback = new CameraRawPictureCallback();
	Camera.PictureCallback jpegPictureCallback = new CameraJpegPictureCallback();

	/**
	 * Orientation state read by getPictureRotation. The values 0 to 4 match the state constants
	 * below.
	 */
	public int rotation = 0;

	final int stateOne = 1;
	final int stateFour = 4;
	final int stateTwo = 2;
	final int stateThree = 3;
	final int stateZero = 0;

	SensorEventListener sensorListener = new CameraSensorListener(this);

	/** The top-level capture callbacks end a capture cycle here: shooting is allowed again. */
	static void onPictureTaken(CameraDemo demo) {
		// Runs the reset on the caller's thread without going through the Handler.
		demo.resetRunnable.run();
	}

	/** takePicture was called: the timeout guard waits 3000 ms from now for the callbacks. */
	static void onPictureRequested(CameraDemo demo) {
		// Cancelling first keeps at most one timeout pending and restarts the 3000 ms window.
		demo.handler.removeCallbacks(demo.resetRunnable);
		demo.handler.postDelayed(demo.resetRunnable, 3000);
	}
}
