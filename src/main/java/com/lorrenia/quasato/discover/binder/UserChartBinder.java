/*
 * Renders a user chart card: a nested list of users, plus a summary line whose visibility depends
 * on the chart's genre and the locally configured chart country. Holder creation attaches a
 * UserChartAdapter to the inherited sublist. Each bind fills the card through the parent, loads
 * the entity's list into the adapter, and then decides whether to show the summary. The chart
 * country is read fresh from LocalConfigManager on every bind, so a change in that setting affects
 * the cards bound after it.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.discover.adapter.UserChartAdapter;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

public class UserChartBinder extends ChartBinder {

    public UserChartBinder(Context context, BaseBinder.OnSubItemClickListener listener, ChartBinder.ItemActionListener actionListener) {
        super(context, listener, actionListener);

    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        AppMethodBeat.i(57877);
        // A model other than UserChartEntity, or a holder from another binder, makes these casts
        // throw.
        bindChartData((ViewHolder) holder, (UserChartEntity) model);
        AppMethodBeat.o(57877);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57882);
        // Routing through the override ensures that the user adapter exists on every holder this
        // binder hands out.
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57882);
        return viewHolder;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57867);
        final ViewHolder holder = super.onCreateViewHolder(inflater, parent);
        UserChartAdapter adapter = new UserChartAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List data, int position) {
                AppMethodBeat.i(57863);
                // Nested taps are ignored when no listener is set. holder.entity is read when the
                // tap occurs, not captured at creation.
                if (listener != null) {
                    listener.onSubItemClick(UserChartBinder.class, data, position, holder.entity);
                }
                AppMethodBeat.o(57863);
            }
        });
        holder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57867);
        return holder;
    }

    protected void bindChartData(@NonNull ViewHolder holder, @NonNull UserChartEntity data) {
        AppMethodBeat.i(57872);
        super.bindItem(holder, data);
        // Relies on onCreateViewHolder having installed a UserChartAdapter on this holder.
        UserChartAdapter adapter = (UserChartAdapter) holder.sublist.getAdapter();
        adapter.setData(data.list);
        LocalConfigManager localConfigHelper = QuasaToApplication.getComponent().getLocalConfigManager();
        // Prefixing with an empty string turns a null genre into the text "null", which never
        // equals "global", so a null genre shows the summary. The lower-casing means "Global" and
        // "GLOBAL" both match.
        String genre = data.genre;
        // The global chart shows no summary unless a chart country is set
        if (localConfigHelper.getChartCountry() == null && TextUtils.equals("global", ("" + genre).toLowerCase())) {
            holder.summary.setVisibility(View.GONE);
        } else {
            // Visibility is set on both branches because holders are recycled: a holder hidden for
            // a global chart would otherwise stay hidden when it is rebound to another chart.
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setText(data.level);
        }
        AppMethodBeat.o(57872);
    }

}
