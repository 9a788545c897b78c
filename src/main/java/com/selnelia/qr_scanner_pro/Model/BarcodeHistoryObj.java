/*
 * Pairs a scanned Barcode with the moment it was recorded. The timestamp is built once in the
 * constructor as a date string, a space and a 12-hour time. Gson serializes both fields into the
 * history table.
 */
package com.selnelia.qr_scanner_pro.Model;

import android.content.Context;

import com.selnelia.qr_scanner_pro.Utils.UtilsTimeDate;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeHistoryObj {
    Barcode barcode;
    String dateTime;
    public BarcodeHistoryObj(Context context, Barcode barcode) {
        this.barcode = barcode;
        dateTime = UtilsTimeDate.getDateABM(context) + " " + UtilsTimeDate.getTime12FormatABM();
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public String getDateTime() {
        return dateTime;
    }
}
