/*
 * Collects options in a Builder whose show() constructs the dialog and shows it in one step. The
 * constructor copies title, message, cancelability and up to two buttons into the framework dialog
 * and records which buttons are blank. onCreate runs after the framework has built the button
 * views, and then makes those blank ones visible and colours them.
 */
package com.pritedor.core.uikit.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * A framework AlertDialog built with a fluent Builder. Every button dismisses the dialog after its
 * callback. A button is shown when it has a text (even an empty one) or a callback; with an empty
 * text it shows as a plain block, green for positive and grey for negative.
 */
public class MaterialDialog extends AlertDialog {

    /**
     * Set once by the constructor and read only in onCreate, since the button views do not exist
     * before then.
     */
    private boolean blankPositive;
    private boolean blankNegative;

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        setMessage(builder.content);
        setCancelable(builder.cancelable);
        blankPositive = addButton(BUTTON_POSITIVE, DialogAction.POSITIVE, builder.positiveText, builder.onPositive);
        blankNegative = addButton(BUTTON_NEGATIVE, DialogAction.NEGATIVE, builder.negativeText, builder.onNegative);
    }

    /** The framework hides a button without text: a blank one is shown again as a coloured block. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because getButton returns the views only once the framework
        // has built the layout.
        showBlank(blankPositive, BUTTON_POSITIVE, 0xFF4CAF50);
        showBlank(blankNegative, BUTTON_NEGATIVE, 0xFF9E9E9E);
    }

    private void showBlank(boolean blank, int which, int color) {
        if (!blank) {
            return;
        }
        // Only the background is replaced, so the click listener set through setButton still
        // fires.
        View view = getButton(which);
        view.setBackground(new ColorDrawable(color));
        // Walks from the button up through every View ancestor and makes each visible, so no
        // hidden container keeps the block out of sight.
        while (view != null) {
            view.setVisibility(View.VISIBLE);
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
    }

    /** Returns whether the button is given with an empty text. */
    private boolean addButton(int which, final DialogAction action, CharSequence text,
                              final SingleButtonCallback callback) {
        // No text and no callback means no button at all. A callback alone gives an empty label,
        // so onPositive without positiveText yields a blank green block.
        if (text == null && callback == null) {
            return false;
        }
        setButton(which, text == null ? "" : text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
            }
        });
        // TextUtils.isEmpty treats null and empty alike, so a null text with a callback also
        // counts as blank.
        return TextUtils.isEmpty(text);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        /**
         * Dialogs can be cancelled unless cancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The Builder offers no way to build a dialog without also showing it.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
