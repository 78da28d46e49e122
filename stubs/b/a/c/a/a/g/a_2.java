package b.a.c.a.a.g;

/**
 * Stand-in for the OSS SDK's OSSCompletedCallback: a(request, result) on success,
 * a(request, clientException, serviceException) on failure (one of the two is set).
 */
public interface a_2<Request, Result> {

    void a(Request request, Result result);

    void a(Request request, b.a.c.a.a.b_2 clientException, b.a.c.a.a.f_2 serviceException);
}
