/*
 * Shows two alert dialogs whose positive buttons hand off to UtilsNoAds, which opens a store page.
 * The negative buttons pass no listener, so they only close the dialog.
 */
package com.selnelia.qr_scanner_pro.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selnelia.qr_scanner_pro.R;

public class UtilsAlertDialogs {
    /**
     * The dialog is built with setCancelable(false), so back presses and outside taps cannot close
     * it. The user must choose OK, which opens the scanner's store page, or cancel.
     */
    public static void  driverLicenseDetectDialog(Context context)
    {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.alert))
                .setMessage(context.getResources().getString(R.string.driver_license_detected))
                .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UtilsNoAds.redirectToDriverLicenseScanner(context);

                    }})
                .setNegativeButton("cancel", null).setCancelable(false).
                show();

    }


    /**
     * This dialog keeps the default cancelable behaviour. "Later" or a back press just closes it,
     * and the positive button calls UtilsNoAds.noAds.
     */
    public static void upgradeToProForUnlock(Context context)
    {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.upgrade))
                .setMessage(context.getResources().getString(R.string.unlock_all_feature))
                .setPositiveButton(context.getResources().getString(R.string.lets_go), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                      UtilsNoAds.noAds(context);

                    }})
                .setNegativeButton(context.getResources().getString(R.string.later), null).
                show();

    }
}
