/*
 * Shows the live camera preview and draws every code the detector follows. Each frame's codes go
 * through a MultiProcessor to one BarcodeRuntimeGraphicTracker per code, which adds or removes
 * that code's graphic on the overlay. Once the camera has started, the overlay learns the frame
 * size, turned to match how the frames are rotated, so it can map frame coordinates to its own. A
 * subclass chooses what a tap on a code does.
 */
package com.google.android.gms.samples.vision.barcodereader;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.samples.vision.barcodereader.ui.camera.CameraPreviewActivity;
import com.google.android.gms.samples.vision.barcodereader.ui.camera.GraphicOverlayRuntime;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.selnelia.qr_scanner_pro.R;

/**
 * The camera preview with an overlay that draws every code the detector follows, one graphic per
 * code from BarcodeRuntimeTrackerFactory. A tap inside a drawn code hands it to onBarcodeTapped.
 */
public abstract class BarcodeRuntimeCaptureActivity extends CameraPreviewActivity {
    private GraphicOverlayRuntime<BarcodeRuntimeGraphic> mGraphicOverlay;

    protected abstract void onBarcodeTapped(Barcode barcode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold views with the ids graphicOverlay and preview, because both are
        // looked up right after it is set.
        setContentView(R.layout.activity_run_time_scan);
        mGraphicOverlay = findViewById(R.id.graphicOverlay);

        BarcodeDetector detector = new BarcodeDetector.Builder(this).build();
        // The MultiProcessor asks the factory for a new tracker whenever a code with a new id
        // appears, so several codes can be followed at once.
        detector.setProcessor(new MultiProcessor.Builder<>(new BarcodeRuntimeTrackerFactory(mGraphicOverlay)).build());
        setCameraSource(new CameraSource.Builder(this, detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(true)
                .build(), findViewById(R.id.preview));
        mGraphicOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger's lift counts as a tap; down and move events are ignored.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The first graphic whose box holds the tap point wins, so when boxes overlap
                    // only one code is opened.
                    for (BarcodeRuntimeGraphic graphic : mGraphicOverlay.getGraphics()) {
                        if (graphic.getBarcode() != null && graphic.getBox().contains(event.getX(), event.getY())) {
                            onBarcodeTapped(graphic.getBarcode());
                            break;
                        }
                    }
                }
                // Returning true for ACTION_DOWN as well makes the view receive the rest of the
                // gesture, including the ACTION_UP that is checked above.
                return true;
            }
        });
    }

    @Override
    protected void onCameraStarted() {
        // The preview size is given in the camera sensor's orientation, so a frame rotated by 90
        // or 270 degrees swaps it; for example, with a 1600x1024 preview and a rotation of 90, the
        // overlay is told 1024 wide and 1600 tall.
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
        // Stops at the first back camera it finds; if there is none, info keeps the values of the
        // last camera read.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        // getRotation returns 0 to 3 and is turned into degrees, and the added 360 keeps the
        // result from going negative: a mounting angle of 90 with rotation 1 gives (90 - 90 + 360)
        // % 360 = 0, and 0 with rotation 3 gives (0 - 270 + 360) % 360 = 90.
        return (info.orientation - getWindowManager().getDefaultDisplay().getRotation() * 90 + 360) % 360;
    }
}
