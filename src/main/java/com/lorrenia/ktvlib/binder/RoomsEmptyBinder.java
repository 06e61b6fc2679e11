/*
 * Shows an empty-state row in a multi-type RecyclerView list. createViewHolder inflates the row
 * layout into a ViewHolder, whose constructor binds the prompt view through ButterKnife. bindView
 * casts the list item to EmptyBean and writes its prompt text into that view. Both casts assume
 * the adapter sends this binder only EmptyBean items and holders it created itself; anything else
 * fails with ClassCastException.
 */
package com.lorrenia.ktvlib.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.EmptyBean;

public class RoomsEmptyBinder extends ItemViewBinder {

    public RoomsEmptyBinder() {
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        AppMethodBeat.i(148413);
        bindData((ViewHolder) holder, (EmptyBean)item);
        AppMethodBeat.o(148413);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148415);
        ViewHolder holder = inflateViewHolder(inflater,parent);
        AppMethodBeat.o(148415);
        return holder;
    }

    protected void bindData(@NonNull ViewHolder holder, @NonNull EmptyBean item) {
        AppMethodBeat.i(148412);
        holder.prompt.setText(item.prompt);
        AppMethodBeat.o(148412);
    }


    @NonNull
    protected RoomsEmptyBinder.ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148410);
        // Passing the parent with false lets the layout params come from the parent but does not
        // add the view to it, since the RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.J1, parent, false);
        RoomsEmptyBinder.ViewHolder holder = new RoomsEmptyBinder.ViewHolder(itemView);
        AppMethodBeat.o(148410);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.gi)
        TextView prompt;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148408);
            // Binding in the constructor means prompt is already set before bindData can run on
            // this holder.
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148408);
        }
    }
}
