/*
 * Renders a chat-list row announcing that a user joined the room: the nickname as a clickable
 * span, followed by a fixed string resource. The row is hidden when the message carries no user or
 * the fragment is not attached. onCreateViewHolder and onBindViewHolder delegate to createHolder
 * and bindHolder, each wrapped in trace markers. Long presses on the name or the row read the
 * message back from the view tag and may post the user's id and nickname on the event bus.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.bean.MessageJoinBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

/**
 * user join room
 * 用户加入房间
 */
public class MessageJoinViewBinder extends ItemViewBinder<MessageJoinBean, MessageJoinViewBinder.CommentViewHolder> implements View.OnLongClickListener {

    /**
     * Needed both to build the user span and to check attachment, and it also guards the
     * long-press path.
     */
    private PartyBaseFragment fragment;

    public MessageJoinViewBinder(Context context, PartyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull MessageJoinBean item) {
        AppMethodBeat.i(148297);
        bindHolder(holder, item);
        AppMethodBeat.o(148297);
    }

    @NonNull
    @Override
    protected CommentViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148300);
        CommentViewHolder holder = createHolder(inflater, parent);
        AppMethodBeat.o(148300);
        return holder;
    }

    /**
     * Visibility is set in both branches because holders are recycled, so a row hidden for one
     * item must be shown again for the next.
     */
    protected void bindHolder(@NonNull CommentViewHolder holder, @NonNull MessageJoinBean item) {
        AppMethodBeat.i(148291);
        UserInfo userInfo = item.userBean;

        if (userInfo != null && fragment.isAdded()) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            // The span is applied to the nickname plus its two trailing spaces only, so the
            // appended resource text is not clickable.
            ClickableSpan span = KtvRoomUtils.INSTANCE.makeUserSpan(fragment, userInfo);

            BuildSpannedKt.append(stringBuilder, userInfo.nickName + "  ", span);
            BuildSpannedKt.append(stringBuilder, " ");
            BuildSpannedKt.append(stringBuilder, ResourceUtils.getString(R.string.D9));

            holder.tvName.setText(stringBuilder);
            // Both views carry the message bean as their tag so onLongClick can recover the user
            // from whichever view was pressed.
            holder.tvName.setTag(item);
            holder.tvName.setOnLongClickListener(this);
            holder.rootView.setTag(item);
            holder.rootView.setOnLongClickListener(this);


            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(148291);
    }

    @NonNull
    protected CommentViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148286);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.K2, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);

        // A movement method is required for the clickable span in tvName to receive taps; it is
        // set once per holder rather than on every bind.
        holder.tvName.setMovementMethod(SpanClickHelper.getInstance());

        AppMethodBeat.o(148286);
        return holder;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(2417)
        CircleImageView civAvatar;
        @BindView(3114)
        LinearGradientTextView tvName;
        @BindView(2848)
        ViewGroup rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148280);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148280);
        }
    }

    /**
     * Long press posts the joined user's id and nickname on the event bus.
     */
    @Override
    public boolean onLongClick(View view) {
        AppMethodBeat.i(148294);
        // A view with no tag yields false, leaving the press unconsumed.
        MessageJoinBean commentBean = (MessageJoinBean) view.getTag();
        if (commentBean == null) {
            AppMethodBeat.o(148294);
            return false;
        }
        try {
            if (fragment != null) {

                // The event is posted only when checkLoginState returns false; any exception in
                // this block is printed and swallowed.
                if (!KtvRoomUtils.INSTANCE.checkLoginState(view.getContext())) {
                    UserInfo clickedUser = commentBean.userBean;
                    RxEventBus.getInstance().post(new StatusInfo(clickedUser.uid, clickedUser.nickName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(148294);
        // True consumes the press even when nothing was posted.
        return true;
    }
}
