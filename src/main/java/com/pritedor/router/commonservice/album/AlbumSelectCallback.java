package com.pritedor.router.commonservice.album;

/**
 * The same callback under the name the user screens use.
 */
public abstract class AlbumSelectCallback implements AlbumCallback {

    public abstract void onSelected(String path);

    @Override
    public void onImageSelected(String path) {
        onSelected(path);
    }
}
