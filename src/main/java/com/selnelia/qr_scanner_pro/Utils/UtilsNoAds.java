/*
 * Each method opens a store page by firing an ACTION_VIEW intent at Const.MARKET_URL with an
 * identifier appended. The methods differ only in that identifier, and each checks first that some
 * activity can handle the intent.
 */
package com.selnelia.qr_scanner_pro.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.edwardvanraak.materialbarcodescanner.Const;
import com.selnelia.qr_scanner_pro.R;

public class UtilsNoAds {
    public static void noAds(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MARKET_URL + Const.SELNELIA_QR_PRO));
        // resolveActivity returns null when no installed app handles the URI. Checking it first
        // means the user gets a toast instead of startActivity throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void rateUs(Context context)
    {
        // Appending the running app's own package name sends the user to this app's listing,
        // whatever build it is.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MARKET_URL + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void redirectToDriverLicenseScanner(Context context)
    {
        // Same pattern as noAds, with a different Const identifier appended to the market URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MARKET_URL + Const.SELNELIA_DMV_SCANNER));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
