/*
 * Shows a contact card decoded from a scanned barcode and offers to save it as a contact or share
 * it. onCreateView reads the barcode held in the static
 * Const.carryBarcodeThatWillShowInResultFragment. qrParseContactInfo copies its contact details
 * into the String fields, findAllTextView looks up the views, and setValueToTextView copies each
 * non-empty field into its view. The String fields are the state shared by every later step: the
 * button listeners set up in shareIntentActionsListenersVcard read them at click time, and
 * buildStringForShareAsText formats them for the text share. An empty string in a field means the
 * value is absent, and it is skipped everywhere.
 */
package com.selnelia.qr_scanner_pro.Fragments_UI;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnelia.qr_scanner_pro.R;
import com.selnelia.qr_scanner_pro.Utils.BarCodeUtils;
import com.selnelia.qr_scanner_pro.Utils.Const;
import com.selnelia.qr_scanner_pro.Utils.ShareIntents;
import com.selnelia.qr_scanner_pro.Utils.Utils;
import com.google.android.gms.vision.barcode.Barcode;

public class VcardScanFragment extends Fragment {

    /**
     * These are bound by findAllTextView and stay null until it runs, so setValueToTextView has to
     * come after it.
     */
    TextView fnameTextView;
    TextView midNameTextView;
    TextView lastNameTextView;
    TextView fullNameTextView;
    TextView birthdayTextView;

    TextView homePhoneTextView;
    TextView workPhoneTextView;
    TextView faxTextView;
    TextView cellTextView;
    TextView otherPhoneTextView;

    TextView emailTextView;

    TextView homeAddresssTextView;
    TextView workAddressTextView;
    TextView otherAddressTextView;

    TextView orgNameTextView;
    TextView jobtitleTextView;
    TextView websiteTextView;
    TextView noteTextView;

    ScrollView scrollVu;

    /**
     * Each field starts as "" and keeps that value when the barcode has no matching entry. Every
     * reader tests equals("") to decide whether to show or send it.
     */
    String fname = "" , midName = "" , lastName =  "" , fullName = "" , birthday = "";
    String homePhone = "" , workPhone = "" , fax = "" , cell = "" , otherPhone = "";
    String email = "";
    String homeAddress = "" , workAddress = "" , otherAddress = "";
    String orgName = "" , jobtitle = "";
    String website = "" , note = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Lets this fragment add items to the activity's options menu.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_vcard_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(this.getActivity());

        TextView barCodeFormatTextView = view.findViewById(R.id.txtVu_UrlqrType);

