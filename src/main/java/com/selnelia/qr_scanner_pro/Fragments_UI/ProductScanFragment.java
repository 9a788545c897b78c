/*
 * Shows a product barcode: onCreateView reads the static
 * Const.carryBarcodeThatWillShowInResultFragment. qrParseProduct shows the barcode's display value
 * and keeps it in value, and BarCodeUtils.barCodeFormatChkABM supplies the format label. The web
 * search and text share listeners read value at click time, so they see whatever parsing stored.
 */
package com.selnelia.qr_scanner_pro.Fragments_UI;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnelia.qr_scanner_pro.R;
import com.selnelia.qr_scanner_pro.Utils.BarCodeUtils;
import com.selnelia.qr_scanner_pro.Utils.Const;
import com.selnelia.qr_scanner_pro.Utils.ShareIntents;
import com.selnelia.qr_scanner_pro.Utils.Utils;
import com.google.android.gms.vision.barcode.Barcode;

public class ProductScanFragment extends Fragment {
    TextView textViewProductId;

    /**
     * Set only by qrParseProduct, and read by the search and share listeners.
     */
    String value;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_product_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textView = rootView.findViewById(R.id.txtVu_UrlqrType);
        textViewProductId = rootView.findViewById(R.id.textVuProductId);

        // Requires the barcode to be placed in Const before the view is created; otherwise the
        // views keep their layout text.
        if(Const.carryBarcodeThatWillShowInResultFragment !=null){
            qrParseProduct(Const.carryBarcodeThatWillShowInResultFragment);
            textView.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListenersProduct(rootView);
        return rootView;
    }


    void qrParseProduct(Barcode qrCode){
        // Uses displayValue, the readable form, rather than rawValue.
        value = qrCode.displayValue;
        textViewProductId.setText(value);
    }

    void shareIntentActionsListenersProduct(View view){
        view.findViewById(R.id.scan_action_product_web_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches "product " plus the value, so a value of "123" searches "product 123".
                ShareIntents.intentWebSearch(getActivity(),"product "+value);

            }
        });

        view.findViewById(R.id.scan_action_product_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared text is "Product: " plus the value.
                ShareIntents.intentText(getActivity(),"Product: "+value);

            }
        });

        view.findViewById(R.id.scan_action_product_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is taken from the activity's view tree at click time, so it must
                // be attached then.
                ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.productScrollView));

            }
        });

    }
}
