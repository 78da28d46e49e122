package com.pritedor.core.uikit.materialdialogs;

/**
 * The dialog button that was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
