/*
 * Shows CheckableFriendItem rows, each a friend or a group, with an avatar, a name and a tappable
 * check mark, and broadcasts every toggle on the RxEventBus. d and g adapt the LegoComponent hooks
 * to createViewHolder and bindFriend. bindFriend tags the check-mark view with its item and points
 * it at one shared click listener. A tap flips the item's checked flag in place, redraws the mark
 * and posts a CheckFriendEvent with the new state, the group flag and the id, so subscribers learn
 * of the change without holding the row.
 */
package com.lorrenia.quasato.share.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.quavarex.lego.LegoComponent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.GsonUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.share.model.CheckFriendEvent;

public class CheckableFriendComponent extends LegoComponent {

    private Context context;
    /**
     * Copied into each event's eventSourceType; it starts at 0 and nothing in this class changes
     * it.
     */
    private short sourceType = 0;

    public CheckableFriendComponent(Context context) {
        AppMethodBeat.i(58360);
        this.context = context;
        AppMethodBeat.o(58360);
    }

    // Creates the row's view holder.
    @Override
    public RecyclerView.ViewHolder d(ViewGroup parent) {
        AppMethodBeat.i(58373);
        ViewHolder vh = createViewHolder(parent);
        AppMethodBeat.o(58373);
        return vh;
    }

    // Binds a CheckableFriendItem to its row.
    @Override
    public void g(RecyclerView.ViewHolder vh, Object item) {
        AppMethodBeat.i(58371);
        // The casts throw ClassCastException if the holder was not built by d or the item is not a
        // CheckableFriendItem.
        bindFriend((ViewHolder) vh, (CheckableFriendItem) item);
        AppMethodBeat.o(58371);
    }

    // The rows' model class (the component is declared without its type arguments).
    @Override
    public Class e() {
        return CheckableFriendItem.class;
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        AppMethodBeat.i(58364);
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_5, parent, false);
        ViewHolder vh = new ViewHolder(root);
        AppMethodBeat.o(58364);
        return vh;
    }

    public void bindFriend(ViewHolder vh, CheckableFriendItem item) {
        AppMethodBeat.i(58368);
        GsonUtils.toJson(item);
        // Groups and single friends get different placeholder drawables, shown until the avatar
        // image loads.
        int placeholder = item.isGroup ? R.drawable.b0h : R.drawable.cmm;
        vh.cbChoose.setImageResource(item.checked ? R.drawable.aze : R.drawable.azk);
        GlideHelper.withContext(context).load(item.avatarUrl).dontAnimate()
                .placeholder(placeholder).into(vh.ivAvatar);
        vh.tvName.setText(ResourceUtils.toDisplayText(item.name));
        vh.cbChoose.setImageResource(item.checked ? R.drawable.aze : R.drawable.azk);

        // Storing the item under this tag lets the single shared listener find the tapped row's
        // item; rebinding a recycled holder overwrites the tag, so taps follow the current item.
        vh.cbChoose.setTag(R.id.bal, item);
        vh.cbChoose.setOnClickListener(clickListener);
        AppMethodBeat.o(58368);
    }

    /**
     * One listener serves every row; it keeps no per-row state and reads everything from the
     * tapped view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppMethodBeat.i(58361);
            CheckableFriendItem item = (CheckableFriendItem) v.getTag(R.id.bal);
            CheckFriendEvent events = new CheckFriendEvent();
            events.eventSourceType = sourceType;
            // The flag is flipped on the item object itself, so the row shows the new state when
            // it is rebound. For example, checked false becomes true, the mark switches to the
            // checked drawable and the event reports checked true.
            item.checked = !item.checked;
            events.checked = item.checked;
            events.isGroup = item.isGroup;
            events.id = item.id;
            ((ImageView) v).setImageResource(item.checked ? R.drawable.aze : R.drawable.azk);
            RxEventBus.getInstance().post(events);
            AppMethodBeat.o(58361);
        }
    };


    /**
     * Row model; the click listener changes checked, and isGroup picks both the placeholder and
     * the event's group flag.
     */
    public static class CheckableFriendItem {
        public boolean checked;
        public String name;
        public String avatarUrl;
        public boolean isGroup;
        public String id;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ax1)
        CircleImageView ivAvatar;
        @BindView(R.id.qo)
        ImageView cbChoose;
        @BindView(R.id.dmb)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(58359);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(58359);
        }
    }
}
