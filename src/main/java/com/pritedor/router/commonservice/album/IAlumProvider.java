package com.pritedor.router.commonservice.album;

import android.app.Activity;

/**
 * Picks an image from the album, optionally cropped to aspectX:aspectY, and reports its file path.
 */
public interface IAlumProvider {

    void openAlbum(Activity activity, boolean crop, int aspectX, int aspectY, AlbumCallback callback);
}
