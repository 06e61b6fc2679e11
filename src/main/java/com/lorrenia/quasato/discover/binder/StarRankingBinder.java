/*
 * Renders a star-ranking chart card with a nested list of ranked entries. Each holder is set up
 * once with a StarRankingChartAdapter on its inherited sublist, with no divider. Each bind lets
 * the parent fill the card and then swaps the entity's list into that adapter. Taps on nested rows
 * go to the shared sub-item listener, tagged with StarRankingBinder.class.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.discover.adapter.StarRankingChartAdapter;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

public class StarRankingBinder extends ChartBinder {

    public StarRankingBinder(Context context, BaseBinder.OnSubItemClickListener listener, ChartBinder.ItemActionListener actionListener) {
        super(context, listener, actionListener);

    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        AppMethodBeat.i(57871);
        // Both casts throw if the model is not a StarRankingEntity or the holder did not come from
        // this binder.
        bindChartData((ViewHolder) holder, (StarRankingEntity) model);
        AppMethodBeat.o(57871);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57874);
        // Goes through the override so that the star-ranking adapter is always in place before any
        // bind.
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57874);
        return viewHolder;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57864);
        final ViewHolder holder = super.onCreateViewHolder(inflater, parent);
        StarRankingChartAdapter adapter = new StarRankingChartAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List data, int position) {
                AppMethodBeat.i(57861);
                // With no listener set, taps do nothing. holder.entity is looked up at tap time,
                // so a recycled holder reports its current entity.
                if (listener != null) {
                    listener.onSubItemClick(StarRankingBinder.class, data, position, holder.entity);
                }
                AppMethodBeat.o(57861);
            }
        });
        holder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57864);
        return holder;
    }

    protected void bindChartData(@NonNull ViewHolder holder, @NonNull StarRankingEntity data) {
        AppMethodBeat.i(57866);
        super.bindItem(holder, data);
        // The holder must have been created by onCreateViewHolder above, or this cast and the
        // setData call fail.
        StarRankingChartAdapter adapter = (StarRankingChartAdapter) holder.sublist.getAdapter();
        adapter.setData(data.list);
        AppMethodBeat.o(57866);
    }
}
