package b.d.a;

import android.content.Context;

/**
 * Stand-in for Glide (shortened name e_2): gives the image request manager for a context.
 */
public class e_2 {

    /** with(context) */
    public static k e(Context context) {
        return new k();
    }

    /** with(context), the other entry the code uses */
    public static k a(Context context) {
        return new k();
    }
}
