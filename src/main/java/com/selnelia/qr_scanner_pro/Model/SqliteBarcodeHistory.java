/*
 * Keeps scan history in the SQLite table barcodehistory, one row per scan. Each row has an
 * AUTOINCREMENT _id and a barcode column that holds a Gson JSON copy of a BarcodeHistoryObj. Every
 * operation runs its SQL on a new thread. createTable, selectvalues, countValues and
 * deleteFirstNRow join that thread, so they block the caller until the SQL has run. insertvalues,
 * deleteOldRecords and deleteAllHistory start their thread and return before the SQL runs.
 * selectvalues publishes its result through Const.barcodeHistoryObjArrayListHistory rather than
 * returning it, and createTable has to run before any other call touches the table.
 */
package com.selnelia.qr_scanner_pro.Model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selnelia.qr_scanner_pro.Utils.Const;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SqliteBarcodeHistory {

    /**
     * Blocks until the table exists. An interrupt during join is thrown to the caller rather than
     * caught here.
     */
    public static void createTable(final Context context, final SQLiteDatabase mydb) throws InterruptedException {
        Thread thread=new Thread( new Runnable() {
            @Override
            public void run() {
                mydb.execSQL("CREATE TABLE IF NOT EXISTS barcodehistory(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "barcode" + " VARCHAR" + ")");
            }
        });
        thread.start();
        thread.join();
    }

    public static void insertvalues(final Context context, final Barcode barcode, final SQLiteDatabase mydb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The object is created inside the worker thread, so its timestamp is taken when
                // the thread runs, not when insertvalues is called.
                BarcodeHistoryObj barcodeHistoryObj = new BarcodeHistoryObj(context, barcode);
                Gson gson = new Gson();
                String stringBarcode = gson.toJson(barcodeHistoryObj);
                // The JSON text is bound as a parameter, so quotes inside the barcode data do not
                // break the statement.
                mydb.execSQL("INSERT INTO barcodehistory (barcode) VALUES (?)", new Object[]{stringBarcode});
            }
        }).start();
    }

    public static void selectvalues(final Context context, final SQLiteDatabase mydb) {
        // The one-element array lets the anonymous Runnable assign the cursor, because locals
        // captured by it must be effectively final.
        final Cursor[] cursor = new Cursor[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The shared list is replaced with a new one instead of being cleared, so anyone
                // still holding the old reference keeps its old contents.
                Const.barcodeHistoryObjArrayListHistory = null;
                Const.barcodeHistoryObjArrayListHistory = new ArrayList<>();
                Gson gson = new Gson();
                // ORDER BY _id DESC puts the newest scan first in the list.
                cursor[0] = mydb.rawQuery("SELECT * FROM " + "barcodehistory" + " ORDER BY _id DESC", null);
                if (cursor[0].moveToFirst()) {
                    do {
                        // Column 1 is barcode, because _id is column 0. Gson fills the fields from
                        // the stored JSON, so the saved dateTime is read back as it was.
                        BarcodeHistoryObj barcodeHistoryObj = gson.fromJson(cursor[0].getString(1), BarcodeHistoryObj.class);
                        Const.barcodeHistoryObjArrayListHistory.add(barcodeHistoryObj);
                    } while (cursor[0].moveToNext());
                }
                cursor[0].close();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void deleteOldRecords(final Context context, final SQLiteDatabase mydb, final long nDel) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A non-positive count deletes nothing.
                if (nDel <= 0) return;
                // Deletion starts only when the row count is above Const.AT_MAX_HISTORY_RECORDS.
                // For example, with 501 rows and nDel 15, 486 rows remain. countValues and
                // deleteFirstNRow block this background thread, not the caller.
                if (countValues(mydb) > Const.AT_MAX_HISTORY_RECORDS) {
                    deleteFirstNRow(mydb, nDel);
                }
            }
        }).start();
    }

    public static Long countValues(SQLiteDatabase mydb) {
        // The one-element array lets the Runnable write the count. -1 is returned if join is
        // interrupted before the query thread has stored its result.
        final Long[] long_result = {Long.valueOf(-1)};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteStatement s = mydb.compileStatement("Select count(*) from barcodehistory ;");
                long_result[0] = s.simpleQueryForLong();
                s.close();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return long_result[0];

    }

    /**
     * The subquery picks the nDel lowest _id values, which are the oldest rows because ids only
     * increase. For example, nDel 15 removes the first 15 rows still present. The call waits for
     * the delete to finish.
     */
    private static void deleteFirstNRow(final SQLiteDatabase mydb, final long nDel) {
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                //delete the oldest records to clean the database
                mydb.execSQL("DELETE FROM " + "barcodehistory" + " WHERE _id IN (SELECT _id FROM barcodehistory ORDER BY _id ASC LIMIT'" + nDel + "')");
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the table but keeps it. Because the key is AUTOINCREMENT, new rows continue from the
     * highest id used before.
     */
    public static void deleteAllHistory(final SQLiteDatabase mydb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mydb.execSQL("delete from " + "barcodehistory");
            }
        }).start();
    }
}
