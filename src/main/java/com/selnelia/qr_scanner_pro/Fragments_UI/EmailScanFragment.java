/*
 * Shows a scanned email barcode as recipient, subject and body rows and offers send,
 * share-as-text, add-contact and share-as-image actions. onCreateView binds the views; only when
 * the shared Const.carryBarcodeThatWillShowInResultFragment is set does it run qrParseEmail, which
 * fills the rows, hides an empty subject or body, and stores barcode.email in the email field. The
 * listeners attached afterwards read that field at click time. Unlike the calendar screen, the
 * share text is assembled inside the click handler rather than during parsing.
 */
package com.selnelia.qr_scanner_pro.Fragments_UI;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelia.qr_scanner_pro.R;
import com.selnelia.qr_scanner_pro.Utils.BarCodeUtils;
import com.selnelia.qr_scanner_pro.Utils.Const;
import com.selnelia.qr_scanner_pro.Utils.ShareIntents;
import com.selnelia.qr_scanner_pro.Utils.Utils;
import com.google.android.gms.vision.barcode.Barcode;

public class EmailScanFragment extends Fragment {

    /**
     * The recipient has no wrapping row here, because it is always shown; only subject and body
     * can be hidden.
     */
    TextView textViewRecipient;
    TextView textViewSubject;
    TextView textViewBody;

    LinearLayout linearLayoutSubject;
    LinearLayout linearLayoutBody;


    Barcode.Email email;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_email_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());


        TextView barcodeTypeEmail = view.findViewById(R.id.txtVu_UrlqrType);

        linearLayoutSubject = view.findViewById(R.id.linearLayoutEmail_subject);
        linearLayoutBody = view.findViewById(R.id.linearLayoutEmail_body);

        textViewRecipient = view.findViewById(R.id.textVuEmailRecipient);
        textViewSubject = view.findViewById(R.id.textVuEmailSubject);
        textViewBody = view.findViewById(R.id.textVuEmailBody);


        if (Const.carryBarcodeThatWillShowInResultFragment != null) {
            qrParseEmail(Const.carryBarcodeThatWillShowInResultFragment);

            barcodeTypeEmail.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListenersEmail(view);

        return view;
    }

    /**
     * barcode.email must be non-null because its fields are read directly. It is kept so the
     * click listeners use the same values that were displayed.
     */
    void qrParseEmail(Barcode barcode) {
        email = barcode.email;


        // The address is set without a null or empty check.
        textViewRecipient.setText(email.address);


        // A null or empty subject or body hides its row instead of showing a blank value.
        if (email.subject != null && !email.subject.equals(""))
            textViewSubject.setText(email.subject);
        else linearLayoutSubject.setVisibility(View.GONE);

        if (email.body != null && !email.body.equals(""))
            textViewBody.setText(email.body);
        else linearLayoutBody.setVisibility(View.GONE);


    }


    //share Intent

    void shareIntentActionsListenersEmail(View v) {
        v.findViewById(R.id.scan_action_email_send_email)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The whole Barcode.Email object is handed over, not just the address.
                        ShareIntents.intentEmail(getActivity(), email);

                    }
                });


        v.findViewById(R.id.scan_action_email_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Built at click time from the email field. Null or empty parts are left out, and
                        // the lines keep the order recipient, subject, body, each ending in "\n".
                        String shareText = "";
                        if (!email.address.equals("")) {
                            shareText += getActivity().getResources().getString(R.string.recipient) + ": "
                                    + email.address + "\n";
                        }
                        if (email.subject != null && !email.subject.equals("")) {
                            shareText += getActivity().getResources().getString(R.string.subject) + ": "
                                    + email.subject + "\n";
                        }
                        if (email.body != null && !email.body.equals("")) {
                            shareText += getActivity().getResources().getString(R.string.body) + ": "
                                    + email.body + "\n";
                        }

                        // If all three parts are empty, an empty string is shared.
                        ShareIntents.intentText(getActivity(), shareText);

                    }
                });
        v.findViewById(R.id.scan_action_email_add_contact)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the address is passed to the contact insert, not the subject or
                        // body.
                        ShareIntents.intentInsertContactForEmail(getActivity(), email.address);
                    }
                });


        v.findViewById(R.id.scan_action_email_shareImage)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Looked up through the activity, so this captures the first
                        // emailScrollView in the activity hierarchy.
                        ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.emailScrollView));

                    }
                });


    }

}
