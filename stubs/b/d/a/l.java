package b.d.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for Glide's RequestBuilder (shortened names): decodes a local image file into an
 * ImageView, showing the placeholder first and the error image where the path cannot be decoded.
 * There is no network here, so http(s) paths end on the error image (or stay on the placeholder).
 */
public class l {

    private final String path;
    private int placeholder;
    private int error;
    private boolean centerCrop;

    l(String path) {
        this.path = path;
    }

    /** placeholder(resId) */
    public l b(int resId) {
        placeholder = resId;
        return this;
    }

    /** error(resId) */
    public l a(int resId) {
        error = resId;
        return this;
    }

    /** centerCrop() */
    public l b() {
        centerCrop = true;
        return this;
    }

    /** into(view) */
    public void a(ImageView view) {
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
