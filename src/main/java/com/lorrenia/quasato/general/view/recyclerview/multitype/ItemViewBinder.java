/*
 * Base class that binds one item type T to a RecyclerView view holder. By default
 * onCreateViewHolder calls createViewHolder. bindViewWithPayloads calls onBindViewHolder, which
 * calls bindView, so overriding any link replaces the links below it. The package-private adapter
 * field ties the binder to its MultiTypeAdapter, which getDataPosition uses to turn an adapter
 * position into a data position.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Package-private, so only classes in this package can assign these fields; until then
     * getAdapter returns null despite its NonNull mark.
     */
    List<?> vo;
    MultiTypeAdapter adapter;

    @NonNull
    protected final MultiTypeAdapter getAdapter() {
        return adapter;
    }

    /**
     * Binders override either createViewHolder or onCreateViewHolder; the adapter calls
     * onCreateViewHolder, which by default delegates to createViewHolder.
     */
    @NonNull
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Reached only when a subclass overrides neither creation hook; the message names the
        // concrete class.
        throw new UnsupportedOperationException(getClass().getName() + " overrides neither createViewHolder nor onCreateViewHolder");
    }

    @NonNull
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public int getPosition(@NonNull RecyclerView.ViewHolder holder) {
        return getAdapterPos(holder);
    }

    public int getDataPosition(@NonNull RecyclerView.ViewHolder holder) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
        // position, and that value goes to the adapter unchanged.
        int adapterPos = getAdapterPos(holder);
        return getAdapter().transAdapterPosToDataPos(adapterPos);
    }

    protected final int getAdapterPos(@NonNull RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /**
     * Payloads are ignored by default, so a partial update runs the full bind again.
     */
    protected void bindViewWithPayloads(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    /**
     * Binders override either bindView or onBindViewHolder; by default this delegates to bindView.
     */
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        bindView(holder, item);
    }

    protected void bindView(@NonNull VH holder, @NonNull T item) {

    }

    /**
     * Called by MultiTypeAdapter.onViewVisible when the row becomes visible on screen.
     */
    protected void onViewVisible(@NonNull VH holder, @NonNull T item) {

    }

    protected void onViewAttachedToWindow(VH holder) {

    }

    protected void onViewDetachedFromWindow(VH holder) {

    }

    protected boolean onFailedToRecycle(VH holder) {
        return false;
    }

    protected void onViewRecycled(@NonNull VH holder) {

    }

    protected void onBindFinished(@NonNull VH holder, @NonNull T item) {

    }
}
