/*
 * Static helpers. The one with real work sends the user back to MainActivity and closes the
 * current Activity when Const holds no barcode for the result fragment.
 */
package com.selnelia.qr_scanner_pro.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.selnelia.qr_scanner_pro.MainActivity;

public class Utils {

    public static void log(String msg) {
    }

    public static void toastAndLog(Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * Does nothing when Const.carryBarcodeThatWillShowInResultFragment is set. Otherwise the
     * context must be an Activity, because it is cast in order to finish it.
     */
    public static void avoidFragmentCrashWhenDataNull(Context context) {
        if (Const.carryBarcodeThatWillShowInResultFragment == null) {
            ContextCompat.startActivity(context, new Intent(context, MainActivity.class), null);
            ((Activity) context).finish();
        }

    }

}
