/*
 * Builds and fills the entry-effect views shown in the overlay. The overrides are hooks of
 * FamilyActivityTimers: getItemType reads the type from a DanMuAnimBean payload, createHolder
 * inflates a layout for that type, bindViewHolder fills it, and onTipHidden releases the bean and
 * detaches it from the item. Type 2 is a join banner, type 3 is an intimacy entry that also names
 * a related user, and any other type gets a default holder that is never filled. Both text helpers
 * share one Paint and shorten a nickname until the measured line fits MAX_TEXT_WIDTH.
 */
package com.lorrenia.quasato.online.view.anim;

import com.lorrenia.quasato.onlinelib.R;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.util.Locale;

/**
 * 入场特效
 */
public class EnterViewBinder extends FamilyActivityTimers<FamilyActivityTimers.ViewHolder> {

    /**
     * Holder for unknown types; bindViewHolder sets its view to GONE and fills nothing.
     */
    static class DefaultViewHolder extends FamilyActivityTimers.ViewHolder {

        DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 3 entries; ButterKnife fills its fields from the inflated layout inside the
     * constructor.
     */
    static class DMIntimacyEnterViewHolder extends FamilyActivityTimers.ViewHolder {

        /**
         * Its background must be a LevelListDrawable, since bindViewHolder casts it and sets its
         * level to the intimacy type; bgAvatar and imgIntimacyIcon follow the same rule.
         */
        @BindView(R.id.g0)
        View imgBg;

        @BindView(R.id.e)
        View bgAvatar;

        @BindView(R.id.f0)
        BadgeAvatarView imgAvatar;

        @BindView(R.id.j0)
        ImageView imgIntimacyIcon;

        @BindView(R.id.r2)
        TextView tvEnterInfo;

        @BindView(R.id.q2)
        TextView tvEnterDesc;

        DMIntimacyEnterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 2 join entries.
     */
    static class DMJoinViewHolder extends FamilyActivityTimers.ViewHolder {
        /**
         * bindViewHolder swaps this background among three drawables according to the user's
         * enterEffectLevel.
         */
        @BindView(R.id.g0)
        View imgBg;

        @BindView(R.id.w1)
        View rootView;

        @BindView(R.id.online_t)
        BadgeAvatarView civAvatar;

        @BindView(R.id.Y1)
        TextView tvComment;

        DMJoinViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private Context context;
    /**
     * Shared by both text helpers. Each helper sets its own text size before measuring, so the
     * result does not depend on which helper ran last.
     */
    public Paint paint;
    /**
     * Two thirds of the screen width, minus 64 dp and minus 7 dp. It is computed once when the
     * class loads, so a later change in screen width does not update it. For example, on a 1080 px
     * screen where 1 dp is 3 px: 712 - 192 - 21 = 499 px.
     */
    public static final int MAX_TEXT_WIDTH = (int) (DisplayUtils.getScreenWidth() * 0.66)
        - ResourceUtils.dpToPixel(64) - DensityUtils.dpToPx(7);

