package com.selnelia.qr_scanner_pro.Utils;

import android.content.Context;
import android.content.Intent;

import com.selnelia.qr_scanner_pro.R;

public class UtilsCommunicationNavDrawer {

    public static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    /**
     * Shares the app as plain text holding its store link. The callers pass the application
     * context too, so the chooser starts in a new task.
     */
    public static void shareSms(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app_text)
                + " " + STORE_LINK + context.getPackageName());
        Intent chooser = Intent.createChooser(sendIntent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
