package com.selnelia.qr_scanner_pro.Utils;

import android.content.Context;

/**
 * The list divider that MainActivity and HistoryActivity add; RecyclerView's own decoration draws
 * it between rows, for LinearLayoutManager.VERTICAL or HORIZONTAL.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
