/*
 * Tests navigation in both MainActivity and Main2Activity. The drawer's rate and share items are
 * checked first with no handler app installed and then with one, and each bottom-bar item is
 * checked for the screen it opens. The test also checks that back from the other screens returns
 * to MainActivity. result() starts Main2Activity with a minimal barcode placed in Const, and
 * opened() names the next started intent by its component class or its action.
 */
package com.selnelia.qr_scanner_pro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerActivity;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.selnelia.qr_scanner_pro.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static Main2Activity result() {
        // Only rawValue is set, which is enough for Main2Activity to start and show a screen.
        Barcode barcode = new Barcode();
        barcode.rawValue = "x";
        Const.carryBarcodeThatWillShowInResultFragment = barcode;
        return Device.start(Main2Activity.class, new Intent());
    }

    private static void drawer(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void theDrawerRatesAndSharesTheApp() {
        for (Activity activity : new Activity[]{Device.main(), result()}) {
            // Before installOtherApps, no activity takes the market link, so rating shows the
            // no-app toast instead of starting an activity.
            drawer(activity, R.id.nav_rate_us);
            assertEquals(activity.getString(R.string.no_supported_app_found), ShadowToast.getTextOfLatestToast());

            Device.installOtherApps();
            drawer(activity, R.id.nav_rate_us);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Once the other app is installed, rating opens the market details page for the app's
            // own package id.
            assertEquals(Uri.parse("market://details?id=com.selnelia.qr_scanner_pro"), store.getData());

            drawer(activity, R.id.nav_share);
            // Share may come wrapped in a chooser, so it is unwrapped before its type and text are
            // read.
            Intent share = Device.unwrap(shadowOf(activity).getNextStartedActivity());
            assertEquals("text/plain", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.selnelia.qr_scanner_pro"));
        }
    }

    @Test
    public void eachBottomBarItemOpensItsScreen() {
        // Columns: the item, what MainActivity starts for it, and what Main2Activity starts after
        // finishing itself.
        Object[][] items = {
                {R.id.nav_scan, MaterialBarcodeScannerActivity.class.getName(), MainActivity.class.getName()},
                {R.id.nav_gallery, Intent.ACTION_GET_CONTENT, MainActivity.class.getName()},
                {R.id.nav_history, HistoryActivity.class.getName(), HistoryActivity.class.getName()},
                {R.id.nav_runtimeScan, RunTimeScanActivity.class.getName(), RunTimeScanActivity.class.getName()},
                {R.id.nav_about_us, AboutUsActivity.class.getName(), AboutUsActivity.class.getName()},
        };
        for (Object[] item : items) {
            // From MainActivity, scan starts the scanner and gallery sends a GET_CONTENT intent.
            // The other items start their own activity.
            assertEquals(item[1], opened(bottomBar(Device.main(), (int) item[0])));

            // From a result screen, scan and gallery go back to MainActivity. Only gallery sets
            // the extra that tells MainActivity to open the gallery, which the last assertion
            // checks both ways.
            Main2Activity result = bottomBar(result(), (int) item[0]);
            assertTrue(result.isFinishing());
            Intent next = shadowOf(result).getNextStartedActivity();
            assertEquals(item[2], next.getComponent().getClassName());
            assertEquals(item[0].equals(R.id.nav_gallery), next.getBooleanExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, false));
        }
    }

    @Test
    public void aboutShowsTheAppAndEveryScreenReturnsToScanning() {
        AboutUsActivity about = (AboutUsActivity) Device.follow(bottomBar(Device.main(), R.id.nav_about_us));
        // The about screen's visible texts must include the app name.
        assertTrue(Device.texts(about.findViewById(android.R.id.content)).contains(about.getString(R.string.app_name)));
        for (Activity screen : new Activity[]{about, Device.start(HistoryActivity.class, new Intent()),
                Device.start(RunTimeScanActivity.class, new Intent())}) {
            // About, history and runtime scan each finish on back and start MainActivity, so every
            // path ends up back at scanning.
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            assertEquals(MainActivity.class.getName(), opened(screen));
        }
    }

    private static <T extends Activity> T bottomBar(T activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        return activity;
    }
}
