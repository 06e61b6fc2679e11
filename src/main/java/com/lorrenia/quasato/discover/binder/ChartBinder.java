/*
 * Abstract base for binders that show one chart entity per row, with a title, an action label, a
 * summary and a horizontal list of sub-items. onCreateViewHolder inflates the row, sets up the
 * sub-list and wires the action click once per holder. bindItem then stores the bound entity on
 * the holder and fills the title and action text each time the row is bound. The click handler
 * reads holder.entity when the action is tapped, so a recycled holder reports the entity it
 * currently shows.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

public abstract class ChartBinder<E extends ChartEntity> extends BaseBinder<E, ChartBinder.ViewHolder> {
    protected ItemActionListener actionListener;

    public ChartBinder(Context context, BaseBinder.OnSubItemClickListener listener, ItemActionListener itemActionListener) {
        super(context, listener);
        this.actionListener = itemActionListener;
    }

    /**
     * Fills only the title and the action text; summary and sublist are not touched here.
     */
    protected void bindItem(@NonNull final ViewHolder holder, @NonNull E model) {
        // This must be set before any tap, because the action handler reads this field and not the
        // model that was current when the holder was created.
        holder.entity = model;
        holder.title.setText(model.title);
        holder.action.setText(model.actionText);
    }

    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.a14, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The sub-list scrolls horizontally in normal order, since reverseLayout is false.
        holder.sublist.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(57761);
                // actionListener may be null, in which case taps on the action do nothing.
                if (ChartBinder.this.actionListener != null) {
                    ChartBinder.this.actionListener.onItemActionClick(holder.entity);
                }
                AppMethodBeat.o(57761);
            }
        });
        return holder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lx)

        public TextView action;

        /**
         * This field is not bound by id; bindItem assigns it and the action click reads it.
         */
        public ChartEntity entity;
        @BindView(R.id.cfj)

        public RecyclerView sublist;
        @BindView(R.id.e6o)

        public TextView summary;
        @BindView(R.id.e76)

        public TextView title;

        /**
         * ButterKnife.bind finds the matching ViewHolder_ViewBinding class and fills the annotated
         * fields, so they can be used as soon as this constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57760);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57760);
        }
    }

    /**
     * Receives the entity whose action label was tapped.
     */
    public interface ItemActionListener {
        void onItemActionClick(ChartEntity entity);
    }
}
