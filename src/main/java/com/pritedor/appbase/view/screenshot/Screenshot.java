package com.pritedor.appbase.view.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws a view into a bitmap and writes it as a JPEG into the app's screenshot folder; the
 * callback gets the file's path and a content Uri (ScreenshotProvider) other apps can read.
 */
public class Screenshot {

    public interface ScreenshotCallback {
        void onResult(boolean success, String filepath, Uri uri);
    }

    private final View view;
    private ScreenshotCallback callback;

    Screenshot(View view) {
        this.view = view;
    }

    public void setCallback(ScreenshotCallback callback) {
        this.callback = callback;
    }

    public void capture() {
        File file = new File(ScreenshotProvider.folder(view.getContext()),
                "screenshot_" + System.currentTimeMillis() + ".jpg");
        boolean success = false;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                success = false;
            }
            bitmap.recycle();
        }
        if (callback != null) {
            callback.onResult(success, success ? file.getAbsolutePath() : null,
                    success ? ScreenshotProvider.uriFor(view.getContext(), file) : null);
        }
    }
}
