/*
 * Shows a ranked list of users in a RecyclerView. Position 0 gets a header layout with a blurred
 * avatar background, and every other position gets a numbered row, with medal images on positions
 * 1 and 2. setData replaces the list and redraws everything. setShowFollowButton and setUserId
 * only take effect on the next bind, and both updateFollowState overloads change models in place
 * and then redraw. Row and follow-button taps go to the ItemInteractionListener with the model
 * that was last bound to that holder.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;

public class UserChartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns TYPE_FIRST only for position 0, so a one-item list shows just the
     * header layout.
     */
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * Read during each bind; changing it alone does not redraw rows already on screen.
     */
    private boolean isShowFollowButton = false;
    /**
     * Empty means no row counts as the viewer's own, because followState checks for a non-empty id
     * before comparing.
     */
    private String userId = "";
    private Context mContext;
    /**
     * Null until setData is called. The adapter keeps the caller's list itself, so later changes
     * to that list need a notify call to show.
     */
    private List<UserModel> mData;
    private ItemInteractionListener mOnItemInteractionListener;

    public UserChartListAdapter(Context context, ItemInteractionListener listener) {
        mContext = context;
        mOnItemInteractionListener = listener;
    }

    /**
     * Hides the button on the viewer's own row. Otherwise it picks text, text colour and
     * background from isFollowed and makes the button visible.
     */
    private void followState(TextView textView, UserModel userModel) {
        AppMethodBeat.i(57941);
        // No follow button on the current user's own entry
        if (!TextUtils.isEmpty(UserChartListAdapter.this.userId) && UserChartListAdapter.this.userId.equals(userModel.userID)) {
            textView.setVisibility(View.GONE);
        } else {
            if (userModel.isFollowed()) {
                textView.setText(ResourceUtils.getString(R.string.ahj));
                textView.setTextColor(ResourceUtils.getColor(R.color.a42));
                textView.setBackground(ResourceUtils.getDrawable(R.drawable.io));
            } else {
                textView.setText(ResourceUtils.getString(R.string.ah7));
                textView.setTextColor(ResourceUtils.getColor(R.color.a40));
                textView.setBackground(ResourceUtils.getDrawable(R.drawable.il));
            }
            // Visibility is set back explicitly because a recycled holder may have hidden this
            // view for an earlier row.
            textView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(57941);
    }


    @Override
    public int getItemCount() {
        AppMethodBeat.i(57912);
        // A null list counts as zero items, so the list draws empty before setData.
        int count = mData != null ? mData.size() : 0;
        AppMethodBeat.o(57912);
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(57936);
        UserModel userModel = mData.get(position);
        if (holder.getItemViewType() == TYPE_FIRST) {
            FirstViewHolder firstHolder = (FirstViewHolder) holder;
            // Stored on the holder so its click listeners report the user this holder last showed.
            firstHolder.model = userModel;
            // Blurred avatar as the header background
            GlideHelper.withContext(mContext)
                    .load(userModel.avatar).transform(new BlurTransformation(mContext, 50, 4)).into(firstHolder.iconBg);
            firstHolder.iconIv.setAvatarWithBadge(userModel.avatar, getVerifiedType(userModel), getPendantUrl(userModel), getPendantType(userModel));
            firstHolder.nameTv.setUserInfo(userModel.stageName, userModel.userLevel, userModel.vipLevel);
            firstHolder.nameTv.setTextColor(ResourceUtils.getColor(R.color.a5w));
            // The header shows the raw follower number, while normal rows format it through a
            // plurals string.
            firstHolder.followNumTv.setText(String.valueOf(userModel.followerCount));
            firstHolder.playNumTv.setText(String.valueOf(userModel.recordingCount));
            if (isShowFollowButton) {
                followState(firstHolder.followTv, userModel);
            } else {
                firstHolder.followTv.setVisibility(View.GONE);
            }
            firstHolder.rankIndexTv.setTextColor(ResourceUtils.getColor(R.color.mi));
        } else {
            // Every branch below sets both styling and visibility, so a recycled holder does not
            // keep the previous row's state.
            NormalViewHolder normalHolder = (NormalViewHolder) holder;
            normalHolder.model = userModel;
            normalHolder.iconIv.setAvatarWithBadge(userModel.avatar, getVerifiedType(userModel), getPendantUrl(userModel), getPendantType(userModel));
            // The shown rank is 1-based: position 3 shows "4".
            normalHolder.rankIndexTv.setText(String.valueOf(position + 1));

            normalHolder.nameTv.setUserInfo(userModel.stageName, userModel.userLevel, userModel.vipLevel);
            normalHolder.nameTv.setTextColor(userModel.isVip ? ResourceUtils.getColor(R.color.jj) : ResourceUtils.getColor(R.color.a48));

            // Noble styling needs both flags. The colour animation also needs non-empty base and
            // light colours. For example, a noble user with only a base colour gets the noble
            // image but no animation.
            if (userModel.isNoble && userModel.isNobleVisiable) {
                normalHolder.nameTv.setNobleUserImg((userModel.nobleUserModel != null ? userModel.nobleUserModel.nobleImage : null));
                if (!StringUtils.isEmpty((userModel.userNameColorModel != null ? userModel.userNameColorModel.baseColor : null))
                        && !StringUtils.isEmpty((userModel.userNameColorModel != null ? userModel.userNameColorModel.lightColor : null))) {
                    normalHolder.nameTv.setNameColors((userModel.userNameColorModel != null ? userModel.userNameColorModel.baseColor : null), (userModel.userNameColorModel != null ? userModel.userNameColorModel.lightColor : null));
                    normalHolder.nameTv.setColorAnimationStart(true);
                } else {
                    normalHolder.nameTv.setColorAnimationStart(false);
                }
            } else {
                // An empty URL clears any noble image left from a previous row.
                normalHolder.nameTv.setNobleUserImg("");
                normalHolder.nameTv.setColorAnimationStart(false);
            }

            // The quantity string picks its plural form from followerCount.
            normalHolder.followNumTv.setText(ResourceUtils.getQuantityString(R.plurals.t, userModel.followerCount));
            normalHolder.playNumTv.setText(String.valueOf(userModel.recordingCount));
            if (isShowFollowButton) {
                followState(normalHolder.followTv, userModel);
            } else {
                normalHolder.followTv.setVisibility(View.GONE);
            }
            // Positions 1 and 2 are the ranks after the header, shown as "2" and "3" with medal
            // images. Later positions hide the image and use the plain rank colour.
            if (position == 1) {
                normalHolder.imageRank.setBackgroundResource(R.drawable.ca0);
                normalHolder.imageRank.setVisibility(View.VISIBLE);
                normalHolder.rankIndexTv.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else if (position == 2) {
                normalHolder.imageRank.setBackgroundResource(R.drawable.ca1);
                normalHolder.imageRank.setVisibility(View.VISIBLE);
                normalHolder.rankIndexTv.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else {
                // Resource id 0 removes the background, so a recycled row does not keep a medal.
                normalHolder.imageRank.setBackgroundResource(0);
                normalHolder.imageRank.setVisibility(View.GONE);
                normalHolder.rankIndexTv.setTextColor(ResourceUtils.getColor(R.color.a2v));
            }
        }
        AppMethodBeat.o(57936);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57922);
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FIRST) {
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // only supplies layout params.
            View v = inflater.inflate(R.layout.a0_, parent, false);
            holder = new FirstViewHolder(v, mOnItemInteractionListener);
        } else {
            View v = inflater.inflate(R.layout.a0b, parent, false);
            holder = new NormalViewHolder(v, mOnItemInteractionListener);
        }
        AppMethodBeat.o(57922);
        return holder;
    }

    /**
     * Returns 0 when the model, its pendant info or the boxed type is null, which also avoids
     * unboxing a null Integer.
     */
    private int getPendantType(UserModel userModel) {
        AppMethodBeat.i(57955);
        int pendantType = 0;
        if (userModel != null) {
            PortraitPendantInfo portraitPendantInfo = userModel.portraitPendantInfo;
            if (portraitPendantInfo != null && portraitPendantInfo.getType() != null) {
                pendantType = portraitPendantInfo.getType();
            }
        }

        AppMethodBeat.o(57955);
        return pendantType;
    }

    /**
     * Returns an empty string instead of null when no pendant URL exists.
     */
    private String getPendantUrl(UserModel userModel) {
        if (userModel != null) {
            PortraitPendantInfo portraitPendantInfo = userModel.portraitPendantInfo;
            if (portraitPendantInfo != null && portraitPendantInfo.getUrl() != null) {
                return portraitPendantInfo.getUrl();
            }
        }
        return "";
    }

    /**
     * Returns 0 when the model, its verified info or the boxed verified type is null.
     */
    private int getVerifiedType(UserModel userModel) {
        AppMethodBeat.i(57952);
        int verifiedType = 0;
        if (userModel != null) {
            VerifiedInfoModel verifiedInfoModel = userModel.verifiedInfo;
            if (verifiedInfoModel != null && verifiedInfoModel.verifiedType != null) {
                verifiedType = verifiedInfoModel.verifiedType;
            }
        }
        AppMethodBeat.o(57952);
        return verifiedType;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_FIRST : TYPE_NORMAL;
    }

    /**
     * Notifies a full data change, so every visible row rebinds.
     */
    public void setData(List<UserModel> data) {
        AppMethodBeat.i(57916);
        mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(57916);
    }

    public void setShowFollowButton(boolean isShow) {
        isShowFollowButton = isShow;
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    /**
     * Runs only when the list contains an equal model. It then sets the flag on the first entry
     * whose userID matches, which may be a different instance from the argument, and redraws all
     * rows.
     */
    public void updateFollowState(boolean followed, UserModel userModel) {
        AppMethodBeat.i(57946);
        if (mData != null && mData.contains(userModel)) {
            for (UserModel model : mData) {
                if (model.userID != null && model.userID.equals(userModel.userID)) {
                    model.setFollowed(followed);
                    break;
                }
            }
            notifyDataSetChanged();
        }
        AppMethodBeat.o(57946);
    }

    /**
     * Skips empty ids, sets the flag on the first entry with a matching userID, and redraws even
     * when nothing matched.
     */
    public void updateFollowState(boolean followed, String userId) {
        AppMethodBeat.i(57949);
        if (mData != null && !TextUtils.isEmpty(userId)) {
            for (UserModel model : mData) {
                if (model.userID != null && model.userID.equals(userId)) {
                    model.setFollowed(followed);
                    break;
                }
            }
            notifyDataSetChanged();
        }
        AppMethodBeat.o(57949);
    }

    public interface ItemInteractionListener {
        void onItemClick(UserModel model, int position);

        void onFollowClick(UserModel model);

    }

    /**
     * Holder for the position-0 header. ButterKnife fills the annotated fields in the constructor,
     * before the click listeners that use followTv are attached.
     */
    static class FirstViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.e4a)
        TextView rankIndexTv;
        @BindView(R.id.akv)
        ImageView iconBg;
        @BindView(R.id.al8)
        BadgeAvatarView iconIv;
        @BindView(R.id.c3o)
        UserNameView nameTv;
        @BindView(R.id.abm)
        TextView followNumTv;
        @BindView(R.id.c_v)
        TextView playNumTv;
        @BindView(R.id.e21)
        TextView followTv;
        ItemInteractionListener listener;
        /**
         * Null until the first bind; the click callbacks forward whatever value is current when
         * the tap happens.
         */
        UserModel model;

        FirstViewHolder(View itemView, ItemInteractionListener listener) {
            super(itemView);
            AppMethodBeat.i(57900);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(57895);
                    ItemInteractionListener listener = FirstViewHolder.this.listener;
                    if (listener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout
                        // has pending updates.
                        listener.onItemClick(model, getAdapterPosition());
                    }
                    AppMethodBeat.o(57895);
                }
            });
            followTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(57898);
                    ItemInteractionListener listener = FirstViewHolder.this.listener;
                    if (listener != null) {
                        listener.onFollowClick(model);
                    }
                    AppMethodBeat.o(57898);
                }
            });
            AppMethodBeat.o(57900);
        }
    }

    /**
     * Holder for all rows after the header; it matches the header holder except that it has a rank
     * image instead of a blurred background.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.e4a)
        TextView rankIndexTv;
        @BindView(R.id.alt)
        ImageView imageRank;
        @BindView(R.id.al8)
        BadgeAvatarView iconIv;
        @BindView(R.id.c3o)
        UserNameView nameTv;
        @BindView(R.id.abm)
        TextView followNumTv;
        @BindView(R.id.c_v)
        TextView playNumTv;
        @BindView(R.id.e21)
        TextView followTv;
        ItemInteractionListener listener;
        UserModel model;

        NormalViewHolder(View itemView, ItemInteractionListener listener) {
            super(itemView);
            AppMethodBeat.i(57903);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(57901);
                    ItemInteractionListener listener = NormalViewHolder.this.listener;
                    if (listener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout
                        // has pending updates.
                        listener.onItemClick(model, getAdapterPosition());
                    }
                    AppMethodBeat.o(57901);
                }
            });
            followTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(57902);
                    ItemInteractionListener listener = NormalViewHolder.this.listener;
                    if (listener != null) {
                        listener.onFollowClick(model);
                    }
                    AppMethodBeat.o(57902);
                }
            });
            AppMethodBeat.o(57903);
        }
    }
}
