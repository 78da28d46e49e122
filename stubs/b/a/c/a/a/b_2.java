package b.a.c.a.a;

/**
 * Stand-in for the OSS SDK's ClientException: a failure on this side (missing file, I/O).
 */
public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
