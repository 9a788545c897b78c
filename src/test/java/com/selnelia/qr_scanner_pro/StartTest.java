package com.selnelia.qr_scanner_pro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerActivity;
import com.selnelia.qr_scanner_pro.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private static MainActivity launch() {
        return Device.start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static String scannerOpenedBy(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void askedPermissionsOpenTheScannerOnceTheCameraIsGranted() {
        MainActivity main = launch();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main).clearNextStartedActivities();

        shadowOf(Device.app()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(main.REQUEST_CAMERA_CODE, CAMERA, GRANTED);
        assertEquals(MaterialBarcodeScannerActivity.class.getName(), scannerOpenedBy(main));

        // Granted before: the next start opens the scanner at once.
        assertEquals(MaterialBarcodeScannerActivity.class.getName(), scannerOpenedBy(launch()));
        assertTrue(Device.app().getSharedPreferences(Device.app().getPackageName(), Context.MODE_PRIVATE)
                .contains(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION));
    }

    @Test
    public void aDeniedCameraShowsAnAlertWhoseOkAsksAgainAndCancelCloses() {
        MainActivity main = launch();
        main.onRequestPermissionsResult(main.REQUEST_CAMERA_CODE, CAMERA, DENIED);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.camera_permission_denied), shadowOf(alert).getMessage().toString());
        shadowOf(main).clearNextStartedActivities();
        ShadowActivity.PermissionsRequest before = shadowOf(main).getLastRequestedPermission();

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, shadowOf(main).getLastRequestedPermission());
        assertEquals(main.REQUEST_CAMERA_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(scannerOpenedBy(main));
        assertFalse(main.isFinishing());

        main.onRequestPermissionsResult(main.REQUEST_CAMERA_CODE, CAMERA, new int[0]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDeniedStoragePermissionClosesTheApp() {
        MainActivity main = launch();
        main.onRequestPermissionsResult(main.REQUEST_WRITE_PERMISSION_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, DENIED);
        assertTrue(main.isFinishing());
    }
}
