/*
 * Draws one comment row in a RecyclerView and routes the row's taps to a CommentActionListener.
 * createHolder inflates the row and attaches every listener once per holder. bindItem runs on each
 * bind and fills the views from a CommentItemBean. It stores that bean as the tag on each
 * clickable view, so every handler reads its data from the tag and never from holder state. A like
 * tap checks the network, then waits for the login helper. Only when the helper emits true is the
 * bean's like flag and count flipped, the heart updated, the listener told and the count redrawn.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.comment.bean.CommentItemBean;
import com.lorrenia.quasato.comment.callback.CommentActionListener;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.general.comment.ReadMoreTextView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.LoginConfig;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.view.animView.HeartView;
import com.lorrenia.quasato.view.animView.HeartView.HeartState;
import com.lorrenia.quasato.ui.span.LogRecordTask;
import com.lorrenia.quasato.ui.span.RunnableClickSpan;

import com.lorrenia.framework.utils.CountFormatter;

/**
 * The binder itself is the shared click listener for the avatar, name and reply views, and it
 * tells them apart by view id.
 */
public class CommentItemViewBinder extends ItemViewBinder implements View.OnClickListener {

    private Activity activity;
    /**
     * Read once in the constructor, so reply visibility uses the user who was signed in when the
     * binder was built.
     */
    private String currentUserId;
    /**
     * May be null; every callback site checks it first.
     */
    private CommentActionListener listener;

