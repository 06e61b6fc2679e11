/*
 * Renders a chat message saying a user joined the chorus queue for a song. It is one line with the
 * user's clickable short nickname, a fixed phrase and the song name, on a background chosen by
 * view style and night mode. The row is bound only while the hosting PartyBaseFragment is added,
 * because the spans use its child FragmentManager and action-user delegate. The bean is stored as
 * a tag on the text and on the root so the shared long-click handler can recover it. A long press
 * may then post a StatusInfo for that user on RxEventBus.
 */
package com.lorrenia.ktvlib.binder;

import android.app.Activity;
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
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.UserNameSpan;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.MessageChorusUpQueueBean;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

/**
 * 处理 MessageChorusUpQueueBean Adapter数据绑定
 */
public class MessageChorusUpQueueViewBinder extends ItemViewBinder<MessageChorusUpQueueBean, MessageChorusUpQueueViewBinder.CommentViewHolder> implements View.OnLongClickListener {

    /**
     * Supplies the FragmentManager and delegate for the spans, and its isAdded state decides
     * whether a row is bound at all.
     */
    private PartyBaseFragment fragment;
    /**
     * 1 selects the style passed to both spans and the ktv_H background. The two-argument
     * constructor uses 0.
     */
    private int               viewStyle = 0;

    public MessageChorusUpQueueViewBinder(Activity activity, PartyBaseFragment fragment) {
        this(activity, fragment, 0);
    }

    public MessageChorusUpQueueViewBinder(Activity activity, PartyBaseFragment fragment, int viewStyle) {
        this.fragment = fragment;
        this.viewStyle = viewStyle;
    }


    @Override
    @NonNull
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148212);
        CommentViewHolder holder = createCommentViewHolder(inflater, parent);
        AppMethodBeat.o(148212);
        return holder;
    }

    @Override
    protected void bindView(@NonNull CommentViewHolder holder, @NonNull MessageChorusUpQueueBean item) {
        AppMethodBeat.i(148210);
        bindComment(holder, item);
        AppMethodBeat.o(148210);
    }


    protected void bindComment(@NonNull CommentViewHolder holder, @NonNull MessageChorusUpQueueBean data) {
        AppMethodBeat.i(148206);
        UserInfo userInfo = data.userBean;

        // With no user, or a fragment that is not added, the row is hidden rather than left
        // showing a recycled message.
        if (userInfo != null && fragment.isAdded()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The text reads: short nickname plus two spaces, a space, string Oa, a space, then
            // the song name. Both the nickname and the song name get a UserNameSpan; the song's
            // span has a null user.
            BuildSpannedKt.append(builder, userInfo.getShortNickName() + "  ", new UserNameSpan(fragment.getChildFragmentManager(), fragment.getActionUserDelegate(), userInfo, viewStyle == 1));
            BuildSpannedKt.append(builder, " ");

            BuildSpannedKt.append(builder, ResourceUtils.getString(R.string.Oa));
            BuildSpannedKt.append(builder, " ");
            BuildSpannedKt.append(builder, data.queueItem.song_name, new UserNameSpan(fragment.getChildFragmentManager(), fragment.getActionUserDelegate(), null, viewStyle == 1));
            holder.tvName.setText(builder);
            // The same bean goes on both views, so a long press on either reaches onLongClick with
            // it as the tag.
            holder.tvName.setTag(data);
            holder.tvName.setOnLongClickListener(this);
            holder.rootView.setTag(data);
            holder.rootView.setOnLongClickListener(this);
            // Style 1 or night mode picks ktv_H. Day mode with any other style picks ktv_I.
            if (viewStyle == 1) {
                holder.flexLayout.setBackgroundResource(R.drawable.ktv_H);
            } else {
                if (MessageBaseBean.isNightMode) {
                    holder.flexLayout.setBackgroundResource(R.drawable.ktv_H);
                } else {
                    holder.flexLayout.setBackgroundResource(R.drawable.ktv_I);
                }
            }
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(148206);
    }


    @NonNull
    protected CommentViewHolder createCommentViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148201);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.Q2, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        // Set once per holder. This movement method is what lets taps reach the spans built in
        // bindComment.
        holder.tvName.setMovementMethod(SpanClickHelper.getInstance());
        AppMethodBeat.o(148201);
        return holder;
    }

    @Override
    public boolean onLongClick(View v) {
        AppMethodBeat.i(148208);
        // The tag comes from bindComment. A view without a tag returns false, so the long press is
        // not consumed.
        MessageBaseBean bean = (MessageChorusUpQueueBean) v.getTag();
        if (bean == null) {
            AppMethodBeat.o(148208);
            return false;
        }
        try {
            // Posts only when a fragment is present and KtvRoomUtils.checkLoginState returns
            // false. Any exception, such as one from a null userBean, is printed and swallowed.
            if (fragment != null && !KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                StatusInfo statusInfo = new StatusInfo(bean.userBean.uid, bean.userBean.nickName);
                RxEventBus.getInstance().post(statusInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(148208);
        // Returns true whenever a bean was found, even if nothing was posted.
        return true;
    }

    /**
     * A static holder whose fields are filled by ButterKnife.bind through its ViewBinding class.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.yg)
        TextView tvName;
        @BindView(R.id.R)
        TextView btJoin;
        @BindView(R.id.Wd)
        View rootView;
        @BindView(R.id.r2)
        View flexLayout;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148185);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148185);
        }
    }
}
