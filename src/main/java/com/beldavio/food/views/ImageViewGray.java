/*
 * Shows a fill level over an image: the whole picture is drawn desaturated and washed with
 * translucent white, and a bottom strip sized by setPercent is drawn again in its original colors.
 * onDraw builds both layers on every pass, and createMaskedBitmap clears the top of a color copy
 * so only the bottom strip remains. The strip height is the percentage of the view height or, with
 * useCurve, the depth of a circle segment whose area matches the percentage, found by
 * computeAngle. The jaggy fields make the strip's top edge straight, zigzag or scalloped.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class ImageViewGray extends ImageView
{
	private final String tag = "ImageViewGray";
	private boolean debug = false;
	/**
	 * Fill level from 0 to 100, clamped by setPercent.
	 */
	private float percent = 0;
 	/**
 	 * Working results of computeAngle's search, reset at the start of each call.
 	 */
 	private double currentPercent = 0, bestDelta = 100, bestAngle = 0;
 	/**
 	 * jaggyEnabled shapes the strip's top edge, jaggyRounded picks arcs over zigzags, and useCurve
 	 * switches the strip height from linear to circle-segment depth.
 	 */
 	private boolean jaggyEnabled = false,jaggyRounded = true,useCurve = false;
 	/**
 	 * jaggySpan is the tooth width in pixels, doubled for arcs; overlayAlpha is the white wash
 	 * opacity out of 255.
 	 */
 	private int jaggySpan = 3,overlayAlpha = 180;

 	public ImageViewGray(Context paramContext)
 	{
 		super(paramContext);
 	}

 	public ImageViewGray(Context paramContext, AttributeSet paramAttributeSet)
 	{
 		super(paramContext, paramAttributeSet);
 	}

 	public ImageViewGray(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
 	{
 		super(paramContext, paramAttributeSet, paramInt);
 	}

 	private final double computeAngle()
 	{
 		double angle = 0;
 		bestDelta = 100;
 		bestAngle = 0;
 		// Raises the half-angle from 0 in steps of pi/50 and stops as soon as the error grows,
 		// keeping the best angle so far. The share only rises with the angle, so the first growth
 		// means the target was passed. For percent 50 the share is exactly 50 at pi/2, the 25th
 		// step.
 		do {
 			// share (in percent) of a circle covered by the segment with half-angle "angle"
 			double p = 100*(angle-Math.sin(2*angle)/2)/Math.PI;
 			double delta = p - percent;
 			double deltaAbs = Math.abs(delta);
 			log(String.format("deltaAbs=%f,delta=%f,percent=%f,mPercent=%f,angle=%f %f",deltaAbs,delta,p,percent,angle,Math.toDegrees(angle)));
 			
 			if(deltaAbs>bestDelta)break;
 			currentPercent = p;
 			bestDelta = deltaAbs;
 			bestAngle = angle;
 			angle+=Math.PI/50;
 		} while(!(angle>Math.PI*2) && !(angle<0));
 		log(String.format("return mDeltaAbs=%f,mPercentCurrent=%f,mPercent=%f,angle=%f %f",bestDelta,currentPercent,percent,bestAngle,Math.toDegrees(bestAngle)));
 		return bestAngle;
 	}
 	
 	private Bitmap createMaskedBitmap(Bitmap src,int height)
 	{
 		 int h = src.getHeight();

 	     // create new bitmap, which will be painted and becomes result image
 	     Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), h, Bitmap.Config.ARGB_8888);
 	     // draw source bitmap into offscreen bitmap
 	     Canvas canvas = new Canvas(bmOut);
 	     Paint paint = new Paint();
 	     canvas.drawBitmap(src, 0f, 0f, paint);

 	     // install porter duff xfermode, which will be applied to image we're painting
 	     paint.setColor(Color.BLUE);
 	     paint.setAlpha(0);
 	     // SRC with an alpha-zero paint writes transparent pixels, so the filled path erases the
 	     // copy instead of painting blue on it.
 	     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
 	     
 	     // mask bitmap with transparent rectangles
 	     Rect srcMask = new Rect(0,0,src.getWidth(),h-height);
 	     RectF rectMask = new RectF(srcMask);
 	     
 	     Path path = new Path();
 	     // The path starts at the origin, runs down the left side to the strip edge, along it,
 	     // then up the right side; drawPath fills it closed back to the origin.
 	     addPoint(path,0,0);
 	     addPoint(path,0,rectMask.bottom);
 	     if(jaggyEnabled){
 	    	 // Width 100 with span 3 and arcs gives s 6: 16 full teeth plus one for the 4-pixel
 	    	 // remainder, so the last tooth runs past the right edge to 102.
 	    	 int s = jaggyRounded?jaggySpan*2:jaggySpan;
 	    	 int count = src.getWidth() / s;
 	    	 int last = src.getWidth() % s;
 	    	 if(src.getWidth() % s>0)count++;
 	    	 log(String.format("width=%d lastCount=%d jaggySpan=%d count=%d mode=%d mJaggySpan=",src.getWidth(),count,s,src.getWidth()/s,last,jaggySpan));
 	    	 for(int i=0;i<count;i++){
 	    		 if(jaggyRounded){
 	    			 RectF rect = new RectF(i*s,rectMask.bottom-s/2,(i+1)*s, rectMask.bottom + s/2);
 	    			 // Each arc is the upper half of a circle of diameter s centered on the edge,
 	    			 // starting at its left point; arcTo joins it to the path with a straight
 	    			 // line.
 	    			 path.arcTo(rect, 180, 180);
 	    		 }else{
 		    		// Without rounding, the points alternate between s above the edge and the edge
 		    		// itself, giving a zigzag with one slope per s pixels.
 		    		if(i%2!=0){
 		    			addPoint(path,(i+1)*s,rectMask.bottom);
 		    		}else{
 		    			addPoint(path,(i+1)*s,rectMask.bottom-s);
 		    		}
 	    		 }
 	    	 }
 	     }
 	     
 	     addPoint(path,rectMask.right,rectMask.bottom);
 	     addPoint(path,rectMask.right,0);
 	     
 	     canvas.drawPath(path, paint);
 	     canvas.save(Canvas.ALL_SAVE_FLAG);
 	     canvas.restore();
 	     return bmOut;
 	}

 	private void addPoint(Path path,float x,float y){
 		path.lineTo(x, y);
 		log(String.format("P(%f,%f)",x,y));
 	}

 	private void log(String message)
 	{
 		if(debug)Log.d(tag,message);
 	}
 	public final void setPercent(float percent)
 	{
 		// Out-of-range values are clamped, and invalidate redraws the fill.
 		if (percent > 100)
 			this.percent = 100;
 		else if (percent < 0)
 			this.percent = 0;
 		else
 			this.percent = percent;
 		invalidate();
 	}
 	protected void onDraw(Canvas canvas) {     
     	try{
 	        Drawable drawable = getDrawable();
 	        if(drawable!=null){
 	        	if(!(drawable instanceof android.graphics.drawable.BitmapDrawable))super.onDraw(canvas);
 	        	else{
 	        	   BitmapDrawable bd = (BitmapDrawable)this.getDrawable();
 	        	   if(bd!=null){
 	        		// Nothing is drawn until the view has a size, since scaling to zero would
 	        		// throw.
 	        		if(this.getWidth()!=0 && this.getHeight()!=0){
 	        		   Bitmap src =  bd.getBitmap();
 	        		   int w = this.getMeasuredWidth(),h = this.getMeasuredHeight();
 					   if (w != src.getWidth() || h != src.getHeight())
 					   {
 						  src = Bitmap.createScaledBitmap(src, w, h, true);
 					   }
 					   Bitmap gray = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
 			           Canvas canvasLayer = new Canvas(gray);
 			           Paint bitmapPaint = new Paint();
 			           ColorMatrix cm = new ColorMatrix();
 			            // Saturation 0 makes the copy grayscale.
 			            cm.setSaturation(0);
 			            bitmapPaint.setColorFilter(new ColorMatrixColorFilter(cm));
 			           canvasLayer.drawBitmap(src, 0, 0, bitmapPaint);
 			           
 			           Bitmap whiteAlphaBmp = Bitmap.createBitmap(gray.getWidth(),
 			           		gray.getHeight(), Bitmap.Config.ARGB_8888);
 			           canvasLayer = new Canvas(whiteAlphaBmp);
 			           Paint paint = new Paint();
 			           // SRC_ATOP blends white at overlayAlpha only where the gray copy has alpha,
 			           // so transparent areas stay clear.
 			           paint.setColorFilter(new PorterDuffColorFilter(Color.argb(overlayAlpha, 0xff, 0xff, 0xff),
 			           PorterDuff.Mode.SRC_ATOP));
 			           canvasLayer.drawBitmap(gray, 0, 0, paint);
 			           
 			           // The gray copy is freed once its washed version exists.
 			           if(gray!=null && gray!=whiteAlphaBmp)gray.recycle();
 			           // With useCurve and percent 50 the angle is pi/2, so the strip is (1 - cos)
 			           // times h/2, which is half the height, as the linear formula also gives at
 			           // 50.
 			           Bitmap masked = createMaskedBitmap(src,(int)(useCurve?(1-Math.cos(computeAngle()))*h/2:percent/100f*h));
 			           // The washed layer goes down first and the color copy on top; its cleared
 			           // top lets the washed image show, so color appears only in the bottom
 			           // strip.
 			           canvas.drawBitmap(whiteAlphaBmp, 0, 0, null);
 			           canvas.drawBitmap(masked, 0, 0, null);
 			           
 			           canvas.save(Canvas.ALL_SAVE_FLAG);
 			           canvas.restore();
 	        		}
 	        	  }
 	        	}
 	        }
     	}catch(Exception e){
     		e.printStackTrace();
     	}
     }
}
