package com.edwardvanraak.materialbarcodescanner;

import android.content.Intent;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * A scanner made by MaterialBarcodeScannerBuilder. startScan opens the scanner screen over the
 * builder's activity; the screen serves the scanner that started it last.
 */
public class MaterialBarcodeScanner {

    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    static MaterialBarcodeScanner sActiveScanner;

    final MaterialBarcodeScannerBuilder mBuilder;

    MaterialBarcodeScanner(MaterialBarcodeScannerBuilder builder) {
        mBuilder = builder;
    }

    public void startScan() {
        sActiveScanner = this;
        mBuilder.mActivity.startActivity(new Intent(mBuilder.mActivity, MaterialBarcodeScannerActivity.class));
    }
}
