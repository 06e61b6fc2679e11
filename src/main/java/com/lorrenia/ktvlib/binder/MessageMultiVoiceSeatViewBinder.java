/*
 * Renders one chat-list row announcing a seat event in a multi-voice room, and lets a long press
 * on it report the user. createViewHolder inflates the row and enables span taps on the name view.
 * bindView builds a spannable line from the user's clickable name, a seat message chosen by the
 * bean's type and seat id, and for some types a star-light count. It then styles the name, shows
 * or hides the row, and stores the bean as the tag of both views, which onLongClick reads back.
 * The shared fragment must be attached for any row to show.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.FontUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.CustomTypefaceSpan;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.MessageMultiVoiceSeatBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

public class MessageMultiVoiceSeatViewBinder extends ItemViewBinder<MessageMultiVoiceSeatBean, MessageMultiVoiceSeatViewBinder.CommentViewHolder> implements View.OnLongClickListener {
    /**
     * Host fragment: its attachment gates binding, and it is passed in to build the user name
     * span.
     */
    private PartyBaseFragment fragment;
    /**
     * Used only to load the gift_star_font typeface for the star-light line.
     */
    private Context context;

    public MessageMultiVoiceSeatViewBinder(Context context,PartyBaseFragment orientationFragment) {
        this.context = context;
        this.fragment = orientationFragment;
    }

    /**
     * A highlighted name gets colour R.color.P, background R.drawable.ktv_p and padding from
     * R.dimen.k, q and p. A plain name gets colour R.color.ktv_e with no background and zero padding.
     * A null view is ignored.
     */
    private void applyNameStyle(TextView textView, boolean isHighlight) {
        AppMethodBeat.i(148330);
        if (textView != null) {
            if (isHighlight) {
                textView.setTextColor(ResourceUtils.getColor(R.color.P));
                textView.setBackground(ResourceUtils.getDrawable(R.drawable.ktv_p));
                // setPadding takes left, top, right, bottom, so top and bottom share R.dimen.q
                // while left uses R.dimen.k and right uses R.dimen.p.
                textView.setPadding(
                        (int) ResourceUtils.getDimension(R.dimen.k),
                        (int) ResourceUtils.getDimension(R.dimen.q), (int) ResourceUtils.getDimension(R.dimen.p)
                        , (int) ResourceUtils.getDimension(R.dimen.q));
            } else {
                textView.setTextColor(ResourceUtils.getColor(R.color.ktv_e));
                textView.setBackground(null);
                textView.setPadding(0, 0,
                        0, 0);

            }

        }
        AppMethodBeat.o(148330);
    }

    @Override
    @NonNull
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148321);
        // Inflates with the parent's context rather than the passed inflater, and with
        // attachToRoot false because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.U2, parent, false);
        CommentViewHolder holder = new CommentViewHolder(root);
        // Without this movement method the ClickableSpan on the user's name would not receive
        // taps.
        holder.tvName.setMovementMethod(SpanClickHelper.getInstance());
        AppMethodBeat.o(148321);
        return holder;
    }


    @Override
    protected void bindView(@NonNull CommentViewHolder holder, @NonNull MessageMultiVoiceSeatBean messageBaseBean) {
        AppMethodBeat.i(148327);
        UserInfo userInfo = messageBaseBean.userBean;
        // A recycled row may still be visible, so a bean with no user, or a detached fragment,
        // must hide it explicitly.
        if (userInfo == null || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
            AppMethodBeat.o(148327);
            return;
        }
        SpannableStringBuilder joinChannelBuilder = new SpannableStringBuilder();
        ClickableSpan userSpan = KtvRoomUtils.INSTANCE.makeUserSpan(fragment, userInfo);
        // A null nickname becomes an empty string; the click span covers the name and the two
        // trailing spaces.
        BuildSpannedKt.append(joinChannelBuilder, (userInfo.nickName == null ? "" : userInfo.nickName) + "  ",
                userSpan);
        BuildSpannedKt.append(joinChannelBuilder, " ");
        // Resets to the plain style first, because a recycled holder may still carry the highlight
        // from an earlier star-light row.
        applyNameStyle(holder.tvName, false);
        String messageContent = null;
        // Type 1 picks one of two strings: seat id 100 uses R.string.V6, and any other id formats
        // R.string.W6 with the seat number, so seat id 202 yields 6.
        if (messageBaseBean.type == 1) {
            int seatIndex = seatIndexOf(messageBaseBean.seatId);
            if(messageBaseBean.seatId==100){
                messageContent = ResourceUtils.getString(R.string.V6);
            }else{
                messageContent = ResourceUtils.getFormattedString(R.string.W6, seatIndex);
            }
            BuildSpannedKt.append(joinChannelBuilder, messageContent);
        } else if (messageBaseBean.type == 4 || messageBaseBean.type== 2
                || messageBaseBean.type== 5||messageBaseBean.type== 6) {
            int seatIndex = seatIndexOf(messageBaseBean.seatId);
            if (messageBaseBean.seatId == 100) {
                messageContent = ResourceUtils.getString(R.string.K6);
            }else{
                messageContent = ResourceUtils.getFormattedString(R.string.L6,
                        seatIndex);
            }
            BuildSpannedKt.append(joinChannelBuilder, messageContent);
            // With starLight 3 the line ends in the R.string.ba text, the pink glyph, then a bold
            // " x3".
            if(messageBaseBean.starLight>0) {

                BuildSpannedKt.append(joinChannelBuilder, " ");
                BuildSpannedKt.append(joinChannelBuilder, ResourceUtils.getString(R.string.ba));
                BuildSpannedKt.append(joinChannelBuilder, " ");
                // star glyph drawn with the gift star font
                BuildSpannedKt.append(joinChannelBuilder, new String(Character.toChars(0xe604)),
                        new CustomTypefaceSpan("", FontUtils.getTypeface("gift_star_font", context)),
                        new ForegroundColorSpan(Color.parseColor("#FF70D2")));
                BuildSpannedKt.append(joinChannelBuilder, " x", new StyleSpan(Typeface.BOLD));
                BuildSpannedKt.append(joinChannelBuilder, String.valueOf(messageBaseBean.starLight),
                        new StyleSpan(Typeface.BOLD));
                // Every star-light row except type 5 switches the name to the highlighted style.
                if (messageBaseBean.type != 5) {
                    applyNameStyle(holder.tvName, true);
                }
            }
        }

        // messageContent stays null for any other type, such as 3, so those rows are hidden; an
        // empty string resource hides the row too.
        if (!TextUtils.isEmpty(messageContent)) {

            holder.tvName.setText(joinChannelBuilder);

            // The bean is stored on both views so onLongClick can read it back from whichever view
            // was pressed.
            holder.tvName.setTag(messageBaseBean);
            holder.tvName.setOnLongClickListener(this);

            holder.rootView.setTag(messageBaseBean);
            holder.rootView.setOnLongClickListener(this);
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }

        AppMethodBeat.o(148327);
    }


    @Override
    public boolean onLongClick(View v) {
        AppMethodBeat.i(148333);
        // A view with no tag gives null here, and returning false leaves the long press unhandled.
        MessageMultiVoiceSeatBean messageBaseBean = (MessageMultiVoiceSeatBean) v.getTag();
        if (messageBaseBean == null) {
            AppMethodBeat.o(148333);
            return false;
        }
        try {
            if (fragment != null) {
                // A StatusInfo with the user's id and nickname is posted only when checkLoginState
                // returns false; a null userBean throws and is caught below.
                if (!KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                    RxEventBus.getInstance().post(new StatusInfo(messageBaseBean.userBean.uid, messageBaseBean.userBean.nickName));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(148333);
        // Any tagged view reports the long press as consumed, even when nothing was posted.
        return true;
    }

    /**
     * Holds the name text and root row view; ButterKnife.bind fills them through the generated
     * ViewBinding class, using the ids on the fields.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.yg)
        TextView tvName;
        @BindView(R.id.Wd)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148313);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148313);
        }

    }

    /**
     * 转化麦位对应index
     */
    private int seatIndexOf(int seatId) {
        // Ids 101 to 104 map to 1 to 4 and 201 to 204 map to 5 to 8; any other id, 100 included,
        // stays 0.
        int seatIndex = 0;
        switch (seatId) {
            case 101:
                seatIndex = 1;
                break;
            case 102:
                seatIndex = 2;
                break;
            case 103:
                seatIndex = 3;
                break;
            case 104:
                seatIndex = 4;
                break;
            case 201:
                seatIndex = 5;
                break;
            case 202:
                seatIndex = 6;
                break;
            case 203:
                seatIndex = 7;
                break;
            case 204:
                seatIndex = 8;
                break;
        }
        return seatIndex;
    }
}
