/*
 * Shows a phone-number barcode: onCreateView reads the static
 * Const.carryBarcodeThatWillShowInResultFragment. qrParsePhone takes the number from the barcode's
 * structured phone part, for display and for the phoneNumber field, and
 * BarCodeUtils.barCodeFormatChkABM supplies the format label. The call, add-contact, text share
 * and image share listeners read phoneNumber, so they get the parsed number or the empty default
 * when no barcode was carried.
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

public class PhoneScanFragment extends Fragment {
    TextView textViewPhoneNumber;
    /**
     * Empty until qrParsePhone runs; the call, contact and share listeners pass it on unchanged.
     */
    String phoneNumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_phone_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textView = rootView.findViewById(R.id.txtVu_UrlqrType);
        textViewPhoneNumber = rootView.findViewById(R.id.textVuPhoneNumber);

        // The barcode must be stored in Const before the view is created.
        if(Const.carryBarcodeThatWillShowInResultFragment!=null){
            qrParsePhone(Const.carryBarcodeThatWillShowInResultFragment);
            textView.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListenersPhone(rootView);
        return rootView;
    }

    void qrParsePhone(Barcode qrCode){
        // Reads the structured phone.number rather than the raw value, so the barcode must carry a
        // phone part.
        textViewPhoneNumber.setText(qrCode.phone.number);

        phoneNumber = qrCode.phone.number;




    }

    void shareIntentActionsListenersPhone(View view){
        view.findViewById(R.id.scan_action_phone_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentCall(getActivity(),phoneNumber);

            }
        });

        view.findViewById(R.id.scan_action_phone_add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the number; no name or other contact details come from this screen.
                ShareIntents.intentInsertContactForPhoneOnly(getActivity(),phoneNumber);

            }
        });

        view.findViewById(R.id.scan_action_phone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared as "Phone No.: " followed by the number, for example "Phone No.: 555".
                ShareIntents.intentText(getActivity(),"Phone No.: "+phoneNumber);

            }
        });

        view.findViewById(R.id.scan_action_phone_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is fetched from the activity when clicked, so it must be
                // attached then.
                ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.phoneScrollView));

            }
        });

    }
}
