package com.beldavio.food.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beldavio.food.util.RotatableBitmap;

/**
 * An image view that fits its bitmap into the view (base matrix) and lets subclasses pan and zoom
 * it on top of that (supp matrix). CropImageView draws its crop boxes over it.
 */
public abstract class ImageViewTouchBase extends ImageView {
	// Fits the bitmap into the view.
	protected Matrix baseMatrix = new Matrix();
	// The user's pan and zoom on top of the base matrix.
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];

	protected RotatableBitmap displayedBitmap = new RotatableBitmap(null);
	float maxZoom;
	final Handler handler = new Handler();
	// setImage before the first layout waits here until the view has a size.
	private Runnable onLayoutRunnable = null;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without MATRIX scaling, setImageMatrix would have no effect on drawing.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// A setImage made before the first layout runs now, when the view has a size. Each layout
		// then refits the base matrix and keeps the user's pan and zoom.
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
		if (displayedBitmap.getBitmap() != null) {
			setBaseMatrix(displayedBitmap, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Only the bitmap changes; the stored rotation stays as it was.
		displayedBitmap.setBitmap(bitmap);
	}

	/** Shows the bitmap fitted into the view, with pan and zoom reset. */
	public final void resetBitmap(Bitmap bitmap) {
		setImage(new RotatableBitmap(bitmap), true);
	}

	final void setImage(RotatableBitmap bitmap, boolean resetSupp) {
		// With a zero width, the fit would divide by zero. Only the latest pending call is kept.
		if (getWidth() <= 0) {
			onLayoutRunnable = new ImageSetTask(this, bitmap, resetSupp);
			return;
		}
		if (bitmap.getBitmap() != null) {
			setBaseMatrix(bitmap, baseMatrix);
			setImageBitmap(bitmap.getBitmap());
			// setImageBitmap does not copy the rotation, so it is set here.
			displayedBitmap.setRotation(bitmap.getRotation());
		} else {
			baseMatrix.reset();
			setImageBitmap(null);
		}
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		// Computed last, because it reads the bitmap that was just set.
		maxZoom = computeMaxZoom();
	}

	/**
	 * Pans so the image fills the view where it is larger than the view, and centres it where it
	 * is smaller.
	 */
	public final void center() {
		if (displayedBitmap.getBitmap() == null) {
			return;
		}
		RectF rect = new RectF(0, 0, displayedBitmap.getBitmap().getWidth(), displayedBitmap.getBitmap().getHeight());
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		int viewHeight = getHeight();
		if (rect.height() < viewHeight) {
			// View height 800 and image height 600 at top 50 give deltaY 50, which moves the top
			// to 100.
			deltaY = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}
		int viewWidth = getWidth();
		if (rect.width() < viewWidth) {
			deltaX = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}
		onScroll(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	/** The zoom on top of the fitted image; 1 is fitted. */
	public final float getScale() {
		// Only the x scale is read. This holds because onZoom always scales both axes equally.
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	// Scales to fit the view, at most 2x, keeping the aspect ratio, and centres.
	private void setBaseMatrix(RotatableBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getRotatedWidth();
		float h = bitmap.getRotatedHeight();
		matrix.reset();
		// A 540x540 image in a 1080x1920 view gives min(2, 2, 3.56) = 2, so it shows at 1080x1080
		// and is moved down 420.
		float scale = Math.min(Math.min(viewWidth / w, 2.0F), Math.min(viewHeight / h, 2.0F));
		// Rotation comes first, so scaling and centring work on the turned size.
		matrix.postConcat(bitmap.getRotationMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		// Base first, then supp, so pan and zoom act in view coordinates.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	// Up to four times the size at which the image's long side fills the view.
	private float computeMaxZoom() {
		if (displayedBitmap.getBitmap() == null) {
			return 1F;
		}
		// A 4000x3000 image in a 1000x1500 view gives fw 4 and fh 2, so maxZoom is 16.
		float fw = (float) displayedBitmap.getRotatedWidth() / getWidth();
		float fh = (float) displayedBitmap.getRotatedHeight() / getHeight();
		return Math.max(fw, fh) * 4;
	}

	final void zoomTo(float scale, float centerX, float centerY) {
		// Only an upper bound applies; zooming out below 1 is allowed.
		onZoom(Math.min(scale, maxZoom), centerX, centerY);
	}

	/** Zooms around the point; subclasses move what they draw over the image along. */
	protected void onZoom(float scale, float centerX, float centerY) {
		// Relative to the current zoom: going from 2 to 3 posts 1.5.
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		// Re-centring after the zoom closes any gaps that zooming out leaves at the edges.
		center();
	}

	/** Moves the image by the delta; subclasses move what they draw over the image along. */
	protected void onScroll(float dx, float dy) {
		// The image matrix is not updated here; callers such as panBy and center apply it.
		suppMatrix.postTranslate(dx, dy);
	}

	final void panBy(float dx, float dy) {
		onScroll(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}
}
