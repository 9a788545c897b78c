package com.google.android.gms.samples.vision.barcodereader.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.CameraSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A view drawn over the camera preview that holds graphics for the detected items. It redraws
 * whenever a graphic is added, updated or removed, and maps camera-frame coordinates to its own.
 */
public class GraphicOverlayRuntime<T extends GraphicOverlayRuntime.Graphic> extends View {
    private final Object mLock = new Object();
    private final List<T> mGraphics = new ArrayList<>();
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mFacing = CameraSource.CAMERA_FACING_BACK;

    /**
     * One item drawn on the overlay. Its coordinates are in the camera frame; scaleX, scaleY,
     * translateX and translateY turn them into the overlay's.
     */
    public abstract static class Graphic {
        private final GraphicOverlayRuntime mOverlay;

        public Graphic(GraphicOverlayRuntime overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            return mOverlay.mPreviewWidth == 0 ? horizontal : horizontal * mOverlay.getWidth() / mOverlay.mPreviewWidth;
        }

        public float scaleY(float vertical) {
            return mOverlay.mPreviewHeight == 0 ? vertical : vertical * mOverlay.getHeight() / mOverlay.mPreviewHeight;
        }

        /**
         * The front camera's picture is mirrored, so its x runs from the right edge.
         */
        public float translateX(float x) {
            return mOverlay.mFacing == CameraSource.CAMERA_FACING_FRONT ? mOverlay.getWidth() - scaleX(x) : scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    public GraphicOverlayRuntime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(T graphic) {
        synchronized (mLock) {
            if (!mGraphics.contains(graphic)) {
                mGraphics.add(graphic);
            }
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * A copy, safe to walk while the detector's thread adds or removes graphics.
     */
    public List<T> getGraphics() {
        synchronized (mLock) {
            return new ArrayList<>(mGraphics);
        }
    }

    /**
     * The size of the camera frames as the detector sees them, and the camera's facing.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (mLock) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFacing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (T graphic : getGraphics()) {
            graphic.draw(canvas);
        }
    }
}
