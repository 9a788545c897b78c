/*
 * Gives Robolectric a BarcodeDetector that decodes with ZXing. It departs from the Play services
 * detector in the ways marked on the methods below.
 */
package com.selnelia.qr_scanner_pro.stubs;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the barcode engine, which lives in Google Play services on a device (under
 * Robolectric the real BarcodeDetector finds nothing). Loaded by Robolectric as a shadow of the
 * real BarcodeDetector: it hands decoding to ZXing core and fills real Barcode objects, keyed
 * 0..n-1, with the parsed part taken from ZXing's result parsers.
 */
@Implements(value = BarcodeDetector.class, isInAndroidSdk = false)
public class ShadowBarcodeDetector {

    private static final Map<BarcodeFormat, Integer> FORMATS = Map.ofEntries(
            Map.entry(BarcodeFormat.CODE_128, Barcode.CODE_128), Map.entry(BarcodeFormat.CODE_39, Barcode.CODE_39),
            Map.entry(BarcodeFormat.CODE_93, Barcode.CODE_93), Map.entry(BarcodeFormat.CODABAR, Barcode.CODABAR),
            Map.entry(BarcodeFormat.DATA_MATRIX, Barcode.DATA_MATRIX), Map.entry(BarcodeFormat.EAN_13, Barcode.EAN_13),
            Map.entry(BarcodeFormat.EAN_8, Barcode.EAN_8), Map.entry(BarcodeFormat.ITF, Barcode.ITF),
            Map.entry(BarcodeFormat.QR_CODE, Barcode.QR_CODE), Map.entry(BarcodeFormat.UPC_A, Barcode.UPC_A),
            Map.entry(BarcodeFormat.UPC_E, Barcode.UPC_E), Map.entry(BarcodeFormat.PDF_417, Barcode.PDF417),
            Map.entry(BarcodeFormat.AZTEC, Barcode.AZTEC));

    /** AAMVA element ids of a driver licence, in Barcode.DriverLicense's field order from firstName. */
    private static final String[] LICENCE_KEYS = {"DAC", "DAD", "DCS", "DBC", "DAG", "DAI", "DAJ", "DAK", "DAQ", "DBD", "DBA", "DBB", "DCG"};

    private static final Pattern ELEMENT = Pattern.compile("(?:^|DL|ID)(D[A-Z]{2})(.*)$");

