package com.selnelia.qr_scanner_pro.stubs;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * STAND-IN for the device's decoding of a picture picked from the gallery: Robolectric's own
 * MediaStore shadow hands back a blank 100x100 bitmap. Loaded as a shadow of
 * MediaStore.Images.Media, getBitmap reads the picture that the URI names and decodes its bytes
 * with BitmapFactory, which gives its real pixels.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowPickedPicture {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            byte[] bytes = in.readAllBytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
