/*
 * Tests the gallery path from start to finish. Device.main starts MainActivity with every
 * permission granted, and Device.pick taps the gallery item and answers its chooser with a
 * generated picture. Detection and storage finish later, so each check polls the main looper
 * through Device.await. One test puts two codes in a picture and checks that each becomes a list
 * row and a stored row, and that tapping a row opens the matching result fragment in place of the
 * list. The other test checks that a picture with no code offers the scanner again.
 */
package com.selnelia.qr_scanner_pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.selnelia.qr_scanner_pro.Fragments_UI.ProductScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.UrlScanFragment;
import com.selnelia.qr_scanner_pro.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner_pro.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void everyCodeInThePictureIsListedStoredAndOpens() throws Exception {
        MainActivity main = Device.main();
        // The picture places a QR code and an EAN-13 code side by side in one PNG, so a single
        // detection pass has to find both.
        Device.pick(main, Device.picture(BarcodeFormat.QR_CODE, "https://example.org/g", BarcodeFormat.EAN_13, "4006381333931"));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // await polls for about ten seconds and then returns false, so a code that is never listed
        // or stored fails here instead of hanging the test.
        assertTrue(Device.await(() -> list.getChildCount() == 2));
        assertTrue(Device.await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 2));

        // The third text of each row is its date, and it must begin with the current month's full
        // name, as the "MMMM" pattern gives it in the default locale.
        String month = new SimpleDateFormat("MMMM").format(new Date());
        int product = -1;
        for (int row = 0; row < 2; row++) {
            List<String> texts = Device.texts(list.getChildAt(row));
            // The order of the rows is not fixed, so each row may show either pair. The kind label
            // comes first and the value second.
            assertTrue(texts.toString(), texts.subList(0, 2).equals(List.of("URL", "https://example.org/g"))
                    || texts.subList(0, 2).equals(List.of("Product", "4006381333931")));
            assertTrue(texts.get(2), texts.get(2).startsWith(month + " "));
            // After two rows, product is 0 or 1, and 1 - product is then the URL row tapped
            // further down.
            product = texts.get(0).equals("Product") ? row : product;
        }

        // A tap opens the result as a fragment in MainActivity's frameMain and hides the list.
        // Back removes the fragment and shows the list again.
        Device.tap(list, product);
        Device.await(() -> main.getFragmentManager().findFragmentById(R.id.frameMain) != null);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frameMain) instanceof ProductScanFragment);
        assertEquals(View.GONE, list.getVisibility());
        main.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());

        Device.tap(list, 1 - product);
        Device.await(() -> main.getFragmentManager().findFragmentById(R.id.frameMain) != null);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frameMain) instanceof UrlScanFragment);
    }

    @Test
    public void aPictureWithoutCodesOffersTheScannerAgain() throws Exception {
        MainActivity main = Device.main();
        // With no arguments, count is 0, so the picture is a blank white image 20 by 460 pixels.
        Device.pick(main, Device.picture());
        // The no-code dialog only appears once detection finishes, so the test polls until the
        // latest dialog carries that title.
        assertTrue(Device.await(() -> main.getString(R.string.no_code_found).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs the work the neutral click posted before the test reads which activity was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MaterialBarcodeScannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
