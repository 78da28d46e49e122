package app.data.net;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Hands out the implementation of a server API, found through java.util.ServiceLoader
 * (META-INF/services).
 */
public class ServiceLocator {

    public static <T> T create(Class<T> api) {
        Iterator<T> implementations = ServiceLoader.load(api, api.getClassLoader()).iterator();
        if (!implementations.hasNext()) {
            throw new IllegalStateException("No implementation of " + api.getName());
        }
        return implementations.next();
    }
}
