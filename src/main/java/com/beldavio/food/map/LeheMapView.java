/*
 * Map view that floats a panel of locate and zoom buttons over the map and reports map events to
 * one LocationListener: zoom changes seen while drawing, long presses as a map point, single taps,
 * and locate clicks through LocateClickListener. Every touch event first goes to a
 * GestureDetector, which calls this view's gesture callbacks. Map panning then runs only while
 * touch is not locked. The listener is read at each event, so setListener can be called at any
 * time, but events that arrive before it is set are dropped.
 */
package com.beldavio.food.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.beldavio.food.R;
import com.beldavio.food.listener.LocationListener;

public class LeheMapView extends MapView implements GestureDetector.OnGestureListener {

	private Activity activity;
	private View buttonView;
	private View directButton, locationButton, zoomOutButton, zoomInButton;
	LocationListener listener;
	private boolean touchLocked = false;
	private GestureDetector gestureDetector = null;
	private String title = "";
	private int zoomLevel;
	String mapLock = "MAP_LOCK";

	public LeheMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity or this cast fails; its inflater builds the button
		// panel.
		activity = (Activity) context;
		// Seeding with the starting level means the first draw reports nothing unless the zoom has
		// already changed.
		zoomLevel = this.getZoomLevel();
		gestureDetector = new GestureDetector((android.view.GestureDetector.OnGestureListener) this);
		buttonView = activity.getLayoutInflater().inflate(R.layout.com_map_button, null);
		directButton = buttonView.findViewById(R.id.butnDirect);
		locationButton = buttonView.findViewById(R.id.butnLocation);
		zoomOutButton = buttonView.findViewById(R.id.butnZoomOut);
		zoomInButton = buttonView.findViewById(R.id.butnZoomIn);
	}

	/**
	 * 设置回调函数
	 * 
	 * @param listener
	 */
	public final void setListener(LocationListener listener) {
		this.listener = listener;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Fires only when the level differs from the last one seen, so repeated redraws at one
		// zoom report once; the new level is passed through onZoomChanged.
		if (listener != null && this.getZoomLevel() != zoomLevel) {
			zoomLevel = this.getZoomLevel();
			listener.onZoomChanged(zoomLevel);
		}
	}

	public final void showButtons() {
		// The panel is attached and its click handlers wired only on the first call. Later calls,
		// such as after hideButtons, just make it visible again.
		if (buttonView.getParent() != null) {
			buttonView.setVisibility(View.VISIBLE);
		} else {
			MapView.LayoutParams layoutParams = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0,
					51);
			layoutParams.mode = 1;
			buttonView.setLayoutParams(layoutParams);
			addView(buttonView);

			if (directButton != null) {
				directButton.setVisibility(View.VISIBLE);
			}
			if (locationButton != null) {
				locationButton.setOnClickListener(new LocateClickListener(this));
				locationButton.setVisibility(View.VISIBLE);
			}
			try {
				if (zoomOutButton != null) {
					zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
					zoomOutButton.setVisibility(View.VISIBLE);
				}
				if (zoomInButton != null) {
					zoomInButton.setOnClickListener(new ZoomInClickListener(this));
					zoomInButton.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final void hideButtons() {
		buttonView.setVisibility(View.GONE);
	}

	/**
	 * Removing and re-adding the panel makes it the last child, so it draws above views added
	 * after it.
	 */
	public final void bringButtonsToFront() {
		synchronized (mapLock) {
			if (buttonView != null) {
				removeView(buttonView);
				addView(buttonView);
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		GeoPoint p = this.getProjection().fromPixels((int) event.getX(), (int) event.getY());
		if (listener != null) {
			listener.onMapLongPress(p);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The converted point is unused; a single tap only signals onMapTap and consumes the tap.
		GeoPoint p = this.getProjection().fromPixels((int) e.getX(), (int) e.getY());
		if (listener != null) {
			listener.onMapTap();
		}
		return true;
	}

	public final void lockTouch() {
		touchLocked = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event, even while locked, so long presses and taps still reach
		// the listener. The lock only stops the map's own handling.
		gestureDetector.onTouchEvent(event);
		if (!touchLocked) {
			try {
				// An exception from the map's own handling is swallowed, and the event is reported
				// as unhandled.
				return super.onTouchEvent(event);
			} catch (Exception ex) {
				return false;
			}
		} else
			return false;
	}
}
