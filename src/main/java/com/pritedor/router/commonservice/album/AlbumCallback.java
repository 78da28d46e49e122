/*
 * Receives the file path of the image picked through IAlumProvider.openAlbum.
 */
package com.pritedor.router.commonservice.album;

public interface AlbumCallback {

    void onImageSelected(String path);
}
