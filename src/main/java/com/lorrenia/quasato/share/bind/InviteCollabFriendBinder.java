/*
 * Renders SelectableFriend items as invite rows with an avatar, a stage name and a checkbox, and
 * reports row taps to an OnItemClickListener. createViewHolder builds each row through
 * inflateViewHolder, which also attaches one click handler per holder. bindView goes through
 * bindItem, which records the current item on the holder before filling the views. Because holders
 * are recycled, the click handler reads holder.item at tap time instead of capturing an item, so a
 * tap reports whatever item was bound last. Nothing here changes item.selected; the checkbox only
 * mirrors it.
 */
package com.lorrenia.quasato.share.bind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.share.selection.SelectableFriend;

/**
 * 添加合唱的邀请列表的用户列表项
 */
public class InviteCollabFriendBinder extends ItemViewBinder<SelectableFriend, InviteCollabFriendBinder.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ane)
        CircleImageView avatar;
        @BindView(R.id.e6d)
        TextView stagename;
        @BindView(R.id.u4)
        CheckBox invite;

        /**
         * The item last bound to this holder; it stays null until the first bindItem, so a tap
         * before binding passes null to the listener.
         */
        SelectableFriend item;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(58339);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(58339);
        }
    }

    /**
     * May be null, in which case taps are ignored.
     */
    protected OnItemClickListener listener;

    /**
     * Used only to start avatar image loads.
     */
    protected Context context;

    public InviteCollabFriendBinder(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void bindView(@NonNull ViewHolder holder, @NonNull SelectableFriend item) {
        AppMethodBeat.i(58356);
        bindItem(holder, item);
        AppMethodBeat.o(58356);
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(58358);
        ViewHolder holder = inflateViewHolder(inflater, parent);
        AppMethodBeat.o(58358);
        return holder;
    }

    protected void bindItem(@NonNull ViewHolder holder, @NonNull SelectableFriend item) {
        AppMethodBeat.i(58354);
        // The item is stored first so the click handler, set once at inflation, always reports the
        // friend now shown in this row.
        holder.item = item;
        GlideHelper.withContext(context).load(item.profileImage).into(holder.avatar);
        holder.stagename.setText(item.stageName);
        // Setting the check state on every bind keeps a recycled row from showing the previous
        // friend's state.
        holder.invite.setChecked(item.selected);
        AppMethodBeat.o(58354);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(58350);
        View root = inflater.inflate(R.layout.a3d, parent, false);
        ViewHolder holder = new ViewHolder(root);
        // The listener is attached once per holder, not per bind, so rebinding a recycled row
        // creates no new listener object.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(58334);
                // Copying the field into a local makes the null check and the call use the same
                // listener.
                OnItemClickListener l = listener;
                if (l != null) {
                    l.onItemClick(parent, v, holder.item);
                }
                AppMethodBeat.o(58334);
            }
        });
        AppMethodBeat.o(58350);
        return holder;
    }

    /**
     * parent is the container given at inflation, view is the tapped row root, and item is the
     * friend bound to that row at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, SelectableFriend item);
    }

}
