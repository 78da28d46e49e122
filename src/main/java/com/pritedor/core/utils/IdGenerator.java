package com.pritedor.core.utils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Process-unique ids from the clock: milliseconds shifted left 12 bits plus a counter, so ids
 * rise and never repeat within the process (up to 4096 per millisecond, then they run ahead).
 */
public class IdGenerator {

    /** Sixteen hex digits: fixed width and safe in paths and object keys. */
    public static final String DEFAULT_FORMAT = "%016x";

    private static final AtomicLong last = new AtomicLong();

    public static long newId() {
        while (true) {
            long prev = last.get();
            long next = Math.max(prev + 1, System.currentTimeMillis() << 12);
            if (last.compareAndSet(prev, next)) {
                return next;
            }
        }
    }

    public static String format(long id, String format) {
        return String.format(Locale.US, format, id);
    }
}
