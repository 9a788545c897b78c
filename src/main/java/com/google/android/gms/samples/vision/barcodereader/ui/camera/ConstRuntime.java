package com.google.android.gms.samples.vision.barcodereader.ui.camera;

/**
 * count is static, so all users of this class share one value.
 */
public class ConstRuntime {
    //Number to count the re-run of the tracker
    public static int count = 0;

}
