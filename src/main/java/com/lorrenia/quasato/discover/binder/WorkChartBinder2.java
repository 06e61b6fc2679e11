/*
 * Renders a work chart card whose nested list of works is separated by dividers.
 * onCreateViewHolder adds the divider decoration and a WorkChartAdapter to the inherited sublist
 * once per holder. bindView casts the model to WorkChartEntity and hands it to bindChartData,
 * which binds the card through the parent and then feeds the entity's list to the adapter. Nested
 * row taps go to the sub-item listener tagged with WorkChartBinder2.class.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.decoration.DividerItemDecoration;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.discover.adapter.WorkChartAdapter;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

public class WorkChartBinder2 extends ChartBinder {

    public WorkChartBinder2(Context context, BaseBinder.OnSubItemClickListener listener, ChartBinder.ItemActionListener actionListener) {
        super(context, listener, actionListener);
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        AppMethodBeat.i(57894);
        // The model must be a WorkChartEntity and the holder this binder's ViewHolder, or the
        // casts throw.
        bindChartData((ViewHolder) holder, (WorkChartEntity) model);
        AppMethodBeat.o(57894);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57896);
        // Delegates to the override, so each holder gets both the divider and the work adapter
        // that later binds depend on.
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57896);
        return viewHolder;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57888);
        final ViewHolder holder = super.onCreateViewHolder(inflater, parent);
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.chart_list_divider);
        // Added once at creation; adding it in bindChartData would stack one more divider
        // decoration on every rebind of a recycled holder.
        DividerItemDecoration decoration = new DividerItemDecoration(0, drawable);
        holder.sublist.addItemDecoration(decoration);
        WorkChartAdapter adapter = new WorkChartAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List data, int position) {
                AppMethodBeat.i(57880);
                // With no listener, taps are ignored. holder.entity is fetched when the tap
                // happens, so it matches the entity currently shown.
                if (listener != null) {
                    listener.onSubItemClick(WorkChartBinder2.class, data, position, holder.entity);
                }
                AppMethodBeat.o(57880);
            }
        });
        holder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57888);
        return holder;
    }

    protected void bindChartData(@NonNull ViewHolder holder, @NonNull WorkChartEntity data) {
        AppMethodBeat.i(57890);
        super.bindItem(holder, data);
        // Assumes a holder from onCreateViewHolder above; another adapter type or a missing
        // adapter makes this cast or the next call fail.
        WorkChartAdapter adapter = (WorkChartAdapter) holder.sublist.getAdapter();
        adapter.setData(data.list);
        AppMethodBeat.o(57890);
    }

}
