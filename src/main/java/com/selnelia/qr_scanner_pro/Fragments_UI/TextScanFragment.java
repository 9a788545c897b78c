/*
 * Shows a plain-text barcode: onCreateView reads the static
 * Const.carryBarcodeThatWillShowInResultFragment. qrParseText shows the barcode's display value
 * and keeps it in value, and BarCodeUtils.barCodeFormatChkABM supplies the format label. A dialog
 * from UtilsAlertDialogs is added when the barcode's content type is a driver license. The web
 * search and text share listeners send value exactly as decoded, with no label.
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
import com.selnelia.qr_scanner_pro.Utils.UtilsAlertDialogs;
import com.google.android.gms.vision.barcode.Barcode;

public class TextScanFragment extends Fragment {
    TextView textViewData;
    /**
     * Set only by qrParseText, and read by the search and share listeners.
     */
    String value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_text_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textView = rootView.findViewById(R.id.txtVu_UrlqrType);
        textViewData = rootView.findViewById(R.id.textVuTextData);

        // The barcode must be stored in Const before the view is created.
        if(Const.carryBarcodeThatWillShowInResultFragment !=null){
            qrParseText(Const.carryBarcodeThatWillShowInResultFragment);
            textView.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));

            // Checked after the text is filled in, so the dialog opens over a populated screen.
            // valueFormat is the content type, separate from the format used for the label above.
            if(Const.carryBarcodeThatWillShowInResultFragment.valueFormat==Barcode.DRIVER_LICENSE)
                UtilsAlertDialogs.driverLicenseDetectDialog(getActivity());

        }

        shareIntentActionsListenersText(rootView);
        return rootView;
    }


    void qrParseText(Barcode qrCode){
        value = qrCode.displayValue;
        textViewData.setText(value);
    }

    void shareIntentActionsListenersText(View view){
        view.findViewById(R.id.scan_action_text_web_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No prefix is added, so the decoded text is searched exactly as shown.
                ShareIntents.intentWebSearch(getActivity(),value);

            }
        });

        view.findViewById(R.id.scan_action_text_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentText(getActivity(),value);

            }
        });

        view.findViewById(R.id.scan_action_text_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is looked up in the activity at click time, so it must be
                // attached then.
                ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.textScrollView));

            }
        });

    }
}
