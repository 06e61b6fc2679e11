package com.lorrenia.quasato.general.view.recyclerview.multitype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The default BinderRegistry: two parallel lists, item class at i is rendered by binder at i. The
 * index is the view type a MultiTypeAdapter reports to RecyclerView.
 */
public class MultiTypePool implements BinderRegistry {

    private final List<Class<?>> contents = new ArrayList<>();
    private final List<ItemViewBinder> binders = new ArrayList<>();

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ItemViewBinder> T getBinderByClass(@NonNull Class<?> clazz) {
        T binder = getBinderByClassAllowNull(clazz);
        if (binder == null) {
            throw new IllegalStateException("No ItemViewBinder registered for " + clazz.getName());
        }
        return binder;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ItemViewBinder> T getBinderByClassAllowNull(@NonNull Class<?> clazz) {
        int index = indexOf(clazz);
        return index < 0 ? null : (T) binders.get(index);
    }

    @NonNull
    @Override
    public ItemViewBinder getBinderByIndex(int index) {
        return binders.get(index);
    }

    @NonNull
    @Override
    public List<Class<?>> getContents() {
        return contents;
    }

    @NonNull
    @Override
    public List<ItemViewBinder> getItemViewBinders() {
        return binders;
    }

    /**
     * Exact class first; otherwise the first registered class the item class is assignable to.
     * -1 when nothing matches.
     */
    @Override
    public int indexOf(@NonNull Class<?> clazz) {
        int index = contents.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Registering a class again replaces its binder and keeps its view type.
     */
    @Override
    public void register(@NonNull Class<?> clazz, @NonNull ItemViewBinder binder) {
        int index = contents.indexOf(clazz);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            contents.add(clazz);
            binders.add(binder);
        }
    }
}
