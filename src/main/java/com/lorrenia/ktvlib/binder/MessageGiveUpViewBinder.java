/*
 * Renders the give-up chat row of a party room: the user's nickname as a clickable span, followed
 * by a fixed message. createCommentViewHolder inflates the row and enables span taps. bindComment
 * builds the text for each item and tags the views with the bean. onLongClick reads that tag back
 * to post a StatusInfo for the user on RxEventBus.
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

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.MessageGiveUpBean;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

public class MessageGiveUpViewBinder extends ItemViewBinder implements View.OnLongClickListener {
    /**
     * Host fragment; it must be non-null whenever bindComment sees a user, because isAdded is
     * called on it there.
     */
    private PartyBaseFragment fragment;

    public MessageGiveUpViewBinder(Context context, PartyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume only CommentViewHolder rows and MessageGiveUpBean items reach this
        // binder.
        bindComment((CommentViewHolder) holder, (MessageGiveUpBean) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createCommentViewHolder(inflater, parent);
    }

    @Override
    public boolean onLongClick(View v) {
        // The bean is the tag that bindComment set on tvName or rootView; with no tag the press is
        // not consumed.
        MessageGiveUpBean messageBaseBean = (MessageGiveUpBean) v.getTag();
        if (messageBaseBean == null) return false;
        try {
            // The user's uid and nickname are posted only when a fragment exists and
            // checkLoginState returns false; exceptions are logged and the press still counts as
            // handled.
            if (fragment != null && !KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                RxEventBus.getInstance().post(new StatusInfo(messageBaseBean.userBean.uid, messageBaseBean.userBean.nickName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The fields are filled by ButterKnife.bind through this holder's view-binding class.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rootView)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected void bindComment(@NonNull CommentViewHolder holder, @NonNull MessageGiveUpBean item) {
        UserInfo user = item.userBean;
        // A missing user or a detached fragment hides the row.
        if (user == null || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The span from makeUserSpan covers only the nickname plus two spaces, and the extra
            // space and message that follow are plain text. For a nickname "abc", the text becomes
            // "abc" and three spaces, then the give-up string.
            BuildSpannedKt.append(ssb, user.nickName + "  ", KtvRoomUtils.INSTANCE.makeUserSpan(fragment, user));
            BuildSpannedKt.append(ssb, " ");
            BuildSpannedKt.append(ssb, ResourceUtils.getString(R.string.party_give_up_message));
            holder.tvName.setText(ssb);
            // Listeners and tags are set on every bind, so a recycled row always points at the
            // current bean.
            holder.tvName.setOnLongClickListener(this);
            holder.tvName.setTag(item);
            holder.itemView.setOnLongClickListener(this);
            holder.rootView.setTag(item);
            // Made visible last, so a row hidden for an earlier item shows again.
            holder.rootView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    protected CommentViewHolder createCommentViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_give_up, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        // Lets taps reach the nickname's ClickableSpan; it is set once per holder because it does
        // not depend on the item.
        holder.tvName.setMovementMethod(SpanClickHelper.getInstance());
        return holder;
    }
}
