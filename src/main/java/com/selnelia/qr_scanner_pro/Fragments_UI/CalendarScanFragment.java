/*
 * Shows a scanned calendar-event barcode as labelled rows and offers add-to-calendar,
 * share-as-text and share-as-image actions. onCreateView binds every row and text view first,
 * then, only if the shared Const.carryBarcodeThatWillShowInResultFragment is set, runs
 * qrParseCalendarEvent to fill the rows, hide the ones that are empty or do not apply, and build
 * calendarShareText. The click listeners are attached last and read calendarEvent, the start and
 * end date-times, isAllDay_forIntentDate and calendarShareText at click time. Those fields
 * therefore hold whatever the parse left in them, or their defaults when no barcode was set.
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
import com.selnelia.qr_scanner_pro.Utils.UtilsTimeDate;
import com.google.android.gms.vision.barcode.Barcode;

public class CalendarScanFragment extends Fragment {

    /**
     * Each LinearLayout wraps one labelled value; the parse hides a row with GONE when its value
     * is null, empty or does not apply to the event.
     */
    LinearLayout linearLayoutSummary;
    LinearLayout linearLayoutDescription;
    LinearLayout linearLayoutLocation;
    LinearLayout linearLayoutStartDate;
    LinearLayout linearLayoutStartTime;
    LinearLayout linearLayoutEndDate;
    LinearLayout linearLayoutEndTime;
    LinearLayout linearLayoutUtc;
    LinearLayout linearLayoutAllDay;

    TextView textViewSummary;
    TextView textViewDescription;
    TextView textViewLocation;
    TextView textViewStartDate;
    TextView textViewStartTime;
    TextView textViewEndDate;
    TextView textViewEndTime;
    TextView textViewUtc;
    TextView textViewAllDay;

    /**
     * Kept from the parsed barcode so that the add-event listener passes the same event and
     * date-times that were displayed.
     */
    Barcode.CalendarEvent calendarEvent;
    Barcode.CalendarDateTime calendarDateTimeStart;
    Barcode.CalendarDateTime calendarDateTimeEnd;
    /**
     * Starts false and is only ever set to true, by the all-day branch of the parse; the add-event
     * listener forwards it to the calendar intent.
     */
    Boolean isAllDay_forIntentDate = false;

    /**
     * Emptied when the barcode is parsed. Each present field adds a "label: value" line.
     */
    String calendarShareText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_calendar_scan, container, false);
        Utils.avoidFragmentCrashWhenDataNull(getActivity());

        // The barcode-type label is filled only when a barcode is present; otherwise it keeps its
        // layout text.
        TextView barcodeTypeCalendar = view.findViewById(R.id.txtVu_UrlqrType);
        linearLayoutSummary = view.findViewById(R.id.linearLayoutCalendar_summary);
        linearLayoutDescription = view.findViewById(R.id.linearLayoutCalendar_description);
        linearLayoutLocation = view.findViewById(R.id.linearLayoutCalendar_location);
        linearLayoutStartDate = view.findViewById(R.id.linearLayoutCalendar_start_date);
        linearLayoutStartTime = view.findViewById(R.id.linearLayoutCalendar_start_time);


        linearLayoutEndDate = view.findViewById(R.id.linearLayoutCalendar_end_date);
        linearLayoutEndTime = view.findViewById(R.id.linearLayoutCalendar_end_time);
        linearLayoutUtc = view.findViewById(R.id.linearLayoutCalendar_utc);
        linearLayoutAllDay = view.findViewById(R.id.linearLayoutCalendar_AllDay);


        textViewSummary = view.findViewById(R.id.textVuCalendarSummary);
        textViewDescription = view.findViewById(R.id.textVuCalendarDescription);
        textViewLocation = view.findViewById(R.id.textVuCalendarLocation);
        textViewStartDate = view.findViewById(R.id.textVuCalendarStartDate);
        textViewStartTime = view.findViewById(R.id.textVuCalendarStartTime);

        textViewEndDate = view.findViewById(R.id.textVuCalendarEndDate);
        textViewEndTime = view.findViewById(R.id.textVuCalendarEndTime);
        textViewUtc = view.findViewById(R.id.textVuCalendarIsUtc);
        textViewAllDay = view.findViewById(R.id.textVuCalendarIsAllDay);


        // The parse writes into the views bound above, so it must come after them; with no shared
        // barcode, every row keeps its layout defaults and the event fields stay null.
        if (Const.carryBarcodeThatWillShowInResultFragment != null) {
            qrParseCalendarEvent(Const.carryBarcodeThatWillShowInResultFragment);
            barcodeTypeCalendar.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));

        }

        // Listeners are attached whether or not a barcode was parsed.
        shareIntentActionsListenersCalendar(view);

        return view;
    }

    /**
     * barcode.calendarEvent and its start and end must be non-null, because their fields are read
     * without checks.
     */
    void qrParseCalendarEvent(Barcode barcode) {
        calendarShareText = "";
        calendarDateTimeStart = barcode.calendarEvent.start;
        calendarDateTimeEnd = barcode.calendarEvent.end;
        calendarEvent = barcode.calendarEvent;


        // Summary, description and location follow one rule: a null or empty value hides the row
        // and adds nothing to the share text; otherwise the value is shown and "label: value\n" is
        // appended.
        if (calendarEvent.summary != null && !calendarEvent.summary.equals("")) {
            textViewSummary.setText(calendarEvent.summary);
            calendarShareText += getActivity().getResources().getString(R.string.summary) + ": " + calendarEvent.summary + "\n";
        }
        else
            linearLayoutSummary.setVisibility(View.GONE);

        if (calendarEvent.description != null && !calendarEvent.description.equals("")) {
            textViewDescription.setText(calendarEvent.description);
            calendarShareText += getActivity().getResources().getString(R.string.description) + ": " + calendarEvent.description + "\n";
        }
        else
             linearLayoutDescription.setVisibility(View.GONE);

        if (calendarEvent.location != null && !calendarEvent.location.equals("")) {
            textViewLocation.setText(calendarEvent.location);
            calendarShareText += getActivity().getResources().getString(R.string.location) + ": " + calendarEvent.location + "\n";
        }
        else
            linearLayoutLocation.setVisibility(View.GONE);


        // Dates are shown as "<month name> <day>, <year>", with the month number turned into a
        // name by UtilsTimeDate; the start and end dates are each formatted independently.
        String mon = UtilsTimeDate.monthNumberToName(getActivity(), calendarEvent.start.month);
        textViewStartDate.setText(mon + " " + calendarEvent.start.day + ", " + calendarEvent.start.year);
        String mon2 = UtilsTimeDate.monthNumberToName(getActivity(), calendarEvent.end.month);
        textViewEndDate.setText(mon2 + " " + calendarEvent.end.day + ", " + calendarEvent.end.year);

        // Both date lines are always appended, read back from the text views so that the share
        // text matches what is displayed.
        calendarShareText += getActivity().getResources().getString(R.string.start_date) + ": " + textViewStartDate.getText() + "\n";
        calendarShareText += getActivity().getResources().getString(R.string.end_date) + ": " + textViewEndDate.getText() + "\n";


        // hours == -1 means the event has no time, so it is an all-day event
        if (calendarEvent.start.hours == -1) {

            // All-day is decided only by start.hours == -1; end.hours is not consulted. Both time
            // rows and the UTC row are hidden in this branch.
            linearLayoutStartTime.setVisibility(View.GONE);
            linearLayoutEndTime.setVisibility(View.GONE);
            textViewAllDay.setText(getActivity().getResources().getString(R.string.yes));
            // This line is appended without a trailing "\n", and it is the last append of this
            // branch, so the share text of an all-day event ends without a newline.
            calendarShareText += getActivity().getResources().getString(R.string.all_day) + ": " + getActivity().getResources().getString(R.string.yes);
            isAllDay_forIntentDate = true;

            linearLayoutUtc.setVisibility(View.GONE);

        } else {

            // The formatter takes minutes first, then hours.
            textViewStartTime.setText(UtilsTimeDate.intToTime12FormatABM(calendarEvent.start.minutes, calendarEvent.start.hours));
            calendarShareText += getActivity().getResources().getString(R.string.start_time) + ": " + textViewStartTime.getText() + "\n";

            textViewEndTime.setText(UtilsTimeDate.intToTime12FormatABM(calendarEvent.end.minutes, calendarEvent.end.hours));
            calendarShareText += getActivity().getResources().getString(R.string.end_time) + ": " + textViewEndTime.getText() + "\n";


            // Timed events hide the all-day row, so exactly one of the all-day row and the time
            // rows stays visible.
            linearLayoutAllDay.setVisibility(View.GONE);

            //UTC

            if (calendarEvent.start.isUtc) {
                // Only start.isUtc decides both the UTC row and its share line; the "UTC" label is
                // a literal rather than a string resource.
                textViewUtc.setText(getActivity().getResources().getString(R.string.yes));
                calendarShareText += "UTC" + ": " + getActivity().getResources().getString(R.string.yes) + "\n";

            } else {
                textViewUtc.setText(getActivity().getResources().getString(R.string.no));
                calendarShareText += "UTC" + ": " + getActivity().getResources().getString(R.string.no) + "\n";
            }

        }


    }


    //share Intent

    void shareIntentActionsListenersCalendar(View v) {
        // Summary, description and location are passed as stored, so they may be null or empty,
        // together with the kept date-times and the all-day flag.
        v.findViewById(R.id.scan_action_calendar_add_event)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ShareIntents.intentCalendarEvent(getActivity(), calendarEvent.summary, calendarEvent.description,
                                calendarEvent.location, calendarDateTimeStart, calendarDateTimeEnd, isAllDay_forIntentDate);

                    }
                });
        v.findViewById(R.id.scan_action_calendar_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Shares whatever text the last parse built; it stays "" if no barcode was
                        // parsed.
                        ShareIntents.intentText(getActivity(), calendarShareText);

                    }
                });
        v.findViewById(R.id.scan_action_calendar_shareImage)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The scroll view is looked up through the activity rather than through
                        // this fragment's view, so the first view with that id in the activity
                        // hierarchy is captured.
                        ShareIntents.intentShareImage(getActivity(), getActivity().findViewById(R.id.calendarScrollView));

                    }
                });

    }

}
