package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide: gives the image request manager for a context.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
