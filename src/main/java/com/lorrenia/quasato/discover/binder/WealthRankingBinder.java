/*
 * Renders a wealth-ranking chart card holding a nested ranked list. Each new holder gets a
 * WealthRankingChartAdapter on its inherited sublist, without a divider. Each bind lets the parent
 * bind the card and then replaces the adapter's data with the entity's list. A tap on a nested row
 * is forwarded to the sub-item listener with WealthRankingBinder.class as its tag.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.discover.adapter.WealthRankingChartAdapter;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

public class WealthRankingBinder extends ChartBinder {

    public WealthRankingBinder(Context context, BaseBinder.OnSubItemClickListener listener, ChartBinder.ItemActionListener actionListener) {
        super(context, listener, actionListener);
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        AppMethodBeat.i(57884);
        // Throws ClassCastException unless the model is a WealthRankingEntity and the holder
        // belongs to this binder.
        bindChartData((ViewHolder) holder, (WealthRankingEntity) model);
        AppMethodBeat.o(57884);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57885);
        // Uses the override below, so the wealth adapter is set up before bindChartData casts to
        // it.
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57885);
        return viewHolder;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57875);
        final ViewHolder holder = super.onCreateViewHolder(inflater, parent);
        WealthRankingChartAdapter adapter = new WealthRankingChartAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List data, int position) {
                AppMethodBeat.i(57870);
                // Taps are dropped when no listener is set. holder.entity is read at click time
                // and reflects the holder's current binding.
                if (listener != null) {
                    listener.onSubItemClick(WealthRankingBinder.class, data, position, holder.entity);
                }
                AppMethodBeat.o(57870);
            }
        });
        holder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57875);
        return holder;
    }

    protected void bindChartData(@NonNull ViewHolder holder, @NonNull WealthRankingEntity data) {
        AppMethodBeat.i(57878);
        super.bindItem(holder, data);
        // Valid only for holders built by onCreateViewHolder above; any other adapter type, or no
        // adapter, breaks this cast or the setData call.
        WealthRankingChartAdapter adapter = (WealthRankingChartAdapter) holder.sublist.getAdapter();
        adapter.setData(data.list);
        AppMethodBeat.o(57878);
    }

}
