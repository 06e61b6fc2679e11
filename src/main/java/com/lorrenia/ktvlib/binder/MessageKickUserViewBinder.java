/*
 * Renders a chat-list row announcing that a user was kicked, showing a formatted string resource
 * filled with the user's uid. The row is hidden when the message has no user or the fragment is
 * not attached. Creation and binding are delegated to createHolder and bindHolder. Unlike the join
 * row, views are tagged with the UserInfo itself, and onLongClick casts the tag back to that type
 * to post the user's id and nickname on the event bus.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.bean.MessageKickUserBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

/**
 * user has been kicked
 * 用户被踢出房间
 */
public class MessageKickUserViewBinder extends ItemViewBinder<MessageKickUserBean, MessageKickUserViewBinder.CommentViewHolder> implements View.OnLongClickListener {

    /**
     * Used only to check attachment in bindHolder and as a non-null guard in onLongClick.
     */
    private PartyBaseFragment fragment;

    public MessageKickUserViewBinder(Context context, PartyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull MessageKickUserBean item) {
        AppMethodBeat.i(148308);
        bindHolder(holder, item);
        AppMethodBeat.o(148308);
    }

    @NonNull
    @Override
    protected CommentViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148311);
        CommentViewHolder holder = createHolder(inflater, parent);
        AppMethodBeat.o(148311);
        return holder;
    }

    protected void bindHolder(@NonNull CommentViewHolder holder, @NonNull MessageKickUserBean item) {
        AppMethodBeat.i(148302);
        UserInfo userInfo = item.userBean;

        // Hides recycled rows whose item has no user, and skips building the text while the
        // fragment is detached.
        if (userInfo != null && fragment.isAdded()) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            // The text names the user by uid, not nickname, and no clickable span is added here.
            BuildSpannedKt.append(stringBuilder, ResourceUtils.getFormattedString(R.string.r5,userInfo.uid));

            holder.tvName.setText(stringBuilder);
            // Tags hold the UserInfo, which onLongClick depends on; tagging the bean instead would
            // break its cast.
            holder.tvName.setTag(userInfo);
            holder.tvName.setOnLongClickListener(this);
            holder.rootView.setTag(userInfo);
            holder.rootView.setOnLongClickListener(this);


            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(148302);
    }

    @NonNull
    protected CommentViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148296);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.L2, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);

        // tvName still gets the span-aware movement method, matching the join row.
        holder.tvName.setMovementMethod(SpanClickHelper.getInstance());

        AppMethodBeat.o(148296);
        return holder;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(3114)
        LinearGradientTextView tvName;
        @BindView(2848)
        ViewGroup rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148283);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148283);
        }
    }

    /**
     * Long press posts the kicked user's id and nickname on the event bus.
     */
    @Override
    public boolean onLongClick(View view) {
        AppMethodBeat.i(148306);
        // The cast must match the UserInfo tag set in bindHolder; an untagged view returns false
        // and leaves the press unconsumed.
        UserInfo clickedUser = (UserInfo) view.getTag();
        if (clickedUser == null) {
            AppMethodBeat.o(148306);
            return false;
        }
        try {
            if (fragment != null) {

                // Posting happens only when checkLoginState returns false; exceptions are logged
                // at verbose level rather than printed.
                if (!KtvRoomUtils.INSTANCE.checkLoginState(view.getContext())) {
                    RxEventBus.getInstance().post(new StatusInfo(clickedUser.uid, clickedUser.nickName));
                }

            }
        } catch (Exception e) {
            Logger.verbose(e.getMessage());
        }

        AppMethodBeat.o(148306);
        // The press is consumed whenever a tag was found, even if no event was posted.
        return true;
    }
}
