package com.selnelia.qr_scanner_pro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.selnelia.qr_scanner_pro.Fragments_UI.CalendarScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.EmailScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.GeoLocationScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.IsbnScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.PhoneScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.ProductScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.SmsScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.TextScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.UrlScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.VcardScanFragment;
import com.selnelia.qr_scanner_pro.Fragments_UI.WifiScanFragment;
import com.selnelia.qr_scanner_pro.Model.BarcodeHistoryObj;
import com.selnelia.qr_scanner_pro.Model.SqliteBarcodeHistory;
import com.selnelia.qr_scanner_pro.Utils.BarcodeAdapter;
import com.selnelia.qr_scanner_pro.Utils.Const;
import com.selnelia.qr_scanner_pro.Utils.DividerItemDecoration;
import com.selnelia.qr_scanner_pro.Utils.RecyclerTouchListener;
import com.selnelia.qr_scanner_pro.Utils.Utils;
import com.selnelia.qr_scanner_pro.Utils.UtilsCommunicationNavDrawer;
import com.selnelia.qr_scanner_pro.Utils.UtilsNoAds;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    MaterialBarcodeScanner materialBarcodeScanner;

    //result of scanning 1st method with on resultCalled to pas on other fragment to show info
    private Barcode barcodeResult;

    int REQUEST_CAMERA_CODE = 111;

    //result that will shown on list so for that first store in array list of barcode
    private BarcodeAdapter mAdapter;

    //to check gallery open or not
    public static final int PICK_IMAGE_REQUEST = 444;

    //header and its adapter
    private RecyclerView recyclerView;

    //for main UI activity fragment
    FragmentManager fragmentManager;

    //progress dialog to show
    ProgressDialog progressDialog;

    //firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    //navigation bar
    BottomNavigationView navigation;

    //runtime permission
    public final int REQUEST_READ_PERMISSION_CODE = 1;
    public final int REQUEST_WRITE_PERMISSION_CODE = 2;

    //for shared prefrence declare boolean and other
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //for result
        Const.IS_ON_RESULT_CALLED = false;

        //first we have to know the about write permission so will check at first
        grantWritePermission();

        // The preference file is named after the package and shared by every flag read in this
        // class.
        sharedPreferences = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        //for reset all shared pref when app load at first for better work
        resetSharedPrefToAvoidAnyIssue();

        // Order matters here. The flag reset above runs first, so the gallery request set in the
        // else branch survives until onResume opens the picker. Only the presence of the key is
        // tested, not its value; the permission paths store false.
        if (!getIntent().getBooleanExtra(Const.IS_COMING_FROM_OTHER_ACTIVITY_FOR_GALLERY_OPEN, false))
        {
            // The key exists only after camera permission was once confirmed, so in that case the
            // scanner opens straight away.
            if (sharedPreferences.contains(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION))
            {
                startScan(1);
            }
        }
        else
        {
            sharedPreferences.edit().putBoolean(Const.IsShowGallery, true).commit();
        }


        //check for camera permission and scan or show popup here
        if (!sharedPreferences.contains(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            // With no record of permission, scanning waits for the permission result instead of
            // starting here. While the storage request is open, the camera is asked once it is
            // answered, since Android takes one request at a time.
            runtimeCameraPermission();
        }

        setContentView(R.layout.activity_main);


        // The dialog is created once and dismissed at once so the gallery path can show() and
        // dismiss() the same instance later. The keep-screen-on flag holds while it is visible
        // during detection.
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait), true, false);
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //hide it
        progressDialog.dismiss();

        recyclerVuListenerAndOther();

        setBottomNav();

    }

    //for back press
    @Override
    public void onBackPressed()
    {
        // Back first closes a result fragment and shows the list again. With nothing stacked, it
        // reopens the scanner instead of leaving the activity.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentManager.popBackStackImmediate();
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            startScan(2);
        }
    }

    //for Navigation bar when different item clicked
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        Const.IS_FRAGMENT_SHOWING = false;
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_gallery)
        {
            sharedPreferences.edit().putBoolean(Const.IsShowGallery, true).commit();


            showGalleryDecideABM();

        }
        else if (id == R.id.nav_scan)
        {
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0)
            {
                fragmentManager.popBackStackImmediate();
                recyclerView.setVisibility(View.VISIBLE);
            }

            startScan(3);
        }
        else if (id == R.id.nav_history)
        {
            // finish() replaces this screen, so back from the history screen does not return here.
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.nav_runtimeScan)
        {
            Intent intent = new Intent(this, RunTimeScanActivity.class);
            startActivity(intent);
            finish();
        }
        else if (id == R.id.nav_rate_us)
        {
            UtilsNoAds.rateUs(this);

            Bundle params = new Bundle();
            params.putString("full_text", "rateUs_Main_Activity");
            mFirebaseAnalytics.logEvent("rateUs_Main_Activity", params);
        }
        else if (id == R.id.nav_share)
        {

            UtilsCommunicationNavDrawer.shareSms(this);

            Bundle params = new Bundle();
            params.putString("full_text", "share_app_Main_Activity");
            mFirebaseAnalytics.logEvent("share_app_Main_Activity", params);

        }
        else if (id == R.id.nav_about_us)
        {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
            finish();
        }

        return true;
    }

    //we reset shared prefrence for better work of app for loading main activity
    void resetSharedPrefToAvoidAnyIssue()
    {
        sharedPreferences.edit().putBoolean(Const.IsShowGallery, false).commit();
        sharedPreferences.edit().putBoolean(Const.ExitNow, false).commit();
        sharedPreferences.edit().putBoolean(Const.IsShowRunTimeScan, false).commit();
        sharedPreferences.edit().putBoolean(Const.IsShowHistory, false).commit();
        sharedPreferences.edit().putBoolean(Const.IsShowAboutUs, false).commit();
    }


    @Override
    protected void onResume()
    {

        // The decide methods run in this order. Each consumes its own flag, and any that starts
        // another screen also finishes this one.
        super.onResume();


        //should exit now
        shouldExitOrNotABM();

        //if gallery click in comming activity
        showGalleryDecideABM();

        //show rutime scan activity
        showRuntimeScanDecideABM();

        //show history in activity
        showHistoryShowDecideABM();

        //if about us click comming from abotu acrivity
        showAboutUsDecideABM();

        //reset navigation bar selection
        navigation.getMenu().getItem(0).setChecked(false);

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    //exit to home screen when the exit flag is set
    void shouldExitOrNotABM()
    {
        // The flag is cleared before acting, so one exit request fires once. The counters raised
        // below are consumed by the result listener in startScan.
        if (sharedPreferences.getBoolean(Const.ExitNow, false))
        {
            sharedPreferences.edit().putBoolean(Const.ExitNow, false).commit();
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();


            //ABM
            Const.backPressCount++;
            Const.backClickedCount++;
            Const.isBackPressed = true;
        }
    }

    //is show gallery ABM
    void showGalleryDecideABM()
    {
        // The flag is consumed before the picker opens, so a later onResume does not open it
        // again. The navigation handlers set it and call this method straight away, so a tap opens
        // the picker at once.
        if (sharedPreferences.getBoolean(Const.IsShowGallery, false))
        {
            sharedPreferences.edit().putBoolean(Const.IsShowGallery, false).commit();

            //ABM
            Const.galleryClickedCount++;
            Const.galleryCount++;
            Const.isGalleryClicked = true;

            chooseImage();
        }
    }

    //showRuntimeScanDecideABM
    void showRuntimeScanDecideABM()
    {
        if (sharedPreferences.getBoolean(Const.IsShowRunTimeScan, false))
        {
            // The flag lives in preferences and outlasts this activity. Clearing it first stops a
            // new MainActivity from relaunching the same screen in its own onResume.
            sharedPreferences.edit().putBoolean(Const.IsShowRunTimeScan, false).commit();

            Intent intent = new Intent(this, RunTimeScanActivity.class);
            startActivity(intent);
            finish();

        }
    }

    //showHistoryShowDecideABM
    void showHistoryShowDecideABM()
    {
        if (sharedPreferences.getBoolean(Const.IsShowHistory, false))
        {
            // Cleared first for the same reason as the run-time scan flag above.
            sharedPreferences.edit().putBoolean(Const.IsShowHistory, false).commit();

            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
            finish();

        }
    }

    //show about us
    void showAboutUsDecideABM()
    {
        if (sharedPreferences.getBoolean(Const.IsShowAboutUs, false))
        {
            // Cleared first for the same reason as the run-time scan flag above.
            sharedPreferences.edit().putBoolean(Const.IsShowAboutUs, false).commit();

            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
            finish();

        }
    }

    //it is to chhose image from the gallery now if User click gallery button then we go
    //just decide that and write fuction here
    public void chooseImage()
    {
        // A result fragment that is showing is closed and the list shown again, so the new image's
        // results are not hidden behind it.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentManager.popBackStackImmediate();
            recyclerView.setVisibility(View.VISIBLE);
        }


        //clear previous results
        recyclerView.setAdapter(null);

        Intent intent = new Intent();
        intent.setType("image/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    //now decide what to do next after result from gallery by result code
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick counts only with RESULT_OK. Anything else, a cancelled pick included, falls to
        // the else branch and reopens the scanner.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK)
        {
            if (data == null)
            {
                Utils.toastAndLog(getApplicationContext(), getResources().getString(R.string.gallery_open_failed));
            }
            else
            {
                if (data != null)
                {
                    try
                    {
                        Uri uri = data.getData();

                        try
                        {
                            // The bitmap is decoded on the main thread. Only detection runs on the
                            // worker thread below, and the progress dialog stays up until
                            // readQrCodeFromImg dismisses it on every path.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

                            //show progress bar to scanning
                            progressDialog.show();

                            // readQrCodeFromImg runs off the main thread, so each of its UI
                            // changes is posted back to the main looper or run through
                            // runOnUiThread.
                            new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        //read code
                                        readQrCodeFromImg(bitmap);
                                    }
                                    catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            Utils.toastAndLog(getApplicationContext(), getResources().getString(R.string.failed));


                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        }
        else
        {
            //just show scan code by Mateial barcode
            startScan(4);
        }
    }


    //read qr code from img by Bitmap
    void readQrCodeFromImg(final Bitmap myBitmap) throws IOException
    {
        //create detector first
        final BarcodeDetector detector =
                new BarcodeDetector.Builder(this)
                        .setBarcodeFormats(Barcode.ALL_FORMATS)
                        .build();

        Frame frame = new Frame.Builder().setBitmap(myBitmap).build();

        // The shared result list is rebuilt for every picked image. The click handler indexes it
        // by adapter position, so it has to be filled in the same order as the adapter's list. The
        // loop below adds to both lists at the same index.
        initializeConstforBarcodeResult();

        //detect barcode
        final SparseArray<Barcode> barcodes = detector.detect(frame);
        detector.release();

        // The rate-us counter drops once per image, however many codes the image holds.
        if (barcodes.size() != 0)
        {
            //update rate us counter
            manageRateUsDialog();

            //change nav ui
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // code that needs to be executed on main thread
                    navigation.getMenu().getItem(1).setChecked(true);
                }
            });

            // This is kept as a final local so the inner Runnable can hand the activity to
            // BarcodeHistoryObj and the database insert.
            final MainActivity context = this;

            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    //if found code show number in toast and decide what to do
                    Utils.toastAndLog(getApplicationContext(), barcodes.size() + getResources().getString(R.string.codes_detected));


                    // Entry i of this list and entry i of Const.barcodesArraryResult describe the
                    // same detected code. Keep both adds in this loop so the list rows and the
                    // click targets stay aligned.
                    final ArrayList<BarcodeHistoryObj> barcodeArrayList = new ArrayList<>();

                    //carry arraylist
                    for (int i = 0; i < barcodes.size(); i++)
                    {
                        String displayValue = barcodes.valueAt(i).rawValue;
                        // Each detected code becomes one list row, one history row in the database
                        // and one analytics event. Three codes give three of each.
                        BarcodeHistoryObj barcodeHistoryObj = new BarcodeHistoryObj(context, barcodes.valueAt(i));
                        barcodeArrayList.add(barcodeHistoryObj);

                        //for Const
                        Const.barcodesArraryResult.add(barcodes.valueAt(i));

                        //for Database store history of barcode format etc when completely scanned
                        SqliteBarcodeHistory.insertvalues(context, barcodes.valueAt(i), Const.mydb);

                        Bundle params = new Bundle();
                        params.putString("full_text", "Gallery_scan_result");
                        mFirebaseAnalytics.logEvent("Gallery_scan_result", params);
                    }

                    //now set adapter

                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            //fill list view
                            mAdapter = new BarcodeAdapter(barcodeArrayList);
                            // The adapter is replaced rather than updated, so the list shows only
                            // the codes from the latest image.
                            recyclerView.setAdapter(mAdapter);

                            //hide progress dialog
                            progressDialog.dismiss();

                            //notify adapter about change
                            mAdapter.notifyDataSetChanged();
                        }
                    });


                }
            }).start();


        }
        else
        {
            // When nothing is detected, the dialog is dismissed and a non-cancelable alert
            // appears. Its only button reopens the scanner.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    progressDialog.dismiss();

                    AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getResources().getString(R.string.no_code_found))
                            .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //scan by ABM
                                    startScan(5);

                                    Bundle params = new Bundle();
                                    params.putString("full_text", "Gallery_result_nothing_found");
                                    mFirebaseAnalytics.logEvent("Gallery_result_nothing_found", params);


                                }
                            })
                            .setCancelable(false);

                    dialog.show();
                }
            });

        }

    }


    //initialize first barcode array
    private void initializeConstforBarcodeResult()
    {
        // A new list is assigned, not cleared, so any list held elsewhere keeps its old contents.
        Const.barcodesArraryResult = new ArrayList<>();
    }

    //to open scanner by code sacnner by google vision API
    private void startScan(int scanMode)
    {
        /**
         * Build a new MaterialBarcodeScanner
         */
        materialBarcodeScanner = new MaterialBarcodeScannerBuilder()
                .withActivity(MainActivity.this)
                .withEnableAutoFocus(true)
                .withBleepEnabled(true)
                .withBackfacingCamera()
                .withCenterTracker()
                .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                    // This listener is created anew on every startScan call. It reads only static
                    // Const state, so the exit counters and the one-result flag apply across
                    // calls.
                    @Override
                    public void onResult(Barcode carryBarcodeThatWillShowInResultFragment) {


                        //ABM
                        if (Const.isBackPressed)
                        {
                            // Exit bookkeeping: shouldExitOrNotABM raises backPressCount and
                            // backClickedCount together, so the first result after an exit finds
                            // them equal. It takes the else branch, lowers backClickedCount and is
                            // processed. Example: both are 1; the first result drops
                            // backClickedCount to 0 and goes through. The next result sees 0 != 1,
                            // drops it to -1, resets all three fields and is discarded by the
                            // return.
                            if (Const.backClickedCount != Const.backPressCount)
                            {
                                Const.backClickedCount--;

                                if (Const.backClickedCount < 0)
                                {
                                    Const.isBackPressed = false;
                                    Const.backPressCount = 0;
                                    Const.backClickedCount = 0;
                                }

                                return;
                            }
                            else
                            {
                                Const.backClickedCount--;
                            }
                        }


                        // Only the first result per MainActivity instance is stored, logged and
                        // forwarded. onCreate resets the flag to false, so later callbacks from
                        // the same scanner return early.
                        if (!Const.IS_ON_RESULT_CALLED)
                        {
                            Const.IS_ON_RESULT_CALLED = true;

                            //update rate us counter
                            manageRateUsDialog();

                            SqliteBarcodeHistory.insertvalues(MainActivity.this, carryBarcodeThatWillShowInResultFragment, Const.mydb);

                            Bundle params = new Bundle();
                            params.putString("full_text", "Scanned_code");
                            mFirebaseAnalytics.logEvent("Scanned_code", params);
                        }
                        else
                        {
                            return;
                        }


                        // This is set only for results that passed both guards above.
                        MainActivity.this.barcodeResult = carryBarcodeThatWillShowInResultFragment;

                        //carry it to next result activity
                        if (carryBarcodeThatWillShowInResultFragment != null)
                        {
                            // The barcode reaches Main2Activity through the static Const field
                            // rather than the intent. It must be set before startActivity, and
                            // finish() removes this screen from the back stack.
                            //now carry to next fragment
                            Const.carryBarcodeThatWillShowInResultFragment = carryBarcodeThatWillShowInResultFragment;

                            Intent intent = new Intent(MainActivity.this, Main2Activity.class);

                            // This extra is the only thing in the intent that tells Main2Activity
                            // the barcode came from a live scan.
                            intent.putExtra(Const.COMING_FROM_ON_RESULT, true);
                            startActivity(intent);
                            finish();
                        }

                    }
                })
                .build();

        /**
         * Call this function to start the scanner process
         */
        materialBarcodeScanner.startScan();
    }


    //after Set layout for recycler view here by this also when user click on list item
    void recyclerVuListenerAndOther()
    {
        recyclerView = findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // row click listener
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                //if click on list item then decide what to do  next here

                Bundle params = new Bundle();
                params.putString("full_text", "gallery_scan_list_clicked");
                mFirebaseAnalytics.logEvent("gallery_scan_list_clicked", params);

                //check if Wifi format then do other thing

                if (Const.barcodesArraryResult.get(position).displayValue == "WIFI")
                {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frameMain, new WifiScanFragment())
                            .commit();
                }
                else
                {
                    //hide recycler view and show the result fragment for the clicked barcode
                    recyclerView.setVisibility(View.GONE);

                    // The clicked barcode is shared with the result fragment through this static
                    // field, which the fragment reads after the replace.
                    Const.carryBarcodeThatWillShowInResultFragment = Const.barcodesArraryResult.get(position);

                    checkAndMoveToFragmentForParsing(Const.carryBarcodeThatWillShowInResultFragment.valueFormat);
                }

            }

            @Override
            public void onLongClick(View view, int position)
            {

            }
        }));
    }

    //to move on fragment by utilized valuFormat here and show info by parsing
    void checkAndMoveToFragmentForParsing(int valueFormat)
    {

        // fragmentManager stays null until the first result fragment is shown. The back-press and
        // navigation checks rely on that null test.
        fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = null;

        // The back-stack entry lets onBackPressed pop the fragment and show the list again instead
        // of opening the scanner.
        fragmentTransaction.addToBackStack("RESULT_FRAGMENT");

        switch (valueFormat)
        {
            case Barcode.CONTACT_INFO:

                fragment = new VcardScanFragment();

                break;

            case Barcode.EMAIL:

                fragment = new EmailScanFragment();

                break;

            case Barcode.ISBN:

                fragment = new IsbnScanFragment();

                break;

            case Barcode.PHONE:

                fragment = new PhoneScanFragment();

                break;

            case Barcode.PRODUCT:

                fragment = new ProductScanFragment();

                break;

            case Barcode.SMS:

                fragment = new SmsScanFragment();

                break;

            case Barcode.TEXT:

                fragment = new TextScanFragment();

                break;

            case Barcode.URL:

                fragment = new UrlScanFragment();

                break;

            case Barcode.WIFI:

                fragment = new WifiScanFragment();

                break;

            case Barcode.GEO:

                fragment = new GeoLocationScanFragment();

                break;

            case Barcode.CALENDAR_EVENT:

                fragment = new CalendarScanFragment();

                break;

            case Barcode.DRIVER_LICENSE:

                // Driver-license codes reuse the plain text screen.
                fragment = new TextScanFragment();

                break;

            default:

                break;
        }

        fragmentTransaction.replace(R.id.frameMain, fragment).commit();


    }

    //this is runtime camera permission api code
    void runtimeCameraPermission()
    {
        // When permission is already granted, scanning starts at once and the key is stored so
        // that onCreate scans directly next time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
        {
            // request the permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);

        }
        else
        {
            //start with proceed with scanner
            startScan(8);
            //also ensure that not show popup next time from onCreate
            sharedPreferences.edit().putBoolean(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION, false).apply();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty grantResults, as after a cancelled request, counts as denial.
        if (requestCode == REQUEST_CAMERA_CODE)
        {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {

                //permission granted and scan by vision API
                startScan(6);

                //so that we not go to scan again at last so if user not click on permssion
                sharedPreferences.edit().putBoolean(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION, false).commit();

            }
            else
            {
                // The alert cannot be dismissed. OK asks for the permission again and Cancel
                // closes the activity.
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle(getResources().getString(R.string.alert))
                        .setMessage(getResources().getString(R.string.camera_permission_denied))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                runtimeCameraPermission();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false);

                dialog.show();

            }
        }
        else if (requestCode == REQUEST_READ_PERMISSION_CODE)
        {
            // If request is cancelled, the result arrays are empty.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
            {
                // Without read permission the activity closes.
                finish();
            }
        }

        // This is a separate if rather than else-if, but the request codes differ, so at most one
        // branch runs. Denying write permission also closes the activity.
        if (requestCode == REQUEST_WRITE_PERMISSION_CODE)
        {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Utils.log("Write Permission Granted");
                if (!sharedPreferences.contains(Const.IS_FIRST_TIME_SCAN_TO_MANAGE_PERMISSION))
                {
                    runtimeCameraPermission();
                }
            }
            else
            {
                Utils.log("Write Permission Denied");
                finish();
            }
        }
    }

    //count down the remaining rate us count stored in shared preferences
    void manageRateUsDialog()
    {
        //if count is not saved yet then store the starting count
        if (!sharedPreferences.contains(Const.RATE_US_SHOW_COUNT))
        {
            // The counter is seeded only once. The first call stores 5 and then lowers it to 4.
            // After five calls it stays at 0, since values at or below 0 are left unchanged.
            sharedPreferences.edit().putInt(Const.RATE_US_SHOW_COUNT, 5).apply();
        }


        // apply() writes asynchronously, but the in-memory value is updated at once, so this read
        // already sees the seeded 5.
        if (sharedPreferences.getInt(Const.RATE_US_SHOW_COUNT, 999) > 0)
        {
            //means reamining count to show dialog
            int remainingToShow = sharedPreferences.getInt(Const.RATE_US_SHOW_COUNT, 999);

            //999 is the default when no count is stored
            if (remainingToShow != 999)
            {
                //decrement remaining count
                sharedPreferences.edit().putInt(Const.RATE_US_SHOW_COUNT, (remainingToShow - 1)).apply();
            }

        }
    }


    void setBottomNav()
    {
        //navigation
        navigation = findViewById(R.id.navigation);
        // The bottom bar is wired to the inner listener, not to this activity's
        // onNavigationItemSelected.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    //request write storage permission if not granted yet
    void grantWritePermission()
    {
        // The answer arrives in onRequestPermissionsResult under REQUEST_WRITE_PERMISSION_CODE.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            // Permission is not granted
            Utils.log("Not granted");

            // request the permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_PERMISSION_CODE);
        }
        else
        {
            // Permission has already been granted
            Utils.log("Write already granted permission");


        }
    }


    // Method/Segment handling the bottom selected menu on bottom navigation
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // This mirrors onNavigationItemSelected, except that rate-us and share get the
            // application context instead of the activity.
            int id = item.getItemId();

            //for fragment isShowing
            Const.IS_FRAGMENT_SHOWING = false;

            switch (id) {
                case R.id.nav_gallery: {

                    sharedPreferences.edit().putBoolean(Const.IsShowGallery, true).commit();


                    showGalleryDecideABM();
                    return true;
                }
                case R.id.nav_scan: {
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStackImmediate();
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    startScan(3);
                    return true;
                }
                case R.id.nav_history: {
                    Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                }
                case R.id.nav_runtimeScan: {
                    Intent intent = new Intent(getApplicationContext(), RunTimeScanActivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                }
                case R.id.nav_rate_us: {
                    UtilsNoAds.rateUs(getApplicationContext());

                    Bundle params = new Bundle();
                    params.putString("full_text", "rateUs_Main_Activity");
                    mFirebaseAnalytics.logEvent("rateUs_Main_Activity", params);
                    return true;
                }
                case R.id.nav_share: {
                    UtilsCommunicationNavDrawer.shareSms(getApplicationContext());

                    Bundle params = new Bundle();
                    params.putString("full_text", "share_app_Main_Activity");
                    mFirebaseAnalytics.logEvent("share_app_Main_Activity", params);
                    return true;
                }
                case R.id.nav_about_us: {
                    Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                }
            }
            // Every id returns true, so BottomNavigationView marks the tapped item as selected.
            // onResume clears item 0 again.
            return true;
        }
    };

}
