package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for Glide's RequestBuilder: decodes a local image file into an
 * ImageView, showing the placeholder first and the error image where the path cannot be decoded.
 * There is no network here, so http(s) paths end on the error image (or stay on the placeholder).
 */
public class RequestBuilder {

    private final String path;
    private int placeholder;
    private int error;
    private boolean centerCrop;

    RequestBuilder(String path) {
        this.path = path;
    }

    public RequestBuilder placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public RequestBuilder error(int resId) {
        error = resId;
        return this;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Bitmap bitmap = path == null || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (error != 0) {
            view.setImageResource(error);
        }
    }
}
