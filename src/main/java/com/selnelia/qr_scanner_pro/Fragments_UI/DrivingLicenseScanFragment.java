/*
 * Shows the contents of a scanned driver license barcode in a fragment and offers sharing as text
 * or as an image. onCreateView reads the barcode held in the static
 * Const.carryBarcodeThatWillShowInResultFragment, fills the String fields from the parsed license
 * object and from the raw text, then binds the TextViews and copies each non-empty field into its
 * view. The parse must finish before setValueToTextView runs, because that method only reads the
 * fields. buildStringForShareAsText later reads the same fields to build the shared text, so every
 * step works from one shared set of values.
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
import com.selnelia.qr_scanner_pro.Utils.UtilsTimeDate;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Shows the fields of a scanned driver license barcode and lets the user share them.
 */
public class DrivingLicenseScanFragment extends Fragment{

	/**
	 * Every field starts as "" so that setValueToTextView and buildStringForShareAsText can use
	 * the empty string to mean "not found". A field stays "" when no barcode is held or when the
	 * raw text has no matching key.
	 */
	String fname = "", midName = "", lastName = "",
        gender = "", birthday = "", street = "", city = "",
            state = "", zip = "",
        licenseNo = "", issueDate = "", expiryDate = "",
            issuingCountry = "",
        restrictionCode = "", endorsement = "", documentDiscriminator = "",
                eyeColor = "", height = "", weight = "",
                fNameTruncation = "", midNameTruncation = "", lastNameTruncation = "",
                auditInfo = "", cardRevision = "",
                organDonor = "", veteranIndicator = "";

