/*
 * Shows a live camera preview inside a SurfaceView and sizes both the camera and the view from the
 * surface's dimensions. The holder callbacks drive everything in order, sharing the camera field.
 * surfaceCreated opens the camera and binds it to the holder, surfaceChanged chooses sizes and
 * restarts the preview, and surfaceDestroyed stops and releases it. Sizes are chosen in stages:
 * preview sizes whose aspect ratio matches some picture size are filtered, the one nearest the
 * window is picked, and a picture size is then picked against that preview. The view is then
 * resized and centred to keep the chosen preview's aspect ratio.
 */
package com.beldavio.food.activities;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.beldavio.food.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by a CameraDemo activity and placed inside a RelativeLayout, because the
 * constructors and surfaceChanged cast to these types.
 */
class Preview extends SurfaceView implements SurfaceHolder.Callback {
	private String tag = Preview.class.getSimpleName();
	/**
	 * Set in surfaceCreated and reset to null in surfaceDestroyed; null before the surface first
	 * exists.
	 */
	public Camera camera;
	private SurfaceHolder holder;
	private CameraDemo cameraDemo;
	public Preview(Context context) {
		super(context);
		// Throws ClassCastException when the context is not a CameraDemo.
		cameraDemo = (CameraDemo) context;
		holder = getHolder();
		holder.addCallback(this);
		// The push-buffer type is needed for a camera preview on older Android releases; newer
		// releases ignore it.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public Preview(Context context, AttributeSet attrs) {
		super(context, attrs);
		cameraDemo = (CameraDemo) context;
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * Among candidates at least half the target width and within 0.2 of its aspect ratio, keeps
	 * the one whose height is nearest the target's. Example with target 1920x1080 (ratio 1.778):
	 * 640x480 is dropped by scale 0.33, 1280x720 passes with height gap 360, then 1920x1080
	 * replaces it with gap 0. Only strictly larger gaps are skipped, so a later candidate with an
	 * equal gap wins.
	 */
	private Camera.Size findOptimalPreviewSize(List sizes, Camera.Size tars) {
		double dist = Double.MAX_VALUE;
		final double ASPECT_TOLERANCE = 0.2;
		final double MAX_SCALAR_TOLERANCE = 0.5;
		Camera.Size optSize = null;
		double targetRatio = (double) tars.width / tars.height;

		if (sizes == null){
			return null;
		}
		
		int targetHeight = tars.height;
		for (Object obj : sizes) {
			Camera.Size csize = (Camera.Size) obj;
			double ratio = (double) csize.width / csize.height;
			double scale = (double) csize.width / tars.width;
			double ratioDiff = Math.abs(ratio - targetRatio);
			double heightDiff = Math.abs(csize.height - targetHeight);
			
			String str = String.format("OptimalPreviewSize aaa %s %2.6f %2.6f %2.6f", formatSize(csize),ratioDiff,scale,heightDiff);
			
			if (scale < MAX_SCALAR_TOLERANCE) {
				AppUtils.logDebug(tag, str+" downsize < max_downsize");
				continue;
			}
			if (ratioDiff > ASPECT_TOLERANCE) {
				AppUtils.logDebug(tag, str+" ratioDiff > aspect_tolerance");
				continue;
			}
			if (heightDiff > dist) {
				AppUtils.logDebug(tag, str+" heightDiff > minDiff");
				continue;
			}
			AppUtils.logDebug(tag, str+" OKKKKK");
			dist = heightDiff;
			optSize = csize;
		}

		// No candidate matched; fall back to the camera's current preview size.
		if (optSize == null) {
			// Reads live parameters, so the camera must already be open.
			optSize = camera.getParameters().getPreviewSize();
			AppUtils.logDebug(tag, String.format("getOptimalPreviewSize  optimalSize =null use default"));
		}
		AppUtils.logDebug(tag, String.format("getOptimalPreviewSize  optimalSize %s", formatSize(optSize)));
		return optSize;
	}
	
	private static String formatSize(Camera.Size size) {
		return String.format("w:%4d h:%4d ratio:%2.6f", size.width,size.height,(size.width*1.0)/size.height);
	}
	/**
	 * Keeps, in their original order, each preview size whose ratio equals some picture size's
	 * ratio within 0.001; the break adds each size at most once. E.g. 1280x720 (1.7778) matches a
	 * 4160x2340 picture, while 800x480 (1.6667) stays only if a 5:3 picture size exists. The
	 * result can be empty.
	 */
	private ArrayList findMatchedPreviewSizes(List previewSizes, List pictureSizes) {
		ArrayList results = new ArrayList();
		for(Object obj1 : previewSizes) {
			Camera.Size csize1 = (Camera.Size) obj1;
			double preRatio = (double)csize1.width/csize1.height;
			for(Object obj2 : pictureSizes) {
				Camera.Size csize2 = (Camera.Size) obj2;
				double pictureRatio = (double)csize2.width/csize2.height;
				double ratioDiff = Math.abs(preRatio - pictureRatio);
				
				if(ratioDiff > 0.001) {
					continue;
				}
				results.add(obj1);
				AppUtils.logDebug(tag, String.format("MatchedPreviewSize %s %2.6f", 
						formatSize(csize1),ratioDiff) );
				break;
			}
		}
		
		return results;
	}
	
	/**
	 * surfaceChanged calls this before and after applying new parameters so the log shows the
	 * change.
	 */
	private void logCameraSizes() {
		AppUtils.logDebug(tag, "showCameraCurrent" );
		if (null != camera) {
			try {
				Camera.Size currentPreviewSize = camera.getParameters().getPreviewSize();
				Camera.Size currentPictureSize = camera.getParameters().getPictureSize();
				AppUtils.logDebug(tag, String.format("Camera PreviewSize %s",formatSize(currentPreviewSize)));
				AppUtils.logDebug(tag, String.format("Camera PictureSize %s",formatSize(currentPictureSize)));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Works in up to three passes, each keeping the size whose height is nearest 720; a pass runs
	 * only if the previous one found nothing. Pass one requires an aspect ratio within 0.01 of the
	 * preview's. For preview 1920x1080, pictures 4160x2340 (gap 1620) and 1280x720 (gap 0) both
	 * qualify, and 1280x720 wins. Strict less-than keeps the first of equal gaps.
	 */
	private Camera.Size findOptimalPictureSize(List sizes, Camera.Size preview) {
		Camera.Size optSize = null;
		final double ASPECT_TOLERANCE = 0.01;
		final int targetHeight  = 720 ;
		double targetRatio = (double) preview.width / preview.height;
		
		if (sizes == null)
			return null;
		// Sizes whose height is 9999 or more away from 720 are never chosen in this pass.
		double dist = 9999;
		for (Object obj : sizes) {
			Camera.Size csize = (Camera.Size) obj;
			double ratio = (double) csize.width / csize.height;
			double scale = (double) csize.width / preview.width;
			double ratioDiff = Math.abs(ratio - targetRatio);
			double heightDiff = Math.abs(csize.height - targetHeight);
			
			String str= String.format("OptimalPictureSize 111 %s %2.6f %2.6f %2.6f", formatSize(csize),ratioDiff,scale,heightDiff);
			
			if (ratioDiff > ASPECT_TOLERANCE) {
				AppUtils.logDebug(tag, str + " ratioDiff > aspect_tolerance");
				continue;
			}
			
			if(heightDiff < dist){
				optSize = csize;
				dist = heightDiff;
				AppUtils.logDebug(tag, str + " OK");
			}else{
				AppUtils.logDebug(tag, str + " heightDiff > minDiff");
			}

		}
		// No matching aspect ratio: take the size closest to the target height among those at least 1.5x the preview width.
		if(null == optSize) {
			double optDist = 9999;
			for (Object obj : sizes) {
				Camera.Size csize = (Camera.Size) obj;
				double ratio = (double) csize.width / csize.height;
				double scale = (double) csize.width / preview.width;
				double ratioDiff = Math.abs(ratio - targetRatio);
				double heightDiff = Math.abs(csize.height - targetHeight);
				
				String str= String.format("OptimalPictureSize 222 %s %2.6f %2.6f %2.6f", formatSize(csize),ratioDiff,scale,heightDiff);
				AppUtils.logDebug(tag, str);
				if (scale < 1.5) {
					continue;
				}
				
				if(heightDiff < optDist){
					optSize = csize;
					optDist = Math.abs(csize.height - targetHeight);
				}
				
			}
		}
		
		// Still nothing: take the size closest to the target height.
		if(null == optSize) {
			double optDist = 9999;
			for (Object obj : sizes) {
				Camera.Size csize = (Camera.Size) obj;
				double ratio = (double) csize.width / csize.height;
				double scale = (double) csize.width / preview.width;
				double ratioDiff = Math.abs(ratio - targetRatio);
				double heightDiff = Math.abs(csize.height - targetHeight);
				
				String str= String.format("OptimalPictureSize 333 %s %2.6f %2.6f %2.6f", formatSize(csize),ratioDiff,scale,heightDiff);
				AppUtils.logDebug(tag, str);
				if(heightDiff < optDist){
					optDist = heightDiff;
					optSize = csize;
				}
				
			}
		}
		
		// Reached when sizes is empty, or when every height is at least 9999 away from 720.
		if (optSize == null) {
			optSize = camera.getParameters().getPictureSize();
			AppUtils.logDebug(tag, String.format("getOptimalPictureSize  optimalSize =null use default "));
		}
		AppUtils.logDebug(tag, String.format("getOptimalPictureSize  optimalSize %s", formatSize(optSize)));
		return optSize;
	}
	
	/**
	 * Dumps every supported preview size, picture size, preview format and frame rate; any failure
	 * is printed and ignored.
	 */
	private void logCameraSupported() {
		AppUtils.logDebug(tag, "showCameraSupported");
		if (camera != null) {
			try {
				List<Size> sizes = camera.getParameters().getSupportedPictureSizes();
				List<Size> sizes2 = camera.getParameters().getSupportedPreviewSizes();
				List<Integer> previewFormats = camera.getParameters().getSupportedPreviewFormats();
				List<Integer> previewFrameRates = camera.getParameters().getSupportedPreviewFrameRates();

				for (int i = 0; i < sizes2.size(); i++) {
					Size size = sizes2.get(i);
					AppUtils.logDebug(tag, String.format("Camera PreviewSize [%2d] %s",i,formatSize(size)));
				}

				for (int i = 0; i < sizes.size(); i++) {
					Size size = sizes.get(i);
					AppUtils.logDebug(tag, String.format("Camera PictrueSize [%2d] %s ",i,formatSize(size)));
				}
				
				
				for (int i = 0; i < previewFormats.size(); i++) {
					Integer value = previewFormats.get(i);
					AppUtils.logDebug(tag, "Camera previewFormats:" +  value);
				}
				for (int i = 0; i < previewFrameRates.size(); i++) {
					Integer value = previewFrameRates.get(i);
					AppUtils.logDebug(tag, "Camera previewFrameRates:" +  value);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Any exception below is printed and the remaining steps are skipped, so the camera keeps
		// its earlier parameters if the failure comes before setParameters.
		try {
			AppUtils.logDebug(tag, "surfaceChanged  start ###########" );
			{
				// Ordering sides as long by short lets portrait and landscape surfaces compare
				// alike against the camera's width-by-height sizes.
				int bigSide = Math.max(height, width);
				int smallSide = Math.min(height, width);
				Camera.Size surfaceSize = this.camera.new Size(bigSide,smallSide);
				AppUtils.logDebug(tag, String.format("surfaceChanged surfaceChanged %s",formatSize(surfaceSize)));
			}
			
			AppUtils.logDebug(tag, "surfaceChanged  before changed" );
			logCameraSizes();
			
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
			List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
			// Only preview sizes that share an aspect ratio with some picture size go on to
			// selection, so the preview frame has the photo's shape.
			ArrayList<Camera.Size> matchedPreviewSizes = findMatchedPreviewSizes(previewSizes, pictureSizes); 
			Size windowSize = this.camera.new Size(Math.max(height, width),Math.min(height, width));
			Size optimalPreviewSize = findOptimalPreviewSize(matchedPreviewSizes,windowSize);
			parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
			AppUtils.logDebug(tag, String.format("surfaceChanged  setPreviewSize %s",formatSize(optimalPreviewSize)));
			
			// Matched against the chosen preview, so it must be computed after that preview size.
			Camera.Size optimalPictureSize = findOptimalPictureSize(parameters.getSupportedPictureSizes(),optimalPreviewSize);
			parameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
			AppUtils.logDebug(tag, String.format("surfaceChanged  setPictureSize %s",formatSize(optimalPictureSize)));
			
			// Parameters are applied with the preview stopped, since the Camera API expects the
			// preview to be stopped before its size changes.
			camera.stopPreview();
			camera.setParameters(parameters);
			camera.startPreview();
			
			int previewHeight = optimalPreviewSize.height ;
			int previewWidth = optimalPreviewSize.width ;
			int windowMaxSide = Math.max(getHeight(), getWidth());
			int windowMinSide = Math.min(getHeight(), getWidth());
			int previewMaxSide = Math.max(previewHeight, previewWidth);
			int previewMinSide = Math.min(previewHeight, previewWidth);
			Size targetSize = optimalPreviewSize;
			
			Size optWindowSize = this.camera.new Size(windowMaxSide, windowMinSide);
			Size optPreviewSize = this.camera.new Size(previewMaxSide, previewMinSide);
			AppUtils.logDebug(tag, String.format("setSurface target %s", formatSize(targetSize)));
			AppUtils.logDebug(tag, String.format("setSurface window %s", formatSize(optWindowSize)));
			AppUtils.logDebug(tag, String.format("setSurface surface %s", formatSize(optPreviewSize)));
		
			// Scale the view so its short side fills the window while keeping the preview's aspect ratio.
			double previewRatio = (double)optPreviewSize.width/optPreviewSize.height;
			// The window sides come from the view's current size, not the surface arguments. E.g.
			// preview 1920x1080 (ratio 1.778) in a 1080x2000 view gives height 1080 and width
			// 1920.
			int targetWidth = (int) (previewRatio*windowMinSide);
			{
				// The cast requires the parent to be a RelativeLayout; otherwise the exception is
				// caught below.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
				params.height = windowMinSide;
				params.width = targetWidth;
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				this.setLayoutParams(params);
				Size changedSize = this.camera.new Size(targetWidth,windowMinSide);
				AppUtils.logDebug(tag, String.format("setSurface surface changed %s",formatSize(changedSize)));
			}
			
			// Runs only after the new parameters are set and the preview restarted.
			this.cameraDemo.initFlashModes();
			
			AppUtils.logDebug(tag, "surfaceChanged  after changed" );
			logCameraSizes();
			AppUtils.logDebug(tag, "surfaceChanged  end #############" );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AppUtils.logDebug(tag,"surfaceCreated");
		// Camera.open() with no argument opens the first back-facing camera and returns null when
		// there is none; the preview itself starts in surfaceChanged.
		this.camera = Camera.open();
		AppUtils.logDebug(tag,"surfaceCreated "+(camera == null));
		try {
			this.camera.setPreviewDisplay(holder);
			logCameraSupported();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// The null check lets a second destroy call pass; clearing the field marks the camera
			// as released.
			if(null != this.camera){
				this.camera.stopPreview();
				this.camera.release();
				this.camera = null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	


}