        // When no barcode is held, parsing is skipped, all fields stay "" and the views keep the
        // text the layout gives them.
        if (Const.carryBarcodeThatWillShowInResultFragment != null){

            qrParseContactInfo(Const.carryBarcodeThatWillShowInResultFragment);
            barCodeFormatTextView.setText(BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format));
        }

        // Parsing above only fills String fields, so it can run before the views are looked up.
        // The views must be found before setValueToTextView writes to them.
        findAllTextView(view);
        setValueToTextView();
        shareIntentActionsListenersVcard(view);

        scrollVu = view.findViewById(R.id.vCardScrollView);

        return view;
    }

    /**
     * Copies the Mobile Vision ContactInfo into the fields. Where several entries fall into the
     * same slot, the last one read wins.
     */
    void qrParseContactInfo(Barcode carryBarcodeThatWillShowInResultFragment){

        Barcode.ContactInfo info = carryBarcodeThatWillShowInResultFragment.contactInfo;

        //set Name
        Barcode.PersonName name = info.name;
        fname = name.first;
        midName = name.middle;
        lastName = name.last;
        // formattedName, not the separate parts, is the name later passed to the add-contact
        // intent.
        fullName = name.formattedName;

        //Email
        for (int i = 0 ; i < info.emails.length ; i++){

            // With several emails, only the last address remains.
            email = info.emails[i].address;
        }


        //set all phones
        for (int i = 0 ; i < info.phones.length ; i++){

            // Phones are sorted by type into five slots. UNKNOWN and any unlisted type both go to
            // otherPhone, and a later phone of the same type overwrites an earlier one, so a card
            // with two mobile numbers keeps only the second.
            int phoneType = info.phones[i].type;

            switch (phoneType){
                case (Barcode.Phone.WORK):
                    workPhone = info.phones[i].number;
                    break;
                case (Barcode.Phone.HOME):
                    homePhone = info.phones[i].number;
                    break;
                case (Barcode.Phone.FAX):
                    fax = info.phones[i].number;
                    break;
                case (Barcode.Phone.MOBILE):
                    cell = info.phones[i].number;
                    break;
                case (Barcode.Phone.UNKNOWN):
                    otherPhone = info.phones[i].number;
                    break;
                default:
                    otherPhone = info.phones[i].number;
            }
        }

        //set website
        for (String site : info.urls){

            // Empty URLs are skipped, so the last non-empty URL is kept: with urls "a.com" then ""
            // the website stays "a.com".
            if ( ! site.equals("")){
                website = site;
            }
        }


        //set Address
        for (int i = 0 ; i < info.addresses.length ; i++){

            // An address with no lines never enters this loop and leaves its slot as it was.
            // UNKNOWN and unlisted address types both fill otherAddress.
            for (int j = 0 ; j < info.addresses[i].addressLines.length ; j++){

                // The lines of one address are joined, one a line, so an address with lines "Street"
                // and "City" ends up as "Street\nCity". A later address of the same type replaces it.
                int addressType = info.addresses[i].type;

                switch (addressType){
                    case (Barcode.Address.WORK):
                        workAddress = (j == 0 ? "" : workAddress + "\n") + info.addresses[i].addressLines[j];
                        break;
                    case (Barcode.Address.HOME):
                        homeAddress = (j == 0 ? "" : homeAddress + "\n") + info.addresses[i].addressLines[j];
                        break;
                    case (Barcode.Address.UNKNOWN):
                        otherAddress = (j == 0 ? "" : otherAddress + "\n") + info.addresses[i].addressLines[j];
                        break;
                    default:
                        otherAddress = (j == 0 ? "" : otherAddress + "\n") + info.addresses[i].addressLines[j];
                }
            }
        }


        //set Job / Org
        orgName =  info.organization;
        jobtitle = info.title;


        //parse note
        String rawValue = carryBarcodeThatWillShowInResultFragment.rawValue;
        // The note is taken from the raw vCard text rather than from ContactInfo. The raw value is
        // split into lines, and the first line that contains NOTE anywhere is used.
        String[] str = rawValue.split("\n");

        Boolean noteFound = false;

        int tempIndex = 0;
        for (int i = 0 ; i < str.length ; i++){

            if (str[i].contains("NOTE")){

                noteFound = true;
                tempIndex = i;
                break;
            }
        }

        if (noteFound){
            // With no colon in the line, indexOf gives -1 and substring(0) keeps the whole line.
            String noteLong = str[tempIndex];

            // The text after the first colon is kept, colons in it included. "NOTE:Call at 6:30"
            // gives "Call at 6:30".
            note = noteLong.substring(noteLong.indexOf(':') + 1);
        }
    }

    /**
     * Must run before setValueToTextView, which writes to these views.
     */
    void findAllTextView(View view){

        fnameTextView = view.findViewById(R.id.textVuVcardFirstName);
        midNameTextView = view.findViewById(R.id.textVuVcardMiddleName);
        lastNameTextView = view.findViewById(R.id.textVuVcardLastName);
        fullNameTextView = view.findViewById(R.id.textVuVcardFullName);
        birthdayTextView = view.findViewById(R.id.textVuVcardBirthday);

        homePhoneTextView = view.findViewById(R.id.textVuVcardHomePhone);
        workPhoneTextView = view.findViewById(R.id.textVuVcardWorkPhone);
        faxTextView = view.findViewById(R.id.textVuVcardFax);
        cellTextView = view.findViewById(R.id.textVuVcardCell);
        otherPhoneTextView = view.findViewById(R.id.textVuVcardOtherPhone);

        emailTextView = view.findViewById(R.id.textVuVcardEmail);

        homeAddresssTextView = view.findViewById(R.id.textVuVcardHomeAddress);
        workAddressTextView = view.findViewById(R.id.textVuVcardWorkAddress);
        otherAddressTextView = view.findViewById(R.id.textVuVcardOtherAddress);

        orgNameTextView = view.findViewById(R.id.textVuVcardOrgName);
        jobtitleTextView = view.findViewById(R.id.textVuVcardJobTitle);

        websiteTextView = view.findViewById(R.id.textVuVcardWebsite);
        noteTextView = view.findViewById(R.id.textVuVcardNote);
    }

    /**
     * Writes only non-empty fields, so an absent value leaves the view with the layout's own text
     * instead of blanking it.
     */
    void setValueToTextView(){

        if ( ! fname.equals("")){
            fnameTextView.setText(fname);
        }

        if ( ! midName.equals("")){
            midNameTextView.setText(midName);
        }

        if ( ! lastName.equals("")) {
            lastNameTextView.setText(lastName);
        }

        if ( ! fullName.equals("")) {
            fullNameTextView.setText(fullName);
        }

        if ( ! birthday.equals("")){
            birthdayTextView.setText(birthday);
        }

        if ( ! homePhone.equals("")) {
            homePhoneTextView.setText(homePhone);
        }

        if ( ! workPhone.equals("")) {
            workPhoneTextView.setText(workPhone);
        }

        if ( ! fax.equals("")){
            faxTextView.setText(fax);
        }

        if ( ! cell.equals("")){
            cellTextView.setText(cell);
        }

        if ( ! otherPhone.equals("")) {
            otherPhoneTextView.setText(otherPhone);
        }

        if ( ! email.equals("")) {
            emailTextView.setText(email);
        }

        if ( ! homeAddress.equals("")) {
            homeAddresssTextView.setText( homeAddress );
        }

        if ( ! workAddress.equals("")) {
            workAddressTextView.setText( workAddress );
        }

        if ( ! otherAddress.equals("")) {
            otherAddressTextView.setText(otherAddress);
        }

        if ( ! orgName.equals("")) {
            orgNameTextView.setText(orgName);
        }

        if ( ! jobtitle.equals("")) {
            jobtitleTextView.setText(jobtitle);
        }

        if ( ! website.equals("")) {
            websiteTextView.setText(website);
        }

        if ( ! note.equals("")) {
            noteTextView.setText(note);
        }
    }

    /**
     * Wires the three action buttons. The listeners read the fields when clicked, not when
     * registered, so they see whatever the parse left in them.
     */
    void shareIntentActionsListenersVcard(View view){

        //*Intent Add Contact
        View addContactBtn = view.findViewById(R.id.scan_action_Vcard_addContact);
        addContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only one address goes to the new contact, chosen in order home, then work, then
                // other. With only a work address, that one is sent.
                String address = "";

                if ( ! homeAddress.equals("")){
                    address = homeAddress;
                }else if ( ! workAddress.equals("")){
                    address = workAddress;
                }else if ( ! otherAddress.equals("")){
                    address = otherAddress;
                }


                // The contact gets fullName rather than first, middle and last, with the phone
                // slots in this argument order.
                ShareIntents.intentInsertContact(getActivity() , fullName , email , cell ,
                                                 workPhone , homePhone , otherPhone , fax ,
                                                 orgName , jobtitle , address);
            }
        });


        //*Intent Share As Text
        View shareBtn = view.findViewById(R.id.scan_action_Vcard_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is rebuilt on each click from the current field values.
                ShareIntents.intentText(getActivity(), buildStringForShareAsText());
            }
        });


        //*Intent Share As Image
        View shareImageBtn = view.findViewById(R.id.scan_action_Vcard_shareImage);
        shareImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image is taken from the scroll view found through the activity at click
                // time, so that view must be in the activity's layout then.
                ShareIntents.intentShareImage(getActivity() , getActivity().findViewById(R.id.vCardScrollView));
            }
        });
    }

    /**
     * Builds a plain-text summary in four sections, each opened by a resource heading followed by
     * a colon and a newline. Only non-empty fields add a "label: value" line. The headings are
     * always written, so a card with only a first name still gives the other three headings with
     * nothing under them.
     */
    String buildStringForShareAsText(){

        String str = getActivity().getResources().getString(R.string.personal_info) + ":\n";

        if ( ! fname.equals("")){
            str = str + getActivity().getResources().getString(R.string.firstName) + ": " + fname + "\n";
        }

        if ( ! midName.equals("")){
            str = str + getActivity().getResources().getString(R.string.middleName) + ": " + midName + "\n";
        }

        if ( ! lastName.equals("")){
            str = str + getActivity().getResources().getString(R.string.lastName) + ": " + lastName + "\n";
        }

        if ( ! fullName.equals("")){
            str = str + getActivity().getResources().getString(R.string.full_name) + ": " + fullName + "\n";
        }

        if ( ! birthday.equals("")){
            str = str + getActivity().getResources().getString(R.string.birthday) + ": " + birthday + "\n";
        }


        // A blank line goes before each later heading to separate the sections.
        str = str+ "\n" +getActivity().getResources().getString(R.string.contact_info) + ":\n";

        if ( ! homePhone.equals("")){
            str = str + getActivity().getResources().getString(R.string.home) + ": " + homePhone + "\n";
        }

        if ( ! workPhone.equals("")){
            str = str + getActivity().getResources().getString(R.string.work) + ": " + workPhone + "\n";
        }

        if ( ! fax.equals("")){
            str = str + getActivity().getResources().getString(R.string.fax) + ": " + fax + "\n";
        }

        if ( ! cell.equals("")){
            str = str + "Moblie" + ": " + cell + "\n";
        }

        if ( ! otherPhone.equals("")){
            str = str + getActivity().getResources().getString(R.string.other) + ": " + otherPhone + "\n";
        }


        if ( ! email.equals("")){
            // E-mail and Website use fixed labels instead of string resources.
            str = str + "E-mail" + ": " + email + "\n";
        }


        str = str+ "\n" + getActivity().getResources().getString(R.string.address) + ":\n";

        if ( ! homeAddress.equals("")){
            str = str + getActivity().getResources().getString(R.string.home) + ": " + homeAddress + "\n";
        }

        if ( ! workAddress.equals("")){
            str = str + getActivity().getResources().getString(R.string.work) + ": " + workAddress + "\n";
        }

        if ( ! otherAddress.equals("")){
            str = str + getActivity().getResources().getString(R.string.other) + ": " + otherAddress + "\n";
        }


        str = str+ "\n" + getActivity().getResources().getString(R.string.organization) + ":\n";

        if ( ! orgName.equals("")){
            str = str + getActivity().getResources().getString(R.string.name) + ": " + orgName + "\n";
        }

        if ( ! jobtitle.equals("")){
            str = str + getActivity().getResources().getString(R.string.job_title) + ": " + jobtitle + "\n";
        }


        // Website and note have no heading of their own and follow the organization lines.
        if ( ! website.equals("")){
            str = str + "Website" + ": " + website + "\n";
        }


        if ( ! note.equals("")){
            str = str + getActivity().getResources().getString(R.string.note) + ": " + note + "\n";
        }

        return str;
    }


}
