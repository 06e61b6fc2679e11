/*
 * Shows a LabelEntity's list as a horizontal RecyclerView nested in one row of an outer list. Each
 * holder gets its own layout manager and FeedLabelAdapter when it is created. Binding only swaps
 * the adapter's items and refreshes it, so one adapter serves every item a recycled row displays.
 * Label clicks go to the optional OnSubItemClickListener tagged with LabelBinder.class.
 */
package com.lorrenia.quasato.general.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.adapter.FeedLabelAdapter;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;

import java.util.List;

public class LabelBinder extends BaseBinder<LabelEntity, LabelBinder.ViewHolder> {

    public LabelBinder(Context context, OnSubItemClickListener listener) {
        super(context, listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LabelEntity item) {
        bindSubList(holder, item);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createSubListViewHolder(inflater, parent);
    }

    protected void bindSubList(@NonNull ViewHolder holder, @NonNull LabelEntity item) {
        // The cast relies on createSubListViewHolder having installed a FeedLabelAdapter on this
        // holder's sublist.
        FeedLabelAdapter adapter = (FeedLabelAdapter) holder.sublist.getAdapter();
        adapter.setItems(item.list);
        // A full refresh is sent, not item-level change events, so each bind redraws every label
        // in the row.
        adapter.notifyDataSetChanged();
    }

    @NonNull
    protected ViewHolder createSubListViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_sm_sub_flowing_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // Horizontal and not reversed, so the labels run left to right in one scrolling row.
        viewHolder.sublist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The click listener does not capture any bound item; it passes on the list and position
        // from the click's values, so it stays correct after the row is recycled.
        FeedLabelAdapter adapter = new FeedLabelAdapter(context, new ItemClickListener() {
            @Override
            public void onItemClick(@NonNull View v, @Nullable Object item,  Object... values) {
                // values[0] is the clicked list, values[1] the clicked position
                if(listener != null)
                    listener.onSubItemClick(LabelBinder.class, (List) values[0], (Integer) values[1]);
            }
        });
        viewHolder.sublist.setAdapter(adapter);
        return viewHolder;
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sublist) public RecyclerView sublist;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills sublist through the generated binding; createSubListViewHolder uses sublist
            // right after construction, so this must run first.
            ButterKnife.bind(this, itemView);
        }
    }
}
