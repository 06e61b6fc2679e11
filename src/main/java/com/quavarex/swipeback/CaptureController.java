package com.quavarex.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Turns an activity's window translucent while a swipe runs, so the activity beneath shows
 * through, and opaque again afterwards. Both go through the platform's hidden
 * Activity.convertToTranslucent / convertFromTranslucent; where those cannot be reached the
 * window stays opaque and the callback is not called.
 */
public final class CaptureController {

    /** Told when the window has become translucent. */
    public interface CameraLatchCallback {
        void onTranslucent();
    }

    private CaptureController() {
    }

    public static void convertToTranslucent(Activity activity, final CameraLatchCallback callback) {
        try {
            Class<?> listenerClass = null;
            for (Class<?> inner : Activity.class.getDeclaredClasses()) {
                if (inner.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = inner;
                }
            }
            if (listenerClass == null) {
                return;
            }
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if ("onTranslucentConversionComplete".equals(method.getName())) {
                                // Called once the window is translucent, whether or not the activity
                                // beneath finished drawing in time.
                                if (callback != null) {
                                    callback.onTranslucent();
                                }
                                return null;
                            }
                            if ("hashCode".equals(method.getName())) {
                                return System.identityHashCode(proxy);
                            }
                            if ("equals".equals(method.getName())) {
                                return args != null && proxy == args[0];
                            }
                            if ("toString".equals(method.getName())) {
                                return "TranslucentConversionListener";
                            }
                            return null;
                        }
                    });
            Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass, ActivityOptions.class);
            convert.setAccessible(true);
            convert.invoke(activity, listener, null);
        } catch (Throwable ignored) {
            // Hidden API not reachable: the window stays opaque.
        }
    }

    public static void convertFromTranslucent(Activity activity) {
        try {
            Method convert = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convert.setAccessible(true);
            convert.invoke(activity);
        } catch (Throwable ignored) {
            // Hidden API not reachable: nothing was made translucent.
        }
    }
}
