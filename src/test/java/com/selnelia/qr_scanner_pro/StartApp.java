package com.selnelia.qr_scanner_pro;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as the launcher does, accepts its permission dialogs as a user
 * would and prints the screen that results. The README's start command runs it (it is left out of
 * the test run); -Dcamera.picture=FILE shows the camera a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Device.start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.answer(main, true);
        Device.answer(main, true);

        Activity screen = Device.follow(main);
        if (System.getProperty("camera.picture") != null && Device.await(screen::isFinishing)) {
            screen = Device.follow(main);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Device.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text.replace("\n", "\n  "));
        }
    }
}
