/*
 * Draws and edits a crop rectangle over an image in a host View. setup copies the image-to-screen
 * matrix and image bounds, keeps the caller's crop rectangle, and must run before anything else. A
 * touch first goes to getHitHandle, whose code (1 outside, 32 inside, otherwise edge flags) is
 * passed with each drag delta to handleDrag. handleDrag moves or grows cropRect in image
 * coordinates, clamps it to the image and refreshes drawRect, the screen rectangle that draw
 * paints.
 */
package com.beldavio.food.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.FloatMath;
import android.view.View;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;

public final class HighlightView {

	private final String tag = "HighlightView";
	View view;
	/**
	 * Screen-space copy of cropRect, rebuilt by computeDisplayRect after each change.
	 */
	public Rect drawRect;
	/**
	 * Crop area in image coordinates; this is the object passed to setup, so drags change the
	 * caller's rectangle.
	 */
	public RectF cropRect;
	public Matrix matrix;
	public boolean focused;
	boolean hidden;
	private RectF imageRect;
	/**
	 * Edge bits combined in getHitHandle's result; 1 means no hit and 32 means inside, and neither
	 * overlaps these bits.
	 */
	public final int leftFlag = 2;
	public final int rightFlag = 4;
	public final int topFlag = 8;
	public final int bottomFlag = 16;
	private HighlightMode mode = HighlightMode.None;
	private boolean circle = false;
	private boolean maintainAspectRatio = false;
	/**
	 * Width over height of the crop as given to setup.
	 */
	private float aspectRatio;
	private Drawable frameDrawable;
	private Drawable growIndicator;
	private final Paint focusedPaint = new Paint();
	private final Paint unfocusedPaint = new Paint();
	private final Paint outlinePaint = new Paint();
	private final TextPaint textPaint = new TextPaint();
	/**
	 * When above zero, a grow that leaves the shorter side below this many image pixels is
	 * dropped.
	 */
	public int minSize;

	public HighlightView(View paramView) {
		this.view = paramView;
	}

	/**
	 * Maps cropRect through matrix and rounds each side to whole pixels.
	 */
	private Rect computeDisplayRect() {
		RectF localRectF = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
		matrix.mapRect(localRectF);
		return new Rect(Math.round(localRectF.left), Math.round(localRectF.top), Math.round(localRectF.right), Math.round(localRectF.bottom));
	}

	/**
	 * In rectangle mode the flags are ORed onto 1, so a touch near the top-left corner gives 1|2|8
	 * = 11. In circle mode a single flag is returned without the 1 bit, picked by whichever offset
	 * from the center is larger.
	 */
	public final int getHitHandle(final float x, final float y) {
		final Rect displayHitRect = computeDisplayRect();
		int edge = 1;

		if (circle) {
			final float x_ = x - displayHitRect.centerX();
			final float y_ = y - displayHitRect.centerY();
			final int distance = (int) FloatMath.sqrt(x_ * x_ + y_ * y_);
			final int radius = (int) (this.drawRect.width()) / 2;
			// A touch within 20 pixels of the circle's outline counts as an edge.
			if (Math.abs(distance - radius) <= 20.0F) {
				if (Math.abs(y_) > Math.abs(x_)) {
					if (y_ < 0.0F) {
						edge = topFlag;
					} else {
						edge = bottomFlag;
					}
				} else {
					if (x_ < 0.0F) {
						edge = leftFlag;
					} else {
						edge = rightFlag;
					}
				}
				return edge;
			} else if (distance < radius) {
				return 32;
			} else {
				edge = 1;
			}
		} else {

			// An edge only counts when the touch also lies within the rect's span, padded by 20,
			// along the other axis.
			boolean horizontalCheck = (y >= displayHitRect.top - 20.0F) && (y < displayHitRect.bottom + 20.0F);
			boolean verticalCheck = (x >= displayHitRect.left - 20.0F) && (x < displayHitRect.right + 20.0F);

			if ((Math.abs(displayHitRect.left - x) < 20.0F) && horizontalCheck) {
				edge |= leftFlag;
			}

			if ((Math.abs(displayHitRect.right - x) < 20.0F) && horizontalCheck) {
				edge |= rightFlag;
			}

			if ((Math.abs(displayHitRect.top - y) < 20.0F) && verticalCheck) {
				edge |= topFlag;
			}

			if ((Math.abs(displayHitRect.bottom - y) < 20.0F) && verticalCheck) {
				edge |= bottomFlag;
			}

			// Inside the rect but near no edge means move.
			if (edge == 1 && displayHitRect.contains((int) x, (int) y)) {
				return 32;
			}
		}

		return edge;
	}

