/*
 * Shows an image with one or more HighlightView crop boxes on top and turns touches into
 * selecting, moving and resizing them. Each box keeps its own copy of the image matrix, so
 * scrolls, zooms and layout passes update the boxes' matrices and display rects along with the
 * image. In multiple-face mode a touch only chooses a box, and lifting the finger commits it to
 * the CropHelper settings and hides the others; otherwise a drag moves or resizes the box under
 * the finger, keeping it in view, and release zooms to it. setSettings must be called before
 * touches arrive, since onTouchEvent reads settings without a null check.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.beldavio.food.util.CropHelper;

import java.util.ArrayList;

/**
 * 图片裁减框
 */
public class CropImageView extends ImageViewTouchBase {
	public ArrayList cropBoxes = new ArrayList();
	private CropHelper settings;
	HighlightView activeBox = null;
	float lastX;
	float lastY;
	int dragHandle;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void onScroll(float dx, float dy) {
		super.onScroll(dx, dy);
		for (int i = 0; i < cropBoxes.size(); ++i) {
			HighlightView box = (HighlightView) cropBoxes.get(i);
			// Scrolling shifts the boxes by the same delta, so a translate is enough; onZoom
			// resets the whole matrix instead.
			box.matrix.postTranslate(dx, dy);
			box.updateDisplayRect();
		}
	}

	@Override
	protected final void onZoom(float scale, float x, float y) {
		super.onZoom(scale, x, y);
		for (Object o : cropBoxes) {
			HighlightView box = (HighlightView) o;
			box.matrix.set(getImageMatrix());
			box.updateDisplayRect();
		}
	}

	private void selectBox(MotionEvent event) {
		int i;
		// All boxes lose focus first, so afterwards at most one is focused: the first whose hit
		// test returns anything other than 1.
		for (i = 0; i < cropBoxes.size(); i++) {
			HighlightView box = (HighlightView) cropBoxes.get(i);
			box.focused = false;
			box.updateDisplayRect();
		}
		for (i = 0; i < cropBoxes.size(); i++) {
			HighlightView box = (HighlightView) cropBoxes.get(i);
			if (box.getHitHandle(event.getX(), event.getY()) != 1) {
				if (!box.focused) {
					box.focused = true;
					box.updateDisplayRect();
				}
				break;
			}
		}
		invalidate();
	}

	private void fitBoxInView(HighlightView box) {
		Rect displayRect = box.drawRect;
		// Computes the pan that brings an overhanging box back inside the view's bounds; a left or
		// top overhang wins over the opposite side. For example, a drawRect.left 20 px left of
		// getLeft() gives deltaX 20 and pans 20 px right.
		int deltaX = Math.max(0, getLeft() - displayRect.left);
		int deltaX2 = Math.min(0, getRight() - displayRect.right);
		int deltaY = Math.max(0, getTop() - displayRect.top);
		int deltaY2 = Math.min(0, getBottom() - displayRect.bottom);
		deltaX = deltaX != 0 ? deltaX : deltaX2;
		deltaY = deltaY != 0 ? deltaY : deltaY2;
		if (deltaX != 0 || deltaY != 0) {
			panBy(deltaX, deltaY);
		}
	}

	private void zoomToBox(HighlightView box) {
		Rect drawRect = box.drawRect;
		float imageRectWidth = drawRect.width();
		float imageRectHeight = drawRect.height();
		// Aims for the box to fill 60% of the view on its tighter axis, never below scale 1.
		// Example: a 1000x800 view and a 250x400 box at scale 1 give min(2.4, 1.2) = 1.2; since
		// |1.2 - 1| / 1.2 is about 0.17, above 0.1, it zooms, and smaller changes are skipped.
		float zoom = Math.min(getWidth() / imageRectWidth * 0.6f, 
				getHeight() / imageRectHeight * 0.6f) * getScale();
		zoom = Math.max(1, zoom);
		if (Math.abs(zoom - getScale()) / zoom > 0.1) {
			// The crop rect's center is mapped through the image matrix into view coordinates to
			// serve as the zoom's fixed point.
			float[] coordinates = new float[] {
				box.cropRect.centerX(), box.cropRect.centerY() };
			getImageMatrix().mapPoints(coordinates);
			zoomTo(zoom, coordinates[0], coordinates[1]);
		}
		fitBoxInView(box);
	}

	public final void setSettings(CropHelper settings) {
		this.settings = settings;
	}

	public final void addCropBox(HighlightView cropBox) {
		cropBoxes.add(cropBox);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < cropBoxes.size(); ++i) {
			HighlightView hv = (HighlightView) cropBoxes.get(i);
			hv.draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Box matrices are only synced once a bitmap is shown.
		if (displayedBitmap.getBitmap() != null) {
			for (Object o : cropBoxes) {
				HighlightView box = (HighlightView) o;
				box.matrix.set(getImageMatrix());
				box.updateDisplayRect();
				if (box.focused) {
					zoomToBox(box);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once the crop is applied, touches reach no box and the method returns false.
		if (settings.cropApplied) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (settings.hasMultipleFaces) {
				selectBox(event);
			} else {
				for (int i = 0; i < cropBoxes.size(); i++) {
					HighlightView hv = (HighlightView) cropBoxes.get(i);
					int edge = hv.getHitHandle(event.getX(), event.getY());
					// The first box hit wins; a hit value of 32 moves the whole box, and any other
					// hit resizes it.
					if (edge != 1) {
						dragHandle = edge;
						this.activeBox = hv;
						lastX = event.getX();
						lastY = event.getY();
						activeBox.setMode((edge == 32) ? HighlightMode.Move
								: HighlightMode.Grow);
						break;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (settings.hasMultipleFaces) {
				for (int j = 0; j < cropBoxes.size(); ++j) {
					HighlightView hv = (HighlightView) cropBoxes.get(j);
					if (hv.focused) {
						settings.selectedCrop = hv;
						for (int z = 0; z < cropBoxes.size(); ++z) {
							if (z != j) {
								((HighlightView) cropBoxes.get(z)).hidden = true;
							}
						}
						zoomToBox(hv);
						settings.hasMultipleFaces = false;
						// Returning here skips the center() call below.
						return true;
					}
				}
			} else if (activeBox != null) {
				zoomToBox(activeBox);
				activeBox.setMode(HighlightMode.None);
			}
			this.activeBox = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (settings.hasMultipleFaces) {
				selectBox(event);
			} else if (this.activeBox != null) {
				// Drag deltas are measured from the previous event, not from the touch-down point.
				activeBox.handleDrag(dragHandle, event.getX() - lastX,
						event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
				fitBoxInView(activeBox);
			}
			break;
		}
		// Re-centers the image after each move and after each release that reaches this point.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			center();
			break;
		case MotionEvent.ACTION_MOVE:
			center();
			break;
		}
		return true;
	}
}
