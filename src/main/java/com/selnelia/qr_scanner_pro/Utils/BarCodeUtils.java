/*
 * Turns the integer constants of a Barcode into display labels. One method labels the kind of
 * content (valueFormat) and the other labels the symbology (format). Some labels are fixed English
 * text and others come from string resources, so they follow the device language. Values that
 * match no case get a fallback label instead of an error.
 */
package com.selnelia.qr_scanner_pro.Utils;

import android.content.Context;

import com.selnelia.qr_scanner_pro.R;
import com.google.android.gms.vision.barcode.Barcode;

public class BarCodeUtils {
    /**
     * Labels a valueFormat value. The Context is used only for the resource lookups. For example,
     * Barcode.GEO gives the localized text of R.string.geo_location, while Barcode.URL always
     * gives "URL".
     */
    public static String barcodeTypeDataChk(final Context context, int barcodeType) {
        String barCode;
        switch (barcodeType) {
            case Barcode.URL:
                barCode = "URL";
                break;
            case Barcode.GEO:
                barCode = context.getResources().getString(R.string.geo_location);
                break;
            case Barcode.DRIVER_LICENSE:
                barCode = context.getResources().getString(R.string.driver_license);
                break;
            case Barcode.SMS:
                barCode = "SMS";
                break;
            case Barcode.WIFI:
                barCode = "WIFI";
                break;
            case Barcode.PHONE:
                barCode = context.getResources().getString(R.string.phone);
                break;
            case Barcode.PRODUCT:
                barCode = context.getResources().getString(R.string.product);
                break;
            case Barcode.TEXT:
                barCode = context.getResources().getString(R.string.text);
                break;
            case Barcode.ISBN:
                barCode = "ISBN";
                break;
            case Barcode.CONTACT_INFO:
                barCode = context.getResources().getString(R.string.contact);
                break;
            case Barcode.CALENDAR_EVENT:
                barCode = context.getResources().getString(R.string.calendar);
                break;
            case Barcode.EMAIL:
                barCode = "E-mail";
                break;
            // Unlisted types give an empty string, so a history row shows no title for them.
            default:
                barCode = "";
                break;
        }
        return barCode;
    }

    /**
     * Labels a symbology value with the name of its Barcode constant, for example Barcode.EAN_13
     * gives "EAN_13". It needs no Context because no label is localized.
     */
    public static String barCodeFormatChkABM(int format) {

        String strFormat;

        switch (format) {
            case Barcode.CODE_128:
                strFormat = "CODE_128";
                break;
            case Barcode.CODE_39:
                strFormat = "CODE_39";
                break;
            case Barcode.CODE_93:
                strFormat = "CODE_93";
                break;
            case Barcode.CODABAR:
                strFormat = "CODABAR";
                break;
            case Barcode.DATA_MATRIX:
                strFormat = "DATA_MATRIX";
                break;
            case Barcode.EAN_13:
                strFormat = "EAN_13";
                break;
            case Barcode.EAN_8:
                strFormat = "EAN_8";
                break;
            case Barcode.ITF:
                strFormat = "ITF";
                break;
            case Barcode.QR_CODE:
                strFormat = "QR_CODE";
                break;
            case Barcode.UPC_A:
                strFormat = "UPC_A";
                break;
            case Barcode.UPC_E:
                strFormat = "UPC_E";
                break;
            case Barcode.PDF417:
                strFormat = "PDF417";
                break;
            case Barcode.AZTEC:
                strFormat = "AZTEC";
                break;
            // Any format missing from the switch gives "UnKnown".
            default:
                strFormat = "UnKnown";
                break;

        }

        return strFormat;

    }
}
