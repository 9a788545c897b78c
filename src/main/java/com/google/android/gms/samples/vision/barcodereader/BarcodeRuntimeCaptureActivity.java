package com.google.android.gms.samples.vision.barcodereader;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.samples.vision.barcodereader.ui.camera.GraphicOverlayRuntime;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.selnelia.qr_scanner_pro.R;

import java.io.IOException;

/**
 * The camera preview with an overlay that draws every code the detector follows, one graphic per
 * code from BarcodeRuntimeTrackerFactory. A tap inside a drawn code hands it to onBarcodeTapped.
 */
public abstract class BarcodeRuntimeCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private CameraSource mCameraSource;
    private SurfaceView mPreview;
    private GraphicOverlayRuntime<BarcodeRuntimeGraphic> mGraphicOverlay;
    private boolean mSurfaceAvailable;

    protected abstract void onBarcodeTapped(Barcode barcode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_time_scan);
        mPreview = (SurfaceView) findViewById(R.id.preview);
        mGraphicOverlay = (GraphicOverlayRuntime<BarcodeRuntimeGraphic>) findViewById(R.id.graphicOverlay);

        BarcodeDetector detector = new BarcodeDetector.Builder(this).build();
        detector.setProcessor(new MultiProcessor.Builder<>(new BarcodeRuntimeTrackerFactory(mGraphicOverlay)).build());
        mCameraSource = new CameraSource.Builder(this, detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(true)
                .build();

        mPreview.getHolder().addCallback(this);
        mGraphicOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    for (BarcodeRuntimeGraphic graphic : mGraphicOverlay.getGraphics()) {
                        if (graphic.getBarcode() != null && graphic.getBox().contains(event.getX(), event.getY())) {
                            onBarcodeTapped(graphic.getBarcode());
                            break;
                        }
                    }
                }
                return true;
            }
        });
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

    /**
     * The preview needs its surface, so the camera starts in whichever of onResume and
     * surfaceCreated comes last.
     */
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
        Size size = mCameraSource.getPreviewSize();
        boolean sideways = frameRotation() % 180 != 0;
        mGraphicOverlay.setCameraInfo(sideways ? size.getHeight() : size.getWidth(),
                sideways ? size.getWidth() : size.getHeight(), mCameraSource.getCameraFacing());
    }

    /**
     * The rotation that CameraSource gives the frames, as the detector sees them: the back
     * camera's mounting angle less the display's rotation.
     */
    private int frameRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        return (info.orientation - getWindowManager().getDefaultDisplay().getRotation() * 90 + 360) % 360;
    }
}