    public CommentItemViewBinder(Activity activity, CommentActionListener listener) {
        this.activity = activity;
        this.currentUserId = UserManager2.INSTANCE.getCurrentUserId();
        this.listener = listener;
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The adapter must only pair this binder with CommentViewHolder and CommentItemBean, or
        // these casts throw ClassCastException.
        bindItem((CommentViewHolder) holder, (CommentItemBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    public void onClick(View v) {
        // The bean comes from the tag that bindItem last set, so after recycling it always matches
        // the row currently shown.
        CommentItemBean bean = (CommentItemBean) v.getTag();
        // The case ids match the ids bound to civAvatar, tvName and tvReply in the holder. A reply
        // tap reports the same onCommentClick as a tap on the whole row.
        switch (v.getId()) {
            case R.id.aud:
                if (listener != null) listener.onAvatarClick(bean);
                break;
            case R.id.dmb:
                if (listener != null) listener.onUserNameClick(bean);
                break;
            case R.id.dqk:
                if (listener != null) listener.onCommentClick(bean);
                break;
        }
    }

    /**
     * Fills a recycled holder. Every view whose state depends on the bean is reset on both
     * branches, so no values leak from the last comment shown, except the avatar and name views,
     * which are left untouched when the bean has no user.
     */
    protected void bindItem(@NonNull CommentViewHolder holder, @NonNull CommentItemBean item) {
        UserModel user = item.getUser();
        if (user != null) {
            holder.civAvatar.setAvatarWithBadge
                    (user.avatar,
                            BaseUserModel.CREATOR.getVerifiedType(user),
                            BaseUserModel.CREATOR.getPendantUrl(user),
                            BaseUserModel.CREATOR.getPendantType(user));
            holder.tvName.setName(user.stageName);
            holder.tvName.setFamilySlogan(user.family);
            int vipLevel = user.vipLevel;
            holder.tvName.setVipLevel(vipLevel);
            holder.tvName.setTextColor(user.isVip ? ResourceUtils.getColor(R.color.jj) : ResourceUtils.getColor(R.color.a48));
            // The noble badge and the animated name colours are used only when the user is noble
            // and the flag allows showing it. The animation starts only when both the base colour
            // and the light colour are non-empty.
            if (user.isNoble && user.isNobleVisiable) {
                holder.tvName.setNobleUserImg(user.nobleUserModel.nobleImage);
                if (StringUtils.isEmpty(user.userNameColorModel.baseColor)
                        || StringUtils.isEmpty(user.userNameColorModel.lightColor)) {
                    holder.tvName.setColorAnimationStart(false);
                } else {
                    holder.tvName.setNameColors(user.userNameColorModel.baseColor, user.userNameColorModel.lightColor);
                    holder.tvName.setColorAnimationStart(true);
                }
            } else {
                // The empty image and the stopped animation undo what a noble row may have left on
                // this recycled holder.
                holder.tvName.setNobleUserImg("");
                holder.tvName.setColorAnimationStart(false);
            }
        }
        // Passes false here, unlike the true passed after a like tap, so a plain bind draws the
        // heart state directly.
        holder.ivLike.setLike(item.isLiked() ? HeartState.LIKE : HeartState.UNLIKE, false);
        bindStateViews(holder, item);
        // The bean builds and caches its styled text only when it reports that this is needed.
        // When there is a reply target, a click span carrying a LogRecordTask for that user's id
        // is built into the text.
        if (item.isNeedBuildCommentContent()) {
            if (item.getReplyUser() == null) {
                item.buildCommentContent(holder.tvComment.getContext());
            } else {
                item.buildCommentContent(holder.tvComment.getContext(), new RunnableClickSpan(
                        new LogRecordTask(activity,
                                item.getReplyUser().userID,
                                "playdetail:comments",
                                "playdetail:comments")
                ));
            }
        }
        // Expansion is restored from the bean, which the read-more callback in createHolder
        // updates. A recycled row therefore shows each comment collapsed or expanded as the user
        // left it.
        holder.tvComment.setIsExpanded(item.isCommentExpanded());
        if (item.getCommentContent() != null)
            holder.tvComment.setText(ResourceUtils.formatText(item.getCommentContent()));

        // Every handler reads its bean from these tags, so they must be set again on each bind.
        // lytTimeRoot and tvResendTip get no tag and have no listener.
        holder.civAvatar.setTag(item);
        holder.ivLike.setTag(item);
        holder.tvName.setTag(item);

        holder.tvComment.setTag(item);
        holder.tvTime.setTag(item);
        holder.tvLikeNum.setTag(item);
        holder.flLike.setTag(item);
        holder.tvReply.setTag(item);
        holder.itemView.setTag(item);
    }

    @NonNull
    protected CommentViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with the parent's context rather than the given inflater. Passing false leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0j, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        holder.civAvatar.setOnClickListener(this);
        holder.tvName.setOnClickListener(this);
        holder.tvReply.setOnClickListener(this);
        // The lambdas capture this holder, and bind only changes the tags, so one listener set
        // serves every bean the holder later shows.
        holder.flLike.setOnClickListener(v -> onLikeClick(holder, v));
        holder.tvComment.setAfterReadMoreClickListener(isExpand -> {
            // Reads the bean from tvComment's tag. The callback therefore needs a prior bindItem,
            // or the item is null.
            CommentItemBean item = (CommentItemBean) holder.tvComment.getTag();
            item.setCommentExpanded(isExpand);
        });
        holder.itemView.setOnClickListener(v -> onItemClick(v));
        // Returning true consumes the long press, so releasing afterwards does not also deliver
        // a normal click to onItemClick.
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(v));
        return holder;
    }

    /**
     * Switches between two layouts. A comment needing a resend shows only the error tip and hides
     * the time, the heart and the count. Otherwise the tip is hidden and the time, the like count
     * and the reply action are shown.
     */
    private void bindStateViews(CommentViewHolder holder, CommentItemBean item) {
        if (item.needResend()) {
            holder.lytTimeRoot.setVisibility(View.GONE);
            holder.ivLike.setVisibility(View.GONE);
            holder.tvLikeNum.setVisibility(View.GONE);
            holder.tvResendTip.setVisibility(View.VISIBLE);
            String errorMessage = item.getErrorMessage();
            holder.tvResendTip.setText(errorMessage);
        } else {
            holder.lytTimeRoot.setVisibility(View.VISIBLE);
            holder.tvLikeNum.setVisibility(View.VISIBLE);
            holder.ivLike.setVisibility(View.VISIBLE);
            holder.tvResendTip.setVisibility(View.GONE);
            holder.tvTime.setText(CountFormatter.formatTime(item.getCreateTime()));

            // Runs after tvLikeNum was made visible above, so a zero count still ends up hidden.
            bindLikeCount(holder, item);

            // The current user cannot reply to their own comment
            if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(item.getUserId())) {
                holder.tvReply.setVisibility(View.GONE);
            } else {
                holder.tvReply.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the count at zero or below, and otherwise shows it through CountFormatter.format. For
     * example, 0 hides the view and 12 shows the formatted 12. It is also called after a like
     * toggles, to redraw the count in place.
     */
    private void bindLikeCount(CommentViewHolder holder, CommentItemBean item) {
        if (item.getLikeCount() <= 0) {
            holder.tvLikeNum.setVisibility(View.GONE);
        } else {
            holder.tvLikeNum.setVisibility(View.VISIBLE);
            holder.tvLikeNum.setText(CountFormatter.format(item.getLikeCount()));
        }
    }

    /**
     * Runs only when the login helper emits true. It flips the bean's like flag, then moves the
     * count. For example, unliked with 3 becomes liked with 4, and liked with 0 becomes unliked
     * and stays at 0, because the count is never taken below zero.
     */
    private void handleLikeResult(View view, CommentViewHolder holder, Boolean response) throws Exception {
        if (!response) return;
        final CommentItemBean item = (CommentItemBean) view.getTag();
        item.setLiked(!item.isLiked());
        int count = item.getLikeCount();
        if (item.isLiked()) {
            count++;
        } else {
            if (count > 0) count--;
        }
        item.setLikeCount(count);
        holder.ivLike.setLike(item.isLiked() ? HeartState.LIKE : HeartState.UNLIKE, true);
        // The listener gets the holder's current position, so it can act on the matching row.
        if (listener != null)
            listener.onLikeChanged(item, getAdapterPos(holder));
        bindLikeCount(holder, item);
    }

    /**
     * Without a network it only shows a toast. Otherwise it asks RxTempUserHelper for login status
     * and, when a value is emitted, hands it to handleLikeResult together with the tapped view,
     * whose tag holds the bean.
     */
    private void onLikeClick(CommentViewHolder holder, View view) {
        if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
            CommonUtils.showToast(R.string.feed_bh4);
            return;
        }
        new RxTempUserHelper(holder.ivLike.getContext()).requestLoginStatus(false, LoginConfig.facebookLoginText)
                .subscribe(response -> handleLikeResult(view, holder, response));
    }

    private void onItemClick(View v) {
        final CommentItemBean item = (CommentItemBean) v.getTag();
        if (listener != null) listener.onCommentClick(item);
    }

    private boolean onItemLongClick(View v) {
        final CommentItemBean item = (CommentItemBean) v.getTag();
        if (listener != null) listener.onCommentLongClick(item);
        // Returning true is what the long-press note in createHolder depends on.
        return true;
    }

    /**
     * The fields are package-private so the matching _ViewBinding class in this package can assign
     * and clear them.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.aud)
        BadgeAvatarView civAvatar;
        @BindView(R.id.b3w)
        HeartView ivLike;
        @BindView(R.id.dmb)
        UserNameView tvName;
        @BindView(R.id.dc9)
        ReadMoreTextView tvComment;
        @BindView(R.id.byp)
        LinearLayout lytTimeRoot;
        @BindView(R.id.dw2)
        TextView tvTime;
        @BindView(R.id.dkc)
        TextView tvLikeNum;
        @BindView(R.id.dqk)
        TextView tvReply;
        @BindView(R.id.dqr)
        TextView tvResendTip;
        @BindView(R.id.a_6)
        View flLike;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
