/*
 * Checks, under Robolectric, the helpers behind what the screens show and start: 12-hour times,
 * spelled-out dates, names for barcode value types and formats, the contact-insert intent and the
 * rate-us counter kept in the app's private preferences. Each test calls the app code directly,
 * with Device.app() or Device.main() as the context.
 */
package com.selnelia.qr_scanner_pro;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.google.android.gms.vision.barcode.Barcode;
import com.selnelia.qr_scanner_pro.Utils.BarCodeUtils;
import com.selnelia.qr_scanner_pro.Utils.Const;
import com.selnelia.qr_scanner_pro.Utils.ShareIntents;
import com.selnelia.qr_scanner_pro.Utils.UtilsTimeDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the screens' texts and actions rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void timesAndDatesReadAsPeopleWriteThem() {
        // The minute comes first and the hour second, so (7, 0) is 0:07, which reads 12:07 AM;
        // hour 12 turns to PM and hour 13 reads as 1 PM.
        assertEquals("12:07 AM", UtilsTimeDate.intToTime12FormatABM(7, 0));
        assertEquals("12:00 PM", UtilsTimeDate.intToTime12FormatABM(0, 12));
        assertEquals("1:30 PM", UtilsTimeDate.intToTime12FormatABM(30, 13));
        // The number is read as MMDDYYYY: 11052020 gives month 11, day 05 and year 2020. A month
        // that is not a number is kept as written, with slashes between the parts.
        assertEquals("November 05, 2020", UtilsTimeDate.numberToDate(Device.app(), "11052020"));
        assertEquals("ab/05/2020", UtilsTimeDate.numberToDate(Device.app(), "ab052020"));
        // A month past 12 has no name and gives an empty string, not an exception.
        assertEquals("", UtilsTimeDate.monthNumberToName(Device.app(), 13));
    }

    @Test
    public void typesAndFormatsHaveTheirNames() {
        assertEquals("Geo location", BarCodeUtils.barcodeTypeDataChk(Device.app(), Barcode.GEO));
        // A value type of 0 has no name, so the result is empty.
        assertEquals("", BarCodeUtils.barcodeTypeDataChk(Device.app(), 0));
        assertEquals("QR_CODE", BarCodeUtils.barCodeFormatChkABM(Barcode.QR_CODE));
        // Two format flags joined with OR match no single format and fall through to "UnKnown".
        assertEquals("UnKnown", BarCodeUtils.barCodeFormatChkABM(Barcode.CODE_128 | Barcode.CODE_39));
    }

    /** Three phone slots, filled home, work, fax, mobile, other. */
    @Test
    public void aNewContactTakesTheFirstThreeNumbersInOrder() {
        Device.installOtherApps();
        MainActivity main = Device.main();
        // The empty number takes no slot. So the three slots get 222, 555 and 111, with 111 typed
        // as mobile, and no extra named other is set.
        ShareIntents.intentInsertContact(main, "Ann", "a@example.org", "111", "222", "", "444", "555", "Acme", "Boss", "1 Main St");
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals("222", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("555", contact.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        assertEquals("111", contact.getStringExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, contact.getIntExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, 0));
        assertNull(contact.getStringExtra("other"));
    }

    @Test
    public void theRateUsCounterCountsDownToZeroAndStays() {
        MainActivity main = Device.main();
        // Six calls count the stored value down; it must end at 0 and not below. The -1 default
        // makes a missing key fail the check.
        for (int i = 0; i < 6; i++) {
            main.manageRateUsDialog();
        }
        assertEquals(0, main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getInt(Const.RATE_US_SHOW_COUNT, -1));
    }
}
