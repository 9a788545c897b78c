package com.edwardvanraak.materialbarcodescanner;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.samples.vision.barcodereader.ui.camera.CameraPreviewActivity;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.selnelia.qr_scanner_pro.R;

/**
 * The scanner screen: the camera's preview, with the first code detected handed to the result
 * listener on the main thread before the screen closes. Its buttons leave a flag for MainActivity
 * in the preferences named after the package and close the screen, so that MainActivity.onResume
 * opens the matching screen.
 */
public class MaterialBarcodeScannerActivity extends CameraPreviewActivity {
    private MaterialBarcodeScannerBuilder mBuilder;
    private boolean mDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);
        mBuilder = MaterialBarcodeScanner.sActiveScanner.mBuilder;

        BarcodeDetector detector = new BarcodeDetector.Builder(this).build();
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                if (detections.getDetectedItems().size() > 0) {
                    deliver(detections.getDetectedItems().valueAt(0));
                }
            }

            @Override
            public void release() {
            }
        });
        setCameraSource(new CameraSource.Builder(this, detector)
                .setFacing(mBuilder.mFacing)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(mBuilder.mAutoFocusEnabled)
                .build(), findViewById(R.id.preview));
        findViewById(R.id.center_tracker).setVisibility(mBuilder.mUsingCenterTracker ? View.VISIBLE : View.GONE);

        setFlagAndCloseOnClick(R.id.scanner_gallery, com.selnelia.qr_scanner_pro.Utils.Const.IsShowGallery);
        setFlagAndCloseOnClick(R.id.scanner_history, com.selnelia.qr_scanner_pro.Utils.Const.IsShowHistory);
        setFlagAndCloseOnClick(R.id.scanner_runtime_scan, com.selnelia.qr_scanner_pro.Utils.Const.IsShowRunTimeScan);
        setFlagAndCloseOnClick(R.id.scanner_about_us, com.selnelia.qr_scanner_pro.Utils.Const.IsShowAboutUs);
    }

    private void setFlagAndCloseOnClick(int buttonId, final String flag) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlagAndClose(flag);
            }
        });
    }

    private void setFlagAndClose(String flag) {
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(flag, true).commit();
        finish();
    }

    /**
     * Back leaves the exit flag, so MainActivity goes to the home screen.
     */
    @Override
    public void onBackPressed() {
        setFlagAndClose(com.selnelia.qr_scanner_pro.Utils.Const.ExitNow);
    }

    /**
     * Called on the detector's thread for every frame with a code; only the first reaches the
     * listener.
     */
    private void deliver(final Barcode barcode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDelivered || isFinishing()) {
                    return;
                }
                mDelivered = true;
                if (mBuilder.mBleepEnabled) {
                    new ToneGenerator(AudioManager.STREAM_MUSIC, 100).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
                }
                mBuilder.mResultListener.onResult(barcode);
                finish();
            }
        });
    }
}
