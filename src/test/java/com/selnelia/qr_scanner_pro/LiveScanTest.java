package com.selnelia.qr_scanner_pro;

import android.app.Activity;
import android.content.Intent;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.selnelia.qr_scanner_pro.Fragments_UI.UrlScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveScanTest {

    @Test
    public void firstCodeSeenOpensItsResultScreen() throws Exception {
        System.setProperty("camera.picture", Device.picture(BarcodeFormat.QR_CODE, "https://example.org/a").getPath());
        Device.grantAll();
        MainActivity main = Device.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity scanner = Device.follow(main);
        assertTrue(scanner instanceof MaterialBarcodeScannerActivity);
        assertTrue(Device.await(scanner::isFinishing));
        Main2Activity result = (Main2Activity) Device.follow(main);
        System.out.println(Device.texts(result.getWindow().getDecorView()));
        assertTrue(result.getFragmentManager().findFragmentById(R.id.frameMain2) instanceof UrlScanFragment);
    }
}
