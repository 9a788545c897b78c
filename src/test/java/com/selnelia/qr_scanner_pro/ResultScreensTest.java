/*
 * Tests the result screens that Main2Activity shows for each kind of code. show() puts a barcode
 * in Const and starts the activity. scan() builds the barcode by drawing a code and running the
 * real detector, so every field is parsed as in the app. setUp pins the time zone, clears the file
 * provider's cached roots, grants permissions and installs handler apps, so that each button can
 * start another activity. The tests cover the fields and buttons for each format, partly filled or
 * split fields, search text and the missing dialer, the fallback screen, sharing a screenshot, and
 * the SMS permission.
 */
package com.selnelia.qr_scanner_pro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.selnelia.qr_scanner_pro.Fragments_UI.CalendarScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.EmailScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.GeoLocationScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.IsbnScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.OtherScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.PhoneScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.ProductScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.SmsScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.TextScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.UrlScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.VcardScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.WifiScanFragment;
import com.selnelia.qr_scanner_pro.Utils.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /**
     * This PDF417 text is expected to come back as plain text, shown whole on TextScanFragment,
     * with a driver-licence dialog raised as well.
     */
    static final String LICENCE = "@\n\u001e\rANSI 636014040002DL00410278ZC03190024DLDAQD1234567\nDCSDOE\nDACJOHN\nDADQUINCY\n"
            + "DBB01021980\nDBA01022030\nDBD01022020\nDBC1\nDAG1 MAIN ST\nDAIDOVER\nDAJDE\nDAK19901\nDCGUSA\nDAYBRO\n";

    /**
     * MEETING gives its start and end as UTC clock times. HOLIDAY gives a bare date with no time.
     */
    static final String MEETING = "BEGIN:VEVENT\nSUMMARY:Team sync\nDTSTART:20270105T150000Z\nDTEND:20270105T163000Z\nEND:VEVENT";

    static final String HOLIDAY = "BEGIN:VEVENT\nSUMMARY:Holiday\nDTSTART;VALUE=DATE:20270301\nEND:VEVENT";

    /**
     * The zone in force before the test is kept so that restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Far from UTC, so that a time or date moved by a time zone shows. */
    @Before
    public void setUp() throws Exception {
        // The GregorianCalendar values expected below are built after this line, so they also use
        // this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Without this, share-as-image would resolve its file against the data folder of an
        // earlier test.
        Device.forgetFileProviderRoots();
        Device.grantAll();
        // With handlers installed, each button's intent resolves and starts an activity, instead
        // of showing the no-app toast.
        Device.installOtherApps();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private Main2Activity show(Barcode barcode) {
        Const.carryBarcodeThatWillShowInResultFragment = barcode;
        return Device.start(Main2Activity.class, new Intent());
    }

    /**
     * Each picture holds a single code, so valueAt(0) is the one the detector found.
     */
    private Barcode scan(BarcodeFormat format, String content) throws Exception {
        return Device.detect(Device.picture(format, content)).valueAt(0);
    }

    private Fragment screen(Main2Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frameMain2);
    }

    /** Every screen shows the code's fields, and each of its buttons starts another app (connect joins the network). */
    @Test
    public void eachValueFormatHasItsScreenWithWorkingActions() throws Exception {
        // Each row holds a format, the content, the fragment expected, and then texts that must
        // each be visible. The meeting shows 3:00 PM and 4:30 PM, the clock times written in the
        // code, not those times moved to New York time.
        Object[][] cases = {
                {BarcodeFormat.QR_CODE, "BEGIN:VCARD\nVERSION:3.0\nFN:John Q Doe\nORG:Acme\nTITLE:Boss\nTEL;TYPE=CELL:+15551234\n"
                        + "EMAIL;TYPE=WORK:john@example.org\nADR;TYPE=HOME:;;1 Main St;Town;;;\nURL:https://acme.example\nNOTE:Call at 6:30\nEND:VCARD",
                        VcardScanFragment.class, "John", "Q", "Doe", "+15551234", "john@example.org", "Acme", "Boss", "https://acme.example", "Call at 6:30"},
                {BarcodeFormat.QR_CODE, "MATMSG:TO:ann@example.org;SUB:Hi;BODY:Hello there;;", EmailScanFragment.class, "ann@example.org", "Hi", "Hello there"},
                {BarcodeFormat.EAN_13, "9780306406157", IsbnScanFragment.class, "EAN_13", "9780306406157"},
                {BarcodeFormat.QR_CODE, "tel:+15550001", PhoneScanFragment.class, "+15550001"},
                {BarcodeFormat.EAN_13, "4006381333931", ProductScanFragment.class, "4006381333931"},
                {BarcodeFormat.QR_CODE, "SMSTO:+15550002:See you", SmsScanFragment.class, "+15550002", "See you"},
                {BarcodeFormat.QR_CODE, "plain words", TextScanFragment.class, "plain words"},
                {BarcodeFormat.QR_CODE, "https://example.org/b", UrlScanFragment.class, "https://example.org/b"},
                {BarcodeFormat.QR_CODE, "WIFI:S:HomeNet;T:WPA;P:secret123;;", WifiScanFragment.class, "HomeNet", "secret123", "WPA", "No"},
                {BarcodeFormat.QR_CODE, "geo:48.85,2.35?q=Paris", GeoLocationScanFragment.class, "48.85", "2.35", "Paris"},
                {BarcodeFormat.QR_CODE, MEETING, CalendarScanFragment.class, "Team sync", "January 5, 2027", "3:00 PM", "4:30 PM", "Yes"},
                {BarcodeFormat.QR_CODE, HOLIDAY, CalendarScanFragment.class, "Holiday", "March 1, 2027", "Yes"},
                {BarcodeFormat.PDF_417, LICENCE, TextScanFragment.class, LICENCE},
        };
        // Add to calendar: begin and end in the default time zone, a date alone from 0:00.
        Map<String, long[]> calendarTimes = Map.of(
                MEETING, new long[]{new GregorianCalendar(2027, 0, 5, 15, 0).getTimeInMillis(), new GregorianCalendar(2027, 0, 5, 16, 30).getTimeInMillis()},
                HOLIDAY, new long[]{new GregorianCalendar(2027, 2, 1).getTimeInMillis(), new GregorianCalendar(2027, 2, 1).getTimeInMillis()});
        for (Object[] c : cases) {
            // A fresh Main2Activity per case, so each started intent and toast belongs to that
            // case's buttons.
            Main2Activity activity = show(scan((BarcodeFormat) c[0], (String) c[1]));
            Fragment fragment = screen(activity);
            assertEquals(c[2], fragment.getClass());
            List<String> texts = Device.texts(fragment.getView());
            for (Object expected : Arrays.copyOfRange(c, 3, c.length)) {
                assertTrue(c[1] + " shows " + expected + " in " + texts, texts.contains(expected));
            }
            // Every visible button is pressed in layout order. Connect, calendar and all other
            // buttons are each checked their own way.
            for (Button button : buttons(fragment.getView())) {
                button.performClick();
                // Connect starts no activity. It shows a toast and adds a configured network
                // later, whose SSID the platform stores in quotes.
                if (button.getId() == R.id.scan_action_wifi_connect) {
                    assertEquals(activity.getString(R.string.requesting_wifi_connect), ShadowToast.getTextOfLatestToast());
                    WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
                    assertTrue(Device.await(() -> !wifi.getConfiguredNetworks().isEmpty()));
                    assertEquals("\"HomeNet\"", wifi.getConfiguredNetworks().get(0).SSID);
                } else if (button.getId() == R.id.scan_action_calendar_add_event) {
                    // The meeting's extras must equal 15:00 and 16:30 in the default zone. The
                    // holiday gives midnight for both begin and end and is marked as an all-day
                    // event.
                    Intent insert = shadowOf(activity).getNextStartedActivity();
                    assertEquals(calendarTimes.get(c[1])[0], insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
                    assertEquals(calendarTimes.get(c[1])[1], insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
                    assertEquals(HOLIDAY.equals(c[1]), insert.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
                } else {
                    // Every other button must have started some activity, and installOtherApps
                    // provides a handler for each.
                    assertNotNull(c[1] + ": " + button.getText(), shadowOf(activity).getNextStartedActivity());
                }
            }
        }
        // The last case is the licence, so the latest dialog is the one it raised.
        AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Device.app().getString(R.string.driver_license_detected), shadowOf(licence).getMessage().toString());
    }

    /**
     * Collects only visible buttons, in layout order, because Device.views skips hidden views and
     * their children.
     */
    private static List<Button> buttons(View view) {
        List<Button> buttons = new ArrayList<>();
        for (View each : Device.views(view)) {
            if (each instanceof Button) {
                buttons.add((Button) each);
            }
        }
        return buttons;
    }

    /** The engine may leave an email's subject and body out, and give an address in several lines. */
    @Test
    public void missingAndSplitFieldsAreSharedAsGiven() {
        Barcode email = new Barcode();
        email.valueFormat = Barcode.EMAIL;
        // An email with null subject and body must share only the recipient line, ending in one
        // newline, with no lines for the missing fields.
        email.email = new Barcode.Email(Barcode.Email.UNKNOWN, "ann@example.org", null, null);
        Main2Activity activity = show(email);
        activity.findViewById(R.id.scan_action_email_share).performClick();
        Intent share = Device.unwrap(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.recipient) + ": ann@example.org\n", share.getStringExtra(Intent.EXTRA_TEXT));

        Barcode contact = new Barcode();
        contact.valueFormat = Barcode.CONTACT_INFO;
        contact.rawValue = "BEGIN:VCARD\nFN:Ann Lee\nEND:VCARD";
        // The address comes as two separate lines. The screen and the contact insert must both
        // join them with a newline, giving "1 Main St\nSpringfield".
        contact.contactInfo = new Barcode.ContactInfo(new Barcode.PersonName("Ann Lee", "", "", "Ann", "", "Lee", ""), "", "",
                new Barcode.Phone[0], new Barcode.Email[0], new String[0],
                new Barcode.Address[]{new Barcode.Address(Barcode.Address.HOME, new String[]{"1 Main St", "Springfield"})});
        activity = show(contact);
        assertTrue(Device.texts(screen(activity).getView()).contains("1 Main St\nSpringfield"));
        activity.findViewById(R.id.scan_action_Vcard_addContact).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals("1 Main St\nSpringfield", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
    }

    /** A search keeps the whole text; with no dialer, as on a tablet, Call says so. */
    @Test
    public void searchesKeepTheirTextAndCallNeedsADialer() throws Exception {
        // The characters &, # and + must come back whole from the q parameter, so the search link
        // has to encode them.
        Main2Activity activity = show(scan(BarcodeFormat.QR_CODE, "fish & chips #2+3"));
        activity.findViewById(R.id.scan_action_text_web_search).performClick();
        assertEquals("fish & chips #2+3", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("q"));

        // With the dialer removed and checkActivities on, Robolectric throws if startActivity
        // finds no handler. Call then has to show the no-app toast.
        shadowOf(Device.app().getPackageManager()).removeActivity(Device.DIALER);
        shadowOf(Device.app()).checkActivities(true);
        activity = show(scan(BarcodeFormat.QR_CODE, "tel:+15550001"));
        activity.findViewById(R.id.scan_action_phone_call).performClick();
        assertEquals(activity.getString(R.string.no_supported_app_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherFormatsShareTheirRawValue() {
        // No valueFormat is set, so the fallback OtherScanFragment shows. Its share text is the
        // raw value after "Result: ".
        Barcode barcode = new Barcode();
        barcode.rawValue = "raw thing";
        Main2Activity activity = show(barcode);
        assertEquals(OtherScanFragment.class, screen(activity).getClass());
        activity.findViewById(R.id.scan_action_other_share).performClick();
        Intent share = Device.unwrap(shadowOf(activity).getNextStartedActivity());
        assertEquals("Result: raw thing", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAsImageSendsAPngOfTheScreen() throws Exception {
        Main2Activity activity = show(scan(BarcodeFormat.QR_CODE, "tel:+15550001"));
        activity.findViewById(R.id.scan_action_phone_shareImage).performClick();
        Intent share = Device.unwrap(shadowOf(activity).getNextStartedActivity());
        assertEquals("image/png", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is handed out as a content URI through the app's file provider, under
        // images/scan_result.png in the cache folder.
        assertEquals("content://com.selnelia.qr_scanner_pro.fileprovider/images/scan_result.png", stream.toString());
        File file = new File(activity.getCacheDir(), "images/scan_result.png");
        // The file is checked by reading its header, not just its name, to prove it is a PNG.
        assertEquals("png", ImageIO.getImageReaders(ImageIO.createImageInputStream(file)).next().getFormatName());
        BufferedImage png = ImageIO.read(file);
        View content = ((ScrollView) activity.findViewById(R.id.phoneScrollView)).getChildAt(0);
        // The PNG matches the scroll view's child in size, so it captures the whole content, not
        // only the part on screen.
        assertEquals(content.getWidth(), png.getWidth());
        assertEquals(content.getHeight(), png.getHeight());
    }

    @Test
    public void sendSmsAsksForThePermissionFirst() throws Exception {
        // With SEND_SMS denied, pressing send must open the permission request first, asking for
        // SEND_SMS.
        shadowOf(Device.app()).denyPermissions(Manifest.permission.SEND_SMS);
        Main2Activity activity = show(scan(BarcodeFormat.QR_CODE, "SMSTO:+15550002:See you"));
        activity.findViewById(R.id.scan_action_sms_send).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, send starts an intent with the number in "address" and
        // the text in "sms_body".
        shadowOf(Device.app()).grantPermissions(Manifest.permission.SEND_SMS);
        activity.findViewById(R.id.scan_action_sms_send).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("+15550002", sms.getStringExtra("address"));
        assertEquals("See you", sms.getStringExtra("sms_body"));
    }
}
