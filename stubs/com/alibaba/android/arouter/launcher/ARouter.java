package com.alibaba.android.arouter.launcher;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Stand-in for ARouter's navigator: getInstance() is the instance, navigation(type) the app's implementation of a
 * service interface, found through java.util.ServiceLoader (META-INF/services); null if none.
 */
public class ARouter {

    private static final ARouter instance = new ARouter();

    public static ARouter getInstance() {
        return instance;
    }

    public <T> T navigation(Class<T> service) {
        Iterator<T> implementations = ServiceLoader.load(service, service.getClassLoader()).iterator();
        return implementations.hasNext() ? implementations.next() : null;
    }
}
