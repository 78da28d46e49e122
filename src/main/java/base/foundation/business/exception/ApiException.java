package base.foundation.business.exception;

/**
 * A failed request: its error code and the throwable that ended it.
 */
public class ApiException extends Exception {

    /** The code of a failure that carries none of its own. */
    public static final int UNKNOWN = -1;

    private final int code;

    public ApiException(int code, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
