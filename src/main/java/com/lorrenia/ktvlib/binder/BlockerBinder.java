/*
 * Binds one blocked user of a KTV room to a list row. The row shows an avatar with verification
 * badge and pendant, role tags, level and VIP styling, who applied the block, when, how long
 * remains, and an optional noble label. createViewHolder inflates the row, lets ButterKnife fill
 * the holder's views and attaches the click handlers once. bindView then fills every view from a
 * KTVBlockerBean and stores that bean in the holder. Clicks read the bean from the holder at click
 * time and pass it to the optional ItemClickListener or BlockerListener.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.date.DateTimeUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.KTVBlockerBean;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.concurrent.TimeUnit;

/**
 * KTV 房间封禁用户列表项
 */
public class BlockerBinder extends ItemViewBinder<KTVBlockerBean, BlockerBinder.ViewHolder> {

    /**
     * Used only to start the Glide load for the noble label image.
     */
    private Context          context;
    /**
     * Either listener may be null, and the matching click handler then does nothing.
     */
    private ItemClickListener itemClickListener;
    private BlockerListener   blockerListener;

    /**
     * Called when the unblock text of a row is tapped, with the tapped view and the row's bean.
     * This binder passes no extra args.
     */
    public interface BlockerListener {
        void onUnblockClick(@NonNull View view, @Nullable Object data, Object... args);
    }

    public BlockerBinder(@NonNull Context context, @Nullable ItemClickListener itemClickListener, BlockerListener blockerListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.blockerListener = blockerListener;
    }

