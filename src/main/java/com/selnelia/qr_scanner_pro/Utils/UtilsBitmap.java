/*
 * Shares a scan result as a picture: takeScreenShot draws the whole content of a ScrollView into a
 * bitmap on a white background, writes it as a PNG in the app's cache, and offers it through a
 * share chooser. A failed write shows a toast and shares nothing.
 */
package com.selnelia.qr_scanner_pro.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnelia.qr_scanner_pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilsBitmap {

    /**
     * Draws the scroll view's whole content, not only its visible part, into a PNG in the cache
     * and shares it through the manifest's FileProvider, since file: URIs are refused from API 24.
     */
    public static void takeScreenShot(Context context, ScrollView scrollView) {
        View content = scrollView.getChildAt(0);
        // createBitmap rejects a zero width or height, which a view not yet laid out would give,
        // so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives the picture a background wherever the content's own background is
        // transparent.
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);

        // The name is fixed, so each share overwrites the previous picture; the path must be
        // covered by the paths the FileProvider allows, or getUriForFile throws.
        File file = new File(context.getCacheDir(), "images/scan_result.png");
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
            return;
        }

        // The authority is the package name plus .fileprovider and must match the provider
        // declared in the manifest.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app chosen in the chooser read the file behind the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, null));
    }
}
