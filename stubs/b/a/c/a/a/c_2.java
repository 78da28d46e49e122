package b.a.c.a.a;

import b.a.c.a.a.g.a_2;

/**
 * Stand-in for the OSS SDK's client interface (OSS): a(request, callback) puts a file
 * asynchronously and reports to the callback.
 */
public interface c_2 {

    b.a.c.a.a.i.e_2 a(b.a.c.a.a.j.e_2 request, a_2<b.a.c.a.a.j.e_2, b.a.c.a.a.j.f_2> callback);
}
