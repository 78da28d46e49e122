package com.pritedor.appbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds chosen corners of a bitmap.
 *
 * The corner flags sit in bits 4-7 of {@code type}; the other bits are ignored. The widget's
 * title strip passes 547120 (0x85930): its corner bits are 0x30 = TOP_LEFT | TOP_RIGHT, so only
 * the two top corners are rounded.
 */
public class BitmapFillet {

    public static final int TOP_LEFT = 0x10;
    public static final int TOP_RIGHT = 0x20;
    public static final int BOTTOM_LEFT = 0x40;
    public static final int BOTTOM_RIGHT = 0x80;

    /**
     * Returns a new bitmap of the same size whose corners selected by {@code type} are cut to
     * quarter circles of {@code radius} px (transparent outside); the source is left unchanged.
     */
    public static Bitmap fillet(int type, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float r = Math.max(0, Math.min(radius, Math.min(width, height) / 2f));
        float tl = (type & TOP_LEFT) != 0 ? r : 0;
        float tr = (type & TOP_RIGHT) != 0 ? r : 0;
        float br = (type & BOTTOM_RIGHT) != 0 ? r : 0;
        float bl = (type & BOTTOM_LEFT) != 0 ? r : 0;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return output;
    }
}
