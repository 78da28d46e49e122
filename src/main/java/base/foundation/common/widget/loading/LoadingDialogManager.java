package base.foundation.common.widget.loading;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps progress dialogs by key, so the code that ends a task can dismiss the dialog its start
 * showed.
 */
public class LoadingDialogManager {

    private static final LoadingDialogManager instance = new LoadingDialogManager();
    private final Map<String, ProgressDialog> dialogs = new HashMap<>();

    public static LoadingDialogManager getInstance() {
        return instance;
    }

    /** A new, not yet shown dialog under the key; an earlier one under it is dismissed. */
    public ProgressDialog create(Context context, String key, String message) {
        dismiss(key);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialogs.put(key, dialog);
        return dialog;
    }

    public void dismiss(String key) {
        ProgressDialog dialog = dialogs.remove(key);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
