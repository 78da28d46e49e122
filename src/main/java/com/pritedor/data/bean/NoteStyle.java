package com.pritedor.data.bean;

/**
 * Style of one note item: text flags are 0 or 1, textGravity 0 left, 1 centre, 2 right; width and
 * height are an image's size.
 */
public class NoteStyle {

    public int textGravity;
    public int bold;
    public int italic;
    public int underline;
    public int strikeThrough;
    public int textSize = 16;
    public String textColor;
    public int width;
    public int height;
}
