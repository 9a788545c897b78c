/*
 * Draws one code on the overlay from the latest sighting its tracker hands in, and gives the same
 * box that the capture activity tests taps against. Frame coordinates pass through the overlay's
 * scale and translate helpers, so the drawing and the tap test always agree.
 */
package com.google.android.gms.samples.vision.barcodereader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.samples.vision.barcodereader.ui.camera.GraphicOverlayRuntime;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Draws one detected code on the overlay: its bounding box and its value.
 */
class BarcodeRuntimeGraphic extends GraphicOverlayRuntime.Graphic {
    private final Paint mRectPaint = new Paint();
    private final Paint mTextPaint = new Paint();
    /**
     * Written on the detector's thread by updateItem and read on the main thread by draw and
     * getBox, so it is volatile to make the latest value visible across threads.
     */
    private volatile Barcode mBarcode;

    BarcodeRuntimeGraphic(GraphicOverlayRuntime overlay) {
        super(overlay);
        mRectPaint.setColor(Color.GREEN);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);
        mTextPaint.setColor(Color.GREEN);
        mTextPaint.setTextSize(36.0f);
    }

    Barcode getBarcode() {
        return mBarcode;
    }

    /**
     * Keeps the latest sighting of the code and redraws.
     */
    void updateItem(Barcode barcode) {
        mBarcode = barcode;
        // postInvalidate may be called from a thread other than the main thread, and it schedules
        // a redraw of the overlay.
        postInvalidate();
    }

    /**
     * The code's bounding box in overlay coordinates.
     */
    RectF getBox() {
        // getBoundingBox is in camera-frame pixels.
        RectF rect = new RectF(mBarcode.getBoundingBox());
        float left = translateX(rect.left);
        float right = translateX(rect.right);
        // translateX mirrors for the front camera, so a frame's left edge can land on the right;
        // for example, with overlay and frame both 1000 wide, x 100 and 300 map to 900 and 700,
        // giving a box from 700 to 900.
        return new RectF(Math.min(left, right), translateY(rect.top), Math.max(left, right), translateY(rect.bottom));
    }

    @Override
    public void draw(Canvas canvas) {
        // Covers a draw that runs before the first updateItem.
        if (mBarcode == null) {
            return;
        }
        RectF rect = getBox();
        canvas.drawRect(rect, mRectPaint);
        // The text baseline sits on the box's bottom edge, so the value is written along the
        // inside bottom of the box, starting at its left.
        canvas.drawText(mBarcode.rawValue, rect.left, rect.bottom, mTextPaint);
    }
}
