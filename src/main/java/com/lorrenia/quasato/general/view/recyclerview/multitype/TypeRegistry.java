/*
 * Static wrapper over one shared MultiTypePool that gives every caller its registered binders and
 * content classes.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 类型注册列表
 */

public class TypeRegistry {

    private static MultiTypePool registry = new MultiTypePool();

    @NonNull
    public static List<ItemViewBinder> getItemViewBinders() {
        return registry.getItemViewBinders();
    }

    @NonNull
    public static List<Class<?>> getContents() {
        return registry.getContents();
    }

}
