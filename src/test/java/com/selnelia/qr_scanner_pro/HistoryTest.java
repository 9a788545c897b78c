/*
 * Tests HistoryActivity against the shared history table in Const.mydb. The table is filled either
 * through the gallery path or by inserting detected barcodes directly. One test checks that rows
 * are listed newest first with label, value and date, that a tap carries the barcode through Const
 * into Main2Activity, and that clearing empties both the adapter and the table. A second test
 * swaps in a database whose cursor factory records each cursor, to show that opening the screen
 * closes the cursor it reads. A third shows that opening trims the oldest rows once the table
 * grows past its limit.
 */
package com.selnelia.qr_scanner_pro;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.selnelia.qr_scanner_pro.Fragments_UI.UrlScanFragment;
import com.selnelia.qr_scanner_pro.Model.BarcodeHistoryObj;
import com.selnelia.qr_scanner_pro.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner_pro.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static HistoryActivity open() {
        return Device.start(HistoryActivity.class, new Intent());
    }

    @Test
    public void listsEveryScanNewestFirstOpensAndClears() throws Exception {
        MainActivity main = Device.main();
        Device.pick(main, Device.picture(BarcodeFormat.QR_CODE, "https://example.org/h", BarcodeFormat.EAN_13, "4006381333931"));
        assertTrue(Device.await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 2));

        List<String> newestFirst = new ArrayList<>();
        // The expected order comes straight from the table, by descending _id. Each row's barcode
        // column is JSON for a BarcodeHistoryObj, so the test does not depend on which code
        // detection stored first.
        try (Cursor rows = Const.mydb.rawQuery("SELECT barcode FROM barcodehistory ORDER BY _id DESC", null)) {
            while (rows.moveToNext()) {
                newestFirst.add(new Gson().fromJson(rows.getString(0), BarcodeHistoryObj.class).getBarcode().displayValue);
            }
        }
        HistoryActivity history = open();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertTrue(Device.await(() -> list.getChildCount() == 2));
        String month = new SimpleDateFormat("MMMM").format(new Date());
        for (int row = 0; row < 2; row++) {
            List<String> texts = Device.texts(list.getChildAt(row));
            // Each row shows the kind label, the value and the date, in that layout order.
            assertEquals(newestFirst.get(row), texts.get(1));
            assertEquals(newestFirst.get(row).startsWith("https") ? "URL" : "Product", texts.get(0));
            assertTrue(texts.get(2), texts.get(2).startsWith(month + " "));
        }

        int url = newestFirst.indexOf("https://example.org/h");
        Device.tap(list, url);
        // The tap stores the chosen barcode in the shared Const field before any activity starts.
        // Main2Activity later reads that field to choose its fragment.
        assertEquals(Barcode.URL, Const.carryBarcodeThatWillShowInResultFragment.valueFormat);
        Main2Activity result = (Main2Activity) Device.follow(history);
        assertTrue(result.getFragmentManager().findFragmentById(R.id.frameMain2) instanceof UrlScanFragment);

        // Clear empties the adapter at once but the table only later, which is why the count is
        // polled. A freshly opened screen must then list nothing.
        history.findViewById(R.id.history_clear).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(Device.await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 0));
        assertEquals(0, ((RecyclerView) open().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Each opening reads the history through a cursor that it closes again. */
    @Test
    public void opensCloseTheirCursor() {
        List<Cursor> cursors = new ArrayList<>();
        // The database is reopened on the same file with a factory that records every cursor it
        // creates. After one opening, exactly one cursor must exist, and it must be closed.
        Const.mydb = SQLiteDatabase.openOrCreateDatabase(Device.app().getDatabasePath("barcodehistory.db"), (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        });
        open();
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }

    @Test
    public void opensTrimTheOldestRowsPastTheLimit() throws Exception {
        // One detected QR barcode is inserted again and again, since only the number of rows
        // matters here.
        Barcode barcode = Device.detect(Device.picture(BarcodeFormat.QR_CODE, "text")).valueAt(0);
        for (int i = 0; i < Const.AT_MAX_HISTORY_RECORDS; i++) {
            SqliteBarcodeHistory.insertvalues(Device.app(), barcode, Const.mydb);
        }
        // The test expects 500 rows after the loop, which is the limit it relies on.
        assertTrue(Device.await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 500));
        // At the limit exactly, opening must delete nothing. The half-second sleep gives any
        // background trim time to run before the count is checked.
        open();
        Thread.sleep(500);
        assertEquals(500L, (long) SqliteBarcodeHistory.countValues(Const.mydb));

        SqliteBarcodeHistory.insertvalues(Device.app(), barcode, Const.mydb);
        assertTrue(Device.await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 501));
        open();
        // With 501 rows, opening drops the 15 oldest (501 - 486 = 15). Ids count up from 1 in this
        // fresh table, so the smallest id left is 16.
        assertTrue(Device.await(() -> SqliteBarcodeHistory.countValues(Const.mydb) == 486));
        try (Cursor oldest = Const.mydb.rawQuery("SELECT min(_id) FROM barcodehistory", null)) {
            oldest.moveToFirst();
            assertEquals(16, oldest.getInt(0));
        }
    }
}
