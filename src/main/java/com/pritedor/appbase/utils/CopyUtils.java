/*
 * A shared instance copies plain text to the system clipboard, replacing the current clip.
 */
package com.pritedor.appbase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard.
 */
public class CopyUtils {

    private static final CopyUtils instance = new CopyUtils();

    public static CopyUtils getInstants() {
        return instance;
    }

    public void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and holds the one text item.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
