package com.quavarex.lego;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of models of mixed classes. Each registered
 * {@link LegoComponent} shows the models of its model class; its view type is its index in
 * registration order. {@link #commitData} replaces the list, through DiffUtil when
 * {@link #setDiffUtilEnabled} is on.
 */
public class LegoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<LegoComponent<? extends RecyclerView.ViewHolder, ?>> components = new ArrayList<>();
    /** View type by model class, filled on first use (subclasses of a model class included). */
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();

    private List<Object> data = new ArrayList<>();

    private boolean diffUtilEnabled;
    private boolean diffUtilDetectMoves = true;
    private boolean diffModelChanged;

    /** Content hash of each committed model at commit time, kept while diffModelChanged is on. */
    private Map<Object, Double> committedHashes = new IdentityHashMap<>();

    public void register(LegoComponent<? extends RecyclerView.ViewHolder, ? extends Object> component) {
        components.add(component);
        viewTypes.clear();
    }

    /** The live list the adapter shows; callers that change it notify the adapter themselves. */
    public List<Object> getData() {
        return data;
    }

    /** Replaces the list (copied) and redraws everything. */
    public void setData(List<Object> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        rememberHashes();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list (copied). With DiffUtil on, only the rows that differ from the list
     * shown so far are inserted, removed, moved or rebound; otherwise everything is redrawn.
     */
    public void commitData(List<?> list) {
        List<Object> newData = list == null ? new ArrayList<>() : new ArrayList<Object>(list);
        if (!diffUtilEnabled) {
            setData(newData);
            return;
        }
        final List<Object> oldData = data;
        final Map<Object, Double> oldHashes = committedHashes;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldData.size();
            }

            @Override
            public int getNewListSize() {
                return newData.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return sameItem(oldData.get(oldItemPosition), newData.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return sameContent(oldData.get(oldItemPosition), newData.get(newItemPosition), oldHashes);
            }
        }, diffUtilDetectMoves);
        data = newData;
        for (Object model : newData) {
            LegoRegistry.takeChanged(model);
        }
        rememberHashes();
        result.dispatchUpdatesTo(this);
    }

    /**
     * Puts the model in place of the row that shows the same item (the same object, or the same
     * identity field for a model class a registered factory knows, or an equal model) and
     * rebinds that row.
     */
    public void notifyModelChanged(Object model) {
        if (model == null) {
            return;
        }
        for (int position = 0; position < data.size(); position++) {
            Object item = data.get(position);
            if (item == model || sameItem(item, model)) {
                data.set(position, model);
                if (diffModelChanged) {
                    committedHashes.put(model, hashOf(model));
                }
                notifyItemChanged(position);
            }
        }
    }

    public boolean isDiffUtilEnabled() {
        return diffUtilEnabled;
    }

    public void setDiffUtilEnabled(boolean enabled) {
        diffUtilEnabled = enabled;
    }

    public boolean isDiffUtilDetectMoves() {
        return diffUtilDetectMoves;
    }

    public void setDiffUtilDetectMoves(boolean detectMoves) {
        diffUtilDetectMoves = detectMoves;
    }

    /**
     * With this on, a diff rebinds a row whose model is the same object only when its content
     * hash taken at commit differs from the current one; with it off, such a row is always rebound.
     */
    public void setDiffModelChanged(boolean diffModelChanged) {
        this.diffModelChanged = diffModelChanged;
        rememberHashes();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object model = data.get(position);
        Class<?> modelClass = model == null ? Object.class : model.getClass();
        Integer viewType = viewTypes.get(modelClass);
        if (viewType == null) {
            viewType = findViewType(modelClass);
            viewTypes.put(modelClass, viewType);
        }
        return viewType;
    }

    /** The component for the exact class, else the last registered one whose class is a supertype. */
    private int findViewType(Class<?> modelClass) {
        for (int index = 0; index < components.size(); index++) {
            if (modelClass == components.get(index).e()) {
                return index;
            }
        }
        int found = -1;
        for (int index = 0; index < components.size(); index++) {
            Class<?> componentClass = components.get(index).e();
            if (componentClass != null && componentClass.isAssignableFrom(modelClass)
                    && (found < 0 || components.get(found).e().isAssignableFrom(componentClass))) {
                found = index;
            }
        }
        if (found < 0) {
            throw new IllegalStateException("no component registered for " + modelClass.getName());
        }
        return found;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return component(viewType).d(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        component(getItemViewType(position)).g(holder, data.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        component(getItemViewType(position)).h(holder, data.get(position), payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        LegoComponent<RecyclerView.ViewHolder, Object> component = componentOrNull(holder.getItemViewType());
        if (component != null) {
            component.f(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        LegoComponent<RecyclerView.ViewHolder, Object> component = componentOrNull(holder.getItemViewType());
        if (component != null) {
            component.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        LegoComponent<RecyclerView.ViewHolder, Object> component = componentOrNull(holder.getItemViewType());
        if (component != null) {
            component.i(holder);
        }
    }

    @SuppressWarnings("unchecked")
    private LegoComponent<RecyclerView.ViewHolder, Object> component(int viewType) {
        return (LegoComponent<RecyclerView.ViewHolder, Object>) components.get(viewType);
    }

    private LegoComponent<RecyclerView.ViewHolder, Object> componentOrNull(int viewType) {
        return viewType >= 0 && viewType < components.size() ? component(viewType) : null;
    }

    /** Same object, same identity field (through the model's factory) or equal models. */
    private static boolean sameItem(Object oldItem, Object newItem) {
        if (oldItem == newItem) {
            return true;
        }
        if (oldItem == null || newItem == null || oldItem.getClass() != newItem.getClass()) {
            return false;
        }
        FieldHasher hasher = LegoRegistry.hasherOf(oldItem.getClass());
        if (hasher != null) {
            Object oldKey = hasher.fieldValue(oldItem, oldItem.getClass());
            Object newKey = hasher.fieldValue(newItem, newItem.getClass());
            if (oldKey != null || newKey != null) {
                return oldKey != null && oldKey.equals(newKey);
            }
        }
        return oldItem.equals(newItem);
    }

    private boolean sameContent(Object oldItem, Object newItem, Map<Object, Double> oldHashes) {
        if (LegoRegistry.takeChanged(newItem)) {
            return false;
        }
        if (diffModelChanged && oldItem != null && newItem != null) {
            Double oldHash = oldHashes.get(oldItem);
            if (oldHash != null && oldHash != hashOf(newItem)) {
                return false;
            }
        }
        if (oldItem == newItem) {
            // The same object may have been changed in place: only a commit hash vouches for it.
            return diffModelChanged;
        }
        if (oldItem == null || newItem == null) {
            return false;
        }
        FieldHasher hasher = LegoRegistry.hasherOf(oldItem.getClass());
        return hasher != null ? hasher.deepEquals(oldItem, newItem) : oldItem.equals(newItem);
    }

    private static double hashOf(Object model) {
        if (model == null) {
            return 0;
        }
        FieldHasher hasher = LegoRegistry.hasherOf(model.getClass());
        return hasher != null ? hasher.hashOf(model) : model.hashCode();
    }

    private void rememberHashes() {
        Map<Object, Double> hashes = new IdentityHashMap<>();
        if (diffModelChanged) {
            for (Object model : data) {
                if (model != null) {
                    hashes.put(model, hashOf(model));
                }
            }
        }
        committedHashes = hashes;
    }
}