    @Implementation
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        Result[] results;
        BitMatrix image;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(luminance(frame)));
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            image = bitmap.getBlackMatrix();
        } catch (NotFoundException e) {
            return barcodes;
        }
        Set<String> seen = new HashSet<>();
        for (Result result : results) {
            if (seen.add(result.getBarcodeFormat() + result.getText())) {
                barcodes.put(barcodes.size(), toBarcode(result, image));
            }
        }
        return barcodes;
    }

    @Implementation
    public boolean isOperational() {
        // The real detector answers false until its native library is available on the device.
        // Here it always answers true.
        return true;
    }

    /**
     * The real release frees the native detector. Here it does nothing, and detect keeps working
     * after it.
     */
    @Implementation
    public void release() {
    }

    /** A picked picture comes as a bitmap; a camera frame as NV21, whose first plane is grey. */
    private static LuminanceSource luminance(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        ByteBuffer grey = frame.getGrayscaleImageData().duplicate();
        grey.rewind();
        byte[] luma = new byte[width * height];
        grey.get(luma);
        return new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false);
    }

    private static Barcode toBarcode(Result result, BitMatrix image) {
        Barcode barcode = new Barcode();
        ParsedResult parsed = ResultParser.parseResult(result);
        barcode.format = FORMATS.getOrDefault(result.getBarcodeFormat(), 0);
        barcode.rawValue = result.getText();
        barcode.displayValue = parsed.getDisplayResult();
        barcode.rawBytes = result.getRawBytes();
        barcode.cornerPoints = corners(result.getResultPoints(), image);
        barcode.valueFormat = Barcode.TEXT;
        switch (parsed.getType()) {
            case URI:
                URIParsedResult uri = (URIParsedResult) parsed;
                barcode.valueFormat = Barcode.URL;
                barcode.url = new Barcode.UrlBookmark(text(uri.getTitle()), uri.getURI());
                break;
            case EMAIL_ADDRESS:
                EmailAddressParsedResult email = (EmailAddressParsedResult) parsed;
                barcode.valueFormat = Barcode.EMAIL;
                barcode.email = new Barcode.Email(Barcode.Email.UNKNOWN, first(email.getTos()), text(email.getSubject()), text(email.getBody()));
                break;
            case TEL:
                barcode.valueFormat = Barcode.PHONE;
                barcode.phone = new Barcode.Phone(Barcode.Phone.UNKNOWN, ((TelParsedResult) parsed).getNumber());
                break;
            case SMS:
                SMSParsedResult sms = (SMSParsedResult) parsed;
                barcode.valueFormat = Barcode.SMS;
                barcode.sms = new Barcode.Sms(text(sms.getBody()), first(sms.getNumbers()));
                break;
            case WIFI:
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                String encryption = text(wifi.getNetworkEncryption()).toUpperCase();
                barcode.valueFormat = Barcode.WIFI;
                barcode.wifi = new Barcode.WiFi(wifi.getSsid(), text(wifi.getPassword()),
                        encryption.startsWith("WPA") ? Barcode.WiFi.WPA : encryption.equals("WEP") ? Barcode.WiFi.WEP : Barcode.WiFi.OPEN);
                break;
            case GEO:
                GeoParsedResult geo = (GeoParsedResult) parsed;
                barcode.valueFormat = Barcode.GEO;
                barcode.geoPoint = new Barcode.GeoPoint(geo.getLatitude(), geo.getLongitude());
                break;
            case CALENDAR:
                CalendarParsedResult event = (CalendarParsedResult) parsed;
                Barcode.CalendarDateTime start = dateTime(barcode.rawValue, "DTSTART");
                Barcode.CalendarDateTime end = dateTime(barcode.rawValue, "DTEND");
                barcode.valueFormat = Barcode.CALENDAR_EVENT;
                barcode.calendarEvent = new Barcode.CalendarEvent(text(event.getSummary()), text(event.getDescription()),
                        text(event.getLocation()), text(event.getOrganizer()), "",
                        start, end == null ? start : end);
                break;
            case ADDRESSBOOK:
                barcode.valueFormat = Barcode.CONTACT_INFO;
                barcode.contactInfo = contactInfo((AddressBookParsedResult) parsed);
                break;
            case ISBN:
                barcode.valueFormat = Barcode.ISBN;
                break;
            case PRODUCT:
                barcode.valueFormat = Barcode.PRODUCT;
                break;
            default:
                if (result.getBarcodeFormat() == BarcodeFormat.PDF_417 && barcode.rawValue.startsWith("@") && barcode.rawValue.contains("ANSI ")) {
                    barcode.valueFormat = Barcode.DRIVER_LICENSE;
                    barcode.driverLicense = driverLicense(barcode.rawValue);
                }
        }
        return barcode;
    }

    /**
     * The box around ZXing's result points, clockwise from the top left. ZXing reads a
     * one-dimensional code along one row: its box grows up and down while the rows between its
     * ends show the same bars.
     */
    private static Point[] corners(ResultPoint[] points, BitMatrix image) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        if (top == bottom) {
            int row = (int) top;
            while (top > 0 && sameBars(image, (int) left, (int) right, row, (int) top - 1)) {
                top--;
            }
            while (bottom < image.getHeight() - 1 && sameBars(image, (int) left, (int) right, row, (int) bottom + 1)) {
                bottom++;
            }
        }
        return new Point[]{new Point((int) left, (int) top), new Point((int) right, (int) top),
                new Point((int) right, (int) bottom), new Point((int) left, (int) bottom)};
    }

    private static boolean sameBars(BitMatrix image, int left, int right, int row, int other) {
        for (int x = left; x <= right; x++) {
            if (image.get(x, row) != image.get(x, other)) {
                return false;
            }
        }
        return true;
    }

    /** The property's date-time as the code writes it: a date alone gets -1 for its hours, minutes and seconds; a closing Z is UTC. */
    private static Barcode.CalendarDateTime dateTime(String raw, String property) {
        Matcher when = Pattern.compile("(?m)^" + property + "[^:\n]*:(\\d{4})(\\d\\d)(\\d\\d)(?:T(\\d\\d)(\\d\\d)(\\d\\d))?(Z?)").matcher(raw);
        if (!when.find()) {
            return null;
        }
        int[] fields = new int[6];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = when.group(i + 1) == null ? -1 : Integer.parseInt(when.group(i + 1));
        }
        return new Barcode.CalendarDateTime(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5],
                !when.group(7).isEmpty(), raw.substring(when.start(1), when.end()));
    }

    private static Barcode.ContactInfo contactInfo(AddressBookParsedResult contact) {
        String formattedName = first(contact.getNames());
        String[] parts = formattedName.trim().split("\\s+");
        String middle = parts.length > 2 ? String.join(" ", Arrays.copyOfRange(parts, 1, parts.length - 1)) : "";
        Barcode.PersonName name = new Barcode.PersonName(formattedName, text(contact.getPronunciation()), "", parts[0], middle,
                parts.length > 1 ? parts[parts.length - 1] : "", "");

        String[] numbers = orEmpty(contact.getPhoneNumbers());
        Barcode.Phone[] phones = new Barcode.Phone[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            String type = typeAt(contact.getPhoneTypes(), i);
            phones[i] = new Barcode.Phone(type.contains("FAX") ? Barcode.Phone.FAX : type.contains("CELL") ? Barcode.Phone.MOBILE
                    : type.contains("WORK") ? Barcode.Phone.WORK : type.contains("HOME") ? Barcode.Phone.HOME : Barcode.Phone.UNKNOWN, numbers[i]);
        }
        String[] addresses = orEmpty(contact.getEmails());
        Barcode.Email[] emails = new Barcode.Email[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            emails[i] = new Barcode.Email(homeOrWork(typeAt(contact.getEmailTypes(), i)), addresses[i], "", "");
        }
        String[] postal = orEmpty(contact.getAddresses());
        Barcode.Address[] places = new Barcode.Address[postal.length];
        for (int i = 0; i < postal.length; i++) {
            places[i] = new Barcode.Address(homeOrWork(typeAt(contact.getAddressTypes(), i)), new String[]{postal[i]});
        }
        return new Barcode.ContactInfo(name, text(contact.getOrg()), text(contact.getTitle()), phones, emails, orEmpty(contact.getURLs()), places);
    }

    /** Email and Address share these values: UNKNOWN 0, WORK 1, HOME 2. */
    private static int homeOrWork(String type) {
        return type.contains("WORK") ? Barcode.Address.WORK : type.contains("HOME") ? Barcode.Address.HOME : Barcode.Address.UNKNOWN;
    }

    /** The AAMVA text: an element a line, its id (D and two letters) and its value; the first follows the subfile's DL or ID. */
    private static Barcode.DriverLicense driverLicense(String raw) {
        Map<String, String> elements = new HashMap<>();
        for (String line : raw.split("\n")) {
            Matcher element = ELEMENT.matcher(line.trim());
            if (element.find()) {
                elements.put(element.group(1), element.group(2).trim());
            }
        }
        String[] values = new String[LICENCE_KEYS.length];
        for (int i = 0; i < LICENCE_KEYS.length; i++) {
            values[i] = elements.getOrDefault(LICENCE_KEYS[i], "");
        }
        Matcher type = Pattern.compile("(DL|ID)(?=D[A-Z]{2})").matcher(raw);
        return new Barcode.DriverLicense(type.find() ? type.group(1) : "", values[0], values[1], values[2], values[3], values[4],
                values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12]);
    }

    private static String typeAt(String[] types, int i) {
        return types == null || i >= types.length || types[i] == null ? "" : types[i].toUpperCase();
    }

    private static String[] orEmpty(String[] values) {
        return values == null ? new String[0] : values;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? "" : text(values[0]);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
