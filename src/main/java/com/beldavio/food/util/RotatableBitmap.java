/*
 * Pairs a bitmap with a rotation in degrees and derives the rotated bounds and a Matrix that draws
 * the bitmap rotated about its center inside those bounds.
 */
package com.beldavio.food.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotatableBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    private boolean isQuarterTurn() {
        // Because of integer division, 90, 270 and -90 count as quarter turns that swap width and
        // height, while 180 and 45 do not.
        return ((rotation / 90) % 2 != 0);
    }

    public final int getRotation() {
        return rotation;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Moves the bitmap's center to the origin, rotates it, then moves it to the center of the
     * rotated bounds. Example: a 200x100 bitmap at 90 degrees has its center (100,50) moved to the
     * origin, and after rotating it is shifted to (50,100) in a 100x200 box.
     */
    public final Matrix getRotationMatrix() {
        Matrix m = new Matrix();

        if (this.rotation != 0) {
            int centerX = this.bitmap.getWidth() / 2;
            int centerY = this.bitmap.getHeight() / 2;
            m.preTranslate(-centerX, -centerY);
            m.postRotate(this.rotation);
            m.postTranslate(this.getRotatedWidth() / 2, this.getRotatedHeight() / 2);
        }

        return m;
    }

    public final int getRotatedHeight() {
        return isQuarterTurn() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public final int getRotatedWidth() {
        return isQuarterTurn() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }
}
