package com.selnelia.qr_scanner_pro;

import android.content.Intent;

import com.google.android.gms.samples.vision.barcodereader.BarcodeRuntimeCaptureActivity;
import com.google.android.gms.vision.barcode.Barcode;
import com.selnelia.qr_scanner_pro.Utils.Const;

/**
 * The live view that draws every code the camera sees. A tapped code opens its result screen;
 * MainActivity closed itself when it opened this screen, so back starts it again.
 */
public class RunTimeScanActivity extends BarcodeRuntimeCaptureActivity {

    @Override
    protected void onBarcodeTapped(Barcode barcode) {
        Const.carryBarcodeThatWillShowInResultFragment = barcode;
        startActivity(new Intent(this, Main2Activity.class));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
