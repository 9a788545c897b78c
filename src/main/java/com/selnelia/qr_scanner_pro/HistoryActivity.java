/*
 * Lists the scan history from the database opened into Const.mydb when the app starts. onCreate
 * trims old records and then loads the rest into the shared list
 * Const.barcodeHistoryObjArrayListHistory, which the adapter shows directly. A tap passes that
 * row's barcode through Const.carryBarcodeThatWillShowInResultFragment to Main2Activity, and the
 * clear button empties both the table and the list.
 */
package com.selnelia.qr_scanner_pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnelia.qr_scanner_pro.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner_pro.Utils.BarcodeAdapter;
import com.selnelia.qr_scanner_pro.Utils.Const;
import com.selnelia.qr_scanner_pro.Utils.DividerItemDecoration;
import com.selnelia.qr_scanner_pro.Utils.RecyclerTouchListener;

/**
 * Every stored scan, newest first. A tapped row opens its result screen; the clear button empties
 * the history. MainActivity closed itself when it opened this screen, so back starts it again.
 */
public class HistoryActivity extends AppCompatActivity {

    private BarcodeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Old records are deleted before the rest are read, so the list never shows rows that were
        // just removed.
        SqliteBarcodeHistory.deleteOldRecords(this, Const.mydb, Const.countOldRecordDel);
        SqliteBarcodeHistory.selectvalues(this, Const.mydb);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter is given the shared list itself, so clearing that list and notifying the
        // adapter empties the screen.
        mAdapter = new BarcodeAdapter(Const.barcodeHistoryObjArrayListHistory);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes the same list the adapter shows, so the tapped row and the
                // barcode opened match.
                Const.carryBarcodeThatWillShowInResultFragment = Const.barcodeHistoryObjArrayListHistory.get(position).getBarcode();
                startActivity(new Intent(HistoryActivity.this, Main2Activity.class));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        findViewById(R.id.history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The table is emptied as well as the list; otherwise the rows would come back the
                // next time the history is loaded.
                SqliteBarcodeHistory.deleteAllHistory(Const.mydb);
                Const.barcodeHistoryObjArrayListHistory.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
