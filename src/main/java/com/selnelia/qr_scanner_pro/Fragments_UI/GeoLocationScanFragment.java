/*
 * Shows a scanned geographic barcode: onCreateView inflates the layout and reads the barcode held
 * in the static Const.carryBarcodeThatWillShowInResultFragment. qrParseGeo fills the coordinate
 * and location views and copies the same values into fields. The map, text share and image share
 * listeners wired afterwards read only those fields, so they use the parsed values, or the
 * defaults 0.0 and "" when no barcode was carried. The location text comes from the raw value, not
 * from the geo point.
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

public class GeoLocationScanFragment extends Fragment {

    LinearLayout linearLayoutLocation;
    TextView textViewLatitude,textViewLongitude,textViewLocation;
    /**
     * Stay 0.0 until qrParseGeo runs; the map and share listeners read them.
     */
    double latitude,longitude;
    /**
     * Empty means no location text was found; the share listener then leaves out the Query line,
     * and the map call receives it as is.
     */
    String query = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_geo_location_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        TextView textView = rootView.findViewById(R.id.txtVu_UrlqrType);
        linearLayoutLocation = rootView.findViewById(R.id.linearLayoutGeoLocation_Location);
        textViewLatitude = rootView.findViewById(R.id.textVuGeoLocationLatitude);
        textViewLongitude = rootView.findViewById(R.id.textVuGeoLocationLongitude);
        textViewLocation = rootView.findViewById(R.id.textVuGeoLocationLocation);

        // The barcode must be stored in Const before this view is created; if it is null the views
        // keep their layout text and the fields keep their defaults.
        if(Const.carryBarcodeThatWillShowInResultFragment !=null){
            qrParseGeo(Const.carryBarcodeThatWillShowInResultFragment);
            textView.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));
        }


        shareIntentActionsListenersGeoLocation(rootView);
        return rootView;
    }

    void qrParseGeo(Barcode qrCode){
        Barcode.GeoPoint geoPoint = qrCode.geoPoint;
        String qrCodeValue = qrCode.rawValue;
        String location = "";
        // Takes the text after the last "=" in the raw value: "geo:12.5,45.1?q=Cafe" splits into
        // "geo:12.5,45.1?q" and "Cafe", giving location "Cafe". A value with no "=" leaves
        // location empty.
        if (qrCodeValue.contains("=")){
            String str[] = qrCodeValue.split("=");
            location = str[str.length-1];
        }
        // Coordinates are shown in both branches as the double turned to text, so 12.5 displays as
        // "12.5". Only a non-empty location is shown; otherwise its row is set to GONE so it takes
        // no space.
        if(!location.equals("")){
            textViewLatitude.setText(geoPoint.lat+"");
            textViewLongitude.setText(geoPoint.lng+"");
            textViewLocation.setText(location);
        }else {
            textViewLatitude.setText(geoPoint.lat+"");
            textViewLongitude.setText(geoPoint.lng+"");
            linearLayoutLocation.setVisibility(View.GONE);
        }


        latitude = geoPoint.lat;
        longitude = geoPoint.lng;
        query = location;
    }

    void shareIntentActionsListenersGeoLocation(View view){
        view.findViewById(R.id.scan_action_geo_location_show_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntents.intentGoogleMap(getActivity(),latitude,longitude,query);

            }
        });

        view.findViewById(R.id.scan_action_geo_location_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With latitude 12.5, longitude 45.1 and query "Cafe" this yields "Latitude:
                // 12.5\nLongitude: 45.1\nQuery: Cafe". The Query line is added only when query is
                // non-empty.
                String qrContents = "Latitude: "+latitude+"\n"+"Longitude: "+longitude;
                if (!query.equals(""))
                    qrContents+="\nQuery: "+query;

                ShareIntents.intentText(getActivity(),qrContents);

            }
        });

        view.findViewById(R.id.scan_action_geo_location_shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll view is looked up in the activity's view tree when clicked, not in
                // rootView, so it must be attached at that moment.
                ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.geoLocationScrollView));

            }
        });

    }

}
