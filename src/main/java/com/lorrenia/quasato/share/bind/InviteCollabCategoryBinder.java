/*
 * Renders plain String items as section-title rows in a multitype RecyclerView list.
 * createViewHolder delegates to inflateViewHolder, which inflates the row layout; the holder's
 * constructor then lets ButterKnife fill its title field. bindView delegates to bindTitle, which
 * writes the string into that field. The protected inflate and bind helpers are the places where a
 * subclass can change the layout or the text shown, and the binder keeps no state of its own.
 */
package com.lorrenia.quasato.share.bind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

/**
 * 添加合唱的邀请列表的分组标题
 */
public class InviteCollabCategoryBinder extends ItemViewBinder<String, InviteCollabCategoryBinder.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.e76)
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(58324);
            // ButterKnife.bind has to run here so that title is set before any bindTitle call;
            // without it holder.title stays null and setText throws.
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(58324);
        }
    }

    public InviteCollabCategoryBinder(Context context) {

    }


    @Override
    protected void bindView(@NonNull ViewHolder holder, @NonNull String item) {
        AppMethodBeat.i(58338);
        bindTitle(holder, item);
        AppMethodBeat.o(58338);
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(58342);
        ViewHolder holder = inflateViewHolder(inflater, parent);
        AppMethodBeat.o(58342);
        return holder;
    }

    protected void bindTitle(@NonNull ViewHolder holder, @NonNull String item) {
        AppMethodBeat.i(58336);
        // The string is shown exactly as given, so the caller decides the wording and formatting
        // of each section title.
        holder.title.setText(item);
        AppMethodBeat.o(58336);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(58332);
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve against it.
        View root = inflater.inflate(R.layout.a3c, parent, false);
        ViewHolder holder = new ViewHolder(root);
        AppMethodBeat.o(58332);
        return holder;
    }


}
