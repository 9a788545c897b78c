/*
 * Tests the live camera path. The scan helper points the camera.picture system property at a
 * generated QR picture, starts MainActivity, follows it into the scanner it launches, and waits
 * until the scanner finishes itself after reading the code. The tests then check where the code
 * goes: into the history, into Const as a parsed barcode, and onto the matching result screen. The
 * last test checks that each scanner button, and back, leads MainActivity to the right next screen
 * once it returns to the front.
 */
package com.selnelia.qr_scanner_pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerActivity;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.selnelia.qr_scanner_pro.Fragments_UI.UrlScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.WifiScanFragment;
import com.selnelia.qr_scanner_pro.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner_pro.Utils.Const;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveScanTest {

    @After
    public void forgetTheExit() {
        System.clearProperty("camera.picture");
        Const.isBackPressed = false;
        Const.backPressCount = 0;
        Const.backClickedCount = 0;
    }

    /** MainActivity once its scanner, shown a picture of the code, has handed the code on and closed. */
    private static MainActivity scan(String code) throws Exception {
        System.setProperty("camera.picture", Device.picture(BarcodeFormat.QR_CODE, code).getPath());
        Device.grantAll();
        MainActivity main = Device.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity scanner = Device.follow(main);
        // The tracker overlay must be showing while the scanner is open, before it has read
        // anything.
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.center_tracker).getVisibility());
        // The scanner closes on its own once it has read a code. await polls for that, for up to
        // about ten seconds.
        assertTrue(Device.await(scanner::isFinishing));
        return main;
    }

    @Test
    public void theFirstCodeSeenIsStoredAndOpensItsResultScreen() throws Exception {
        MainActivity main = scan("https://example.org/a");
        Main2Activity result = (Main2Activity) Device.follow(main);
        assertTrue(result.getFragmentManager().findFragmentById(R.id.frameMain2) instanceof UrlScanFragment);
        assertTrue(Device.texts(result.findViewById(R.id.frameMain2)).contains("https://example.org/a"));
        // MainActivity hands the code to Main2Activity and finishes itself.
        assertTrue(main.isFinishing());
        assertTrue(Device.await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 1));
        // After this single launch and scan, the test expects the rate-us counter, stored in
        // preferences named after the package, to read 4.
        assertEquals(4, main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getInt(Const.RATE_US_SHOW_COUNT, 0));

        result.onBackPressed();
        // Back from the result screen starts MainActivity again instead of simply returning.
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCameraHandsOnAWifiCodeWithItsFields() throws Exception {
        // The WIFI string carries a network name, a type and a password. The detector parses these
        // into the Barcode.WiFi fields that the assertions read from Const.
        Main2Activity result = (Main2Activity) Device.follow(scan("WIFI:S:Cafe;T:WPA;P:latte123;;"));
        Barcode.WiFi wifi = Const.carryBarcodeThatWillShowInResultFragment.wifi;
        assertEquals("Cafe", wifi.ssid);
        assertEquals("latte123", wifi.password);
        assertEquals(Barcode.WiFi.WPA, wifi.encryptionType);
        assertTrue(result.getFragmentManager().findFragmentById(R.id.frameMain2) instanceof WifiScanFragment);
    }

    /** The scanner's buttons close it, and MainActivity, back in front, opens their screen; back goes home. */
    @Test
    public void theScannersButtonsLeadMainActivityToTheirScreens() {
        // Each row pairs a scanner button with the identifier of what MainActivity then starts. An
        // id of 0 stands for the back key, which should lead to the home category.
        Object[][] buttons = {
                {R.id.scanner_gallery, Intent.ACTION_GET_CONTENT},
                {R.id.scanner_history, HistoryActivity.class.getName()},
                {R.id.scanner_runtime_scan, RunTimeScanActivity.class.getName()},
                {R.id.scanner_about_us, AboutUsActivity.class.getName()},
                {0, Intent.CATEGORY_HOME},
        };
        Device.grantAll();
        for (Object[] button : buttons) {
            // The scanner finishes on every button, so each round builds a fresh MainActivity and
            // follows it into a new scanner.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            MaterialBarcodeScannerActivity scanner = (MaterialBarcodeScannerActivity) Device.follow(main.get());
            if ((int) button[0] == 0) {
                scanner.onBackPressed();
            } else {
                scanner.findViewById((int) button[0]).performClick();
            }
            assertTrue(scanner.isFinishing());
            // Pausing and resuming brings MainActivity back to the front, which is when it acts on
            // the button the scanner reported.
            main.pause().resume();
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            // The started intent is named by its component class if it has one, otherwise by its
            // first category (home), otherwise by its action (gallery's GET_CONTENT).
            String opened = next.getComponent() != null ? next.getComponent().getClassName()
                    : next.getCategories() != null ? next.getCategories().iterator().next() : next.getAction();
            assertEquals(button[1], opened);
        }
    }
}
