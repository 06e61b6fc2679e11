/*
 * Renders a chat row with message.userBean's nickname and a fixed string, followed by a star glyph
 * and count when singer_starlight is positive. createViewHolder inflates the layout and sets
 * SpanClickHelper on tvName; bindView casts the item and fills the row, or hides it when userBean
 * is null or the fragment is not added. Long-pressing tvName reads the bean back from the view tag
 * and may post a StatusInfo for userBean on RxEventBus.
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
import com.lorrenia.quasato.ktv.bean.MessageFinishSingBean;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

/**
 * 演唱结束发送文字item
 */
public class MessageFinishSingViewBinder extends ItemViewBinder implements View.OnLongClickListener {
    /**
     * isAdded is called on this directly during bind, so it must not be null then; onLongClick
     * checks it separately.
     */
    private PartyBaseFragment fragment;
    /**
     * Needed only to resolve the gift_star_font typeface.
     */
    private Context context;

    public MessageFinishSingViewBinder(Context context, PartyBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // A wrong item or holder type fails here with ClassCastException.
        bindFinishSing((CommentViewHolder) viewHolder, (MessageFinishSingBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected void bindFinishSing(@NonNull CommentViewHolder holder, @NonNull MessageFinishSingBean message) {
        UserInfo nowUserBean = message.userBean;
        // Only userBean is needed here, unlike the chorus row, which also needs a second user.
        if (nowUserBean != null && fragment.isAdded()) {
            final SpannableStringBuilder span = new SpannableStringBuilder();
            // makeUserSpan's span covers the nickname plus two spaces.
            BuildSpannedKt.append(span, nowUserBean.nickName + "  ", KtvRoomUtils.INSTANCE.makeUserSpan(fragment, nowUserBean));
            BuildSpannedKt.append(span, " ");
            BuildSpannedKt.append(span, ResourceUtils.getString(R.string.R9));
            BuildSpannedKt.append(span, " ");
            // A zero or negative singer_starlight leaves the row as just the name and R.string.R9.
            if (message.singer_starlight > 0){
                BuildSpannedKt.append(span, " ");
                BuildSpannedKt.append(span, ResourceUtils.getString(R.string.ba));
                BuildSpannedKt.append(span, " ");
                // One glyph in the star typeface and colour #FF70D2; a count of 7 then renders as
                // glyph, " x7" in bold.
                BuildSpannedKt.append(span, new String(Character.toChars(0xE604)), new CustomTypefaceSpan("", FontUtils.getTypeface("gift_star_font", context)), new ForegroundColorSpan(Color.parseColor("#FF70D2")));
                BuildSpannedKt.append(span, " x", new StyleSpan(Typeface.BOLD));
                BuildSpannedKt.append(span, String.valueOf(message.singer_starlight), new StyleSpan(Typeface.BOLD));
            }
            holder.tvName.setText(span);
            holder.tvName.setOnLongClickListener(this);
            // The tag carries the bean to onLongClick, which casts it back to
            // MessageFinishSingBean.
            holder.tvName.setTag(message);
            holder.rootView.setTag(message);
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            // A hidden row keeps whatever text and tag it had before, because only visibility
            // changes on this path.
            holder.rootView.setVisibility(View.GONE);
        }

        // The colour is chosen from the static night-mode flag on every bind, so rows follow the
        // flag's current value.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.V2, parent, false);
        CommentViewHolder messageViewHolder = new CommentViewHolder(view);
        // Set once when the holder is created; recycled holders keep it.
        messageViewHolder.tvName.setMovementMethod(SpanClickHelper.getInstance());
        return messageViewHolder;
    }

    /**
     * ButterKnife.bind fills these through
     * MessageFinishSingViewBinder$CommentViewHolder_ViewBinding.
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
        MessageFinishSingBean userInfo = (MessageFinishSingBean) v.getTag();
        // A missing tag returns false and leaves the long press unconsumed.
        if (userInfo == null)
            return false;
        try {
            // The event is posted only when checkLoginState returns false; it carries userBean's
            // uid and nickName.
            if (fragment != null && !KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                UserInfo userBean = userInfo.userBean;
                StatusInfo statusInfo = new StatusInfo(userBean.uid, userBean.nickName);
                RxEventBus.getInstance().post(statusInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the long press even when no event was posted.
        return true;
    }
}
