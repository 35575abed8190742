package com.fenmetix.libsupersdk.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Holds the one event bus of the process. The SDKs and plugins register here and receive the
 * events posted through it on their {@code @Subscribe} methods.
 */
public class BusProvider {
    private static BusProvider instance;

    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private BusProvider() {
    }

    public static synchronized BusProvider getInstance() {
        if (instance == null) {
            instance = new BusProvider();
        }
        return instance;
    }

    public synchronized void register(Object object) {
        if (registered.add(object)) {
            bus.register(object);
        }
    }

    public void post(Object event) {
        bus.post(event);
    }

    /**
     * Whether the object is registered and has a {@code @Subscribe} method for that event class.
     */
    public synchronized boolean isInBus(Object object, Class<?> eventClass) {
        if (!registered.contains(object)) {
            return false;
        }
        for (Method method : object.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.isAnnotationPresent(Subscribe.class) && types.length == 1 && types[0].equals(eventClass)) {
                return true;
            }
        }
        return false;
    }
}