	public final Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	/**
	 * Code 1 does nothing, 32 moves the crop, and any other code grows or shrinks it.
	 */
	final public void handleDrag(final int edge, final float dx, final float dy) {

		final Rect displayRect = computeDisplayRect();

		if (edge == 1) {
			return;
		}

		if (edge == 32) {

			// Screen deltas are scaled to image units; a 1000-wide crop shown 500 wide turns dx 10
			// into 20.
			final float pixelsShiftedY = cropRect.height() / displayRect.height() * dy;

			final float pixelsShiftedX = cropRect.width() / displayRect.width() * dx;

			final Rect rect = new Rect(this.drawRect);

			cropRect.offset(pixelsShiftedX, pixelsShiftedY);

			// These two offsets push the moved crop back inside imageRect, first from the left and
			// top, then from the right and bottom.
			cropRect.offset(Math.max(0.0F, imageRect.left - cropRect.left), Math.max(0.0F, imageRect.top - cropRect.top));

			cropRect.offset(Math.min(0.0F, imageRect.right - cropRect.right), Math.min(0.0F, imageRect.bottom - cropRect.bottom));

			this.drawRect = computeDisplayRect();

			rect.union(this.drawRect);
			// Repaints the union of old and new screen rects, grown by 10 so the outline stroke is
			// covered.
			rect.inset(-10, -10);
			this.view.invalidate(rect);

		} else {

			// An axis only counts when a matching edge bit is set.
			final float dy_ = (edge & (topFlag + bottomFlag)) == 0 ? 0 : dy;

			final float dx_ = (edge & (leftFlag + rightFlag)) == 0 ? 0 : dx;

			final float scaleX = cropRect.width() / displayRect.width() * dx_;

			final float scaleY = cropRect.height() / displayRect.height() * dy_;

			// Dragging the left or top edge outward gives a negative delta, so the sign is flipped
			// to make growth positive.
			final float offsetX = ((edge & leftFlag) != 0 ? -1 : 1) * scaleX;

			final float offsetY = ((edge & topFlag) != 0 ? -1 : 1) * scaleY;

			float bias_x = offsetX;

			float bias_y = offsetY;

			// With a fixed ratio the other axis follows; ratio 4:3 and bias_x 8 give bias_y 6.
			if (maintainAspectRatio) {
				if (bias_x != 0) {
					bias_y = bias_x / aspectRatio;
				} else if (bias_y != 0) {
					bias_x = aspectRatio * bias_y;
				}
			}

			RectF tempRect = new RectF(cropRect);

			// 图片比裁剪框小的时候
			if (bias_x > 0 && tempRect.width() + 2 * bias_x > imageRect.width()) {

				// Growth is capped so the width stays at most the image width.
				bias_x = (imageRect.width() - tempRect.width()) / 2.0f;

				if (maintainAspectRatio) {
					bias_y = bias_x / aspectRatio;
				}

			}
			if (bias_y > 0 && tempRect.height() + 2 * bias_y > imageRect.height()) {
				bias_y = (imageRect.height() - tempRect.height()) / 2.0f;

				if (maintainAspectRatio) {
					bias_x = aspectRatio * bias_y;
				}

			}

			// A negative inset moves both sides outward by bias, so the crop grows about its
			// center by twice the bias on each axis.
			tempRect.inset(-bias_x, -bias_y);

			// 限制最小尺寸
			if (tempRect.width() < 25) {
				// Widens evenly on both sides up to 25.
				tempRect.inset(-(25 - tempRect.width()) / 2, 0);
			}

			// Under a fixed ratio the minimum height follows from the 25 minimum width.
			final float min_height = maintainAspectRatio ? 25f / aspectRatio : 25f;
			if (tempRect.height() < min_height) {
				tempRect.inset(0, -(min_height - tempRect.height()) / 2);
			}

			// 限制移动边缘
			if (tempRect.left < imageRect.left) {
				// A crop that overruns a side is shifted back, keeping its size.
				tempRect.offset(imageRect.left - tempRect.left, 0);
			} else if (tempRect.right > imageRect.right) {
				tempRect.offset(-(tempRect.right - imageRect.right), 0);
			}

			if (tempRect.top < imageRect.top) {
				tempRect.offset(0, imageRect.top - tempRect.top);
			} else if (tempRect.bottom > imageRect.bottom) {
				tempRect.offset(0, -(tempRect.bottom - imageRect.bottom));
			}

			if (this.minSize > 0) {
				float currentSize = Math.min(tempRect.width(), tempRect.height());
				if (currentSize < minSize) {
					// The whole drag is dropped and cropRect stays unchanged.
					return;
				}

			}

			cropRect.set(tempRect);
			this.drawRect = computeDisplayRect();
			this.view.invalidate();

		}

	}

