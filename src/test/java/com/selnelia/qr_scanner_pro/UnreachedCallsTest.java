/*
 * Exercises two app calls directly under Robolectric. The first is the upgrade dialog, whose
 * positive button opens the app's store listing through a market URI. The second is the
 * driving-licence fragment, placed in Main2Activity and fed a PDF417 barcode decoded from a
 * generated picture, whose visible texts and shared text are then checked.
 */
package com.selnelia.qr_scanner_pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.selnelia.qr_scanner_pro.Fragments_UI.DrivingLicenseScanFragment;
import com.selnelia.qr_scanner_pro.Utils.Const;
import com.selnelia.qr_scanner_pro.Utils.UtilsAlertDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls that nothing in the app reaches yet still work when called. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedCallsTest {

    @Test
    public void upgradeOffersTheProAppsListing() {
        Device.installOtherApps();
        MainActivity main = Device.main();
        // The dialog's message is checked first; the click's handler is then run by idling the
        // main looper, and only after that is the started intent read.
        UtilsAlertDialogs.upgradeToProForUnlock(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.unlock_all_feature), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.selnelia.qr_scanner_pro"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void theDrivingLicenceScreenShowsAndSharesTheLicence() throws Exception {
        Device.installOtherApps();
        // The barcode is handed over through a static field, set before the fragment is committed.
        // valueAt(0) takes the first barcode found in the picture.
        Const.carryBarcodeThatWillShowInResultFragment = Device.detect(Device.picture(BarcodeFormat.PDF_417, ResultScreensTest.LICENCE)).valueAt(0);
        Main2Activity activity = Device.start(Main2Activity.class, new Intent());
        // commitNow runs the transaction at once, so the fragment's views exist before their texts
        // are read.
        activity.getFragmentManager().beginTransaction().replace(R.id.frameMain2, new DrivingLicenseScanFragment()).commitNow();
        List<String> texts = Device.texts(activity.findViewById(R.id.frameMain2));
        // The date of birth is checked in the spelled-out month form that the app's date helper
        // produces.
        for (String field : new String[]{"Brown", "PDF417", "JOHN", "QUINCY", "DOE", "Male", "January 02, 1980", "1 MAIN ST", "DOVER", "D1234567", "USA"}) {
            assertTrue(field + " in " + texts, texts.contains(field));
        }
        activity.findViewById(R.id.scan_action_driving_share).performClick();
        String shared = Device.unwrap(shadowOf(activity).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT);
        // Each shared field is written as its label, a space, its value and a newline.
        assertTrue(shared, shared.contains("First name JOHN\n") && shared.contains("Eye colour Brown\n"));
    }
}
