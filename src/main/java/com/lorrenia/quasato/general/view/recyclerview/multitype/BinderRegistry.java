/*
 * Declares the contract for mapping item classes to ItemViewBinder instances. Binders are
 * registered per class, then looked up by class (one variant may return null), by position, or
 * through the parallel lists of classes and binders.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface BinderRegistry {

    @NonNull
    <T extends ItemViewBinder> T getBinderByClass(@NonNull Class<?> clazz);

    @Nullable
    <T extends ItemViewBinder> T getBinderByClassAllowNull(@NonNull Class<?> clazz);

    @NonNull
    ItemViewBinder getBinderByIndex(int index);

    @NonNull
    List<Class<?>> getContents();

    @NonNull
    List<ItemViewBinder> getItemViewBinders();

    int indexOf(@NonNull Class<?> clazz);

    void register(@NonNull Class<?> clazz, @NonNull ItemViewBinder binder);
}
