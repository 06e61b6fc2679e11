/*
 * Renders a chart card whose body is a nested, scrollable list of shared recordings.
 * onCreateViewHolder runs once per holder: it adds a divider to the inherited sublist and attaches
 * a ShareRecordingAdapter. bindView casts the model and passes it to bindChartData, which lets the
 * parent bind the card and then pushes the entity's list into that same adapter. A tap on a nested
 * row reaches the sub-item listener tagged with this binder's class.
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
import com.lorrenia.quasato.discover.adapter.ShareRecordingAdapter;
import com.lorrenia.quasato.discover.entity.ShareRecordingEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

public class ShareRecordingBinder extends ChartBinder {

    public ShareRecordingBinder(Context context, BaseBinder.OnSubItemClickListener listener, ChartBinder.ItemActionListener actionListener) {
        super(context, listener, actionListener);

    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        AppMethodBeat.i(57879);
        // The model must be a ShareRecordingEntity and the holder this binder's ViewHolder,
        // otherwise these casts throw ClassCastException.
        bindChartData((ViewHolder) holder, (ShareRecordingEntity) model);
        AppMethodBeat.o(57879);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57883);
        // Delegates to the override below, so every holder created here carries the divider and
        // the recording adapter that bindChartData later relies on.
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57883);
        return viewHolder;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57865);
        final ViewHolder holder = super.onCreateViewHolder(inflater, parent);
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.chart_list_divider);
        // The divider is added at creation rather than at bind time, so a recycled holder does not
        // pick up one more decoration on each bind.
        DividerItemDecoration decoration = new DividerItemDecoration(0, drawable);
        holder.sublist.addItemDecoration(decoration);
        ShareRecordingAdapter adapter = new ShareRecordingAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List data, int position) {
                AppMethodBeat.i(57858);
                // The listener is optional, and with none set nested taps are dropped.
                // holder.entity is read when the tap happens, so it reflects the holder's entity
                // at that moment, not at creation.
                if (listener != null) {
                    listener.onSubItemClick(ShareRecordingBinder.class, data, position, holder.entity);
                }
                AppMethodBeat.o(57858);
            }
        });
        holder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57865);
        return holder;
    }

    protected void bindChartData(@NonNull ViewHolder holder, @NonNull ShareRecordingEntity data) {
        AppMethodBeat.i(57869);
        super.bindItem(holder, data);
        // This cast assumes the holder was built by onCreateViewHolder above; a holder with
        // another adapter type fails with ClassCastException, and one with no adapter fails with
        // NullPointerException.
        ShareRecordingAdapter adapter = (ShareRecordingAdapter) holder.sublist.getAdapter();
        adapter.setData(data.list);
        AppMethodBeat.o(57869);
    }

}
