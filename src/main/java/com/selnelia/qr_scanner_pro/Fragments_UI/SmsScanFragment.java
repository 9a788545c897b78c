/*
 * Shows the SMS content of the barcode that the scanner or history screen left in
 * Const.carryBarcodeThatWillShowInResultFragment before starting the result screen. onCreateView
 * reads that shared barcode, fills the number and message views through qrParseSms, and shows the
 * code's format. The three action buttons then read the parsed sms field, so their handlers depend
 * on qrParseSms having run first.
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

/**
 * Result screen for an SMS barcode: shows the number and the message, with send SMS, text share
 * and image share actions.
 */
public class SmsScanFragment extends Fragment {
    TextView textViewNumber;
    TextView textViewMessage;

    /**
     * Set only by qrParseSms and read by every click handler below; it stays null when no barcode
     * was carried in.
     */
    Barcode.Sms sms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Lets this fragment take part in the activity's options menu.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_sms_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textView = rootView.findViewById(R.id.txtVu_UrlqrType);
        textViewNumber = rootView.findViewById(R.id.textVuSmsNumber);
        textViewMessage = rootView.findViewById(R.id.textVuSmsMessage);

        // The barcode is passed through a static field instead of the fragment's arguments, so its
        // value is whatever the last screen stored.
        if (Const.carryBarcodeThatWillShowInResultFragment != null) {
            qrParseSms(Const.carryBarcodeThatWillShowInResultFragment);
            // The format label is the text BarCodeUtils.barCodeFormatChkABM gives for the code's
            // format value.
            textView.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        // The buttons are wired even when no barcode was carried in.
        shareIntentActionsListenersSms(rootView);
        return rootView;
    }

    /**
     * Precondition: qrCode.sms must be non-null.
     */
    void qrParseSms(Barcode qrCode) {
        sms = qrCode.sms;

        textViewNumber.setText(sms.phoneNumber);
        textViewMessage.setText(sms.message);
    }

    void shareIntentActionsListenersSms(View view) {
        view.findViewById(R.id.scan_action_sms_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentSms(getActivity(), sms);

            }
        });

        view.findViewById(R.id.scan_action_sms_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For number 555 and message hi, the shared text is two lines: "SMS To: 555" and
                // "Message: hi".
                ShareIntents.intentText(getActivity(), "SMS To: " + sms.phoneNumber + "\nMessage: " + sms.message);

            }
        });

        view.findViewById(R.id.scan_action_sms_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is looked up in the activity rather than in this fragment's
                // view, so the fragment must be attached when the button is pressed.
                ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.smsScrollView));

            }
        });

    }
}
