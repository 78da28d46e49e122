package b.f.a.k;

import android.util.Log;

/**
 * Stand-in for a logging helper: a(message) writes the message to the Android log.
 */
public class a_2 {

    public static void a(String message) {
        Log.d("a_2", message);
    }
}
