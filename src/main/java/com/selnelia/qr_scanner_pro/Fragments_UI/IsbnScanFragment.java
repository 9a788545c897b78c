/*
 * Shows an ISBN barcode: onCreateView reads the barcode held in the static
 * Const.carryBarcodeThatWillShowInResultFragment. qrParseIsbn puts the barcode's display value on
 * screen and into the value field, and BarCodeUtils.barCodeFormatChkABM supplies the format label.
 * The web search and text share listeners wired afterwards read value at click time, so they see
 * whatever parsing stored.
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

public class IsbnScanFragment extends Fragment {

    TextView textViewIsbnNumber;

    /**
     * Set only by qrParseIsbn, and read by the search and share listeners.
     */
    String value;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_isbn_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textView = rootView.findViewById(R.id.txtVu_UrlqrType);
        textViewIsbnNumber = rootView.findViewById(R.id.textVuIsbnNumber);

        // The barcode must already be in Const when the view is created; otherwise the number and
        // format views keep their layout text.
        if(Const.carryBarcodeThatWillShowInResultFragment !=null){
            qrParseIsbn(Const.carryBarcodeThatWillShowInResultFragment);
            textView.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListenersIsbn(rootView);
        return rootView;

    }

    void qrParseIsbn(Barcode qrCode){
        value = qrCode.displayValue;
        textViewIsbnNumber.setText(value);
    }

    void shareIntentActionsListenersIsbn(View view){
        view.findViewById(R.id.scan_action_isbn_web_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search text is the value prefixed with "isbn ", so a value of "123" searches
                // "isbn 123".
                ShareIntents.intentWebSearch(getActivity(),"isbn "+value);

            }
        });

        view.findViewById(R.id.scan_action_isbn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared as "ISBN: " followed by the value.
                ShareIntents.intentText(getActivity(),"ISBN: "+value);

            }
        });

        view.findViewById(R.id.scan_action_isbn_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is fetched from the activity at click time, so it must be on
                // screen when the button is pressed.
                ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.isbnScrollView));

            }
        });

    }


}
