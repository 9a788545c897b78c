/*
 * Shows a URL barcode: onCreateView reads the static
 * Const.carryBarcodeThatWillShowInResultFragment. qrParseUrl keeps the barcode and its url
 * bookmark in fields and fills the views, and the format label is set afterwards. Each listener
 * re-checks the bookmark title at click time. A non-null, non-empty title means the bookmark's url
 * and title are used; otherwise the raw value is used. The browser and text share listeners depend
 * on qrParseUrl having run.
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

public class UrlScanFragment extends Fragment {

    /**
     * Kept so the click listeners can read rawValue and url after onCreateView returns.
     */
    Barcode barcode;

    Barcode.UrlBookmark urlBookmark;

    TextView textViewUrlData,textViewUrlTitle;

    LinearLayout linearLayoutUrlTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_url_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textViewQrCodeType = rootView.findViewById(R.id.txtVu_UrlqrType);
        linearLayoutUrlTitle = rootView.findViewById(R.id.LinearLayoutUrlTitle);

        textViewUrlData = rootView.findViewById(R.id.textVuUrlData);
        textViewUrlTitle = rootView.findViewById(R.id.textVuUrlTitle);

        // Stays empty when no barcode is carried, so setText below then clears the label to "".
        String qrTypes = "";

        // barcode and urlBookmark are set only inside this branch, and every click listener reads
        // them.
        if(Const.carryBarcodeThatWillShowInResultFragment!=null){
            qrParseUrl(Const.carryBarcodeThatWillShowInResultFragment);
            qrTypes = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);

        }
        textViewQrCodeType.setText(qrTypes);

        shareIntentActionsListenersUrl(rootView);
        return rootView;
    }

    void qrParseUrl(Barcode qrCode){
        barcode = qrCode;
        urlBookmark = qrCode.url;

        // The null test comes first, so equalsIgnoreCase is never called on a null title. Both
        // sides read the same object, since urlBookmark was just set to qrCode.url. With no title,
        // the raw value is shown and the title row is set to GONE.
        if(qrCode.url.title == null || urlBookmark.title.equalsIgnoreCase("")){
            textViewUrlData.setText(qrCode.rawValue);
            linearLayoutUrlTitle.setVisibility(View.GONE);
        }else {
            textViewUrlData.setText(urlBookmark.url);
            textViewUrlTitle.setText(urlBookmark.title);

        }

    }

    void shareIntentActionsListenersUrl(View view){
        view.findViewById(R.id.scan_action_url_open_browser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                // Uses the same title test as qrParseUrl, so the opened address matches the one
                // the screen shows.
                if(barcode.url.title != null && !barcode.url.title.equalsIgnoreCase("")){
                    url = urlBookmark.url;
                }else {
                    url = barcode.rawValue;
                }


                ShareIntents.intentWebPageOpen(getActivity(),url);

            }
        });

        view.findViewById(R.id.scan_action_url_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareText = "";
                // With title "Docs" and url "u" this builds the localized title label, ": Docs", a
                // newline, then "URL: u". The URL line is skipped when the bookmark url is empty.
                // Without a title, the text is just "URL: " plus the raw value.
                if(barcode.url.title != null && !barcode.url.title.equalsIgnoreCase("")){
                    if(!urlBookmark.title.equals(""))
                        shareText+=getActivity().getResources().getString(R.string.title)+": "+urlBookmark.title+"\n";
                    if(!urlBookmark.url.equals(""))
                        shareText+="URL: "+urlBookmark.url;
                }else {
                    shareText = "URL: "+barcode.rawValue;
                }


                ShareIntents.intentText(getActivity(),shareText);

            }
        });

        view.findViewById(R.id.scan_action_url_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is fetched from the activity when clicked, so it must be on
                // screen at that moment.
                ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.urlScrollView));

            }
        });

    }
}
