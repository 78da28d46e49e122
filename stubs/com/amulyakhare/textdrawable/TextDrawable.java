package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Stand-in for TextDrawable: builder() gives its builder, whose buildRound(text, color) builds a round drawable
 * filled with the colour and the text drawn in its centre.
 */
public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color) {
        super(new OvalShape());
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (text != null && !text.isEmpty()) {
            textPaint.setTextSize(Math.min(getBounds().width(), getBounds().height()) / 2f);
            canvas.drawText(text, getBounds().exactCenterX(),
                    getBounds().exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    public static class Builder {
        /** A round drawable in the colour with the text on it. */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
