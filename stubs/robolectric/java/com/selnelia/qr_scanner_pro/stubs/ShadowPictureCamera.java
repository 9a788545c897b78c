package com.selnelia.qr_scanner_pro.stubs;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the device's camera, loaded by Robolectric as a shadow of android.hardware.Camera
 * on top of its own ShadowCamera. It reports one back camera and, while the preview runs, hands
 * the preview callback the picture file named by the system property camera.picture (PNG or
 * JPEG), fitted to the preview size, as NV21 frames in the buffers that were added, four times a
 * second, until the preview stops or the camera is released. With no picture named it delivers
 * no frames.
 */
@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
    private final Deque<byte[]> freeBuffers = new ArrayDeque<>();
    private volatile Thread frames;

    @Implementation
    protected static int getNumberOfCameras() {
        return 1;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        cameraInfo.orientation = 0;
    }

    @Implementation
    @Override
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        synchronized (freeBuffers) {
            freeBuffers.add(buffer);
        }
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        String picture = System.getProperty("camera.picture", "");
        if (picture.isEmpty() || frames != null) {
            return;
        }
        Camera.Size size = getParameters().getPreviewSize();
        final byte[] nv21;
        try {
            nv21 = toNv21(ImageIO.read(new File(picture)), size.width, size.height);
        } catch (IOException | NullPointerException e) {
            throw new IllegalArgumentException("camera.picture is no readable PNG or JPEG: " + picture, e);
        }
        frames = new Thread(new Runnable() {
            @Override
            public void run() {
                while (frames == Thread.currentThread() && isPreviewing() && !isReleased()) {
                    byte[] buffer;
                    synchronized (freeBuffers) {
                        buffer = freeBuffers.poll();
                    }
                    if (buffer != null) {
                        System.arraycopy(nv21, 0, buffer, 0, Math.min(nv21.length, buffer.length));
                        invokePreviewCallback(buffer);
                    }
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "camera.picture");
        frames.setDaemon(true);
        frames.start();
    }

    @Implementation
    @Override
    protected void stopPreview() {
        frames = null;
        super.stopPreview();
    }

    @Implementation
    @Override
    protected void release() {
        frames = null;
        super.release();
    }

    /** The picture fitted, centred, into a white frame; BT.601 luma, then interleaved V and U. */
    private static byte[] toNv21(BufferedImage image, int width, int height) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
        double left = (width - image.getWidth() * scale) / 2;
        double top = (height - image.getHeight() * scale) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sourceX = (int) Math.floor((x - left) / scale);
                int sourceY = (int) Math.floor((y - top) / scale);
                boolean inside = sourceX >= 0 && sourceY >= 0 && sourceX < image.getWidth() && sourceY < image.getHeight();
                int rgb = inside ? image.getRGB(sourceX, sourceY) : 0xFFFFFF;
                int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                nv21[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int chroma = width * height + (y / 2) * width + x;
                    nv21[chroma] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[chroma + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }
}
