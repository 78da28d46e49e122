package b.a.c.a.a.g;

/**
 * Stand-in for the OSS SDK's OSSProgressCallback: bytes sent so far of the total.
 */
public interface b_2<Request> {

    void a(Request request, long currentSize, long totalSize);
}
