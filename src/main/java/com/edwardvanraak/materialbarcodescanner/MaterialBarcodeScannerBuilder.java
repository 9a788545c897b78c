/*
 * Holds the settings of one scanner screen in package-private fields that
 * MaterialBarcodeScannerActivity reads through the scanner that started last. Each with-method
 * sets one field and returns the builder so the calls chain, and build() wraps the builder itself,
 * so a field changed after build() still reaches that scanner's screen.
 */
package com.edwardvanraak.materialbarcodescanner;

import android.app.Activity;

import com.google.android.gms.vision.CameraSource;

/**
 * Collects how the scanner screen should work; build() makes the scanner.
 */
public class MaterialBarcodeScannerBuilder {
    /**
     * Must be set before startScan, which uses it to start the scanner screen.
     */
    Activity mActivity;
    boolean mAutoFocusEnabled;
    boolean mBleepEnabled;
    /**
     * The back camera is the default, and withBackfacingCamera sets the same value again.
     */
    int mFacing = CameraSource.CAMERA_FACING_BACK;
    boolean mUsingCenterTracker;
    /**
     * Must be set before a code is detected, since the scanner screen calls it directly on the
     * main thread.
     */
    MaterialBarcodeScanner.OnResultListener mResultListener;

    public MaterialBarcodeScannerBuilder withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public MaterialBarcodeScannerBuilder withEnableAutoFocus(boolean enabled) {
        mAutoFocusEnabled = enabled;
        return this;
    }

    public MaterialBarcodeScannerBuilder withBleepEnabled(boolean enabled) {
        mBleepEnabled = enabled;
        return this;
    }

    public MaterialBarcodeScannerBuilder withBackfacingCamera() {
        mFacing = CameraSource.CAMERA_FACING_BACK;
        return this;
    }

    public MaterialBarcodeScannerBuilder withCenterTracker() {
        mUsingCenterTracker = true;
        return this;
    }

    public MaterialBarcodeScannerBuilder withResultListener(MaterialBarcodeScanner.OnResultListener listener) {
        mResultListener = listener;
        return this;
    }

    public MaterialBarcodeScanner build() {
        return new MaterialBarcodeScanner(this);
    }
}
