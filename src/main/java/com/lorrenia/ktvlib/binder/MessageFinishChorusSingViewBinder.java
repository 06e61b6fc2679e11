/*
 * Renders a chat row that joins message.userBean's nickname, a fixed string and
 * message.chorusSinger's nickname, and, when either starlight count is positive, adds a star glyph
 * and count for each of the two users. The list calls createViewHolder, which inflates the row and
 * installs SpanClickHelper on tvName, and then bindView, which casts the item and builds the text.
 * The binder itself is the long-click listener of every bound tvName. It reads the bean back from
 * the view tag that bind stored and posts a StatusInfo for userBean on RxEventBus.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.FontUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.CustomTypefaceSpan;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.MessageChorusFinishSingBean;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

/**
 * 合唱结束发送礼物文字item
 */
public class MessageFinishChorusSingViewBinder extends ItemViewBinder implements View.OnLongClickListener {
    /**
     * Used in bind for isAdded and makeUserSpan, so it must be non-null whenever a row is bound.
     */
    private PartyBaseFragment fragment;
    /**
     * Only used to load the gift_star_font typeface for the star glyph.
     */
    private Context context;

    public MessageFinishChorusSingViewBinder(Context context, PartyBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * The item must be a MessageChorusFinishSingBean and the holder a CommentViewHolder, or the
     * casts throw ClassCastException.
     */
    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindChorusFinishSing((CommentViewHolder) viewHolder, (MessageChorusFinishSingBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * The row is shown only when both users are present and the fragment is added; otherwise
     * rootView is hidden. Text colours are set in both cases.
     */
    protected void bindChorusFinishSing(@NonNull CommentViewHolder holder, @NonNull MessageChorusFinishSingBean message) {
        UserInfo nowUserBean = message.userBean;
        UserInfo giftRecipient = message.chorusSinger;
        if (nowUserBean != null && giftRecipient != null && fragment.isAdded()) {
            final SpannableStringBuilder span = new SpannableStringBuilder();
            // The span from makeUserSpan covers the nickname and its two trailing spaces, not the
            // single space appended next.
            BuildSpannedKt.append(span, nowUserBean.nickName + "  ", KtvRoomUtils.INSTANCE.makeUserSpan(fragment, nowUserBean));
            BuildSpannedKt.append(span, " ");
            BuildSpannedKt.append(span, ResourceUtils.getString(R.string.U9));
            BuildSpannedKt.append(span, " ");

            BuildSpannedKt.append(span, giftRecipient.nickName + "  ", KtvRoomUtils.INSTANCE.makeUserSpan(fragment, giftRecipient));
            BuildSpannedKt.append(span, " ");
            BuildSpannedKt.append(span, ResourceUtils.getString(R.string.V9));
            BuildSpannedKt.append(span, " ");
            // The starlight part is appended if either count is positive, and then both users'
            // parts are written. For example, singer_starlight 3 and chorus_starlight 0 shows "x3"
            // for userBean and "x0" for chorusSinger.
            if (message.singer_starlight > 0 || message.chorus_starlight> 0){
                BuildSpannedKt.append(span, " ");
                BuildSpannedKt.append(span, nowUserBean.nickName + "  ", KtvRoomUtils.INSTANCE.makeUserSpan(fragment, nowUserBean));
                BuildSpannedKt.append(span, ResourceUtils.getString(R.string.S9));
                BuildSpannedKt.append(span, " ");
                // A single glyph drawn with the gift_star_font typeface and coloured #FF70D2; both
                // spans cover only this one character.
                BuildSpannedKt.append(span, new String(Character.toChars(0xE604)), new CustomTypefaceSpan("", FontUtils.getTypeface("gift_star_font", context)), new ForegroundColorSpan(Color.parseColor("#FF70D2")));
                // " x" and the count are bold as two separate spans, so with singer_starlight 5
                // the row reads glyph, " x5".
                BuildSpannedKt.append(span, " x", new StyleSpan(Typeface.BOLD));
                BuildSpannedKt.append(span, String.valueOf(message.singer_starlight), new StyleSpan(Typeface.BOLD));

                BuildSpannedKt.append(span, " ");
                BuildSpannedKt.append(span, ResourceUtils.getString(R.string.U9));
                BuildSpannedKt.append(span, " ");

                // The second block repeats the same layout for chorusSinger, using R.string.T9 and
                // chorus_starlight.
                BuildSpannedKt.append(span, giftRecipient.nickName + "  ", KtvRoomUtils.INSTANCE.makeUserSpan(fragment, giftRecipient));
                BuildSpannedKt.append(span, ResourceUtils.getString(R.string.T9));
                BuildSpannedKt.append(span, " ");
                BuildSpannedKt.append(span, new String(Character.toChars(0xE604)), new CustomTypefaceSpan("", FontUtils.getTypeface("gift_star_font", context)), new ForegroundColorSpan(Color.parseColor("#FF70D2")));
                BuildSpannedKt.append(span, " x", new StyleSpan(Typeface.BOLD));
                BuildSpannedKt.append(span, String.valueOf(message.chorus_starlight), new StyleSpan(Typeface.BOLD));
             }
            holder.tvName.setText(span);
            // The message is stored as the tag so that onLongClick can recover the bean from the
            // view it receives.
            holder.tvName.setOnLongClickListener(this);
            holder.tvName.setTag(message);
            holder.rootView.setTag(message);
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }

        if (MessageBaseBean.isNightMode) {
            holder.tvName.setTextColor(ResourceUtils.getColor(R.color.P));
            holder.tvMsg.setTextColor(ResourceUtils.getColor(R.color.P));
        } else {
            holder.tvName.setTextColor(ResourceUtils.getColor(R.color.I));
            holder.tvMsg.setTextColor(ResourceUtils.getColor(R.color.I));
        }
    }

    @NonNull
    protected CommentViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent lets the layout take its params, while attachToRoot false leaves
        // attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.V2, parent, false);
        CommentViewHolder messageViewHolder = new CommentViewHolder(view);
        // The movement method handles touches on tvName's text; it is installed once per holder
        // rather than on every bind.
        messageViewHolder.tvName.setMovementMethod(SpanClickHelper.getInstance());
        return messageViewHolder;
    }

    /**
     * The three fields are filled by ButterKnife.bind through the matching _ViewBinding class,
     * using the same ids as the R2 annotations.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.yg)
        TextView tvName;
        @BindView(R2.id.wg)
        TextView tvMsg;
        @BindView(R2.id.Wd)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public boolean onLongClick(final View v) {
        // A view without a tag returns false, so the long press is not consumed.
        MessageChorusFinishSingBean userInfo = (MessageChorusFinishSingBean) v.getTag();
        if (userInfo == null)
            return false;
        try {
            // StatusInfo is built from userBean's uid and nickName and posted only when fragment
            // is set and checkLoginState returns false.
            if (fragment != null && !KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                UserInfo userBean = userInfo.userBean;
                StatusInfo statusInfo = new StatusInfo(userBean.uid, userBean.nickName);
                RxEventBus.getInstance().post(statusInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
