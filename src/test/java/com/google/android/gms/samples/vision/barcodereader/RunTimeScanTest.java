/*
 * Runs the live scan screen under Robolectric with the camera.picture property naming a picture
 * that holds a QR code and an EAN-13 code, made by Device.picture. It waits until the overlay
 * holds both graphics, checks their values and that ConstRuntime.count rose by exactly two, then
 * taps the center of the EAN-13 box and expects that barcode to be stored in the shared field and
 * Main2Activity to be started.
 */
package com.google.android.gms.samples.vision.barcodereader;

import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.google.android.gms.samples.vision.barcodereader.ui.camera.ConstRuntime;
import com.google.android.gms.samples.vision.barcodereader.ui.camera.GraphicOverlayRuntime;
import com.google.zxing.BarcodeFormat;
import com.selnelia.qr_scanner_pro.Device;
import com.selnelia.qr_scanner_pro.Main2Activity;
import com.selnelia.qr_scanner_pro.R;
import com.selnelia.qr_scanner_pro.RunTimeScanActivity;
import com.selnelia.qr_scanner_pro.Utils.Const;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RunTimeScanTest {

    @After
    public void noPicture() {
        // Cleared after every test so later tests do not see this picture.
        System.clearProperty("camera.picture");
    }

    @Test
    public void everyCodeSeenIsDrawnAndATapOpensIt() throws Exception {
        System.setProperty("camera.picture", Device.picture(BarcodeFormat.QR_CODE, "first code", BarcodeFormat.EAN_13, "4006381333931").getPath());
        // The count is taken before the activity starts so only this run's change is checked.
        int count = ConstRuntime.count;
        RunTimeScanActivity activity = Device.start(RunTimeScanActivity.class, new Intent());
        GraphicOverlayRuntime<BarcodeRuntimeGraphic> overlay = activity.findViewById(R.id.graphicOverlay);
        // Detection runs off the test thread, so the test waits on Device.await instead of
        // checking once.
        assertTrue(Device.await(() -> overlay.getGraphics().size() == 2));

        List<BarcodeRuntimeGraphic> graphics = overlay.getGraphics();
        Set<String> values = graphics.stream().map(g -> g.getBarcode().rawValue).collect(Collectors.toSet());
        assertEquals(Set.of("first code", "4006381333931"), values);
        assertEquals(count + 2, ConstRuntime.count);

        // getGraphics gives no fixed order, so the EAN-13 graphic is picked by its value.
        BarcodeRuntimeGraphic bars = graphics.get(0).getBarcode().rawValue.equals("4006381333931") ? graphics.get(0) : graphics.get(1);
        RectF box = bars.getBox();
        // A box inside the overlay makes sure the tap at its center lands on the view.
        assertTrue(box.width() > 0 && box.height() > 0 && box.right <= overlay.getWidth());
        // A full down and up pair is sent because onTouch acts only on ACTION_UP, and it returns
        // true on ACTION_DOWN so the up event is delivered.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY(), 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, box.centerX(), box.centerY(), 0));
        assertEquals("4006381333931", Const.carryBarcodeThatWillShowInResultFragment.rawValue);
        assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
