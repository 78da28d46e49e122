package b.a.a.a.c;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Stand-in for ARouter's navigator: b() is the instance, a(type) the app's implementation of a
 * service interface, found through java.util.ServiceLoader (META-INF/services); null if none.
 */
public class a_2 {

    private static final a_2 instance = new a_2();

    public static a_2 b() {
        return instance;
    }

    public <T> T a(Class<T> service) {
        Iterator<T> implementations = ServiceLoader.load(service, service.getClassLoader()).iterator();
        return implementations.hasNext() ? implementations.next() : null;
    }
}
