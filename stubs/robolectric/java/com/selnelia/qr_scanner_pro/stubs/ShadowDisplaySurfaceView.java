package com.selnelia.qr_scanner_pro.stubs;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * STAND-IN for the device's display, which creates a SurfaceView's surface once the view is on
 * screen; Robolectric's own shadow never does. Loaded as a shadow of SurfaceView, it tells the
 * holder's callbacks that the surface exists when the view is attached, so a camera preview can
 * start as on a device.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FakeSurfaceHolder holder = getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }
}
