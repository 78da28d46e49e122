/*
 * Serves JPEGs from the cache subfolder named screenshot, where Screenshot writes them, through
 * content Uris whose last segment is the file name. folder and uriFor are used on the writing
 * side, fileFor maps an incoming Uri back into that folder for openFile and query, and insert,
 * delete and update always throw.
 */
package com.pritedor.appbase.view.screenshot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the screenshots read-only as content://<package>.screenshot/<file name>; the share
 * intent grants the reading app access.
 */
public class ScreenshotProvider extends ContentProvider {

    static File folder(Context context) {
        File folder = new File(context.getCacheDir(), "screenshot");
        // Creates the folder on first use; when it already exists the call changes nothing and the
        // folder is returned as is.
        folder.mkdirs();
        return folder;
    }

    static Uri uriFor(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".screenshot")
                .appendPath(file.getName()).build();
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        // Only the last name component of the segment is kept, so the lookup always stays directly
        // inside the screenshot folder.
        File file = new File(folder(getContext()), new File(uri.getLastPathSegment()).getName());
        // A missing file and a directory both become FileNotFoundException, which openFile passes
        // on and query swallows.
        if (!file.isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Always these two openable columns, whatever projection is asked for; an unknown file
        // gives a cursor with no rows.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        try {
            File file = fileFor(uri);
            cursor.addRow(new Object[]{file.getName(), file.length()});
        } catch (FileNotFoundException ignored) {
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
