/*
 * Renders a red-packet chat row as rich text that is built asynchronously, with clickable sender
 * and receiver names. bindView hides the row when the fragment is detached. Otherwise it sets the
 * text colour, and bindRedPacketText fills a formatted template chosen by the bean's type and
 * hands it to loadMessageText. loadMessageText passes the template and a keyed user map to
 * RichTextHelper, whose result arrives in a subscriber. The bean stored as the text view's tag
 * lets each callback ignore results meant for an earlier bean after the holder is recycled.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.view.TextExtKt;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.UserNameSpan;
import com.lorrenia.ktvlib.utils.SeatUserNameSpan;
import com.lorrenia.quasato.general.action.ImageSpanReplacer;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.announcement.RichTextHelper;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class MessageRedPacketViewBinder extends ItemViewBinder<RedEnvelopeMsgBean, MessageRedPacketViewBinder.CommentViewHolder> {
    private PartyBaseFragment fragment;
    /**
     * Read only by applyTextColor, where a value of 1 forces the R.color.P text colour.
     */
    private int displayMode;

    /**
     * The context argument is accepted but not kept.
     */
    public MessageRedPacketViewBinder(Context context, PartyBaseFragment orientationFragment, int displayMode) {

        this.fragment = orientationFragment;
        this.displayMode = displayMode;
    }

    private void applyTextColor(CommentViewHolder holder) {
        AppMethodBeat.i(148340);
        // Night mode or displayMode 1 uses R.color.P; every other case uses R.color.ktv_c.
        if (MessageBaseBean.isNightMode || displayMode == 1) {
            holder.tvRpMsg.setTextColor(ResourceUtils.getColor(R.color.P));
        } else {
            holder.tvRpMsg.setTextColor(ResourceUtils.getColor(R.color.ktv_c));
        }
        AppMethodBeat.o(148340);
    }

    @Override
    @NonNull
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148335);
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.T2, parent, false);
        CommentViewHolder holder = new CommentViewHolder(root);

        AppMethodBeat.o(148335);
        return holder;
    }


    @Override
    protected void bindView(@NonNull CommentViewHolder holder, @NonNull RedEnvelopeMsgBean messageBaseBean) {
        AppMethodBeat.i(148337);
        // A detached fragment hides the row without touching its colour or text.
        if (!fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            // Colour is set before the text request starts, so it is already in place whenever the
            // async text lands.
            applyTextColor(holder);
            bindRedPacketText(holder, messageBaseBean);
        }
        AppMethodBeat.o(148337);
    }


    private void bindRedPacketText(@NonNull CommentViewHolder holder, @NonNull RedEnvelopeMsgBean messageBaseBean) {
        AppMethodBeat.i(148344);
        try {
            // Made visible first because a recycled row may have been hidden by an earlier bind or
            // error.
            holder.rootView.setVisibility(View.VISIBLE);
            if (messageBaseBean.type == 1) {
                String username = messageBaseBean.toUserName;

                // Type 1 names a receiver: the cached user's nickname replaces toUserName when the
                // cache returns a user.
                UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(messageBaseBean.toUid, username);

                if (userInfo != null) {
                    username = "" + userInfo.nickName;
                }
                // The template arguments are the sender name, the receiver name, a "res/" path for
                // R.drawable.q1, the gold amount as text, and a "res/" path for R.drawable.p1;
                // both names are HTML-escaped first.
                loadMessageText(holder,messageBaseBean,ResourceUtils.getFormattedString(R.string.ktv_w, TextExtKt.escapeHtml(messageBaseBean.user_info.nickName + ""), TextExtKt.escapeHtml(username + ""), "res/" + R.drawable.q1, messageBaseBean.gold + "", "res/" + R.drawable.p1));

            } else if (messageBaseBean.type == 2) {
                // Type 2 has no receiver, so R.string.ktv_v takes the same arguments minus the
                // receiver name.
                loadMessageText(holder,messageBaseBean,ResourceUtils.getFormattedString(R.string.ktv_v, TextExtKt.escapeHtml(messageBaseBean.user_info.nickName + ""), "res/" + R.drawable.q1, messageBaseBean.gold + "", "res/" + R.drawable.p1));

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the template, such as a null user_info, hides the row.
            holder.rootView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(148344);
    }

    private void loadMessageText(@NonNull CommentViewHolder holder, @NonNull RedEnvelopeMsgBean messageBaseBean, String text) {
        AppMethodBeat.i(148350);
        holder.tvRpMsg.setClickable(true);
        // Setting the span movement method here lets the user-name ClickableSpans in the rich text
        // receive taps.
        holder.tvRpMsg.setMovementMethod(SpanClickHelper.getInstance());
        try {
            UserInfo userInfo = UserInfoCache.getInstance().getUserInfo(messageBaseBean.toUid);
            // When the cache has no entry, a UserInfo is built from the bean's receiver id and
            // name.
            if (userInfo == null) {
                userInfo = new UserInfo(messageBaseBean.toUid, messageBaseBean.toUserName);
            }
            // The sender goes under the key send and the receiver under recv; buildRichText is
            // given createUserSpan to make their spans.
            Map<String, UserInfo> userInfoMap = new HashMap<>();
            userInfoMap.put("send", messageBaseBean.user_info);
            userInfoMap.put("recv", userInfo);
            // The tag is set before subscribing; each callback compares it by identity with this
            // bean, so a holder rebound to another bean in the meantime is left alone.
            holder.tvRpMsg.setTag(messageBaseBean);
            RichTextHelper.INSTANCE.buildRichText(text, userInfoMap, userInfo1 -> createUserSpan(userInfo1))
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(new ApiSubscriber<Object>() {
                        @Override
                        public void onFinished() {
                        }


                        @Override
                        public void onServerError(int errorCode, String message) {
                            // Server and network errors hide the row only while the holder still
                            // shows this bean.
                            if (holder.tvRpMsg.getTag() == messageBaseBean) {
                                holder.rootView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onData(Object data) {
                            AppMethodBeat.i(148326);
                            showText((CharSequence) data);
                            AppMethodBeat.o(148326);
                        }

                        @Override
                        public void onNetworkError(Throwable e) {
                            if (holder.tvRpMsg.getTag() == messageBaseBean) {
                                holder.rootView.setVisibility(View.GONE);
                            }
                        }

                        public void showText(CharSequence data) {
                            AppMethodBeat.i(148320);
                            // A result for a bean this holder no longer shows is dropped.
                            if (holder.tvRpMsg.getTag() != messageBaseBean) {
                                AppMethodBeat.o(148320);
                                return;
                            }
                            if (data != null) {
                                if (data instanceof SpannableStringBuilder) {
                                    // Image spans are swapped only when the result is a
                                    // SpannableStringBuilder; other CharSequences are shown as
                                    // they are.
                                    ImageSpanReplacer.INSTANCE.replaceImageSpans((SpannableStringBuilder) data);
                                }
                            }
                            holder.tvRpMsg.setText(data);
                            AppMethodBeat.o(148320);
                        }


                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(148350);
    }
    private ClickableSpan createUserSpan(UserInfo userInfo) {
        AppMethodBeat.i(148361);
        ClickableSpan userSpan = null;
        if (userInfo == null) {
            AppMethodBeat.o(148361);
            return userSpan;
        }

        // A MultiVoiceBottomFragment host gets a SeatUserNameSpan; any other host, or none, gets a
        // UserNameSpan.
        if (fragment != null && fragment instanceof MultiVoiceBottomFragment) {
            userSpan = new SeatUserNameSpan(fragment, userInfo);
            AppMethodBeat.o(148361);
            return userSpan;
        }
        // Without a fragment, both the fragment manager and the action-user delegate are passed as
        // null.
        userSpan = new UserNameSpan(fragment != null ? fragment.getChildFragmentManager() : null,
                fragment != null ? fragment.getActionUserDelegate() : null, userInfo);
        AppMethodBeat.o(148361);
        return userSpan;
    }

    /**
     * Holds the message text view and root view, which ButterKnife fills through the generated
     * ViewBinding class.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.Zb)
        TextView tvRpMsg;
        @BindView(R.id.Wd)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148325);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148325);
        }

    }


}
