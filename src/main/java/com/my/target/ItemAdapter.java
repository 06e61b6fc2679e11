/*
 * Adapts a list of CardView2 items to RecyclerView. Each holder wraps a fresh AdContainer from the
 * factory, and binding hands the item at a position to its holder. Recycling, or a failed recycle,
 * unbinds the holder's item before the base RecyclerView handling runs. The overridden callbacks
 * only wrap the public methods that do the work.
 */
package com.my.target;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and bindHolder read the list as it is at call
     * time.
     */
    @NonNull
    private final List<CardView2> items;
    @NonNull
    private final ComponentFactory itemHostFactory;

    public ItemAdapter(@NonNull List<CardView2> items, @NonNull ComponentFactory itemHostFactory) {
        this.items = items;
        this.itemHostFactory = itemHostFactory;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(20680);
        final int count = items.size();
        AppMethodBeat.o(20680);
        return count;
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull ItemViewHolder holder) {
        AppMethodBeat.i(20682);
        final boolean result = handleFailedRecycle(holder);
        AppMethodBeat.o(20682);
        return result;
    }

    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        AppMethodBeat.i(20683);
        releaseHolder(holder);
        AppMethodBeat.o(20683);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(20687);
        final ItemViewHolder result = createHolder(parent, viewType);
        AppMethodBeat.o(20687);
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        AppMethodBeat.i(20686);
        bindHolder(holder, position);
        AppMethodBeat.o(20686);
    }

    @NonNull
    public ItemViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(20664);
        final AdContainer itemHost = itemHostFactory.createAdContainer();
        itemHost.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        final ItemViewHolder result = new ItemViewHolder(itemHost);
        AppMethodBeat.o(20664);
        return result;
    }

    /**
     * Unbinds first, so CardView2.unbindView runs even if RecyclerView then drops the view.
     * Returns the base adapter's answer unchanged.
     */
    public boolean handleFailedRecycle(@NonNull ItemViewHolder holder) {
        AppMethodBeat.i(20676);
        holder.unbindItem();
        boolean result = super.onFailedToRecycleView(holder);
        AppMethodBeat.o(20676);
        return result;
    }

    /**
     * position must lie in 0 to size minus 1 of items, or List.get throws.
     */
    public void bindHolder(@NonNull ItemViewHolder holder, int position) {
        AppMethodBeat.i(20668);
        holder.bindItem(items.get(position), position);
        AppMethodBeat.o(20668);
    }

    public void releaseHolder(@NonNull ItemViewHolder holder) {
        AppMethodBeat.i(20673);
        holder.unbindItem();
        super.onViewRecycled(holder);
        AppMethodBeat.o(20673);
    }
}
