/*
 * Renders gift messages in a party room chat list and prepares their rich text before display.
 * onMessage turns an incoming MessageGiftBean into a template chosen by chatActionType, has
 * RichTextHelper build a CharSequence with clickable user spans, and caches it on the bean under a
 * key from getPreloadKey. When the row is bound, bindComment picks one of three layouts by the
 * same chatActionType and shows the text cached under the matching key, so onMessage must have
 * stored it first. Long-pressing a row posts a StatusInfo for the sender on RxEventBus. For
 * example, type 2 uses the rebate template, the key "preload_key_box_content" and the box layout.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.text.HtmlUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.SeatUserNameSpan;
import com.lorrenia.ktvlib.utils.UserNameSpan;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.announcement.RichTextHelper;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.bean.MessageGiftBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class MessageGiftViewBinder extends ItemViewBinder implements View.OnLongClickListener, MessageItemCallback {

    /**
     * Host fragment; it supplies the span factories, the isAdded check and resources, and decides
     * whether the seat span variant is used.
     */
    private PartyBaseFragment fragment;

    /**
     * Only the fragment is kept; the context is not stored.
     */
    public MessageGiftViewBinder(Context context, PartyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Nullable
    private ClickableSpan createUserSpan(@Nullable UserInfo userInfo) {
        // A null user gets no span; toUser is not read by the type 4 and 5 templates and may be
        // null there.
        if (userInfo == null) {
            return null;
        }
        // A MultiVoiceBottomFragment gets SeatUserNameSpan; any other fragment gets a UserNameSpan
        // built from its child fragment manager and action-user delegate.
        if (fragment != null && fragment instanceof MultiVoiceBottomFragment) {
            return new SeatUserNameSpan(fragment, userInfo);
        }
        return new UserNameSpan(fragment.getChildFragmentManager(), fragment.getActionUserDelegate(), userInfo);
    }

    /**
     * Returns the filled template for chatActionType 1 to 5, or null for any other type, which
     * onMessage treats as empty and skips. Nicknames are HTML-escaped, while icon URLs and counts
     * are inserted as they are; appending "" turns a null value into the text "null".
     */
    private String buildMessage(MessageGiftBean messageGiftBean) {
        String builderString = null;
        switch (messageGiftBean.chatActionType) {
            case 1://送礼箱
                builderString = ResourceUtils.getString(R.string.party_gift_box_message)
                        .replace("{send_user}", HtmlUtils.escapeHtml(messageGiftBean.fromUser.nickName + ""))
                        .replace("{box_icon}", messageGiftBean.giftBoxIcon + "")
                        .replace("{gift_icon}", messageGiftBean.giftIcon + "")
                        .replace("{receive_user}", HtmlUtils.escapeHtml(messageGiftBean.toUser.nickName + ""));
                break;
            case 2://送礼箱并返点
                builderString = ResourceUtils.getString(R.string.party_gift_box_rebate_message)
                        .replace("{send_user}", HtmlUtils.escapeHtml(messageGiftBean.fromUser.nickName + ""))
                        .replace("{box_icon}", messageGiftBean.giftBoxIcon + "")
                        .replace("{gold_icon}", "res/" + R.drawable.ic_gold)
                        .replace("{gold_count}", messageGiftBean.boxRebate + "")
                        .replace("{receive_user}", HtmlUtils.escapeHtml(messageGiftBean.toUser.nickName + ""));
                break;
            case 3://送礼（普通礼物）
                // Cases 3 and 5 read giftPlayModel.gift without a check; a null there throws, the
                // exception is caught in onMessage, and no text is cached.
                builderString = ResourceUtils.getString(R.string.party_gift_message)
                        .replace("{send_user}", HtmlUtils.escapeHtml(messageGiftBean.fromUser.nickName + ""))
                        .replace("{receive_user}", HtmlUtils.escapeHtml(messageGiftBean.toUser.nickName + ""))
                        .replace("{gift_icon}", messageGiftBean.giftPlayModel.gift.getIconUrl() + "")
                        .replace("{gift_count}", messageGiftBean.giftCount + "");
                break;
            case 4://送经验卡
                String builder = ResourceUtils.getString(R.string.party_exp_card_message);
                GiftInfoModel gift = messageGiftBean.giftPlayModel.gift;
                // Here a missing gift or icon gives an empty icon, and a missing props format
                // gives 0 experience, so this case does not throw on those nulls.
                String expCardContent = builder
                        .replace("{user_name}", HtmlUtils.escapeHtml(messageGiftBean.fromUser.nickName + ""))
                        .replace("{exp_card_icon}", gift == null || gift.getIconUrl() == null ? "" : gift.getIconUrl())
                        .replace("{exp_value}", "" + (gift == null || gift.getPropsFormat() == null ? 0 : gift.getPropsFormat().getValue_exp()));
                builderString = expCardContent;
                break;
            case 5:
                builderString = ResourceUtils.getString(R.string.party_normal_gift_message)
                        .replace("{send_user}", HtmlUtils.escapeHtml(messageGiftBean.fromUser.nickName + ""))
                        .replace("{gift_icon}", messageGiftBean.giftPlayModel.gift.getIconUrl() + "")
                        .replace("{gift_count}", messageGiftBean.giftCount + "");
                break;
        }
        return builderString;
    }


    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume only CommentViewHolder rows and MessageGiftBean items reach this
        // binder; any other type throws ClassCastException.
        bindComment((CommentViewHolder) holder, (MessageGiftBean) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createCommentViewHolder(inflater, parent);
    }

    @Override
    public boolean onLongClick(View v) {
        // The tag is the bean that bindComment set on each long-clickable view; a view with no tag
        // does not consume the press.
        MessageGiftBean messageBaseBean = (MessageGiftBean) v.getTag();
        if (messageBaseBean == null) return false;
        try {
            // A StatusInfo with the sender's uid and nickname is posted only when a fragment
            // exists and checkLoginState returns false; any exception is logged and the press
            // still counts as handled.
            if (fragment != null && !KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                RxEventBus.getInstance().post(new StatusInfo(messageBaseBean.fromUser.uid, messageBaseBean.fromUser.nickName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The view fields are filled by ButterKnife.bind in the constructor, through this holder's
     * view-binding class.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_normal_gift_content)
        TextView tvNormalGiftContent;
        @BindView(R.id.rootView)
        View rootView;
        @BindView(R.id.commentGiftNormal)
        View commentGiftNormal;
        @BindView(R.id.boxLayout)
        View boxLayout;
        @BindView(R.id.chat_content)
        TextView chatContent;
        @BindView(R.id.expLayout)
        View expLayout;
        @BindView(R.id.exp_content)
        TextView expContent;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected void bindComment(@NonNull CommentViewHolder holder, @NonNull MessageGiftBean item) {
        // Tags are set on all four views before the visibility decision, so a recycled row never
        // keeps the previous item for long-click lookups.
        holder.itemView.setTag(item);
        holder.tvNormalGiftContent.setTag(item);
        holder.chatContent.setTag(item);
        holder.expContent.setTag(item);
        // Rows for unavailable beans, or rows bound while the fragment is detached, are set to
        // GONE and take no space.
        if (!item.isAvaliable() || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            // a row hidden for an earlier item shows again
            holder.rootView.setVisibility(View.VISIBLE);
            // Types 1 and 2 share the box layout, type 4 uses the experience-card layout, and
            // types 3 and 5 use the normal layout. This grouping matches getPreloadKey, so each
            // layout reads the key its text was cached under.
            switch (item.chatActionType) {
                case 1://送礼箱
                case 2://送礼箱并返点
                    setGiftLayout(holder, 1);
                    bindBoxContent(holder, item);
                    break;
                case 4://送经验卡礼物
                    setGiftLayout(holder, 2);
                    bindExpContent(holder, item);
                    break;
                case 3://送礼（普通礼物）
                case 5:
                    setGiftLayout(holder, 0);
                    bindNormalGiftContent(holder, item);
                    break;
                default:
                    // A row with an unknown type is still in the list but is hidden.
                    holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    // 0：普通礼物，1：礼箱，2：经验卡
    private void setGiftLayout(CommentViewHolder holder, int type) {
        // Exactly one of the three sections is made visible and the other two are set to GONE; a
        // type other than 0, 1 or 2 leaves visibility as it was.
        switch (type) {
            case 0:
                holder.commentGiftNormal.setVisibility(View.VISIBLE);
                holder.boxLayout.setVisibility(View.GONE);
                holder.expLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.commentGiftNormal.setVisibility(View.GONE);
                holder.boxLayout.setVisibility(View.VISIBLE);
                holder.expLayout.setVisibility(View.GONE);
                break;
            case 2:
                holder.commentGiftNormal.setVisibility(View.GONE);
                holder.boxLayout.setVisibility(View.GONE);
                holder.expLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindNormalGiftContent(@NonNull CommentViewHolder holder, @NonNull MessageGiftBean item) {
        if (fragment != null && fragment instanceof MultiVoiceBottomFragment) {
            // The multi-voice text color is applied only here; other fragments keep the text
            // view's current color.
            holder.tvNormalGiftContent.setTextColor(fragment.getResources().getColor(R.color.multi_voice_gift_text));
        }
        holder.tvNormalGiftContent.setClickable(true);
        // SpanClickHelper as the movement method lets the cached ClickableSpans receive taps; the
        // text shown is what onMessage stored, cast to CharSequence.
        holder.tvNormalGiftContent.setMovementMethod(SpanClickHelper.getInstance());
        holder.tvNormalGiftContent.setText((CharSequence) item.getPreloadContent("preload_key_normal_gift"));
    }

    /**
     * 绑定box消息
     */
    private void bindBoxContent(@NonNull CommentViewHolder holder, @NonNull MessageGiftBean item) {
        // Enables span clicks as for the normal text view, then shows the text cached under the
        // box key.
        holder.chatContent.setClickable(true);
        holder.chatContent.setMovementMethod(SpanClickHelper.getInstance());
        holder.chatContent.setText((CharSequence) item.getPreloadContent("preload_key_box_content"));
    }

    private void bindExpContent(CommentViewHolder holder, MessageGiftBean messageGiftBean) {
        // Shows the text cached under the experience-card key, with span clicks routed through
        // SpanClickHelper.
        holder.expContent.setClickable(true);
        holder.expContent.setMovementMethod(SpanClickHelper.getInstance());
        holder.expContent.setText((CharSequence) messageGiftBean.getPreloadContent("preload_key_exp_card_content"));
    }

    @NonNull
    protected CommentViewHolder createCommentViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated with parent so it gets layout params, but it is not attached,
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_gift, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        holder.tvNormalGiftContent.setMovementMethod(SpanClickHelper.getInstance());
        // This binder is the long-click listener for the row and its three text views; onLongClick
        // finds the bean through each view's tag.
        holder.itemView.setOnLongClickListener(this);
        holder.tvNormalGiftContent.setOnLongClickListener(this);
        holder.chatContent.setOnLongClickListener(this);
        holder.expContent.setOnLongClickListener(this);
        return holder;
    }

    @Override
    public void onMessage(MessageBaseBean messageBaseBean) {
        // Messages that are not gift messages are ignored.
        if (!(messageBaseBean instanceof MessageGiftBean)) return;
        try {
            MessageGiftBean messageGiftBean = (MessageGiftBean) messageBaseBean;
            String message = buildMessage(messageGiftBean);
            // A null or empty template, such as one from an unknown chatActionType, leaves nothing
            // cached.
            if (TextUtils.isEmpty(message)) return;
            // The keys "send" and "recv" hold the sender and receiver passed to RichTextHelper;
            // createUserSpan builds a clickable span for each user it is asked for.
            Map<String, UserInfo> map = new HashMap<>();
            map.put("send", messageGiftBean.fromUser);
            map.put("recv", messageGiftBean.toUser);
            RichTextHelper.INSTANCE.buildRichText(message, map, userInfo -> createUserSpan(userInfo))
                    .subscribe(new ApiSubscriber<CharSequence>() {
                        @Override
                        public void onData(CharSequence charSequence) {
                            // Text is cached only on success; server and network errors leave the
                            // bean without preloaded text.
                            saveContent(charSequence);
                        }

                        @Override
                        public void onServerError(int errorCode, String message) {
                        }

                        @Override
                        public void onNetworkError(Throwable e) {
                        }

                        @Override
                        public void onFinished() {
                        }

                        public void saveContent(CharSequence charSequence) {
                            // The key is computed from the same bean, so it matches the one
                            // bindComment later reads.
                            messageGiftBean.putPreloadContent(getPreloadKey(messageGiftBean), charSequence);
                        }
                    });
        } catch (Exception e) {
            // Exceptions, including null dereferences inside buildMessage, are logged and the
            // message is left without cached text.
            e.printStackTrace();
        }
    }

    private String getPreloadKey(MessageGiftBean messageGiftBean) {
        // An unknown type falls back to an empty key, but onMessage returns before that point
        // because buildMessage gives null for such types.
        String preloadKey = "";
        switch (messageGiftBean.chatActionType) {
            case 1://送礼箱
            case 2://送礼箱并返点
                preloadKey = "preload_key_box_content";
                break;
            case 4://送经验卡礼物
                preloadKey = "preload_key_exp_card_content";
                break;
            case 3://送礼（普通礼物）
            case 5:
                preloadKey = "preload_key_normal_gift";
                break;
        }
        return preloadKey;
    }
}