	/**
	 * These references are null until findAllTextView runs, so setValueToTextView must only be
	 * called after it.
	 */
	TextView fnameTextView, midNameTextView, lastNameTextView,
            genderTextView, birthdayTextView, streetTextView,
            cityTextView, stateTextView, zipTextView,
            licenseNoTextView, issueDateTextView, expiryDateTextView,
            issuingCountryTextView,
            restrictionCodeTextView, endorsementTextView, documentDiscriminatorTextView,
            eyeColorTextView, heightTextView, weightTextView,
            fNameTruncationTextView, midNameTruncationTextView, lastNameTruncationTextView,
            auditInfoTextView, cardRevisionTextView,
            organDonorTextView, veteranIndicatorTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Declares that this fragment takes part in the host activity's options menu.
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_driving_license_scan, container, false);

        Utils.avoidFragmentCrashWhenDataNull(getActivity());

		// The parse runs on a separate thread, but join() below blocks the calling thread until it
		// ends. So by the time findAllTextView and setValueToTextView run, every field the parse
		// touches has already been written.
		Thread qrParseThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// With no held barcode the parse is skipped, and every field keeps its "" default,
				// so the screen shows the layout's own text.
				if(Const.carryBarcodeThatWillShowInResultFragment != null){
					qrParseDriverLicense(Const.carryBarcodeThatWillShowInResultFragment);
				}
			}
		});
		qrParseThread.start();
		try {
			// If the wait is interrupted, the exception is only printed and the view is built from
			// whatever the fields hold at that moment.
			qrParseThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The views must be bound before values are copied into them, so this call has to come
		// before setValueToTextView.
		findAllTextView(rootView);

		setValueToTextView();

		String typeOfQr = "";
		TextView typeOfQRTextVu = rootView.findViewById(R.id.txtVu_UrlqrType);
		// If the held barcode is null, reading .format throws a NullPointerException. The catch
		// turns that into an empty type label instead of a failed view.
		try {
			typeOfQr = BarCodeUtils.barCodeFormatChkABM(Const.carryBarcodeThatWillShowInResultFragment.format);
		} catch (Exception e) {
			e.printStackTrace();
		}
		typeOfQRTextVu.setText(typeOfQr);

		// The listeners only read the fields when clicked, so sharing reflects the values as they
		// were left by the parse.
		shareIntentActionsListenersDrivingLicense(rootView);

		return rootView;
	}
	/**
	 * Copies the structured fields that the barcode object already decoded, turns the gender code
	 * into a word and the three date fields into display text, and then hands the raw text to
	 * drivingLicenseFurtherParse for the keys the object does not expose.
	 */
	void qrParseDriverLicense(Barcode barcodeDL){
		Barcode.DriverLicense driverLicense = barcodeDL.driverLicense;

		fname = driverLicense.firstName;
		midName = driverLicense.middleName;
		lastName = driverLicense.lastName;

		// A trimmed gender value of exactly "1" gives "Male"; any other value, such as "2" or " 9
		// ", gives "Female".
		if (driverLicense.gender.trim().equals("1")){
			gender = "Male";
		}else {
			gender = "Female";
		}

		street = driverLicense.addressStreet;
		city = driverLicense.addressCity;
		state = driverLicense.addressState;
		zip = driverLicense.addressZip;
		licenseNo = driverLicense.licenseNumber;
		// Dates are passed to UtilsTimeDate.numberToDate along with the activity, so the same
		// conversion serves issue, expiry and birth dates.
		issueDate = UtilsTimeDate.numberToDate(getActivity(),driverLicense.issueDate);
        expiryDate = UtilsTimeDate.numberToDate(getActivity(),driverLicense.expiryDate);
        birthday = UtilsTimeDate.numberToDate(getActivity(),driverLicense.birthDate);
        issuingCountry = driverLicense.issuingCountry;
		// The raw-text pass runs last. It only writes fields that the lines above never set, so
		// the order does not cause overwrites between the two sources.
		drivingLicenseFurtherParse(barcodeDL.rawValue);
	}

    void drivingLicenseFurtherParse(String rawDataValue){
        // a DL text string is composed of lines separated by newlines and each
        // line has a three character key followed by a value
        String[] barcodeValues = rawDataValue.split("\n");
        // The loop starts at index 2, so the first two lines of the raw text are never passed to
        // getValueFromKeyDrivingLicense. A key placed on either of those lines is ignored. Blank
        // lines are skipped after trimming.
        for(int num = 2; num < barcodeValues.length; num++){
            barcodeValues[num] = barcodeValues[num].trim();
            if(!barcodeValues[num].equals("")) {
                // The returned value is not used here. The call matters only for the fields it
                // writes, and when a key appears on more than one line, the last one wins.
                getValueFromKeyDrivingLicense(barcodeValues[num]);
            }
        }
    }

    /**
     * Splits a trimmed line into a three-character key and the trimmed rest, maps known codes to
     * readable text, stores the result in the matching field, and returns it. A line of three
     * characters or fewer gets key "", falls through to the final else, and returns null. Unknown
     * keys also return null without touching any field.
     */
    String getValueFromKeyDrivingLicense(String line) {
        String key = "";
        String value = line.trim();
        // Example: "DAYBRO" has length 6, so key becomes "DAY" and value becomes "BRO", which the
        // eye color switch below turns into "Brown".
        if (value.length() > 3) {
            key = value.substring(0, 3).trim();
            value = value.substring(3).trim();
        }
        if (key.equals("DCB")) { // Restriction Codes
            // The switch matches the whole value, so only a single listed letter is translated. A
            // value such as "BC", or a letter with no case such as "Z", is stored unchanged.
            switch (value) {
                case "B":
                    value = "Corrective Lenses";
                    break;
                case "C":
                    value = "Mechanical Device";
                    break;
                case "D":
                    value = "Prosthetic Aid";
                    break;
                case "E":
                    value = "Automatic Transmission";
                    break;
                case "F":
                    value = "Outside Mirror";
                    break;
                case "G":
                    value = "Limit to daylight only";
                    break;
                case "H":
                    value = "Limit to employment";
                    break;
                case "I":
                    value = "Limited other";
                    break;
                case "J":
                    value = "Other";
                    break;
                case "K":
                    value = "CDL intrastate only";
                    break;
                case "L":
                    value = "Vehicles without air brakes";
                    break;
                case "M":
                    value = "Except class A bus";
                    break;
                case "N":
                    value = "Except class A and class B";
                    break;
                case "O":
                    value = "Except tractor and trailer";
                    break;
                case "V":
                    value = "Medical variance documentation required";
                    break;
                case "W":
                    value = "Farm waiver";
                    break;
            }
            // The field gets either the translated text or the raw code, never null, because value
            // is only replaced inside a matching case.
            restrictionCode = value;
        } else if (key.equals("DCD")) { // Endorsement Codes
            // "NONE" is matched as a whole word, separately from the single letters. Any other
            // value, such as "HT", is kept as raw text.
            switch (value) {
                case "H":
                    value = "Hazardous Material";
                    break;
                case "L":
                    value = "Motorcycles";
                    break;
                case "O":
                    value = "Other jurisdiction specific endrosement";
                    break;
                case "P":
                    value = "Passenger";
                    break;
                case "S":
                    value = "School bus";
                    break;
                case "T":
                    value = "Doubles/Triples";
                    break;
                case "X":
                    value = "Combined tank and hazardous material";
                    break;
                case "NONE":
                    value = "None";
                    break;
            }
            endorsement = value;
        } else if (key.equals("DAY")) { // Eye Color Codes
            // Three-letter codes are compared exactly, and case counts: "bro" is not translated
            // and is stored as "bro".
            switch (value) {
                case "BLK":
                    value = "Black";
                    break;
                case "BLU":
                    value = "Blue";
                    break;
                case "BRO":
                    value = "Brown";
                    break;
                case "GRY":
                    value = "Gray";
                    break;
                case "GRN":
                    value = "Green";
                    break;
                case "HAZ":
                    value = "Hazel";
                    break;
                case "MAR":
                    value = "Maroon";
                    break;
                case "PNK":
                    value = "Pink";
                    break;
                case "DIC":
                    value = "Dichromatic";
                    break;
                case "UNK":
                    value = "Unknown";
                    break;
            }
            eyeColor = value;
        } else if (key.equals("DAU")) { // Height
            // Height is stored exactly as written after the key, with no unit added. Weight below,
            // by contrast, gets a unit appended.
            height = value;
        } else if (key.equals("DCF")) { // Document Discriminator
            documentDiscriminator = value;
        } else if (key.equals("DDE")) { // Family Name Truncation
            // The three truncation keys share one mapping of T, N and U. Each one writes a
            // different field, so the keys must not be swapped between branches.
            switch (value) {
                case "T":
                    value = "Truncated";
                    break;
                case "N":
                    value = "Not Truncated";
                    break;
                case "U":
                    value = "Unknow";
                    break;
            }
            lastNameTruncation = value;
        } else if (key.equals("DDF")) { // First Name Truncation
            switch (value) {
                case "T":
                    value = "Truncated";
                    break;
                case "N":
                    value = "Not Truncated";
                    break;
                case "U":
                    value = "Unknow";
                    break;
            }
            fNameTruncation = value;
        } else if (key.equals("DDG")) { // Middle Name Truncation
            switch (value) {
                case "T":
                    value = "Truncated";
                    break;
                case "N":
                    value = "Not Truncated";
                    break;
                case "U":
                    value = "Unknow";
                    break;
            }
            midNameTruncation = value;
        } else if (key.equals("DCJ")) { // Audit Information
            auditInfo = value;
        } else if (key.equals("DDB")) { // Card Revision Date
            // Card revision goes through the same numberToDate conversion as the other dates. Here
            // the input is the raw text after the key, not a field of the decoded object.
            value = UtilsTimeDate.numberToDate(getActivity(),value);
            cardRevision = value;
        } else if (key.equals("DAW")) { // Weight
            // Example: "DAW180" becomes "180 pounds". The value is appended as-is, so a value that
            // already carries a unit still gets " pounds" added.
            value += " pounds";
            weight = value;
        } else if (key.equals("DDK")) { // Organ Donor
            // Only an exact "1" counts as a donor. "0", "Y" or any other text gives "Not donor".
            if (value.equals("1"))
                value = "Donor";
            else
                value = "Not donor";
            organDonor = value;
        } else if (key.equals("DDL")) { // Veteran Indicator
            // Same rule as the organ donor flag: only "1" means "Veteran", and any other value
            // gives "Not veteran".
            if (value.equals("1"))
                value = "Veteran";
            else
                value = "Not veteran";
            veteranIndicator = value;
        } else {
            // Null is returned only for keys with no branch. The fields are left alone in that
            // case.
            value = null;
        }
        return value;
    }

	/**
	 * Binds every display view from the inflated layout by id. Each field here pairs with the
	 * String of the same stem that setValueToTextView copies into it.
	 */
	void findAllTextView(View inflatedView){
		fnameTextView = inflatedView.findViewById(R.id.textVuDriverFirstName);
		midNameTextView = inflatedView.findViewById(R.id.textVuDriverMiddleName);
		lastNameTextView = inflatedView.findViewById(R.id.textVuDriverLastName);
		genderTextView = inflatedView.findViewById(R.id.textVuDriverGender);
		birthdayTextView = inflatedView.findViewById(R.id.textVuDriverBirthday);
		streetTextView = inflatedView.findViewById(R.id.textVuDriverStreet);
		cityTextView = inflatedView.findViewById(R.id.textVuDriverCity);
		stateTextView = inflatedView.findViewById(R.id.textVuDriverState);
		zipTextView = inflatedView.findViewById(R.id.textVuDriverZip);
		licenseNoTextView = inflatedView.findViewById(R.id.textVuDriverLicenseNumber);
		issueDateTextView = inflatedView.findViewById(R.id.textVuDriverIssueDate);
		expiryDateTextView = inflatedView.findViewById(R.id.textVuDriverExpiryDate);
		issuingCountryTextView = inflatedView.findViewById(R.id.textVuDriverIssuingCountry);

		restrictionCodeTextView = inflatedView.findViewById(R.id.textVuDriverRestrictionCode);
		endorsementTextView = inflatedView.findViewById(R.id.textVuDriverEndorsement);
		documentDiscriminatorTextView = inflatedView.findViewById(R.id.textVuDriverDocumentDiscriminator);

		eyeColorTextView = inflatedView.findViewById(R.id.textVuDriverEyeColor);
		heightTextView = inflatedView.findViewById(R.id.textVuDriverHeight);
		weightTextView = inflatedView.findViewById(R.id.textVuDriverWeight);

		fNameTruncationTextView = inflatedView.findViewById(R.id.textVuDriverFirstNameTruncation);
		midNameTruncationTextView = inflatedView.findViewById(R.id.textVuDriverMiddleNameTruncation);
		lastNameTruncationTextView = inflatedView.findViewById(R.id.textVuDriverLastNameTruncation);

		auditInfoTextView = inflatedView.findViewById(R.id.textVuDriverAuditInfo);
		cardRevisionTextView = inflatedView.findViewById(R.id.textVuDriverCardRevisionDate);
		organDonorTextView = inflatedView.findViewById(R.id.textVuDriverOrganDonor);
		veteranIndicatorTextView = inflatedView.findViewById(R.id.textVuDriverVeteranIndicator);

	} // findAllTextView(inflatedView)

	/**
	 * Each view is written only when its field is not "". Missing data therefore leaves whatever
	 * text the layout defines, rather than blanking the view.
	 */
	void setValueToTextView(){

		if(!fname.equals("")){
			fnameTextView.setText(fname);
		}
		if(!midName.equals("")){
			midNameTextView.setText(midName);
		}
		if(!lastName.equals("")){
			lastNameTextView.setText(lastName);
		}

		if(!gender.equals("")){
			genderTextView.setText(gender);
		}
		if(!birthday.equals("")){
			birthdayTextView.setText(birthday);
		}
		if(!street.equals("")){
			streetTextView.setText(street);
		}
		if(!city.equals("")){
			cityTextView.setText(city);
		}
		if(!state.equals("")){
			stateTextView.setText(state);
		}
		if(!zip.equals("")){
			zipTextView.setText(zip);
		}
		if(!licenseNo.equals("")){
			licenseNoTextView.setText(licenseNo);
		}
		if(!issueDate.equals("")){
			issueDateTextView.setText(issueDate);
		}
		if(!expiryDate.equals("")){
			expiryDateTextView.setText(expiryDate);
		}
		if(!issuingCountry.equals("")){
			issuingCountryTextView.setText(issuingCountry);
		}
		if(!restrictionCode.equals("")){
			restrictionCodeTextView.setText(restrictionCode);
		}
		if(!endorsement.equals("")){
			endorsementTextView.setText(endorsement);
		}
		if(!documentDiscriminator.equals("")){
			documentDiscriminatorTextView.setText(documentDiscriminator);
		}
		if(!eyeColor.equals("")){
			eyeColorTextView.setText(eyeColor);
		}
		if(!height.equals("")){
			heightTextView.setText(height);
		}
		if(!weight.equals("")){
			weightTextView.setText(weight);
		}
		if(!fNameTruncation.equals("")){
			fNameTruncationTextView.setText(fNameTruncation);
		}
		if(!midNameTruncation.equals("")){
			midNameTruncationTextView.setText(midNameTruncation);
		}
		if(!lastNameTruncation.equals("")){
			lastNameTruncationTextView.setText(lastNameTruncation);
		}
		if(!auditInfo.equals("")){
			auditInfoTextView.setText(auditInfo);
		}
		if(!cardRevision.equals("")){
			cardRevisionTextView.setText(cardRevision);
		}
		if(!organDonor.equals("")){
			organDonorTextView.setText(organDonor);
		}
		if(!veteranIndicator.equals("")){
			veteranIndicatorTextView.setText(veteranIndicator);
		}


	}

	/**
	 * Two buttons are wired here: one sends the text from buildStringForShareAsText, the other
	 * sends an image of the scroll view.
	 */
	void shareIntentActionsListenersDrivingLicense(View inflatedView){
		inflatedView.findViewById(R.id.scan_action_driving_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareIntents.intentText(getActivity(), buildStringForShareAsText());
			}
		});
		inflatedView.findViewById(R.id.scan_action_driving_shareImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scroll view is looked up through the activity rather than the fragment's
				// root view, so it must be attached to the activity's window when the button is
				// pressed.
				ShareIntents.intentShareImage(getActivity(),getActivity().findViewById(R.id.drivingLicenseScrollView));
			}
		});

	}

	/**
	 * Builds a plain text report: a header line for each group, then "label value" lines for each
	 * non-empty field, with a blank line before each new group. Group headers are always added, so
	 * a group with no data still shows its title.
	 */
	String buildStringForShareAsText(){
		// Labels come from string resources, so the report follows the app's locale. The values
		// are the already translated strings produced by the parse.
		String forDataValue = getResources().getString(R.string.personal_info)+"\n";
		if(!fname.equals("")){
			forDataValue += getResources().getString(R.string.firstName)+" "+fname + "\n";
		}
		if(!midName.equals("")){
			forDataValue += getResources().getString(R.string.middleName)+" "+midName + "\n";
		}
		if(!lastName.equals("")){
			forDataValue += getResources().getString(R.string.lastName)+" "+lastName + "\n";
		}

		if(!gender.equals("")){
			forDataValue += getResources().getString(R.string.gender)+" "+gender + "\n";
		}
		if(!birthday.equals("")){
			forDataValue += getResources().getString(R.string.birthday)+" "+birthday + "\n";
		}

		forDataValue += "\n" + getResources().getString(R.string.address)+ "\n";
		if(!street.equals("")){
			forDataValue += getResources().getString(R.string.street)+" "+street + "\n";
		}
		if(!city.equals("")){
			forDataValue += getResources().getString(R.string.city)+" "+city + "\n";
		}
		if(!state.equals("")){
			forDataValue += getResources().getString(R.string.state)+" "+state + "\n";
		}
		if(!zip.equals("")){
			forDataValue += getResources().getString(R.string.zip)+" "+zip + "\n";
		}

		forDataValue += "\n" + getResources().getString(R.string.license_info) + "\n";
		if(!licenseNo.equals("")){
			forDataValue += getResources().getString(R.string.license_number)+" "+licenseNo + "\n";
		}
		if(!issueDate.equals("")){
			forDataValue += getResources().getString(R.string.issue_date)+" "+issueDate + "\n";
		}
		if(!expiryDate.equals("")){
			forDataValue += getResources().getString(R.string.expiry_date)+" "+expiryDate + "\n";
		}
		if(!issuingCountry.equals("")){
			forDataValue += getResources().getString(R.string.issuing_country)+" "+issuingCountry + "\n";
		}

		// The revision date is listed under the license group, right after issuing country, even
		// though it comes from the raw text pass.
		if(!cardRevision.equals("")){
			forDataValue += getResources().getString(R.string.revision_date)+" "+cardRevision + "\n";
		}

		forDataValue += "\n" + getResources().getString(R.string.physical_description) + "\n";
		if(!eyeColor.equals("")){
			forDataValue += getResources().getString(R.string.eye_color)+" "+eyeColor + "\n";
		}
		if(!height.equals("")){
			forDataValue += getResources().getString(R.string.height)+" "+height + "\n";
		}
		if(!weight.equals("")){
			forDataValue += getResources().getString(R.string.weight)+" "+weight + "\n";
		}

		// The truncation group reuses the first, middle and last name labels. Each of those lines
		// shows a truncation status rather than a name.
		forDataValue += "\n"+ getResources().getString(R.string.truncation)+"\n";
		if(!fNameTruncation.equals("")){
			forDataValue += getResources().getString(R.string.firstName)+" "+fNameTruncation + "\n";
		}
		if(!midNameTruncation.equals("")){
			forDataValue += getResources().getString(R.string.middleName)+" "+midNameTruncation + "\n";
		}
		if(!lastNameTruncation.equals("")){
			forDataValue += getResources().getString(R.string.lastName)+" "+lastNameTruncation + "\n";
		}

		// Restriction, endorsement, discriminator, audit, donor and veteran values all go into
		// this final group, in that order.
		forDataValue += "\n"+ getResources().getString(R.string.other_info)+"\n";
		if(!restrictionCode.equals("")){
			forDataValue += getResources().getString(R.string.restriction_code)+" "+restrictionCode + "\n";
		}
		if(!endorsement.equals("")){
			forDataValue += getResources().getString(R.string.endorsement)+" "+endorsement + "\n";
		}
		if(!documentDiscriminator.equals("")){
			forDataValue += getResources().getString(R.string.document_discriminator)+" "+documentDiscriminator + "\n";
		}
		if(!auditInfo.equals("")){
			forDataValue += getResources().getString(R.string.audit_info)+" "+auditInfo + "\n";
		}

		if(!organDonor.equals("")){
			forDataValue += getResources().getString(R.string.organ_donor)+" "+organDonor + "\n";
		}

		if(!veteranIndicator.equals("")){
			forDataValue += getResources().getString(R.string.veteran_indicator)+" "+veteranIndicator + "\n";
		}

		return forDataValue;
	}
	void hideUnusedFields(View inflatedView){
		if(!fname.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_FirstName).setVisibility(View.GONE);
		}
		if(!midName.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_MiddleName).setVisibility(View.GONE);
		}
		if(!lastName.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_LastName).setVisibility(View.GONE);
		}

		if(!gender.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_Gender).setVisibility(View.GONE);
		}
		if(!birthday.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_Birthday).setVisibility(View.GONE);
		}
		if(!street.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_Street).setVisibility(View.GONE);
		}
		if(!city.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_City).setVisibility(View.GONE);
		}
		if(!state.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_State).setVisibility(View.GONE);
		}
		if(!zip.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_Zip).setVisibility(View.GONE);
		}
		if(!licenseNo.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_LicenseNumber).setVisibility(View.GONE);
		}
		if(!issueDate.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_IssueDate).setVisibility(View.GONE);
		}
		if(!expiryDate.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_ExpiryDate).setVisibility(View.GONE);
		}
		if(!issuingCountry.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_IssuingCountry).setVisibility(View.GONE);
		}
		if(!cardRevision.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_CardRevisionDate).setVisibility(View.GONE);
		}
		if(!eyeColor.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_EyeColor).setVisibility(View.GONE);
		}
		if(!height.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_Height).setVisibility(View.GONE);
		}
		if(!weight.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_Weight).setVisibility(View.GONE);
		}
		if(!fNameTruncation.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_FirstNameTruncation).setVisibility(View.GONE);
		}
		if(!midNameTruncation.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_MiddleName).setVisibility(View.GONE);
		}
		if(!lastNameTruncation.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_LastNameTruncation).setVisibility(View.GONE);
		}
		if(!restrictionCode.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_RestrictionCode).setVisibility(View.GONE);
		}
		if(!endorsement.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_Endorsement).setVisibility(View.GONE);
		}
		if(!documentDiscriminator.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_DocumentDiscriminator).setVisibility(View.GONE);
		}

		if(!auditInfo.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_AuditInfo).setVisibility(View.GONE);
		}
		if(!organDonor.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_OrganDonor).setVisibility(View.GONE);
		}
		if(!veteranIndicator.equals("")){
			inflatedView.findViewById(R.id.linearLayoutDriver_VeteranIndicator).setVisibility(View.GONE);
		}

	}
}
