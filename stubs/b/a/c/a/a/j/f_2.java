package b.a.c.a.a.j;

/**
 * Stand-in for the OSS SDK's PutObjectResult: d() the ETag (MD5 of the stored content),
 * b() the request id.
 */
public class f_2 {

    private final String eTag;
    private final String requestId;

    public f_2(String eTag, String requestId) {
        this.eTag = eTag;
        this.requestId = requestId;
    }

    public String d() {
        return eTag;
    }

    public String b() {
        return requestId;
    }
}
