/*
 * Lets the user pick an image and returns the path of a saved copy. openAlbum finds or adds a
 * headless AlbumFragment on the activity. That fragment keeps the crop settings and callback,
 * launches the system picker and, on its result, calls save to decode the image, optionally
 * centre-crop it and write a JPEG under the app's files, then passes the path on. The callback
 * runs only when a saved path exists; a cancelled pick or a failed save calls nothing.
 */
package com.pritedor.appbase.album;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pritedor.router.commonservice.album.AlbumCallback;
import com.pritedor.router.commonservice.album.IAlumProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's album: opens the system image picker, crops the picked image centred to
 * aspectX:aspectY when asked, writes it as a JPEG into the app's files ("album") and gives its
 * path to the callback. Registered for ARouter's lookup in META-INF/services.
 */
public class SystemAlbumProvider implements IAlumProvider {

    @Override
    public void openAlbum(Activity activity, boolean crop, int aspectX, int aspectY, AlbumCallback callback) {
        FragmentManager manager = activity.getFragmentManager();
        // Reusing the tagged fragment keeps one picker host per activity; a second openAlbum
        // replaces its pending callback.
        AlbumFragment fragment = (AlbumFragment) manager.findFragmentByTag(AlbumFragment.TAG);
        if (fragment == null) {
            fragment = new AlbumFragment();
            manager.beginTransaction().add(fragment, AlbumFragment.TAG).commitAllowingStateLoss();
            // executePendingTransactions attaches the fragment now, so pick can call
            // startActivityForResult on it right away.
            manager.executePendingTransactions();
        }
        fragment.pick(crop, aspectX, aspectY, callback);
    }

    /**
     * Decodes the image, crops it and writes it; null on failure.
     */
    static String save(Activity activity, Uri uri, boolean crop, int aspectX, int aspectY) {
        try {
            Bitmap bitmap;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return null;
            }
            if (crop && aspectX > 0 && aspectY > 0) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Example: a 1000x600 image at 16:9 gives cropWidth min(1000, 1066) = 1000,
                // cropHeight min(600, 562) = 562, and offsets (0, 19); at 1:1 it gives 600x600 at
                // (200, 0).
                int cropWidth = Math.min(width, height * aspectX / aspectY);
                int cropHeight = Math.min(height, cropWidth * aspectY / aspectX);
                bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                        cropWidth, cropHeight);
            }
            File folder = new File(activity.getFilesDir(), "album");
            folder.mkdirs();
            // The millisecond timestamp gives each save its own file name, so earlier picks are
            // kept.
            File file = new File(folder, "album_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Headless fragment that starts the picker and receives its result.
     */
    public static class AlbumFragment extends Fragment {

        static final String TAG = "com.pritedor.appbase.album.AlbumFragment";
        /**
         * onActivityResult matches this request code so it ignores other results reaching this
         * fragment.
         */
        private static final int REQUEST_PICK = 0xa1b;

        private boolean crop;
        private int aspectX;
        private int aspectY;
        private AlbumCallback callback;

        void pick(boolean crop, int aspectX, int aspectY, AlbumCallback callback) {
            this.crop = crop;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.callback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            AlbumCallback callback = this.callback;
            if (requestCode != REQUEST_PICK || callback == null) {
                return;
            }
            // Clearing the callback before checking the result makes each pick report at most
            // once, even when cancelled.
            this.callback = null;
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            String path = save(getActivity(), data.getData(), crop, aspectX, aspectY);
            if (path != null) {
                callback.onImageSelected(path);
            }
        }
    }
}
