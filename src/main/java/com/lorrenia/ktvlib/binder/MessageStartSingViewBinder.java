/*
 * Renders a chat-list entry saying that a user started singing a song. createViewHolder inflates
 * the row and gives its text a SpanClickHelper movement method. onBindViewHolder builds styled
 * text from the user's nickname, a localized phrase and the quoted song name. Rows with no user,
 * or bound while the fragment is not added, are hidden with GONE. The text view and the root row
 * both carry the message as their tag and use this binder as their long-click listener, which
 * posts a StatusInfo for the message's user when checkLoginState returns false.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.UserNameSpan;
import com.lorrenia.ktvlib.utils.SeatUserNameSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.MessageStartSingBean;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

/**
 * 点歌系统消息binder
 */
public class MessageStartSingViewBinder extends ItemViewBinder<MessageStartSingBean, MessageStartSingViewBinder.CommentViewHolder> implements View.OnLongClickListener {
    /**
     * Host fragment: its attached state decides whether a row is shown, and it supplies the user
     * span and the guard in the long-click handler.
     */
    private PartyBaseFragment fragment;

    public MessageStartSingViewBinder(Context context, PartyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull MessageStartSingBean item) {
        AppMethodBeat.i(148360);
        bindMessage(holder, item);
        AppMethodBeat.o(148360);
    }

    @NonNull
    @Override
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148362);
        CommentViewHolder holder = createStartSingViewHolder(inflater, parent);
        AppMethodBeat.o(148362);
        return holder;
    }

    // 系统消息
    protected void bindMessage(@NonNull CommentViewHolder holder, @NonNull MessageStartSingBean message) {
        AppMethodBeat.i(148352);
        UserInfo userBean = message.userBean;
        // isAdded guards the calls to getChildFragmentManager and the span building, which need an
        // attached fragment. A missing user hides the whole row instead of showing a blank one.
        if (userBean != null && fragment.isAdded()) {
            if (fragment instanceof MultiVoiceBottomFragment) {
                new SeatUserNameSpan(fragment, userBean);
            } else {
                new UserNameSpan(fragment.getChildFragmentManager(), fragment.getActionUserDelegate(), userBean);
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The nickname and two spaces carry the span from makeUserSpan, and the movement
            // method set in createStartSingViewHolder makes it tappable. Example: nickname Ann and
            // song X give "Ann  " + " " + phrase + " \"X\"".
            BuildSpannedKt.append(spannableStringBuilder, userBean.nickName + "  ", KtvRoomUtils.INSTANCE.makeUserSpan(fragment, userBean));
            BuildSpannedKt.append(spannableStringBuilder, " ");
            BuildSpannedKt.append(spannableStringBuilder, ResourceUtils.getString(R.string.G9));
            BuildSpannedKt.append(spannableStringBuilder, " \"");
            BuildSpannedKt.append(spannableStringBuilder, message.songName);
            BuildSpannedKt.append(spannableStringBuilder, "\"");
            holder.tvName.setText(spannableStringBuilder);
            // onLongClick reads this tag back. Setting it on every bind keeps a recycled row
            // pointing at its current message.
            holder.tvName.setTag(message);
            holder.tvName.setOnLongClickListener(this);
            holder.rootView.setTag(message);
            holder.rootView.setOnLongClickListener(this);
            // Visibility is set back to VISIBLE because a recycled holder may have been hidden by
            // the else branch for an earlier item.
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(148352);
    }

    @NonNull
    protected CommentViewHolder createStartSingViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148346);
        // attachToRoot is false, so the RecyclerView attaches the inflated row itself.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.X2, parent, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(root);
        // Without this movement method, clickable spans in the name text would not receive taps.
        commentViewHolder.tvName.setMovementMethod(SpanClickHelper.getInstance());
        AppMethodBeat.o(148346);
        return commentViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        AppMethodBeat.i(148357);
        // The tag is cast to MessageStartSingBean, so only views tagged in bindMessage should use
        // this listener. A null tag means there is nothing to act on, and returning false lets the
        // long press pass on.
        MessageBaseBean msg = (MessageStartSingBean) v.getTag();
        if (msg == null) {
            AppMethodBeat.o(148357);
            return false;
        }
        // Any exception here is printed and swallowed, including one from a message whose userBean
        // is null, and the press is still reported as handled.
        try {
            if (fragment != null) {
                // The StatusInfo event, holding the user's uid and nickname, is posted only when
                // checkLoginState returns false.
                if (!KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                    RxEventBus.getInstance().post(new StatusInfo(msg.userBean.uid, msg.userBean.nickName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(148357);
        return true;
    }

    /**
     * Holds the row's views. ButterKnife.bind fills its fields in the constructor, through
     * MessageStartSingViewBinder$CommentViewHolder_ViewBinding.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(1919)
        CircleImageView civAvatar;

        @BindView(2620)
        TextView tvName;

        @BindView(2351)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148338);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148338);
        }
    }
}
