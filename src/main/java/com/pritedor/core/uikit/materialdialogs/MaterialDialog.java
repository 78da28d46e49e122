package com.pritedor.core.uikit.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A framework AlertDialog built with a fluent Builder. Every button dismisses the dialog after its
 * callback. A button is shown when it has a text or a callback; with an empty text it shows the
 * framework's OK / Cancel so it can still be pressed.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        setMessage(builder.content);
        setCancelable(builder.cancelable);
        addButton(BUTTON_POSITIVE, DialogAction.POSITIVE, builder.positiveText,
                builder.onPositive, android.R.string.ok);
        addButton(BUTTON_NEGATIVE, DialogAction.NEGATIVE, builder.negativeText,
                builder.onNegative, android.R.string.cancel);
    }

    private void addButton(int which, final DialogAction action, CharSequence text,
                           final SingleButtonCallback callback, int fallbackText) {
        if (TextUtils.isEmpty(text) && callback == null) {
            return;
        }
        CharSequence label = TextUtils.isEmpty(text) ? getContext().getText(fallbackText) : text;
        setButton(which, label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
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

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