    /**
     * Formats the string resource around the nickname at 10 sp. If the result is too wide, the
     * method drops trailing characters and appends "..." until the formatted text fits or only one
     * character is left. Empty or null names come back as they are, without formatting.
     */
    private String truncateNickname(String nickName, @StringRes int id) {
        if (TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        paint.setTextSize(ResourceUtils.spToPx(10));
        // When the whole formatted text is already narrower than the limit, it is returned without
        // an ellipsis.
        if (paint.measureText(ResourceUtils.formatString(id, nickName)) < MAX_TEXT_WIDTH) {
            return ResourceUtils.formatString(id, nickName);
        } else {
            while (paint.measureText(ResourceUtils.formatString(id, nickName + "...")) > MAX_TEXT_WIDTH) {
                int end = nickName.length() - 1;
                // Trimming stops at one character so that substring never gets a zero end. A
                // single character plus "..." may therefore still be wider than the limit.
                if (end > 0) {
                    nickName = nickName.substring(0, end);
                } else {
                    break;
                }
            }
            return ResourceUtils.formatString(id, nickName + "...");
        }
    }

    /**
     * Joins the nickname and the comment with a space at 13 sp when they fit. Otherwise the space
     * becomes "..." and the nickname loses one trailing character per pass until the line fits;
     * the comment is always kept whole. An empty or null nickname is returned as is, so the
     * TextView then shows no comment either.
     */
    private String joinWithEllipsis(String nickName, String comment) {
        if (TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        // The size is reset on every call because truncateNickname leaves the paint at 10 sp.
        paint.setTextSize(ResourceUtils.spToPx(13));
        if (paint.measureText(nickName + " " + comment) < MAX_TEXT_WIDTH) {
            return nickName + " " + comment;
        } else {
            while (paint.measureText(nickName + "..." + comment) > MAX_TEXT_WIDTH) {
                int end = nickName.length() - 1;
                if (end > 0) {
                    nickName = nickName.substring(0, end);
                } else {
                    break;
                }
            }
            return nickName + "..." + comment;
        }
    }

    /**
     * The context is kept so createHolder can inflate holder layouts.
     */
    public EnterViewBinder(Context context) {
        super(context);
        paint = new Paint();
        this.context = context;
        paint.setTextSize(ResourceUtils.spToPx(13));
    }

    /**
     * Returns 0 for a null item, for a non-bean payload, and for an item already released by
     * onTipHidden; createHolder maps 0 to the default holder.
     */
    @Override
    public int getItemType(DanMuAnimItem item) {
        if (item != null && item.data instanceof DanMuAnimBean) {
            return ((DanMuAnimBean) item.data).getType();
        }
        return 0;
    }

    @Override
    public void bindViewHolder(int type, ViewHolder holder, DanMuAnimItem item) {
        // No path through this method makes itemView visible again, so it always ends up GONE
        // here.
        holder.itemView.setVisibility(View.GONE);
        switch (type) {
            case 2: {
                // A payload that is not a bean, such as one already cleared by onTipHidden, leaves
                // the holder hidden and unfilled.
                if (!(item.data instanceof DanMuAnimBean)) {
                    return;
                }
                DanMuAnimBean data = (DanMuAnimBean) item.data;
                // This cast relies on createHolder having built a DMJoinViewHolder for the same
                // type value.
                DMJoinViewHolder viewHolder = (DMJoinViewHolder) holder;

                UserInfo entryInfo = data.getUserInfo();
                if (entryInfo != null) {
                    String comment = ResourceUtils.getString(R.string.online_x); // get join hall comment
                    // Lowercasing with the English locale keeps the result independent of the
                    // device locale's casing rules, such as dotted and dotless i.
                    viewHolder.tvComment.setText(joinWithEllipsis(entryInfo.nickName, comment.toLowerCase(Locale.ENGLISH)));
                    // Level 3 and above, exactly level 2, and everything below 2 (including
                    // negative values) each get their own background.
                    if (entryInfo.enterEffectLevel >= 3) {
                        viewHolder.imgBg.setBackgroundResource(R.drawable.q);
                    } else if (entryInfo.enterEffectLevel >= 2) {
                        viewHolder.imgBg.setBackgroundResource(R.drawable.r);
                    } else {
                        viewHolder.imgBg.setBackgroundResource(R.drawable.p);
                    }

                    // Guard users get a 19 dp text margin and no badge (verify type -1, badge
                    // null); other users get a 3 dp margin, their verify type and a badge bitmap.
                    if (data.isGuardUser()) {
                        // 加载守护头像与普通用户不同, 无需认证
                        viewHolder.civAvatar.setVisibility(View.VISIBLE);
                        // The cast assumes the parent gives tvComment margin layout params.
                        // Setting them back applies the changed margin.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.tvComment.getLayoutParams();
                        params.leftMargin = DensityUtils.dpToPx(19);
                        viewHolder.tvComment.setLayoutParams(params);

                        try {
                            // A recycled bitmap cannot be drawn, so a recycled or missing avatar
                            // falls back to the default drawable, and any exception while setting
                            // the avatar retries with that default.
                            if (data.getBitmap() != null && !data.getBitmap().isRecycled()) {
                                viewHolder.civAvatar.setAvatarAndBadge(data.getBitmap(), -1, null);
                            } else {
                                viewHolder.civAvatar.setAvatarAndBadge(ResourceUtils.getBitmap(R.drawable.G0), -1, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            viewHolder.civAvatar.setAvatarAndBadge(ResourceUtils.getBitmap(R.drawable.G0), -1, null);
                        }
                    } else {
                        viewHolder.civAvatar.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.tvComment.getLayoutParams();
                        params.leftMargin = DensityUtils.dpToPx(3);
                        viewHolder.tvComment.setLayoutParams(params);

                        // Stays 0 unless extraBean, verifiedInfo and its verified type are all
                        // present.
                        int verifyType = 0;
                        if (entryInfo.extraBean != null && entryInfo.extraBean.verifiedInfo != null && entryInfo.extraBean.verifiedInfo.getVerifiedType() != null) {
                            verifyType = entryInfo.extraBean.verifiedInfo.getVerifiedType();
                        }

                        try {
                            if (data.getBitmap() != null && !data.getBitmap().isRecycled()) {
                                // The badge bitmap is passed only together with a live avatar
                                // bitmap; the fallback branches pass null.
                                viewHolder.civAvatar.setAvatarAndBadge(data.getBitmap(), verifyType, data.getBadgeBitmap());
                            } else {
                                viewHolder.civAvatar.setAvatarAndBadge(ResourceUtils.getBitmap(R.drawable.G0), verifyType, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            viewHolder.civAvatar.setAvatarAndBadge(ResourceUtils.getBitmap(R.drawable.G0), verifyType, null);
                        }
                    }
                }
                break;
            }
            case 3: {
                if (!(item.data instanceof DanMuAnimBean)) {
                    return;
                }
                DanMuAnimBean data = (DanMuAnimBean) item.data;
                DMIntimacyEnterViewHolder viewHolder = (DMIntimacyEnterViewHolder) holder;
                UserInfo entryInfo = data.getUserInfo();
                UserInfo closeUser = data.getIntimacyUserInfo();
                // Both the entering user and the related user are required; otherwise the holder
                // stays hidden and keeps its previous contents.
                if (entryInfo == null || closeUser == null) {
                    return;
                }
                String comment = ResourceUtils.getString(R.string.online_D0);
                viewHolder.tvEnterInfo.setText(joinWithEllipsis(entryInfo.nickName, comment.toLowerCase(Locale.ENGLISH)));
                // All three backgrounds switch look through their LevelListDrawable level, which
                // is set from the same intimacy type.
                LevelListDrawable bgDrawable = (LevelListDrawable) viewHolder.imgBg.getBackground();
                LevelListDrawable iconBgDrawable = (LevelListDrawable) viewHolder.imgIntimacyIcon.getBackground();
                LevelListDrawable avatarBgDrawable = (LevelListDrawable) viewHolder.bgAvatar.getBackground();
                bgDrawable.setLevel(data.getIntimacyType());
                iconBgDrawable.setLevel(data.getIntimacyType());
                avatarBgDrawable.setLevel(data.getIntimacyType());
                viewHolder.tvEnterDesc.setVisibility(View.VISIBLE);
                // Types 1 to 4 each pick a string resource that formats the related user's
                // nickname; any other value empties and hides the description line.
                switch (data.getIntimacyType()) {
                    case 1:
                        viewHolder.tvEnterDesc.setText(truncateNickname(closeUser.nickName, R.string.online_X));
                        break;
                    case 2:
                        viewHolder.tvEnterDesc.setText(truncateNickname(closeUser.nickName, R.string.U));
                        break;
                    case 3:
                        viewHolder.tvEnterDesc.setText(truncateNickname(closeUser.nickName, R.string.online_V));
                        break;
                    case 4:
                        viewHolder.tvEnterDesc.setText(truncateNickname(closeUser.nickName, R.string.W));
                        break;
                    default:
                        viewHolder.tvEnterDesc.setText("");
                        viewHolder.tvEnterDesc.setVisibility(View.GONE);
                        break;
                }

                try {
                    if (data.getBitmap() != null && !data.getBitmap().isRecycled()) {
                        viewHolder.imgAvatar.setAvatarAndBadge(data.getBitmap(), -1, null);
                    } else {
                        viewHolder.imgAvatar.setAvatarAndBadge(ResourceUtils.getBitmap(R.drawable.G0), -1, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.imgAvatar.setAvatarAndBadge(ResourceUtils.getBitmap(R.drawable.G0), -1, null);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns a holder for the given type, falling back to the default holder for unknown types.
     * Layouts are inflated without a parent, so the layout params of the XML root are not applied
     * here.
     */
    @Override
    public ViewHolder createHolder(int type) {
        Logger.verboseTagged("DFM", "onCreateViewHolder:" + type);
        switch (type) {
            case 2:
                // Only devices above API 18 get the full join layout; API 18 and older get the
                // small one.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return new DMJoinViewHolder(View.inflate(context, R.layout.online_item_enter_join, null));
                }
                return new DMJoinViewHolder(View.inflate(context, R.layout.online_item_enter_join_small, null));
            case 3:
                return new DMIntimacyEnterViewHolder(View.inflate(context, R.layout.online_item_enter_intimacy, null));
            default:
                return new DefaultViewHolder(View.inflate(context, R.layout.online_t, null));
        }
    }

    /**
     * Releases the bean's resources and clears the item's payload. Afterwards getItemType returns
     * 0 for this item, and bindViewHolder skips it for types 2 and 3.
     */
    @Override
    public void onTipHidden(DanMuAnimItem item) {
        if (!(item.data instanceof DanMuAnimBean)) {
            return;
        }
        DanMuAnimBean data = (DanMuAnimBean) item.data;

        data.releaseResource();
        item.setData(null);
        Logger.verboseTagged("EnterViewBinder",
                "releaseResource url:" + item.url);
    }

    /**
     * Any exception from the base show is caught and logged at debug level, so it never reaches
     * DanMuAnimLayout.showItem.
     */
    @Override
    public void show(DanMuAnimItem item, RelativeLayout parent) {
        try {
            super.show(item, parent);
        } catch (Exception e) {
            Logger.debugTagged("", "error : " + e.getLocalizedMessage());
        }
    }
}
