package com.quavarex.lego;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the LegoFactory classes of the app's modules and of models marked as changed.
 * Each module registers its factory once at start; {@link LegoAdapter} asks here which
 * {@link FieldHasher} knows a model class.
 */
public final class LegoRegistry {

    private static final Map<Class<?>, FieldHasher> HASHERS = new ConcurrentHashMap<>();

    /** Models changed in place since the last diff that saw them, compared by identity. */
    private static final List<WeakReference<Object>> CHANGED = new ArrayList<>();

    private LegoRegistry() {
    }

    /** Registers a factory class: every model class it supports is hashed by a new instance of it. */
    public static void registerFactory(Class<? extends FieldHasher> factoryClass) {
        if (factoryClass == null) {
            return;
        }
        FieldHasher hasher;
        try {
            hasher = factoryClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + factoryClass.getName(), e);
        }
        for (Class<?> modelClass : hasher.supportedClasses()) {
            HASHERS.put(modelClass, hasher);
        }
    }

    /**
     * Marks a model whose fields were changed in place, so the next diff of a list holding it
     * binds it again. Null is ignored.
     */
    public static void markChanged(Object model) {
        if (model == null) {
            return;
        }
        // Drops an earlier mark of the same model, so each model is listed once.
        takeChanged(model);
        synchronized (CHANGED) {
            CHANGED.add(new WeakReference<>(model));
        }
    }

    /** The registered factory for a model class, or null. */
    static FieldHasher hasherOf(Class<?> modelClass) {
        return modelClass == null ? null : HASHERS.get(modelClass);
    }

    /** Whether the model was marked by {@link #markChanged}; the mark is cleared. */
    static boolean takeChanged(Object model) {
        if (model == null) {
            return false;
        }
        boolean found = false;
        synchronized (CHANGED) {
            Iterator<WeakReference<Object>> iterator = CHANGED.iterator();
            while (iterator.hasNext()) {
                Object marked = iterator.next().get();
                if (marked == null || marked == model) {
                    found |= marked == model;
                    iterator.remove();
                }
            }
        }
        return found;
    }
}
