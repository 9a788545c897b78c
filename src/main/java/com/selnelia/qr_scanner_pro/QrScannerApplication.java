package com.selnelia.qr_scanner_pro;

import android.app.Application;

import com.selnelia.qr_scanner_pro.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner_pro.Utils.Const;

/**
 * Opens the history database into Const.mydb and creates its table when the app starts, before
 * any screen stores or reads a scan.
 */
public class QrScannerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Const.mydb = openOrCreateDatabase("barcodehistory.db", MODE_PRIVATE, null);
        try {
            SqliteBarcodeHistory.createTable(this, Const.mydb);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
