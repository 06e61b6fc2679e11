/*
 * Binds a chart card whose nested list shows friend chart rows. Holder creation takes the
 * inherited holder and attaches a FriendChartAdapter, whose row clicks go to the shared listener
 * with this binder's class and the holder's current entity. Binding fills the card through
 * bindItem and then hands the entity's list to that same adapter. No layout manager or decoration
 * is set here, so the sublist keeps whatever the inherited holder gives it.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.discover.adapter.FriendChartAdapter;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

/**
 * 好友榜
 */
public class FriendChartBinder extends ChartBinder {

    public FriendChartBinder(Context context,
                             BaseBinder.OnSubItemClickListener listener,
                             ItemActionListener ar) {
        super(context, listener, ar);
    }

    @Override protected void bindView(@NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull Object item) {
        AppMethodBeat.i(57844);
        // The item must be a FriendChartEntity and the holder one built by this binder, or the
        // casts throw.
        bindFriendChart((ViewHolder) viewHolder, (FriendChartEntity) item);
        AppMethodBeat.o(57844);
    }

    @NonNull @Override protected RecyclerView.ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57848);
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57848);
        return viewHolder;
    }

    @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        AppMethodBeat.i(57832);
        ViewHolder viewHolder = super.onCreateViewHolder(inflater, parent);
        FriendChartAdapter adapter = new FriendChartAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override public void onItemClick(List parent, int child) {
                AppMethodBeat.i(57819);
                if (listener != null) {
                    // The class literal tells the listener which kind of chart the click came
                    // from; the entity is read at click time, so a recycled holder reports what it
                    // now shows.
                    listener.onSubItemClick(FriendChartBinder.class, parent, child, viewHolder.entity);
                }
                AppMethodBeat.o(57819);
            }
        });
        viewHolder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57832);
        return viewHolder;
    }

    protected void bindFriendChart(@NonNull ViewHolder viewHolder,
                                   @NonNull FriendChartEntity entity) {
        AppMethodBeat.i(57838);
        super.bindItem(viewHolder, entity);
        // The cast relies on onCreateViewHolder having installed a FriendChartAdapter on this
        // holder's sublist.
        FriendChartAdapter adapter = (FriendChartAdapter) viewHolder.sublist.getAdapter();
        adapter.setData(entity.list);
        AppMethodBeat.o(57838);
    }
}
