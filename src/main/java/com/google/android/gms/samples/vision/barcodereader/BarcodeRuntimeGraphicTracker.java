/*
 * Ties one code's detector life to one graphic: a new or updated sighting refreshes the graphic
 * and makes sure it is on the overlay, and a missed or finished code takes it off. The graphic is
 * stored before it is added, so it is never drawn without a code.
 */
package com.google.android.gms.samples.vision.barcodereader;

import com.google.android.gms.samples.vision.barcodereader.ui.camera.GraphicOverlayRuntime;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Follows one code across frames: shows its graphic while the code is seen and removes it when the
 * code is missing or gone.
 */
class BarcodeRuntimeGraphicTracker extends Tracker<Barcode> {
    private final GraphicOverlayRuntime<BarcodeRuntimeGraphic> mOverlay;
    private final BarcodeRuntimeGraphic mGraphic;

    BarcodeRuntimeGraphicTracker(GraphicOverlayRuntime<BarcodeRuntimeGraphic> overlay, BarcodeRuntimeGraphic graphic) {
        mOverlay = overlay;
        mGraphic = graphic;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        mGraphic.updateItem(item);
        // add skips a graphic that is already listed, so calling it on every update is harmless
        // and puts the graphic back after onMissing.
        mOverlay.add(mGraphic);
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        mGraphic.updateItem(item);
        mOverlay.add(mGraphic);
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        // The tracker goes on after a missed frame, and the next onUpdate shows the graphic again.
        mOverlay.remove(mGraphic);
    }

    @Override
    public void onDone() {
        // This is the last call for this code, so the graphic leaves the overlay for good.
        mOverlay.remove(mGraphic);
    }
}
