package com.google.android.gms.samples.vision.barcodereader.ui.camera;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * An activity that shows a CameraSource's preview in a SurfaceView. The preview needs its
 * surface, so the camera starts in whichever of onResume and surfaceCreated comes last; it stops
 * in onPause and is released in onDestroy.
 */
public abstract class CameraPreviewActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    protected CameraSource mCameraSource;
    private SurfaceView mPreview;
    private boolean mSurfaceAvailable;

    /**
     * Called from onCreate, once the layout that holds the preview is set.
     */
    protected void setCameraSource(CameraSource cameraSource, SurfaceView preview) {
        mCameraSource = cameraSource;
        mPreview = preview;
        preview.getHolder().addCallback(this);
    }

    /**
     * Called each time the camera has started, when its preview size is known.
     */
    protected void onCameraStarted() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraSource.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceAvailable = true;
        startCameraSource();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceAvailable = false;
    }

    private void startCameraSource() {
        if (!mSurfaceAvailable) {
            return;
        }
        try {
            mCameraSource.start(mPreview.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        onCameraStarted();
    }
}
