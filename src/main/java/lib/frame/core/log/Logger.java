package lib.frame.core.log;

import android.util.Log;

/**
 * Debug log; d and log write the same line under the tag.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }
}
