/*
 * Binds a regional work chart card, where a RegionRankEntity's list feeds a nested list of works.
 * Holder creation starts from the inherited holder and adds a divider decoration from the a4y
 * drawable. It also attaches a WorkChartAdapter that forwards item clicks to the shared listener,
 * tagged with this binder's class and the holder's current entity. Binding fills the card through
 * bindItem, then passes the entity's list to that adapter as is.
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
import com.lorrenia.quasato.discover.entity.RegionRankEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

/**
 * 作品项区域分榜
 */
public class WorkChartBinder extends ChartBinder {

    public WorkChartBinder(Context context,
                           BaseBinder.OnSubItemClickListener listener,
                           ItemActionListener ar) {
        super(context, listener, ar);
    }

    @Override protected void bindView(@NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull Object item) {
        AppMethodBeat.i(57860);
        // The item must be a RegionRankEntity and the holder must come from createViewHolder
        // below, or the casts throw.
        bindWorkChart((ViewHolder) viewHolder, (RegionRankEntity) item);
        AppMethodBeat.o(57860);
    }

    @NonNull @Override protected RecyclerView.ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57862);
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57862);
        return viewHolder;
    }

    @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        AppMethodBeat.i(57856);
        ViewHolder viewHolder = super.onCreateViewHolder(inflater, parent);
        Drawable divider = ResourceUtils.getDrawable(R.drawable.a4y);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(0, divider);
        // Added at creation only, so each holder carries one divider decoration however often it
        // is rebound.
        viewHolder.sublist.addItemDecoration(itemDecoration);
        WorkChartAdapter adapter = new WorkChartAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override public void onItemClick(List parent, int child) {
                AppMethodBeat.i(57852);
                if (listener != null) {
                    // Nothing is sent when no listener was supplied; the entity is the one bound
                    // when the click happens.
                    listener.onSubItemClick(WorkChartBinder.class, parent, child, viewHolder.entity);
                }
                AppMethodBeat.o(57852);
            }
        });
        viewHolder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57856);
        return viewHolder;
    }

    protected void bindWorkChart(@NonNull ViewHolder viewHolder,
                                 @NonNull RegionRankEntity entity) {
        AppMethodBeat.i(57857);
        super.bindItem(viewHolder, entity);
        // The adapter installed in onCreateViewHolder is fetched back and refilled for each new
        // entity.
        WorkChartAdapter adapter = (WorkChartAdapter) viewHolder.sublist.getAdapter();
        adapter.setData(entity.list);
        AppMethodBeat.o(57857);
    }
}