	/**
	 * Does nothing when hidden. Unfocused, only a black outline is drawn. Focused, the crop shape
	 * is clipped out and the rest of the view is dimmed, then the clip is undone so the outline
	 * and grow indicator land on top.
	 */
	public final void draw(Canvas canvas) {

		if (this.hidden)
			return;

		canvas.save();

		Path path = new Path();

		if (!focused) {
			outlinePaint.setColor(Color.BLACK);
			canvas.drawRect(this.drawRect, outlinePaint);
		} else {
			Rect viewDrawingRect = new Rect();
			this.view.getDrawingRect(viewDrawingRect);

			if (circle) {
				float width = drawRect.width();
				float height = drawRect.height();

				path.addCircle(drawRect.left + width / 2.0f, drawRect.top + height / 2.0f, width / 2.0f, Path.Direction.CW);

				outlinePaint.setColor(0xffef04d6);
			} else {
				path.addRect(new RectF(this.drawRect), Path.Direction.CW);
				outlinePaint.setColor(0xffff8a00);

				// The rectangle outline is made transparent, so the frame drawable is the visible
				// border.
				outlinePaint.setColor(Color.TRANSPARENT);
				frameDrawable.setBounds(this.drawRect.left - 1, this.drawRect.top - 1, this.drawRect.right + 1, this.drawRect.bottom + 1);
				frameDrawable.draw(canvas);
			}
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawRect(viewDrawingRect, (this.focused ? focusedPaint : unfocusedPaint));
			canvas.restore();
			canvas.drawPath(path, outlinePaint);

			if ((this.mode == HighlightMode.Grow) && (circle)) {
				int indicatorWidth = growIndicator.getIntrinsicWidth();
				int indicatorHeight = growIndicator.getIntrinsicHeight();
				// u is the x and y offset of the 45-degree point on the circle; radius 100 gives
				// 71, placing the indicator at the upper right of the outline.
				int u = (int) Math.round(Math.cos(Math.toRadians(45)) * (drawRect.width() / 2.0));
				int i = drawRect.left + u + drawRect.width() / 2 - indicatorWidth / 2;
				int j = drawRect.top - u + drawRect.height() / 2 - indicatorHeight / 2;
				this.growIndicator.setBounds(i, j, i + growIndicator.getIntrinsicWidth(), j + growIndicator.getIntrinsicHeight());
				this.growIndicator.draw(canvas);

			}
		}

		// 裁剪宽高
		if (LeheApplication.debug) {
			// Debug builds print the crop size in image pixels, centered one eighth of the way
			// down the view.
			String text = Math.round(cropRect.width()) + "X" + Math.round(cropRect.height());
			float hei = view.getHeight() * 1 / 8;
			canvas.drawText(text, (view.getWidth() - textPaint.measureText(text)) / 2, hei, textPaint);
		}

	}

	/**
	 * Copies matrix and imageRect but keeps cropRect by reference. The ratio comes from the
	 * starting crop, so 400 by 300 gives 1.333. Circle drawing and the mode are reset.
	 */
	public final void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean fixedAspectRatio) {
		this.matrix = new Matrix(matrix);
		this.cropRect = cropRect;
		this.imageRect = new RectF(imageRect);
		this.maintainAspectRatio = fixedAspectRatio;
		this.circle = false;
		this.aspectRatio = (this.cropRect.width() / this.cropRect.height());
		this.drawRect = computeDisplayRect();

		focusedPaint.setARGB(125, 50, 50, 50);
		unfocusedPaint.setARGB(125, 50, 50, 50);

		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);

		
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.GREEN);
		textPaint.setTextSize(30);
		textPaint.bgColor = R.color.profile_yellow;
		
		this.mode = HighlightMode.None;
		Resources resources = this.view.getResources();
		frameDrawable = view.getResources().getDrawable(R.drawable.crop_frame);
		growIndicator = resources.getDrawable(R.drawable.indicator_autocrop);
	}

	/**
	 * Repaints only when the mode actually changes.
	 */
	public final void setMode(HighlightMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			this.view.invalidate();
		}
	}

	/**
	 * Recomputes drawRect from the current matrix and cropRect; call it after matrix changes.
	 */
	public final void updateDisplayRect() {
		drawRect = computeDisplayRect();
	}

}
