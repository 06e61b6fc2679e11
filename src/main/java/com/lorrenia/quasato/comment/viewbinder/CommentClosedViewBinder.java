/*
 * Supplies RecyclerView rows for CommentClosedBean items in a multi-type list. createViewHolder
 * inflates layout a7r into a CommentClosedViewHolder, and bindView casts the generic holder and
 * item and hands them to bindComment, the hook for per-item content. Each method wraps its body in
 * AppMethodBeat.i/o trace calls that share one id.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.comment.bean.CommentClosedBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class CommentClosedViewBinder extends ItemViewBinder {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57216);
        CommentClosedViewHolder cacheViewHolder = inflateViewHolder(inflater, parent);
        AppMethodBeat.o(57216);
        return cacheViewHolder;
    }

    @NonNull
    protected CommentClosedViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57204);
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a7r, parent, false);
        CommentClosedViewHolder cacheViewHolder = new CommentClosedViewHolder(view);
        AppMethodBeat.o(57204);
        return cacheViewHolder;
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        AppMethodBeat.i(57214);
        // Both casts throw ClassCastException unless this binder is registered only for
        // CommentClosedBean items, with holders it created.
        bindComment((CommentClosedViewHolder) holder, (CommentClosedBean) item);
        AppMethodBeat.o(57214);
    }

    protected void bindComment(@NonNull CommentClosedViewHolder holder, @NonNull CommentClosedBean model) {

    }

    static class CommentClosedViewHolder extends RecyclerView.ViewHolder {


        public CommentClosedViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57196);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57196);
        }
    }
}
