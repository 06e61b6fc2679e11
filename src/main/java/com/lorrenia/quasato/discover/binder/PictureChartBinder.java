/*
 * Binds a picture chart card whose nested list shows picture items separated by a drawable
 * divider. Holder creation starts from the inherited holder and adds a DividerItemDecoration built
 * from the a4y drawable. It also attaches a PictureChartAdapter whose item clicks go to the shared
 * listener with this binder's class and the holder's current entity. Binding fills the card
 * through bindItem and then feeds the entity's list to that adapter, replacing a null list with an
 * empty one.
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
import com.lorrenia.quasato.discover.bean.PictureItemBean;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.trend.adapter.PictureChartAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 图片榜单
 */
public class PictureChartBinder extends ChartBinder {

    public PictureChartBinder(Context context,
                              BaseBinder.OnSubItemClickListener listener,
                              ItemActionListener ar) {
        super(context, listener, ar);
    }

    @Override protected void bindView(@NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull Object item) {
        AppMethodBeat.i(57854);
        // Expects a PictureChartEntity and a holder created by this binder; other types throw
        // ClassCastException.
        bindPictureChart((ViewHolder) viewHolder, (PictureChartEntity) item);
        AppMethodBeat.o(57854);
    }

    @NonNull @Override protected RecyclerView.ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57855);
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57855);
        return viewHolder;
    }

    @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        AppMethodBeat.i(57847);
        ViewHolder viewHolder = super.onCreateViewHolder(inflater, parent);
        // The decoration is added once per holder at creation, so rebinding the same holder does
        // not stack extra dividers.
        Drawable divider = ResourceUtils.getDrawable(R.drawable.a4y);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(0, divider);
        viewHolder.sublist.addItemDecoration(itemDecoration);
        PictureChartAdapter adapter = new PictureChartAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override public void onItemClick(List parent, int child) {
                AppMethodBeat.i(57843);
                if (listener != null) {
                    // Reads viewHolder.entity at click time, so a recycled holder reports the
                    // entity it currently shows.
                    listener.onSubItemClick(PictureChartBinder.class, parent, child, viewHolder.entity);
                }
                AppMethodBeat.o(57843);
            }
        }, -1);
        viewHolder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57847);
        return viewHolder;
    }

    protected void bindPictureChart(@NonNull ViewHolder viewHolder,
                                    @NonNull PictureChartEntity entity) {
        AppMethodBeat.i(57850);
        super.bindItem(viewHolder, entity);
        // The cast depends on the PictureChartAdapter set in onCreateViewHolder being still
        // attached to the sublist.
        PictureChartAdapter adapter = (PictureChartAdapter) viewHolder.sublist.getAdapter();
        List<PictureItemBean> data = entity.list;
        // setData never receives null: an entity without a list is passed as an empty list of
        // PictureItemBean.
        if (data == null) {
            adapter.setData(Collections.<PictureItemBean>emptyList());
        } else {
            adapter.setData(data);
        }
        AppMethodBeat.o(57850);
    }
}
