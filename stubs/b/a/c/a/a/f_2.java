package b.a.c.a.a;

/**
 * Stand-in for the OSS SDK's ServiceException: a request the upload server refused.
 */
public class f_2 extends Exception {

    private final String errorCode;
    private final String requestId;
    private final String hostId;

    public f_2(String errorCode, String requestId, String hostId, String rawMessage) {
        super(rawMessage);
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.hostId = hostId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return getMessage();
    }
}
