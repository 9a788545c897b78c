/*
 * Shows a barcode with no more specific type: onCreateView copies the raw value of the static
 * Const.carryBarcodeThatWillShowInResultFragment into data and the text view. It then wires a text
 * share and an image share that read data. Unlike the other result screens, it shows the raw value
 * rather than the display value and sets no format label.
 */
package com.selnelia.qr_scanner_pro.Fragments_UI;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnelia.qr_scanner_pro.R;
import com.selnelia.qr_scanner_pro.Utils.Const;
import com.selnelia.qr_scanner_pro.Utils.ShareIntents;
import com.selnelia.qr_scanner_pro.Utils.Utils;

public class OtherScanFragment extends Fragment {
    TextView textViewData;
    /**
     * Starts empty, so the share listener sends just "Result: " when no barcode was carried.
     */
    String data = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_other_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        textViewData = rootView.findViewById(R.id.textVuOtherData);

        // The barcode must be placed in Const before this view is created.
        if(Const.carryBarcodeThatWillShowInResultFragment !=null){
            data = Const.carryBarcodeThatWillShowInResultFragment.rawValue;
            textViewData.setText(data);
        }

        shareIntentActionsListenersOther(rootView);

        return rootView;
    }

    void shareIntentActionsListenersOther(View view){
        view.findViewById(R.id.scan_action_other_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent as "Result: " followed by the raw value, for example "Result: abc".
                ShareIntents.intentText(getActivity(),"Result: "+data);

            }
        });

        view.findViewById(R.id.scan_action_other_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up in the activity's view tree at click time, so the scroll view must be
                // attached then.
                ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.otherScrollView));

            }
        });

    }
}
