/*
 * Shows a ranked list of StarModel users in a RecyclerView, each row with an avatar, a styled
 * name, a rank number, a score and a follow button. onCreateViewHolder picks the layout: a
 * FirstViewHolder for position 0 when from is 1, and a NormalViewHolder for every other case.
 * onBindViewHolder must make the same choice before it casts the holder. It fills the row from
 * mData at that position, shows starlight or send_gold figures depending on mRankType, and calls
 * followState to style the follow button against userId. Each holder passes item taps and
 * follow-button taps to the shared ItemInteractionListener, along with the model it was last bound
 * to.
 */
package com.lorrenia.quasato.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Two layouts share one adapter, so the layout chosen at creation and the cast done at bind time
 * must both test the same pair of conditions: view type and from.
 */
public class StarLightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only position 0 ever reports this type, and it gets the first-row layout only when from is
     * also 1.
     */
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_NORMAL = 1;

    private List<StarModel> mData;
    private Context mContext;
    private ItemInteractionListener mOnItemInteractionListener;
    /**
     * A value of 1 selects starlight figures; any other value selects send_gold figures, with
     * their own colors, background and unit text.
     */
    private int mRankType = 1;
    /**
     * Only the value 1 turns on the first-row layout; for any other value, row 0 is drawn with the
     * normal layout and its position-0 badge.
     */
    private int from = 1;
    /**
     * While this is empty, followState shows the follow button on every row, because no uid can
     * match it.
     */
    private String userId = "";

    public interface ItemInteractionListener {
        void onClickFollowState(StarModel model);

        /**
         * The position is read from the holder when the tap happens, not stored at bind time.
         */
        void OnClick(StarModel model, int position);
    }

    public StarLightAdapter(Context context, int rankType, int from, ItemInteractionListener onItemInteractionListener) {
        this.mContext = context;
        this.mOnItemInteractionListener = onItemInteractionListener;
        // Starting with an empty list makes getItemCount return 0 until setData is called.
        this.mData = new ArrayList<>();
        this.mRankType = rankType;
        this.from = from;
    }

    /**
     * Stores the caller's list reference as it is and redraws every row; a null list is allowed
     * because getItemCount treats it as zero rows.
     */
    public void setData(List<StarModel> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setFollowMapState(Map<String, Boolean> flowMap) {
    }

    public void setVerifiedMap(Map<String, Boolean> verifiedMap) {
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 returns TYPE_FIRST even when from is not 1; creation and binding then fall
        // through to the normal layout.
        if (position == 0)
            return TYPE_FIRST;
        else
            return TYPE_NORMAL;
    }


    /**
     * Returns 0 when the model, its verifiedInfoModel or the verified type is null, so the avatar
     * call always gets a primitive int.
     */
    private int getVerifiedType(StarModel starModel) {
        int verifiedType = 0;
        if (starModel != null && starModel.verifiedInfoModel != null && starModel.verifiedInfoModel.getVerifiedType() != null) {
            verifiedType = starModel.verifiedInfoModel.getVerifiedType();
        }
        return verifiedType;
    }

    /**
     * Returns an empty string instead of null when the model, portraitPendantInfo or its URL is
     * missing.
     */
    private String getPendantUrl(StarModel model) {
        String pendantUrl = "";
        if (model != null && model.portraitPendantInfo != null && model.portraitPendantInfo.getUrl() != null) {
            pendantUrl = model.portraitPendantInfo.getUrl();
        }
        return pendantUrl;
    }

    /**
     * Returns 0 when the model, portraitPendantInfo or its type is missing, matching
     * getVerifiedType's default.
     */
    private int getPendantType(StarModel model) {
        int type = 0;
        if (model != null && model.portraitPendantInfo != null && model.portraitPendantInfo.getType() != null) {
            type = model.portraitPendantInfo.getType();
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Does not trigger a redraw, so rows already bound keep their previous follow-button state
     * until they are bound again.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Example: with from = 2, position 0 gets a NormalViewHolder here, and onBindViewHolder
        // takes its else branch, so the cast there stays valid.
        if (viewType == TYPE_FIRST && from == 1) {
            View view = inflater.inflate(R.layout.an4, parent, false);
            return new FirstViewHolder(view, mOnItemInteractionListener);
        } else {
            View view = inflater.inflate(R.layout.an6, parent, false);
            return new NormalViewHolder(view, mOnItemInteractionListener);
        }
    }

    /**
     * Expects a non-null model, because model.uid and model.isFollow are read without any check.
     */
    private void followState(TextView followButton, StarModel model) {
        // The follow button is hidden on the current user's own entry
        if (!TextUtils.isEmpty(userId) && userId.equals(model.uid)) {
            followButton.setVisibility(View.GONE);
        } else {
            // The text, text color and background are all switched together, so a recycled button
            // never mixes the two states.
            if (model.isFollow) {
                followButton.setText(ResourceUtils.getString(R.string.live_ahj));
                followButton.setTextColor(ResourceUtils.getColor(R.color.a42));
                followButton.setBackground(ResourceUtils.getDrawable(R.drawable.io));
            } else {
                followButton.setText(ResourceUtils.getString(R.string.live_ah7));
                followButton.setTextColor(ResourceUtils.getColor(R.color.a40));
                followButton.setBackground(ResourceUtils.getDrawable(R.drawable.il));
            }

            // Visibility is set explicitly because a recycled view may still be GONE from an
            // earlier row that matched userId.
            followButton.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position comes from RecyclerView and is within getItemCount, so mData is non-null
        // here.
        StarModel model = mData.get(position);
        if (holder.getItemViewType() == TYPE_FIRST && from == 1) {
            FirstViewHolder firstHolder = (FirstViewHolder) holder;
            firstHolder.model = model;
            // The blurred backdrop loads only when portrait is non-empty; otherwise no image
            // request is made for this row.
            if (!TextUtils.isEmpty(model.portrait))
                GlideHelper.withContext(mContext.getApplicationContext()).load(model.portrait).transform(new BlurTransformation(mContext, 50, 4)).into(firstHolder.avatarImage);
            firstHolder.avatarView.setAvatarWithBadge(model.portrait, getVerifiedType(model),getPendantUrl(model),getPendantType(model));
            firstHolder.nameView.setUserInfo(model.nick, model.userLevel, model.vipLevel);
            firstHolder.nameView.setTextColor(ResourceUtils.getColor(R.color.a5w));
            // The noble image and the name-color animation appear only when isNoble,
            // isNobleVisiable and a non-null nobleUserModel all hold.
            if (model.isNoble && model.isNobleVisiable && model.nobleUserModel != null) {
                if (model.nobleUserModel != null) {
                    firstHolder.nameView.setNobleUserImg(model.nobleUserModel.nobleImage);
                    // The animation starts only when both baseColor and lightColor are non-empty;
                    // if either is missing, the animation is stopped instead.
                    if (model.userNameColorModel == null || StringUtils.isEmpty(model.userNameColorModel.baseColor) || StringUtils.isEmpty(model.userNameColorModel.lightColor)) {
                        firstHolder.nameView.setColorAnimationStart(false);
                    } else {
                        firstHolder.nameView.setNameColors(model.userNameColorModel.baseColor, model.userNameColorModel.lightColor);
                        firstHolder.nameView.setColorAnimationStart(true);
                    }
                }
            } else {
                // Resetting the noble image and animation stops a recycled view from keeping a
                // previous noble user's styling.
                firstHolder.nameView.setNobleUserImg("");
                firstHolder.nameView.setColorAnimationStart(false);
            }

            // The preformatted abbreviation wins when it is present; for example, if sl_abbr is
            // empty, StringUtils.formatNumber(starlight) is shown instead.
            if (mRankType == 1) {
                if (TextUtils.isEmpty(model.sl_abbr))
                    firstHolder.starlightText.setText(StringUtils.formatNumber(model.starlight));
                else
                    firstHolder.starlightText.setText(model.sl_abbr);
                firstHolder.starlightText.setTextColor(ResourceUtils.getColor(R.color.tr));
                firstHolder.background.setBackgroundResource(R.drawable.c2y);
                firstHolder.unitText.setText(ResourceUtils.getString(R.string.live_c80));
            } else {
                if (TextUtils.isEmpty(model.sg_abbr))
                    firstHolder.starlightText.setText(StringUtils.formatNumber(model.send_gold));
                else
                    firstHolder.starlightText.setText(model.sg_abbr);
                firstHolder.background.setBackgroundResource(R.drawable.c_w);
                firstHolder.starlightText.setTextColor(ResourceUtils.getColor(R.color.t3));
                firstHolder.unitText.setText(ResourceUtils.getString(R.string.live_clk));
            }
            firstHolder.rankBadge.setBackgroundResource(R.drawable.c_z);
            firstHolder.rankText.setTextColor(ResourceUtils.getColor(R.color.mi));
            // The displayed rank is 1-based: the row at position 0 shows "1".
            firstHolder.rankText.setText(String.valueOf(position + 1));
            followState(firstHolder.followButton, model);


        } else {
            NormalViewHolder normalHolder = (NormalViewHolder) holder;
            normalHolder.model = model;
            normalHolder.avatarView.setAvatarWithBadge(model.portrait, getVerifiedType(model),getPendantUrl(model),getPendantType(model));
            normalHolder.nameView.setUserInfo(model.nick, model.userLevel, model.vipLevel);
            // Rows with vipLevel above 0 get a different name color from ordinary users.
            normalHolder.nameView.setTextColor(model.vipLevel > 0 ? ResourceUtils.getColor(R.color.jj) : ResourceUtils.getColor(R.color.a48));
            if (model.isNoble && model.isNobleVisiable && model.nobleUserModel != null) {
                if (model.nobleUserModel != null) {
                    normalHolder.nameView.setNobleUserImg(model.nobleUserModel.nobleImage);
                    if (model.userNameColorModel == null || StringUtils.isEmpty(model.userNameColorModel.baseColor) || StringUtils.isEmpty(model.userNameColorModel.lightColor)) {
                        normalHolder.nameView.setColorAnimationStart(false);
                    } else {
                        normalHolder.nameView.setNameColors(model.userNameColorModel.baseColor, model.userNameColorModel.lightColor);
                        normalHolder.nameView.setColorAnimationStart(true);
                    }
                }
            } else {
                normalHolder.nameView.setNobleUserImg("");
                normalHolder.nameView.setColorAnimationStart(false);
            }
            normalHolder.rankText.setText(String.valueOf(position + 1));
            normalHolder.rankText.setVisibility(View.VISIBLE);

            // The top three positions get distinct badge backgrounds; position 0 only reaches this
            // branch when from is not 1.
            if (position == 0) {
                normalHolder.rankBadge.setBackgroundResource(R.drawable.c_z);
                normalHolder.rankBadge.setVisibility(View.VISIBLE);
                normalHolder.rankText.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else if (position == 1) {
                normalHolder.rankBadge.setBackgroundResource(R.drawable.ca0);
                normalHolder.rankBadge.setVisibility(View.VISIBLE);
                normalHolder.rankText.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else if (position == 2) {
                normalHolder.rankBadge.setBackgroundResource(R.drawable.ca1);
                normalHolder.rankBadge.setVisibility(View.VISIBLE);
                normalHolder.rankText.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else {
                // The background is cleared and the badge hidden so that a recycled holder from a
                // top-three row does not keep its badge.
                normalHolder.rankBadge.setBackgroundResource(0);
                normalHolder.rankBadge.setVisibility(View.GONE);
                normalHolder.rankText.setTextColor(ResourceUtils.getColor(R.color.a2v));
            }
            // This mirrors the first-row branch, but writes to rankBackground instead of
            // background.
            if (mRankType == 1) {
                if (TextUtils.isEmpty(model.sl_abbr))
                    normalHolder.starlightText.setText(StringUtils.formatNumber(model.starlight));
                else
                    normalHolder.starlightText.setText(model.sl_abbr);
                normalHolder.starlightText.setTextColor(ResourceUtils.getColor(R.color.tr));
                normalHolder.rankBackground.setBackgroundResource(R.drawable.c2y);
                normalHolder.unitText.setText(ResourceUtils.getString(R.string.live_c80));
            } else {
                if (TextUtils.isEmpty(model.sg_abbr))
                    normalHolder.starlightText.setText(StringUtils.formatNumber(model.send_gold));
                else
                    normalHolder.starlightText.setText(model.sg_abbr);
                normalHolder.starlightText.setTextColor(ResourceUtils.getColor(R.color.t3));
                normalHolder.rankBackground.setBackgroundResource(R.drawable.c_w);
                normalHolder.unitText.setText(ResourceUtils.getString(R.string.live_clk));
            }
            followState(normalHolder.followButton, model);

        }
    }

    /**
     * Caches the views of the normal row layout and holds the model of the last bind, so the click
     * handlers can report it.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        StarModel model;
        BadgeAvatarView avatarView;
        ImageView rankBackground;
        TextView rankText, followButton, unitText, starlightText;
        ImageView rankBadge;
        UserNameView nameView;
        ItemInteractionListener listener;

        NormalViewHolder(View itemView, ItemInteractionListener onItemInteractionListener) {
            super(itemView);
            this.listener = onItemInteractionListener;
            avatarView = itemView.findViewById(R.id.al8);
            rankBackground = itemView.findViewById(R.id.bht);
            nameView = itemView.findViewById(R.id.c3o);
            rankText = itemView.findViewById(R.id.cdk);
            starlightText = itemView.findViewById(R.id.c_v);
            unitText = itemView.findViewById(R.id.d4u);
            followButton = itemView.findViewById(R.id.e21);
            rankBadge = itemView.findViewById(R.id.alt);
            // The lambdas read the model field when tapped, so after a rebind they report the new
            // row's model; getAdapterPosition may return RecyclerView.NO_POSITION while layout is
            // pending.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnClick(model, getAdapterPosition());
                }
            });
            followButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickFollowState(model);
                }
            });
        }
    }

    /**
     * Like NormalViewHolder, but it adds avatarImage for the blurred backdrop and looks up
     * starlightText under a different id.
     */
    static class FirstViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView avatarImage;
        BadgeAvatarView avatarView;
        ImageView background;
        ImageView rankBadge;
        TextView rankText, followButton, unitText, starlightText;
        UserNameView nameView;
        StarModel model;
        ItemInteractionListener listener;

        FirstViewHolder(View itemView, ItemInteractionListener onItemInteractionListener) {
            super(itemView);
            this.listener = onItemInteractionListener;
            avatarImage = itemView.findViewById(R.id.akv);
            avatarView = itemView.findViewById(R.id.al8);
            background = itemView.findViewById(R.id.bht);
            nameView = itemView.findViewById(R.id.c3o);
            starlightText = itemView.findViewById(R.id.abm);
            unitText = itemView.findViewById(R.id.d4u);
            followButton = itemView.findViewById(R.id.e21);
            rankText = itemView.findViewById(R.id.cdk);
            rankBadge = itemView.findViewById(R.id.alt);
            // Same dispatch as in NormalViewHolder: it uses the model from the latest bind and the
            // position at the time of the tap.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnClick(model, getAdapterPosition());
                }
            });
            followButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickFollowState(model);
                }
            });
        }
    }
}
