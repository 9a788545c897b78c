package com.google.android.gms.samples.vision.barcodereader;

import com.google.android.gms.samples.vision.barcodereader.ui.camera.ConstRuntime;
import com.google.android.gms.samples.vision.barcodereader.ui.camera.GraphicOverlayRuntime;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Factory for creating a tracker and associated graphic to be associated with a new barcode.  The
 * multi-processor uses this factory to create barcode trackers as needed -- one for each barcode.
*/
class BarcodeRuntimeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private GraphicOverlayRuntime<BarcodeRuntimeGraphic> mGraphicOverlay;

    BarcodeRuntimeTrackerFactory(GraphicOverlayRuntime<BarcodeRuntimeGraphic> barcodeGraphicOverlay) {
        mGraphicOverlay = barcodeGraphicOverlay;
    }

    /**
     * Called once for each newly detected barcode, building a fresh graphic and tracker on the
     * shared overlay.
     */
    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // Counts every tracker created; this class never resets the counter.
        ConstRuntime.count++;
        BarcodeRuntimeGraphic graphic = new BarcodeRuntimeGraphic(mGraphicOverlay);
        return new BarcodeRuntimeGraphicTracker(mGraphicOverlay, graphic);
    }
}
