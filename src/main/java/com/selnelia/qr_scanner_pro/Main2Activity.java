/*
 * Hosts the result screen for a scanned barcode. onCreate reads valueFormat from the shared
 * Const.carryBarcodeThatWillShowInResultFragment, places the fragment for that barcode type into
 * frameMain2, and then wires the bottom navigation and the side drawer. The two navigation
 * listeners handle the same item ids with the same actions. Screen destinations start another
 * activity and finish this one, while rate-us and share stay on this screen and log an analytics
 * event. The back key returns to MainActivity only when the launching intent asked for it, and it
 * always finishes this activity.
 */
package com.selnelia.qr_scanner_pro;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
import com.selnelia.qr_scanner_pro.Utils.UtilsCommunicationNavDrawer;
import com.selnelia.qr_scanner_pro.Utils.UtilsNoAds;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    BottomNavigationView navigation;
    SharedPreferences sharedPreferences;
    FragmentManager fragmentManager;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Bottom-bar listener. It builds its intents with the application context, whereas the drawer
     * listener below uses the activity. It returns true for every item, including ids not in the
     * switch, so every tap is reported as handled.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_gallery:
                    Intent galleryIntent = new Intent(Main2Activity.this.getApplicationContext(), MainActivity.class);
                    // This extra, set to true, is the only difference between the gallery and scan
                    // destinations; both open MainActivity and finish this activity.
                    galleryIntent.putExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, true);
                    startActivity(galleryIntent);

                    finish();
                    break;
                case R.id.nav_scan:

                    Intent intent = new Intent(Main2Activity.this.getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();

                    break;
                case R.id.nav_history:

                    Intent historyIntent = new Intent(Main2Activity.this.
                            getApplicationContext(), HistoryActivity.class);
                    startActivity(historyIntent);
                    finish();
                    break;
                case R.id.nav_runtimeScan:
                    Intent runTimeScanIntent = new Intent(Main2Activity.this.
                            getApplicationContext(), RunTimeScanActivity.class);
                    startActivity(runTimeScanIntent);
                    finish();
                    break;
                case R.id.nav_rate_us:
                    // Rate-us and share do not call finish, so the user stays on the result screen
                    // after them.
                    UtilsNoAds.rateUs(Main2Activity.this.getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("full_text", "rateUs_Main2_Activity");
                    // The analytics event name and its "full_text" parameter carry the same
                    // string.
                    mFirebaseAnalytics.logEvent("rateUs_Main2_Activity", bundle);
                    break;
                case R.id.nav_share:
                    UtilsCommunicationNavDrawer.shareSms(Main2Activity.this.getApplicationContext());
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("full_text", "share_app_Main2_Activity");
                    mFirebaseAnalytics.logEvent("share_app_Main2_Activity", bundle2);
                    break;
                case R.id.nav_about_us:
                    Intent aboutUsIntent = new Intent(Main2Activity.this.getApplicationContext(), AboutUsActivity.class);
                    startActivity(aboutUsIntent);
                    finish();
                    break;

            }
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Analytics must be created before setBottomNav installs the listeners that log events,
        // and this order ensures it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        sharedPreferences = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        // The shared barcode is dereferenced here without a null check, so it must be set before
        // this activity starts. The fragment is placed before the navigation is wired.
        checkAndMoveToFragmentForParsing(Const.carryBarcodeThatWillShowInResultFragment.valueFormat);

        setBottomNav();
    }

    @Override
    public void onBackPressed() {

        // The extra defaults to false, so launches without it simply finish and fall back to
        // whatever is beneath this activity.
        if (getIntent().getBooleanExtra(Const.COMING_FROM_ON_RESULT, false)) {
            Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        finish();

    }


    /**
     * Drawer listener. Its cases and results match the bottom-bar listener, except that it passes
     * the activity itself as context to intents, rateUs and shareSms.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            case R.id.nav_gallery:
                Intent galleryIntent = new Intent(this, MainActivity.class);
                galleryIntent.putExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, true);
                startActivity(galleryIntent);

                finish();
                break;
            case R.id.nav_scan:

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();

                break;
            case R.id.nav_history:

                Intent historyIntent = new Intent(this, HistoryActivity.class);
                startActivity(historyIntent);
                finish();
                break;
            case R.id.nav_runtimeScan:
                Intent runTimeScanIntent = new Intent(this, RunTimeScanActivity.class);
                startActivity(runTimeScanIntent);
                finish();
                break;
            case R.id.nav_rate_us:
                UtilsNoAds.rateUs(this);
                Bundle bundle = new Bundle();
                bundle.putString("full_text", "rateUs_Main2_Activity");
                mFirebaseAnalytics.logEvent("rateUs_Main2_Activity", bundle);
                break;
            case R.id.nav_share:

                UtilsCommunicationNavDrawer.shareSms(this);
                Bundle bundle2 = new Bundle();
                bundle2.putString("full_text", "share_app_Main2_Activity");
                mFirebaseAnalytics.logEvent("share_app_Main2_Activity", bundle2);

                break;
            case R.id.nav_about_us:
                Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUsIntent);
                finish();
                break;

        }

        return true;
    }

    // All Fragments as per the types of QR

    void checkAndMoveToFragmentForParsing(int valueFormat) {
        // The transaction is put on the back stack as "RESULT_FRAGMENT". onBackPressed here never
        // calls super, so the back key finishes the activity instead of popping this entry.
        fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("RESULT_FRAGMENT");

        Fragment fragmentToShow;

        // Any other value, such as 0, a negative or 13, falls to the default.
        switch (valueFormat) {
            case Barcode.CONTACT_INFO:
                fragmentToShow = new VcardScanFragment();
                break;
            case Barcode.EMAIL:
                fragmentToShow = new EmailScanFragment();
                break;
            case Barcode.ISBN:
                fragmentToShow = new IsbnScanFragment();
                break;
            case Barcode.PHONE:
                fragmentToShow = new PhoneScanFragment();
                break;
            case Barcode.PRODUCT:
                fragmentToShow = new ProductScanFragment();
                break;
            case Barcode.SMS:
                fragmentToShow = new SmsScanFragment();
                break;
            case Barcode.TEXT:
                fragmentToShow = new TextScanFragment();
                break;
            case Barcode.URL:
                fragmentToShow = new UrlScanFragment();
                break;
            case Barcode.WIFI:
                fragmentToShow = new WifiScanFragment();
                break;
            case Barcode.GEO:
                fragmentToShow = new GeoLocationScanFragment();
                break;
            case Barcode.CALENDAR_EVENT:
                fragmentToShow = new CalendarScanFragment();
                break;
            // A driver licence is shown with the plain-text fragment, so two barcode types map to
            // TextScanFragment.
            case Barcode.DRIVER_LICENSE:
                fragmentToShow = new TextScanFragment();
                break;
            default:
                fragmentToShow = new OtherScanFragment();
                break;
        }

        // commit is asynchronous, so the chosen fragment's onCreateView runs later and reads the
        // same shared barcode itself.
        fragmentTransaction.replace(R.id.frameMain2, fragmentToShow).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both navigation views get listeners: the bottom bar uses the field listener, and the drawer
     * uses this activity's onNavigationItemSelected.
     */
    void setBottomNav() {
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

    }



}
