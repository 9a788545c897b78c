/*
 * Shows the scan history list in a RecyclerView. Each row shows a type label from BarCodeUtils,
 * the barcode's displayValue, the stored date with its month number replaced by a month name, and
 * an icon chosen by valueFormat. The adapter keeps the list reference it is given and reads it on
 * every bind. The Context is captured when view holders are created and then used while binding.
 */
package com.selnelia.qr_scanner_pro.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnelia.qr_scanner_pro.Model.BarcodeHistoryObj;
import com.selnelia.qr_scanner_pro.R;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;

public class BarcodeAdapter extends RecyclerView.Adapter<BarcodeAdapter.MyViewHolder> {

    /**
     * Set in onCreateViewHolder and used by onBindViewHolder. The RecyclerView creates a holder
     * before it binds one, so the field is filled by the time a row is bound.
     */
    Context context;
    private ArrayList<BarcodeHistoryObj> barcodeList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, displayValue, dateTime;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            // The view ids genre and year hold the display value and the date/time text.
            displayValue = view.findViewById(R.id.genre);
            dateTime = view.findViewById(R.id.year);
            imageView = view.findViewById(R.id.imageView);
        }
    }


    public BarcodeAdapter(ArrayList<BarcodeHistoryObj> barcodeList) {
        // The list is stored as given, not copied, and getItemCount reads its current size.
        this.barcodeList = barcodeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.barcode_list_row, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Barcode barcode = barcodeList.get(position).getBarcode();
        String timeDate = barcodeList.get(position).getDateTime().trim();

        // Expects dateTime to begin with a two-digit month number. For example, text starting "07"
        // becomes the month name for 7 followed by everything from index 2 on. If the first two
        // characters are not a number, or the text is shorter than two characters, the exception
        // is caught and the text is shown unchanged.
        try {
            int monthDigit = Integer.parseInt(timeDate.substring(0, 2).trim());
            String monthName = UtilsTimeDate.monthNumberToName(context, monthDigit);
            timeDate = monthName + timeDate.substring(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The static overload returns the text label, and the private one below returns a drawable
        // id for the same valueFormat.
        holder.title.setText(BarCodeUtils.barcodeTypeDataChk(context, barcode.valueFormat));
        holder.displayValue.setText(barcode.displayValue);
        holder.dateTime.setText(timeDate);
        holder.imageView.setImageResource(barcodeTypeDataChk(barcode.valueFormat));

    }

    @Override
    public int getItemCount() {
        return barcodeList.size();
    }

    /**
     * Maps valueFormat to a history icon. Any type not listed falls back to the generic ic_qrcode
     * drawable.
     */
    private int barcodeTypeDataChk(int barcodeType) {
        int drawable;
        switch (barcodeType) {
            case Barcode.URL:
                drawable = R.drawable.history_weblink;
                break;
            case Barcode.GEO:
                drawable = R.drawable.history_geo_location;
                break;
            case Barcode.DRIVER_LICENSE:
                drawable = R.drawable.history_driving_license;
                break;
            case Barcode.SMS:
                drawable = R.drawable.history_sms;
                break;
            case Barcode.WIFI:
                drawable = R.drawable.history_wifi;
                break;
            case Barcode.PHONE:
                drawable = R.drawable.history_phone;
                break;
            case Barcode.PRODUCT:
                drawable = R.drawable.history_product;
                break;
            case Barcode.TEXT:
                drawable = R.drawable.history_text;
                break;
            case Barcode.ISBN:
                drawable = R.drawable.history_isbn;
                break;
            case Barcode.CONTACT_INFO:
                drawable = R.drawable.history_contact;
                break;
            case Barcode.CALENDAR_EVENT:
                drawable = R.drawable.history_calendar;
                break;
            case Barcode.EMAIL:
                drawable = R.drawable.history_email;
                break;
            default:
                drawable = R.drawable.ic_qrcode;
                break;
        }
        return drawable;
    }
}
