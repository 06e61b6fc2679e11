package com.quavarex.anonymousproxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Null object for an interface: c() returns an implementation whose methods do nothing and return
 * the type's default (null, 0, false). BasePresenter hands it out while no view is attached, so a
 * late callback cannot crash on a missing view. Proxies are shared per interface; a() drops them
 * (called on low memory).
 */
public class a<T> {
    private static final Map<Class<?>, Object> CACHE = new ConcurrentHashMap<>();

    private static final InvocationHandler EMPTY_HANDLER = new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return "EmptyProxy@" + Integer.toHexString(System.identityHashCode(proxy));
                    default:
                        return null;
                }
            }
            return defaultValue(method.getReturnType());
        }
    };

    private final Class<T> type;

    public a(Class<T> type) {
        this.type = type;
    }

    /** The shared do-nothing implementation of the interface. */
    @SuppressWarnings("unchecked")
    public T c() {
        if (type == null || !type.isInterface()) {
            return null;
        }
        Object proxy = CACHE.get(type);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, EMPTY_HANDLER);
            CACHE.put(type, proxy);
        }
        return (T) proxy;
    }

    /** Forgets every cached proxy. */
    public static void a() {
        CACHE.clear();
    }

    private static Object defaultValue(Class<?> returnType) {
        if (!returnType.isPrimitive() || returnType == void.class) {
            return null;
        }
        if (returnType == boolean.class) {
            return false;
        }
        if (returnType == char.class) {
            return (char) 0;
        }
        if (returnType == byte.class) {
            return (byte) 0;
        }
        if (returnType == short.class) {
            return (short) 0;
        }
        if (returnType == int.class) {
            return 0;
        }
        if (returnType == long.class) {
            return 0L;
        }
        if (returnType == float.class) {
            return 0f;
        }
        return 0d;
    }
}
