package com.selnelia.qr_scanner_pro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user and the device do around the app in the tests: pictures holding codes, granted
 * permissions, starting the activities the app asks for, and reading the screen.
 */
public class Device {

    /** The phone's dialer, which a tablet lacks. */
    public static final ComponentName DIALER = new ComponentName("com.example.dialer", "com.example.dialer.Dial");

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SEND_SMS);
    }

    /** Answers the permission dialog that the activity opened last, as the system hands the answer back. */
    public static void answer(Activity activity, boolean allow) {
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        String[] names = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app()).grantPermissions(names);
        } else {
            shadowOf(app()).denyPermissions(names);
        }
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** A PNG holding the given codes side by side: format, content, format, content... */
    public static File picture(Object... codes) throws IOException, WriterException {
        int count = codes.length / 2;
        BufferedImage image = new BufferedImage(420 * count + 20, 460, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < count; i++) {
            BarcodeFormat format = (BarcodeFormat) codes[2 * i];
            boolean square = format == BarcodeFormat.QR_CODE;
            BitMatrix matrix = new MultiFormatWriter().encode((String) codes[2 * i + 1], format, 360, square ? 360 : 200);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(30 + 420 * i + x, 30 + y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
        }
        File file = File.createTempFile("codes", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Another app on the device that takes every kind of intent the result screens send. */
    public static void installOtherApps() {
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Handler");
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.Maps");
        packageManager.addActivityIfNotPresent(other);
        packageManager.addActivityIfNotPresent(maps);
        packageManager.addActivityIfNotPresent(DIALER);
        packageManager.addIntentFilterForActivity(other, filter(Intent.ACTION_SEND, null, "text/plain", "image/png"));
        packageManager.addIntentFilterForActivity(other, filter(Intent.ACTION_VIEW, null, "vnd.android-dir/mms-sms"));
        packageManager.addIntentFilterForActivity(other, filter(Intent.ACTION_VIEW, new String[]{"http", "https", "market"}));
        packageManager.addIntentFilterForActivity(other, filter(Intent.ACTION_SENDTO, new String[]{"mailto"}));
        packageManager.addIntentFilterForActivity(other, filter(Intent.ACTION_INSERT, null, "vnd.android.cursor.dir/contact"));
        packageManager.addIntentFilterForActivity(other, filter(Intent.ACTION_INSERT, new String[]{"content"}));
        packageManager.addIntentFilterForActivity(maps, filter(Intent.ACTION_VIEW, new String[]{"geo"}));
        packageManager.addIntentFilterForActivity(DIALER, filter(Intent.ACTION_DIAL, new String[]{"tel"}));
    }

    private static IntentFilter filter(String action, String[] schemes, String... types) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes == null ? new String[0] : schemes) {
            filter.addDataScheme(scheme);
        }
        for (String type : types) {
            try {
                filter.addDataType(type);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
        }
        return filter;
    }

    /**
     * FileProvider keeps its roots in a static cache, which outlives the data folder that
     * Robolectric makes anew for every test.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** What the app's detector finds in a picture, as MainActivity asks for it. */
    public static SparseArray<Barcode> detect(File picture) {
        Frame frame = new Frame.Builder().setBitmap(BitmapFactory.decodeFile(picture.getPath())).build();
        return new BarcodeDetector.Builder(app()).setBarcodeFormats(0).build().detect(frame);
    }

    /** The intent inside a chooser, or the intent itself. */
    public static Intent unwrap(Intent intent) {
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** MainActivity as the launcher starts it, with its permissions granted and the scanner it opened closed. */
    public static MainActivity main() {
        grantAll();
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Taps the bottom bar's gallery item and picks the picture. */
    public static void pick(MainActivity main, File picture) {
        main.navigation.setSelectedItemId(R.id.nav_gallery);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** A tap in the middle of a list row. */
    public static void tap(ViewGroup list, int row) {
        View child = list.getChildAt(row);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Starts the activity that this one asked for last, as the system would. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread, in real time, until the condition holds or ten seconds pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** A view and its visible descendants, in layout order. */
    public static List<View> views(View view) {
        List<View> views = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View each : views(view)) {
            if (each instanceof TextView && ((TextView) each).getText().length() > 0) {
                texts.add(((TextView) each).getText().toString());
            }
        }
        return texts;
    }
}
