package com.lorrenia.quasato.general.view.recyclerview.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter whose rows are rendered by the ItemViewBinder registered for each item's
 * class. The data list is wrapped in a HeaderFooterList, so an optional pull-refresh header
 * (PaddingModel) and loading footer (LoadingModel) occupy adapter positions of their own; use
 * transAdapterPosToDataPos / transDataPosToAdapterPos to convert between the two.
 *
 * showRefreshView / showFooterView only tell TypeRecyclerView to register the header and footer
 * binders; the rows themselves appear after setHavePullHeader / setHaveFooterView(true).
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private List<?> items;
    @NonNull
    private HeaderFooterList list;
    @NonNull
    private final BinderRegistry typePool;

    private final boolean showRefreshView;
    private final boolean showFooterView;
    private boolean havePullHeader = false;
    private boolean haveFooterView = false;

    public MultiTypeAdapter() {
        this(Collections.emptyList(), true, true);
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this(items, true, true);
    }

    public MultiTypeAdapter(boolean showRefreshView, boolean showFooterView) {
        this(Collections.emptyList(), showRefreshView, showFooterView);
    }

    public MultiTypeAdapter(@NonNull List<?> items, boolean showRefreshView, boolean showFooterView) {
        this.showRefreshView = showRefreshView;
        this.showFooterView = showFooterView;
        this.typePool = new MultiTypePool();
        this.items = items;
        this.list = new HeaderFooterList(this, items);
    }

    public void register(@NonNull Class<?> clazz, @NonNull ItemViewBinder binder) {
        binder.adapter = this;
        binder.vo = items;
        typePool.register(clazz, binder);
    }

    @NonNull
    public BinderRegistry getTypePool() {
        return typePool;
    }

    /**
     * Keeps the caller's list itself (not a copy); call notifyDataSetChanged afterwards.
     */
    public void setItems(@Nullable List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        HeaderFooterList newList = new HeaderFooterList(this, this.items);
        newList.setHaveRefreshHeader(havePullHeader);
        newList.setHaveFooterView(haveFooterView);
        this.list = newList;
        for (ItemViewBinder binder : typePool.getItemViewBinders()) {
            binder.vo = this.items;
        }
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    public boolean isShowRefreshView() {
        return showRefreshView;
    }

    public boolean isShowFooterView() {
        return showFooterView;
    }

    public void setHavePullHeader(boolean havePullHeader) {
        this.havePullHeader = havePullHeader;
        list.setHaveRefreshHeader(havePullHeader);
    }

    public boolean isHavePullHeader() {
        return havePullHeader;
    }

    public void setHaveFooterView(boolean haveFooterView) {
        this.haveFooterView = haveFooterView;
        list.setHaveFooterView(haveFooterView);
    }

    public boolean isHaveFooterView() {
        return haveFooterView;
    }

    /**
     * True when the data list (header and footer excluded) has at least one item.
     */
    public boolean isHaveContent() {
        return !items.isEmpty();
    }

    public int transAdapterPosToDataPos(int adapterPosition) {
        return list.toDataPosition(adapterPosition);
    }

    public int transDataPosToAdapterPos(int dataPosition) {
        return list.toAdapterPosition(dataPosition);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Forwards to the binder of the item, for exposure logging of visible rows.
     */
    @SuppressWarnings("unchecked")
    public void onViewVisible(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ItemViewBinder binder = typePool.getBinderByClassAllowNull(item.getClass());
        if (binder != null) {
            binder.onViewVisible(holder, item);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        if (item == null) {
            throw new IllegalStateException("No item at adapter position " + position);
        }
        int index = typePool.indexOf(item.getClass());
        if (index < 0) {
            throw new IllegalStateException("No ItemViewBinder registered for " + item.getClass().getName());
        }
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewBinder binder = typePool.getBinderByIndex(viewType);
        return binder.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Object item = list.get(position);
        if (item == null) {
            return;
        }
        ItemViewBinder binder = typePool.getBinderByIndex(holder.getItemViewType());
        binder.bindViewWithPayloads(holder, item, payloads);
        binder.onBindFinished(holder, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        binderOf(holder).onViewRecycled(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return binderOf(holder).onFailedToRecycle(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        binderOf(holder).onViewAttachedToWindow(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        binderOf(holder).onViewDetachedFromWindow(holder);
    }

    @NonNull
    private ItemViewBinder binderOf(@NonNull RecyclerView.ViewHolder holder) {
        return typePool.getBinderByIndex(holder.getItemViewType());
    }
}
