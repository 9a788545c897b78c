/*
 * Holds process-wide mutable static state shared by screens and helpers: current scan results, the
 * barcode handed to the result fragment, the history list that SqliteBarcodeHistory.selectvalues
 * fills, the shared database handle, counters and flags, key strings, and the history size limit.
 */
package com.selnelia.qr_scanner_pro.Utils;

import android.database.sqlite.SQLiteDatabase;

import com.selnelia.qr_scanner_pro.Model.BarcodeHistoryObj;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;

public class Const {



    public static ArrayList<Barcode> barcodesArraryResult = new ArrayList<>();
    /**
     * Utils.avoidFragmentCrashWhenDataNull checks this for null before the result fragment uses
     * it.
     */
    public static Barcode carryBarcodeThatWillShowInResultFragment = null;
    /**
     * Null until selectvalues first runs. Each call to selectvalues replaces it with a new list,
     * newest scan first.
     */
    public static ArrayList<BarcodeHistoryObj> barcodeHistoryObjArrayListHistory;
    /**
     * The handle passed into the SqliteBarcodeHistory methods.
     */
    public static SQLiteDatabase mydb;


    public static int galleryCount = 0;
    public static int galleryClickedCount = 0;
    public static boolean isGalleryClicked = false;

    public static int backPressCount = 0;
    public static int backClickedCount = 0;
    public static boolean isBackPressed = false;
    /**
     * The request code used by ShareIntents.intentSms when it asks for SEND_SMS. The permission
     * result comes back to the Activity under this code.
     */
    public static int REQUEST_SMS_CODE = 2222;

    public static final String IS_GALLERY_VISITED_SP = "IS_GALLERY_VISITED_SP";

    public static int countOldRecordDel=15;
    /**
     * deleteOldRecords trims rows only when the table holds more than this many.
     */
    public static int AT_MAX_HISTORY_RECORDS=500;

    public static String IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN = "IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN";
    public static String IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION = "IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION";
    public static String IsShowGallery = "IsShowGallery";
    public static String ExitNow = "ExitNow";
    public static String IsShowRunTimeScan = "IsShowRunTimeScan";
    public static String IsShowHistory = "IsShowHistory";
    public static String COMING_FROM_ON_RESULT = "COMING_FROM_ON_RESULT";
    public static String IsShowAboutUs = "IsShowAboutUs";

    public static Boolean IS_ON_RESULT_CALLED = false;
    public static Boolean IS_FRAGMENT_SHOWING = false;

    public static String RATE_US_SHOW_COUNT = "RATE_US_SHOW_COUNT";
}