    @Override
    @NonNull
    protected BlockerBinder.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148196);
        ViewHolder holder = createHolder(inflater, parent);
        AppMethodBeat.o(148196);
        return holder;
    }

    @Override
    protected void bindView(@NonNull BlockerBinder.ViewHolder holder, @NonNull KTVBlockerBean item) {
        AppMethodBeat.i(148194);
        bindBlocker(holder, item);
        AppMethodBeat.o(148194);
    }

    protected void bindBlocker(@NonNull ViewHolder holder, @NonNull KTVBlockerBean value) {
        AppMethodBeat.i(148178);
        // Stored first so the click handlers attached in createHolder report the item shown now,
        // not one this recycled holder showed earlier.
        holder.bean = value;
        // -1 means no badge. Only verified types 1 and 2 are passed to the avatar; a null or any
        // other type keeps -1.
        int verifyType = -1;
        if (value.verifiedInfo != null && value.verifiedInfo.getVerifiedType() != null &&
                (value.verifiedInfo.getVerifiedType() == 1 || value.verifiedInfo.getVerifiedType() == 2)) {
            verifyType = value.verifiedInfo.getVerifiedType();
        }
        // An empty avatar URL shows the default avatar with no badge, so a recycled row drops the
        // previous user's.
        if (!TextUtils.isEmpty(value.avatar)) {
            holder.avatar.setAvatarWithBadge(value.avatar, verifyType, getPendantUrl(value), getPendantType(value));
        } else {
            holder.avatar.setBadgeData("");
        }
        // Each tag is set to GONE when its flag is false, because a recycled row may still show
        // the previous user's tags.
        holder.coOwner.setVisibility(value.isCoOwner ? View.VISIBLE : View.GONE);

        holder.admin.setVisibility(value.isAdmin ? View.VISIBLE : View.GONE);

        holder.broad.setVisibility(value.isBroad ? View.VISIBLE : View.GONE);

        // The name argument is empty, so this view renders only the user and VIP levels.
        holder.userNameView.setUserInfo("", value.userLevel, value.vipLevel);

        holder.stagename.setText(value.stageName);
        // Without a name-colour pair the colour is set again below, with R.color.I in place of L.
        holder.stagename.setTextColor(ResourceUtils.getColor(value.vipLevel > 0 ? R.color.K : R.color.L));

        // 封禁时间
        String timeBlock = DateTimeUtils.formatTime(value.banTime, TimeUnit.SECONDS, "dd/MM/yyyy HH:mm:ss");
        holder.mTxtRoomBlocker.setText(value.operatorName);
        // A permanent block hides the whole remaining-time row. For a timed block the text is
        // refreshed and the row made visible again, since a recycled row may have been hidden.
        if (value.isKickModeForever()) {
            holder.llBlockRemainTime.setVisibility(View.GONE);
        } else {
            String remainingText = formatRemainingTime(value.remainingTime);
            holder.mTxtRemainingTime.setText(remainingText);
            holder.llBlockRemainTime.setVisibility(View.VISIBLE);
        }
        // banTime is read as seconds since the epoch and shown as day/month/year with hours,
        // minutes and seconds.
        holder.mTxtBlockTime.setText(timeBlock);
        if (value != null && !TextUtils.isEmpty(value.userNameColorModel.baseColor)
                && !TextUtils.isEmpty(value.userNameColorModel.lightColor)) {
            int baseColor = Color.parseColor(value.userNameColorModel.baseColor);
            int lightColor = Color.parseColor(value.userNameColorModel.lightColor);
            holder.stagename.setBaseColor(baseColor);
            holder.stagename.setLightColor(lightColor);
            holder.stagename.setHasColorAnimation(true);
        } else {
            holder.stagename.setTextColor(ResourceUtils.getColor(value != null && value.vipLevel > 0 ? R.color.K : R.color.I));
            holder.stagename.setHasColorAnimation(false);
        }
        // The label shows only when the user is a noble, the label is marked visible and an image
        // URL exists. Otherwise it is hidden, so a recycled row drops an old label.
        if (value != null &&
                value.isNoble && value.isNobleVisiable && !TextUtils.isEmpty(value.nobleUserModel.nobleImage)) {
            GlideHelper.withContext(context).load(value.nobleUserModel.nobleImage).dontAnimate().centerCrop().into(holder.ivNobleLabel);
            holder.ivNobleLabel.setVisibility(View.VISIBLE);
        } else {
            holder.ivNobleLabel.setVisibility(View.GONE);
        }
        AppMethodBeat.o(148178);
    }

    /**
     * 格式化解除剩余时间
     *
     * @param remainingTime 秒
     */
    private String formatRemainingTime(long remainingTime) {
        AppMethodBeat.i(148184);
        String remainingText;
        // A day or more is shown in whole days rounded up. For example, 90000 s is 1 day with a
        // 3600 s remainder, so 2 days.
        if (remainingTime >= 86400) {
            long day = remainingTime / 86400 + (remainingTime % 86400 > 0 ? 1 : 0);
            remainingText = ResourceUtils.formatString(R.string.P8, day);
        } else if (remainingTime >= 3600) {
            long hour = (remainingTime / 3600);
            // Hours are truncated. Minutes take what is left under an hour, plus one when the
            // seconds-within-a-minute are non-zero. For example, 3725 s gives 1 hour and 125 / 60
            // = 2, plus 1, so 3 minutes.
            long minute = remainingTime % 3600 / 60 + (remainingTime % 60 > 0 ? 1 : 0);
            remainingText = ResourceUtils.formatString(R.string.Q8, hour, minute);
        } else {
            // Under an hour, minutes are rounded up: 59 s gives 1, 120 s gives 2, and 0 s gives 0.
            long minute = (remainingTime / 60) + (remainingTime % 60 > 0 ? 1 : 0);
            remainingText = ResourceUtils.formatString(R.string.R8, minute);
        }
        AppMethodBeat.o(148184);
        return remainingText;
    }

    private int getPendantType(KTVBlockerBean blockerBean) {
        AppMethodBeat.i(148188);
        // Returns 0 when there is no pendant info or its type is null.
        int type = 0;
        if (blockerBean.portraitPendantInfo != null && blockerBean.portraitPendantInfo.getType() != null) {
            type = blockerBean.portraitPendantInfo.getType();
        }
        AppMethodBeat.o(148188);
        return type;
    }

    private String getPendantUrl(KTVBlockerBean blockerBean) {
        // Falls back to an empty URL when the pendant info or its URL is missing.
        if (blockerBean.portraitPendantInfo != null && blockerBean.portraitPendantInfo.getUrl() != null) {
            return blockerBean.portraitPendantInfo.getUrl();
        }
        return "";
    }

    @NonNull
    protected ViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148163);
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.ktv_x1, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listeners are attached once per holder, not on each bind. They read holder.bean when
        // clicked, so they always act on the current item.
        holder.mTxtUnblock.setOnClickListener(v -> onUnblockClicked(holder, v));
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
        AppMethodBeat.o(148163);
        return holder;
    }

    private void onUnblockClicked(ViewHolder holder, View v) {
        AppMethodBeat.i(148205);
        if (blockerListener != null) {
            blockerListener.onUnblockClick(v, holder.bean);
        }
        AppMethodBeat.o(148205);
    }

    private void onItemClicked(ViewHolder holder, View v) {
        AppMethodBeat.i(148202);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, holder.bean);
        }
        AppMethodBeat.o(148202);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its BlockerBinder. Its view
     * fields are filled by ButterKnife.bind through the matching ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.d1)
        BadgeAvatarView avatar;
        @BindView(R.id.uh)
        TextView admin;
        @BindView(R.id.Ch)
        TextView coOwner;
        @BindView(R.id.xh)
        TextView broad;
        @BindView(R.id.Ti)
        LinearGradientTextView stagename;
        @BindView(R.id.tj)
        UserNameView userNameView;
        @BindView(R.id.cj)
        TextView mTxtUnblock;
        @BindView(R.id.ki)
        TextView mTxtRoomBlocker;
        @BindView(R.id.ji)
        TextView mTxtRemainingTime;
        @BindView(R.id.wh)
        TextView mTxtBlockTime;
        @BindView(R.id.z6)
        ImageView ivNobleLabel;
        @BindView(R.id.e8)
        LinearLayout llBlockRemainTime;
        /**
         * The item last bound to this row. bindBlocker sets it and both click handlers read it; it
         * is null until the first bind.
         */
        public KTVBlockerBean bean;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148149);
            // Must run before any field is used, including the listener setup that createHolder
            // does right after construction.
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148149);
        }
    }
}
