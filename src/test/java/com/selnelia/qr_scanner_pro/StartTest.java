/*
 * Drives the launch of MainActivity under Robolectric. Permissions are asked one at a time,
 * storage first and then the camera, and each Device.answer call replies to the latest request.
 * The replies decide whether the scanner activity starts, a camera-denied alert is shown or the
 * activity finishes. The helpers read the class of the next started activity and look through the
 * shown dialogs for the camera-denied message.
 */
package com.selnelia.qr_scanner_pro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerActivity;
import com.selnelia.qr_scanner_pro.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the activity with the same MAIN/LAUNCHER intent that a home screen sends.
     */
    private static MainActivity launch() {
        return Device.start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Gives null when no activity was started. getNextStartedActivity removes the intent it
     * returns, so a later call sees only activities started after it.
     */
    private static String scannerOpenedBy(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Matches on the message text among all shown dialogs, so any alert carrying the camera-denied
     * text counts, not only the latest.
     */
    private static boolean cameraAlertShown(MainActivity main) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && main.getString(R.string.camera_permission_denied)
                    .equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void askedPermissionsOpenTheScannerOnceTheCameraIsGranted() {
        MainActivity main = launch();
        // Android takes one request at a time: storage first, and the camera once it is answered.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Times the reply: the storage result must be handled within 5 seconds, so the callback
        // cannot block the main thread while it waits for the next step.
        long asked = System.nanoTime();
        Device.answer(main, true);
        assertTrue("the main thread is not held", System.nanoTime() - asked < 5_000_000_000L);
        // Granting storage must lead straight to the camera request, with no alert in between.
        assertFalse(cameraAlertShown(main));
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        Device.answer(main, true);
        assertEquals(MaterialBarcodeScannerActivity.class.getName(), scannerOpenedBy(main));

        // Granted before: the next start opens the scanner at once.
        assertEquals(MaterialBarcodeScannerActivity.class.getName(), scannerOpenedBy(launch()));
        assertTrue(Device.app().getSharedPreferences(Device.app().getPackageName(), Context.MODE_PRIVATE)
                .contains(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION));
    }

    @Test
    public void aDeniedCameraShowsAnAlertWhoseOkAsksAgainAndCancelCloses() {
        MainActivity main = launch();
        Device.answer(main, true);
        Device.answer(main, false);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.camera_permission_denied), shadowOf(alert).getMessage().toString());
        assertNull(scannerOpenedBy(main));

        // The button's handler runs through the main looper, so the looper is idled before its
        // effect is checked.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.REQUEST_CAMERA_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(main.isFinishing());

        // A second denial builds a new alert rather than reshowing the first; its Cancel button
        // finishes the activity.
        Device.answer(main, false);
        assertNotSame(alert, ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDeniedStoragePermissionClosesTheApp() {
        MainActivity main = launch();
        // Denying storage finishes the activity right away, without asking for the camera.
        Device.answer(main, false);
        assertTrue(main.isFinishing());
    }
}
