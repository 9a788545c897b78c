/*
 * Shows the network details from a scanned Wi-Fi barcode and offers to connect to the network or
 * share it. onCreateView looks up the four detail views first, because qrParseWifi writes to them
 * directly. It then parses the barcode held in Const.carryBarcodeThatWillShowInResultFragment and
 * wires the buttons. The parsed wiFi, encryptionType and isHidden fields are read by the connect
 * and share listeners at click time.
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

public class WifiScanFragment extends Fragment {

    TextView textViewName;
    TextView textViewPassword;
    TextView textViewEncryption;
    TextView textViewIsHidden;

    /**
     * Null until qrParseWifi runs. The listeners read it on each click.
     */
    Barcode.WiFi wiFi;
    String encryptionType = "";
    /**
     * Starts false, and qrParseWifi only ever sets it to true.
     */
    Boolean isHidden = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_wifi_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(this.getActivity());

        TextView qrType = view.findViewById(R.id.txtVu_UrlqrType);

        textViewName = view.findViewById(R.id.textVuWifiNetworkName);
        textViewEncryption = view.findViewById(R.id.textVuWifiEncryption);
        textViewPassword = view.findViewById(R.id.textVuWifiPassword);
        textViewIsHidden = view.findViewById(R.id.textVuWifisHidden);

        if (Const.carryBarcodeThatWillShowInResultFragment != null){
            qrParseWifi(Const.carryBarcodeThatWillShowInResultFragment);
            qrType.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        shareIntentActionsListenersWifi(view);
        return view;
    }

    void qrParseWifi(Barcode barcode){

        wiFi = barcode.wifi;

        // The int constant is turned into a display name here. That name, not the int, is what
        // connectWifi receives later.
        encryptionType = wifiEncryptionTypeDetect(wiFi.encryptionType);

        // A hidden field H:true marks the network as hidden.
        if (barcode.rawValue.matches("(?s).*[:;]H:true(;.*)?")){
            isHidden = true;
        }

        textViewName.setText(wiFi.ssid);
        textViewPassword.setText(wiFi.password);
        textViewEncryption.setText(encryptionType);

        if (isHidden)
            textViewIsHidden.setText("Yes");
        else
            textViewIsHidden.setText("No");
    }

    void shareIntentActionsListenersWifi(View view){

        //*Intent Action Buttons
        View connectBtn = view.findViewById(R.id.scan_action_wifi_connect);
        connectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareIntents.connectWifi(getActivity(), wiFi.ssid , wiFi.password , encryptionType);
            }
        });


        View shareBtn = view.findViewById(R.id.scan_action_wifi_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty SSID, password or encryption lines are left out. The hidden line always
                // comes last and has no newline, as in "Network: Home\nPassword: pw\nEncryption:
                // WPA\nHidden".
                String shareTxt = "";
                if ( ! wiFi.ssid.equals("")){
                    shareTxt = shareTxt + "Network: " + wiFi.ssid + "\n";
                }

                if ( ! wiFi.password.equals("")){
                    shareTxt = shareTxt + "Password: " + wiFi.password + "\n";
                }

                if ( ! encryptionType.equals("")){
                    shareTxt = shareTxt + "Encryption: " + encryptionType + "\n";
                }

                if (isHidden){
                    shareTxt = shareTxt + "Hidden";
                } else {
                    shareTxt = shareTxt + "Not Hidden";
                }


                ShareIntents.intentText(getActivity(), shareTxt);
            }
        });


        View shareImgBtn = view.findViewById(R.id.scan_action_wifi_shareImage);
        shareImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captures the wifiScrollView found through the activity when the button is
                // clicked.
                ShareIntents.intentShareImage(getActivity() , getActivity().findViewById(R.id.wifiScrollView));
            }
        });
    }


    /**
     * Any value other than Barcode.WiFi's OPEN, WPA and WEP gives "Unknown".
     */
    String wifiEncryptionTypeDetect(int encTye){

        String encTypeString = "Unknown";

        switch (encTye){

            case Barcode.WiFi.OPEN:
                encTypeString = "OPEN";
                break;
            case Barcode.WiFi.WPA:
                encTypeString = "WPA";
                break;
            case Barcode.WiFi.WEP:
                encTypeString = "WEP";
                break;
            default:
                encTypeString = "Unknown";
                break;
        }

        return encTypeString;
    }
}
