/*
 * Stretches its bitmap drawable to the view's measured size and draws the bitmap returned by
 * BitmapUtils.roundCorners at the top-left corner, bypassing ImageView's image matrix and scale
 * type. Any other drawable type is drawn by ImageView as usual.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.beldavio.food.util.BitmapUtils;

public class ImageViewRounded extends ImageView {

	public ImageViewRounded(Context context) {
        super(context);
    }
    public ImageViewRounded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ImageViewRounded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    protected void onDraw(Canvas canvas) {     
    	try{
	        Drawable drawable = getDrawable();
	        if(drawable!=null){
	        	if(!(drawable instanceof android.graphics.drawable.BitmapDrawable))super.onDraw(canvas);
	        	else{
	        	   BitmapDrawable bd = (BitmapDrawable)this.getDrawable();
	        	   if(bd!=null){
			        	// Skips drawing before the view has a size, since scaling a bitmap to zero
			        	// width or height throws.
			        	if(this.getWidth()!=0 && this.getHeight()!=0){
			        		Bitmap b =  bd.getBitmap();
					        int w = this.getMeasuredWidth();
					        int h = this.getMeasuredHeight();
					        if (w != b.getWidth() || h != b.getHeight())
							{
					        	b = Bitmap.createScaledBitmap(b, w, h, true);
							}
					        // The context is passed along with the target size; the scaled bitmap
					        // is rebuilt on every draw when sizes differ.
					        Bitmap bm = BitmapUtils.roundCorners(this.getContext(),b,w,h);
					        canvas.drawBitmap(bm, 0, 0, null);
			        	}
	        	    }
	        	}
	        }
    	}catch(Exception e){
    		// Any failure is only printed, and nothing more is drawn for that frame.
    		e.printStackTrace();
    	}
    }
}
