/*
 * Turns decoded barcode content into actions on the device. Most methods build an Intent and check
 * resolveActivity before starting it. When nothing can handle the Intent, some methods show the
 * no_supported_app_found toast and the rest simply return. intentSms may request the SEND_SMS
 * permission instead of opening anything. connectWifi uses WifiManager on a background thread
 * rather than an Intent. intentShareImage hands its work to UtilsBitmap.
 */
package com.selnelia.qr_scanner_pro.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnelia.qr_scanner_pro.R;
import com.google.android.gms.vision.barcode.Barcode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareIntents {
    /**
     * Shares plain text through the system chooser. A null chooser title leaves the default title
     * in place.
     */
    public static void intentText(final Context context, final String strData) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, strData);
        sendIntent.setType("text/plain");
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(sendIntent, null));
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }


    public static void intentWebSearch(final Context context, final String strData) {
        // The text is encoded, so that characters such as & # + stay part of the query.
        Uri uri1 = Uri.parse("https://www.google.com/search?q=" + Uri.encode(strData));
        Intent intentWebSearch = new Intent(Intent.ACTION_VIEW, uri1);
        // Uses the same resolve-or-toast check as intentText, with ACTION_VIEW on the search URI.
        if (intentWebSearch.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intentWebSearch, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens a messaging screen with the number and body already filled, using the legacy mms-sms
     * type with address and sms_body extras.
     */
    public static void intentSms(final Context context, final Barcode.Sms sms) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("address", sms.phoneNumber);
        intent.putExtra("sms_body", sms.message);


        // Without the permission, no screen opens. On API 23 and above the permission is requested
        // under Const.REQUEST_SMS_CODE, and this call does not retry afterwards. Below API 23
        // nothing happens. The context must be an Activity because of the cast.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.SEND_SMS}, Const.REQUEST_SMS_CODE);
            }
        } else {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                ContextCompat.startActivity(context, intent, null);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void intentEmail(final Context context, final Barcode.Email email) {
        // Uri.fromParts encodes the address as one part of the mailto URI, and the subject and
        // body go in extras. If no app resolves, the method returns without a message.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email.address, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, email.subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, email.body);


        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(emailIntent, null));
        }

    }


    /**
     * Opens a new-contact form with only the email field filled. Nothing happens if no contacts
     * app resolves.
     */
    public static void intentInsertContactForEmail(final Context context, final String strData) {
        Intent intentInsertEmail = new Intent(Intent.ACTION_INSERT);
        intentInsertEmail.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intentInsertEmail.putExtra(ContactsContract.Intents.Insert.EMAIL, strData);

        if (intentInsertEmail.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intentInsertEmail, null);
        }
    }


    public static void intentWebPageOpen(final Context context, String strData) {
        // The fallback URI is opened if the scanned text cannot be parsed.
        Uri defaultUri = Uri.parse("https://www.google.com");
        try {
            Uri webpage;
            if (!strData.toLowerCase().startsWith("http://") && !strData.toLowerCase().startsWith("https://"))
                strData = "http://" + strData;

            webpage = Uri.parse(strData).normalizeScheme();
            defaultUri = webpage;

        } catch (Exception e) {
            // On a parse failure the invalid-URL toast appears, and the fallback page still opens
            // below.
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid) + " URL", Toast.LENGTH_SHORT).show();
        }
        Intent intentwebPage = new Intent(Intent.ACTION_VIEW, defaultUri);
        if (intentwebPage.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intentwebPage, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }

    public static void intentCall(final Context context, final String strData) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so it
        // needs no CALL_PHONE permission.
        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strData));
        if (intentCall.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intentCall, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_supported_app_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like intentInsertContactForEmail but fills the phone field instead.
     */
    public static void intentInsertContactForPhoneOnly(final Context context, final String strData) {
        Intent intentInsertContact = new Intent(Intent.ACTION_INSERT);
        intentInsertContact.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intentInsertContact.putExtra(ContactsContract.Intents.Insert.PHONE, strData);

        if (intentInsertContact.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intentInsertContact, null);
        }
    }


    public static void connectWifi(final Context context, final String ssid, final String password, final String encryptionType) {
        Toast.makeText(context, context.getResources().getString(R.string.requesting_wifi_connect), Toast.LENGTH_LONG).show();
        // WifiConfiguration expects a text SSID and key wrapped in double quotes. For example,
        // ssid Home becomes "Home" with the quotes included.
        final String quotedSsid = "\"" + ssid + "\"";
        final String quotedPassword = "\"" + password + "\"";
        // The toast is shown on the caller's thread, and the WifiManager work runs on a thread
        // that is never joined. The method returns at once and reports no outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiConfiguration wifiConfiguration = new WifiConfiguration();
                wifiConfiguration.SSID = quotedSsid;

                // Matching is exact and case-sensitive. WEP puts the key in slot 0 with a WEP40
                // group cipher, WPA uses PSK key management, OPEN sets no key, and any other
                // string sets only preSharedKey without choosing key management.
                if (encryptionType.equals("WEP")) {
                    wifiConfiguration.wepKeys[0] = quotedPassword;
                    wifiConfiguration.wepTxKeyIndex = 0;
                    wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                } else if (encryptionType.equals("WPA")) {
                    wifiConfiguration.preSharedKey = quotedPassword;
                    wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

                } else if (encryptionType.equals("OPEN")) {
                    wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                } else {
                    wifiConfiguration.preSharedKey = quotedPassword;
                }

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // Wi-Fi is turned on before the network is added. enableNetwork with true asks the
                // system to connect to the new network and disables the others.
                wifiManager.setWifiEnabled(true);
                int netId = wifiManager.addNetwork(wifiConfiguration);
                wifiManager.enableNetwork(netId, true);
            }
        }).start();
    }

    public static void intentGoogleMap(final Context context, final double latitude, final double longitude, final String targetLocation) {
        // For example, latitude 12.5, longitude 3.25 and target Home give
        // "geo:12.5,3.25?q=12.5%2C3.25(Home)&z=16". Uri.encode escapes the comma and spaces but
        // leaves the parentheses, which carry the pin label.
        String strDataQuery = "geo:" + latitude + "," + longitude;

        strDataQuery = strDataQuery + "?q=" + Uri.encode(latitude + "," + longitude + "(" + targetLocation + ")") + "&z=16";
        Uri gmmIntentUri = Uri.parse(strDataQuery);
        Intent intentGoogleMap = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricting the Intent to the Google Maps package means resolveActivity returns null
        // when that app is missing, and then nothing happens.
        intentGoogleMap.setPackage("com.google.android.apps.maps");
        if (intentGoogleMap.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intentGoogleMap, null);
        }
    }

    public static void intentCalendarEvent(final Context context, final String eventTitle, final String eventDescription, final String eventLocation, Barcode.CalendarDateTime start, Barcode.CalendarDateTime end, Boolean isAllDayEvent) {

        // Fields are joined without zero padding, for example "3/5 9:7:00". Parsing still accepts
        // them because numeric fields take fewer digits than the pattern shows. A time that is not
        // set (-1, a date alone) counts as the start of that day, 0:00.
        String strStartTime = start.year + "/" + start.month + "/" + start.day + " " + Math.max(start.hours, 0) + ":" + Math.max(start.minutes, 0) + ":00";
        String strEndTime = end.year + "/" + end.month + "/" + end.day + " " + Math.max(end.hours, 0) + ":" + Math.max(end.minutes, 0) + ":00";
        // Parsing uses the device's default time zone, so the millis describe local wall-clock
        // times.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = null;
        // Each parse failure shows the invalid-date toast and returns before any Intent is built.
        // The same date variable is reused for the end time.
        try {
            date = formatter.parse(strStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid) + " date", Toast.LENGTH_SHORT).show();
            return;
        }
        long startMillis = date.getTime();
        try {
            date = formatter.parse(strEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid) + " date", Toast.LENGTH_SHORT).show();
            return;
        }
        long endMillis = date.getTime();

        // ACTION_INSERT on Events.CONTENT_URI opens the calendar editor with these fields filled.
        // Begin and end are epoch millis.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, eventTitle)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, eventLocation)
                .putExtra(CalendarContract.Events.DESCRIPTION, eventDescription)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);

        // isAllDayEvent is unboxed, so it must not be null. When it is false, the all-day extra is
        // left unset.
        if (isAllDayEvent)
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        }
    }

    public static void intentInsertContact(final Context context, final String full_name, final String email, final String numberPhoneMobile, final String numberPhoneWork, final String numberPhoneHome, final String numberPhoneOther, final String numberPhoneFax, final String company, final String tittle, final String address) {
        // Counts the non-blank numbers, ignoring surrounding spaces. Every phone argument must be
        // non-null because trim is called on each one.
        int totalPhoneNumber = 0;
        if (!numberPhoneMobile.trim().equals(""))
            totalPhoneNumber++;
        if (!numberPhoneWork.trim().equals(""))
            totalPhoneNumber++;
        if (!numberPhoneHome.trim().equals(""))
            totalPhoneNumber++;
        if (!numberPhoneOther.trim().equals(""))
            totalPhoneNumber++;
        if (!numberPhoneFax.trim().equals(""))
            totalPhoneNumber++;



        // These trimmed copies only track which numbers are still unplaced. The value written into
        // each slot is the original, untrimmed argument.
        String myPhoneMobile = numberPhoneMobile.trim();
        String myPhoneWork = numberPhoneWork.trim();
        String myPhoneHome = numberPhoneHome.trim();
        String myPhoneOther = numberPhoneOther.trim();
        String myPhoneFax = numberPhoneFax.trim();

        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, full_name);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);

        // The two arrays match by index, so slot i stores its number under number_string[i] and
        // its type under type_string[i].
        String[] number_string = new String[]{ContactsContract.Intents.Insert.PHONE, ContactsContract.Intents.Insert.SECONDARY_PHONE, ContactsContract.Intents.Insert.TERTIARY_PHONE};
        String[] type_string = new String[]{ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE};

        // at most three phone slots exist; fill them in order home, work, fax, mobile, other
        for (int i = 0; i < ((totalPhoneNumber > 3) ? 3 : totalPhoneNumber); i++) {
            // For example, with only work and mobile set the count is 2: slot 0 gets work with
            // TYPE_WORK and slot 1 gets mobile. With all five set, only home, work and fax fit.
            // Each branch blanks its copy so the next pass moves on to the next number.
            String phoneKey = number_string[i].trim();
            String typeKey = type_string[i].trim();
            if (!myPhoneHome.equals("")) {
                intent.putExtra(phoneKey, numberPhoneHome);
                intent.putExtra(typeKey, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                myPhoneHome = "";
            } else if (!myPhoneWork.equals("")) {
                intent.putExtra(phoneKey, numberPhoneWork);
                intent.putExtra(typeKey, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                myPhoneWork = "";
            } else if (!myPhoneFax.equals("")) {
                intent.putExtra(phoneKey, numberPhoneFax);
                intent.putExtra(typeKey, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
                myPhoneFax = "";
            } else if (!myPhoneMobile.equals("")) {
                intent.putExtra(phoneKey, numberPhoneMobile);
                intent.putExtra(typeKey, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                myPhoneMobile = "";
            } else if (!myPhoneOther.equals("")) {
                intent.putExtra(phoneKey, numberPhoneOther);
                intent.putExtra(typeKey, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
                myPhoneOther = "";
            }

        }

        // Company, title and address are added even when blank, and the address is always typed as
        // home.
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, tittle);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
        }
    }

    public static void intentShareImage(final Context context, final ScrollView scrollView) {
        // The whole job is done by UtilsBitmap.takeScreenShot with the given ScrollView.
        UtilsBitmap.takeScreenShot(context, scrollView);
    }


}
