package com.quavarex.lego;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row type of a {@link LegoAdapter}: creates the view holder for its model class M and binds
 * models of that class to it. The adapter picks the component by the model's class, which is the
 * type argument M of the subclass (or whatever {@link #getModelClass()} returns).
 *
 * <p>Subclasses written against either naming of this class work: creation is
 * {@code d} / {@code onCreateViewHolder} / {@code getViewHolder}, binding is {@code g} /
 * {@code onBindData} / {@code onBindViewHolder}, binding with payloads is {@code h}, recycling
 * is {@code f}, detaching is {@code i} / {@code onViewDetachedFromWindow} / {@code onViewDetached},
 * attaching is {@code onViewAttachedToWindow} / {@code onViewAttached} and the model class is
 * {@code e} / {@code getModelClass}.
 * The adapter calls the first name of each group; each of them falls through to the next name,
 * so a subclass overrides whichever one it uses.
 */
public abstract class LegoComponent<VH extends RecyclerView.ViewHolder, M> {

    private Class<M> modelClass;

    /** Creates the holder for one row. */
    public VH d(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    public VH onCreateViewHolder(ViewGroup parent) {
        return getViewHolder(parent);
    }

    public VH getViewHolder(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    /** Binds one model to its holder. */
    public void g(VH holder, M model) {
        onBindData(holder, model);
    }

    public void onBindData(VH holder, M model) {
        onBindViewHolder(holder, model);
    }

    public void onBindViewHolder(VH holder, M model) {
        throw new IllegalStateException(getClass().getName() + " binds no model");
    }

    /**
     * Binds with the payloads of a partial change. Components that do not handle payloads get a
     * full bind, whatever the payloads are.
     */
    public void h(VH holder, M model, List<Object> payloads) {
        g(holder, model);
    }

    /** The holder was recycled. */
    public void f(VH holder) {
    }

    /** The holder's view was detached from the window. */
    public void i(VH holder) {
        onViewDetachedFromWindow(holder);
    }

    public void onViewDetachedFromWindow(VH holder) {
        onViewDetached(holder);
    }

    public void onViewDetached(VH holder) {
    }

    /** The holder's view was attached to the window. */
    public void onViewAttachedToWindow(VH holder) {
        onViewAttached(holder);
    }

    public void onViewAttached(VH holder) {
    }

    /** The model class this component shows. */
    public Class<M> e() {
        return getModelClass();
    }

    @SuppressWarnings("unchecked")
    public Class<M> getModelClass() {
        if (modelClass == null) {
            modelClass = (Class<M>) resolveModelClass(getClass());
        }
        return modelClass;
    }

    /**
     * Walks from the concrete class up to LegoComponent, following how each superclass fills
     * in the type variables of the next one, and returns the class given for M (Object when
     * the class hierarchy leaves it open).
     */
    private static Class<?> resolveModelClass(Class<?> cls) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> current = cls;
        while (current != null && current != LegoComponent.class) {
            Type superType = current.getGenericSuperclass();
            Class<?> superClass = current.getSuperclass();
            if (superType instanceof ParameterizedType && superClass != null) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                for (int index = 0; index < vars.length && index < args.length; index++) {
                    Type arg = args[index];
                    while (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[index], arg);
                }
            }
            current = superClass;
        }
        Type model = bound.get(LegoComponent.class.getTypeParameters()[1]);
        Class<?> raw = rawClass(model);
        return raw != null ? raw : Object.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
            return component != null ? java.lang.reflect.Array.newInstance(component, 0).getClass() : null;
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? rawClass(bounds[0]) : null;
        }
        return null;
    }
}
