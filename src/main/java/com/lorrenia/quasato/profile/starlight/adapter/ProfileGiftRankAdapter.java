/*
 * Feeds a RecyclerView with gift-rank entries (StarModel) and uses two row layouts: position 0
 * gets the top-rank layout and every other position gets the normal one. onCreateViewHolder
 * chooses the holder type from getItemViewType, and onBindViewHolder fills it with avatar, name,
 * noble decoration and starlight value, then applies rankIconStyle last. The rank type passed to
 * the constructor decides the starlight colour, icon and label for every row. Clicks travel from a
 * holder to the single listener given to the adapter, which receives the model stored on that
 * holder during binding.
 */
package com.lorrenia.quasato.profile.starlight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.quasato.profile.contract.GiftRankPresenter;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.ArrayList;
import java.util.List;

public class ProfileGiftRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onClick receives the bound model and its adapter position; onClickFollowState receives only
     * the model.
     */
    public interface OnItemInteractionListener {
        void onClick(StarModel item, int position);

        void onClickFollowState(StarModel item);
    }

    /**
     * Holder for the first row; model is set in onBindViewHolder, so clicks always report the item
     * most recently bound to this holder.
     */
    static class TopRankViewHolder extends RecyclerView.ViewHolder {

        OnItemInteractionListener listener;
        StarModel model;

        BadgeAvatarView avatar;
        UserNameView nameView;
        TextView starlightValue;
        QuasaToButton followButton;
        TextView rankNumber;
        TextView starlightLabel;
        ImageView rankIcon;

        TopRankViewHolder(View itemView, OnItemInteractionListener listener) {
            super(itemView);
            AppMethodBeat.i(57499);
            this.listener = listener;
            avatar = itemView.findViewById(R.id.e9y);
            nameView = itemView.findViewById(R.id.e7q);
            starlightValue = itemView.findViewById(R.id.e11);
            // Fake bold thickens the glyphs through the paint, so it works without a bold
            // typeface.
            starlightValue.getPaint().setFakeBoldText(true);
            followButton = itemView.findViewById(R.id.mo);
            // Nothing in onBindViewHolder changes this visibility, so the follow button stays
            // hidden in this row.
            followButton.setVisibility(View.GONE);
            rankNumber = itemView.findViewById(R.id.e4a);
            starlightLabel = itemView.findViewById(R.id.d4u);
            rankIcon = itemView.findViewById(R.id.bht);

            // The listener is checked at click time; getAdapterPosition returns NO_POSITION (-1)
            // when the row has just been removed and layout has not yet run.
            itemView.setOnClickListener(v -> onItemClicked(v));

            followButton.setListener(v -> onFollowClicked(v));

            AppMethodBeat.o(57499);
        }

        private void onItemClicked(View v) {
            AppMethodBeat.i(57506);
            if (this.listener != null) {
                this.listener.onClick(model, getAdapterPosition());
            }
            AppMethodBeat.o(57506);
        }

        private void onFollowClicked(View v) {
            AppMethodBeat.i(57502);
            if (this.listener != null) {
                this.listener.onClickFollowState(model);
            }
            AppMethodBeat.o(57502);
        }
    }

    /**
     * Holder for every row after the first; it adds rankBackground for the medal-style backdrop at
     * positions 1 and 2.
     */
    static class NormalRankViewHolder extends RecyclerView.ViewHolder {

        OnItemInteractionListener listener;
        StarModel model;

        ImageView rankBackground;
        BadgeAvatarView avatar;
        UserNameView nameView;
        QuasaToButton followButton;
        TextView starlightValue;
        TextView starlightLabel;
        TextView rankNumber;
        ImageView rankIcon;

        NormalRankViewHolder(View itemView, OnItemInteractionListener listener) {
            super(itemView);
            AppMethodBeat.i(57510);
            this.listener = listener;
            rankBackground = itemView.findViewById(R.id.alt);
            avatar = itemView.findViewById(R.id.e9y);
            nameView = itemView.findViewById(R.id.e7q);
            starlightValue = itemView.findViewById(R.id.e11);
            starlightValue.getPaint().setFakeBoldText(true);
            rankNumber = itemView.findViewById(R.id.e4a);
            followButton = itemView.findViewById(R.id.mo);
            followButton.setVisibility(View.GONE);
            starlightLabel = itemView.findViewById(R.id.d4u);
            rankIcon = itemView.findViewById(R.id.bht);
            // The anonymous class reads the constructor parameter, which is the same object as the
            // listener field.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(57498);
                    if (listener != null) {
                        listener.onClick(model, getAdapterPosition());
                    }
                    AppMethodBeat.o(57498);
                }
            });
            followButton.setListener(v -> onFollowClicked(v));
            AppMethodBeat.o(57510);
        }

        private void onFollowClicked(View v) {
            AppMethodBeat.i(57512);
            if (listener != null) {
                listener.onClickFollowState(model);
            }
            AppMethodBeat.o(57512);
        }
    }

    private Context mContext;

    private static final int TYPE_FIRST = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * May become null through setData(null); getItemCount then reports 0, so onBindViewHolder is
     * not called.
     */
    private List<StarModel> mData;
    private int mRankType;
    private OnItemInteractionListener mOnItemInteractionListener;
    private String mUserId = "";

    public ProfileGiftRankAdapter(Context context, int rankType, OnItemInteractionListener listener) {
        AppMethodBeat.i(57515);
        mContext = context;
        mRankType = rankType;
        mOnItemInteractionListener = listener;
        mData = new ArrayList<>();
        AppMethodBeat.o(57515);
    }

    /**
     * Keeps the caller's list reference without copying; later changes to that list appear only
     * after another notify call.
     */
    public void setData(List<StarModel> data) {
        AppMethodBeat.i(57525);
        mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(57525);
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of five entries, position 0 is TYPE_FIRST and positions 1 to 4 are
        // TYPE_NORMAL.
        return position == 0 ? TYPE_FIRST : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(57521);
        int count = mData != null ? mData.size() : 0;
        AppMethodBeat.o(57521);
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57531);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FIRST) {
            View root = inflater.inflate(R.layout.asj, parent, false);
            holder = new TopRankViewHolder(root, mOnItemInteractionListener);
        } else {
            View root = inflater.inflate(R.layout.ask, parent, false);
            holder = new NormalRankViewHolder(root, mOnItemInteractionListener);
        }
        AppMethodBeat.o(57531);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(57540);
        StarModel model = mData.get(position);
        if (holder.getItemViewType() == TYPE_FIRST) {
            TopRankViewHolder h = (TopRankViewHolder) holder;
            h.model = model;
            // Missing pendant or verification data fall back to type 0 and an empty URL through
            // the helpers below.
            h.avatar.setAvatarWithBadge(model.portrait, getVerifiedType(model), getPendantUrl(model), getPendantType(model));
            h.nameView.setUserInfo(model.nick, model.userLevel, model.vipLevel);
            // Members with vipLevel above 0 get colour jj; everyone else gets a48.
            h.nameView.setTextColor(model.vipLevel>0?ResourceUtils.getColor(R.color.jj):ResourceUtils.getColor(R.color.a48));
            h.nameView.setLevelVisibility(View.GONE);
            // Both noble branches set the image and the animation state every time, so a recycled
            // holder never keeps the previous row's noble styling. The colour animation starts
            // only when both the base and the light colour are non-empty.
            if(model.isNoble && model.isNobleVisiable && model.nobleUserModel!=null){
                if(model.nobleUserModel!=null){
                    h.nameView.setNobleUserImg(model.nobleUserModel.nobleImage);
                    if(model.userNameColorModel!=null&&!StringUtils.isEmpty(model.userNameColorModel.baseColor)&&!StringUtils.isEmpty(model.userNameColorModel.lightColor)){
                        h.nameView.setNameColors(model.userNameColorModel.baseColor,model.userNameColorModel.lightColor);
                        h.nameView.setColorAnimationStart(true);
                    }else{
                        h.nameView.setColorAnimationStart(false);
                    }
                }
            }else{
                h.nameView.setNobleUserImg("");
                h.nameView.setColorAnimationStart(false);
            }
            // The top row sets only a colour on rankNumber and never its text.
            h.rankNumber.setTextColor(ResourceUtils.getColor(R.color.mi));
            // The server-supplied abbreviation wins; the raw starlight value is formatted only
            // when no abbreviation is present.
            if(TextUtils.isEmpty(model.sl_abbr)){
                h.starlightValue.setText(StringUtils.formatNumber(model.starlight));
            }else {
                h.starlightValue.setText(model.sl_abbr);
            }
            h.starlightValue.setTextColor(ResourceUtils.getColor(R.color.tr));
            h.starlightLabel.setText(ResourceUtils.getString(R.string.cv0));
            // Runs last, so its colour and label replace the ones set just above.
            rankIconStyle(h.starlightValue, h.rankIcon, h.starlightLabel);
        } else {
            NormalRankViewHolder h = (NormalRankViewHolder) holder;
            h.model = model;
            h.avatar.setAvatarWithBadge(model.portrait, getVerifiedType(model), getPendantUrl(model), getPendantType(model));
            h.nameView.setUserInfo(model.nick, model.userLevel, model.vipLevel);
            h.nameView.setTextColor(model.vipLevel>0?ResourceUtils.getColor(R.color.jj):ResourceUtils.getColor(R.color.a48));
            h.nameView.setLevelVisibility(View.GONE);
            if(model.isNoble && model.isNobleVisiable && model.nobleUserModel!=null){
                if(model.nobleUserModel!=null){
                    h.nameView.setNobleUserImg(model.nobleUserModel.nobleImage);
                    if(model.userNameColorModel!=null&&!StringUtils.isEmpty(model.userNameColorModel.baseColor)&&!StringUtils.isEmpty(model.userNameColorModel.lightColor)){
                        h.nameView.setNameColors(model.userNameColorModel.baseColor,model.userNameColorModel.lightColor);
                        h.nameView.setColorAnimationStart(true);
                    }else{
                        h.nameView.setColorAnimationStart(false);
                    }
                }
            }else{
                h.nameView.setNobleUserImg("");
                h.nameView.setColorAnimationStart(false);
            }
            if(TextUtils.isEmpty(model.sl_abbr)){
                h.starlightValue.setText(StringUtils.formatNumber(model.starlight));
            }else {
                h.starlightValue.setText(model.sl_abbr);
            }
            h.starlightLabel.setText(ResourceUtils.getString(R.string.cv0));
            // Ranks are shown 1-based: position 1 displays "2".
            h.rankNumber.setText(String.valueOf(position + 1));
            h.rankNumber.setVisibility(View.VISIBLE);
            // Positions 1 and 2 get the backgrounds ca0 and ca1 with colour mi. Every other row
            // clears the background with resource 0 and hides it, so a recycled holder drops an
            // earlier medal.
            if (position == 1) {
                h.rankBackground.setBackgroundResource(R.drawable.ca0);
                h.rankBackground.setVisibility(View.VISIBLE);
                h.rankNumber.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else if (position == 2) {
                h.rankBackground.setBackgroundResource(R.drawable.ca1);
                h.rankBackground.setVisibility(View.VISIBLE);
                h.rankNumber.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else {
                h.rankBackground.setBackgroundResource(0);
                h.rankBackground.setVisibility(View.GONE);
                h.rankNumber.setTextColor(ResourceUtils.getColor(R.color.a2v));
            }

            rankIconStyle(h.starlightValue, h.rankIcon, h.starlightLabel);
        }
        AppMethodBeat.o(57540);
    }

    /**
     * Only the value equal to GiftRankPresenter's TYPE_RECEIVE gets the c2y icon and the clk
     * label; any other rank type falls through to the c_w icon and the c80 label.
     */
    private void rankIconStyle(TextView starlightValue, ImageView rankIcon, TextView starlightLabel) {
        AppMethodBeat.i(57545);
        if (mRankType == GiftRankPresenter.Companion.getTYPE_RECEIVE()) {
            starlightValue.setTextColor(ResourceUtils.getColor(R.color.tr));
            rankIcon.setBackgroundResource(R.drawable.c2y);
            starlightLabel.setText(ResourceUtils.getString(R.string.clk));
        } else {
            starlightValue.setTextColor(ResourceUtils.getColor(R.color.t3));
            rankIcon.setBackgroundResource(R.drawable.c_w);
            starlightLabel.setText(ResourceUtils.getString(R.string.c80));
        }
        AppMethodBeat.o(57545);
    }

    @Deprecated
    private void followState(QuasaToButton followButton, StarModel model) {
        AppMethodBeat.i(57549);
        if (model == null) {
            followButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mUserId) && mUserId.equals(model.uid)) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setStyle(QuasaToButton.ButtonStyle.INSTANCE.getSecond());
            setFollowState(model.isFollow, followButton);
            followButton.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(57549);
    }

    private void setFollowState(boolean isFollow, QuasaToButton followState) {
        AppMethodBeat.i(57553);
        if (isFollow) {
            followState.setText(ResourceUtils.getString(R.string.profile_p));
            followState.setClickAble(false);
        } else {
            followState.setText(ResourceUtils.getString(R.string.profile_o));
            followState.setClickAble(true);
        }
        AppMethodBeat.o(57553);
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Returns 0 unless the model, its pendant info and the boxed type are all non-null; the null
     * check guards the unboxing.
     */
    private int getPendantType(StarModel model) {
        AppMethodBeat.i(57557);
        int type = 0;
        if (model != null && model.portraitPendantInfo != null && model.portraitPendantInfo.getType() != null) {
            type = model.portraitPendantInfo.getType();
        }
        AppMethodBeat.o(57557);
        return type;
    }

    /**
     * Returns an empty string instead of null so setAvatarWithBadge always gets a non-null URL.
     */
    private String getPendantUrl(StarModel model) {
        if (model != null && model.portraitPendantInfo != null && model.portraitPendantInfo.getUrl() != null) {
            return model.portraitPendantInfo.getUrl();
        }
        return "";
    }

    /**
     * Falls back to 0 when the model, its verified info or the boxed verified type is null.
     */
    private int getVerifiedType(StarModel model) {
        AppMethodBeat.i(57562);
        int verifyType = 0;
        if (model != null && model.verifiedInfoModel != null && model.verifiedInfoModel.getVerifiedType() != null) {
            verifyType = model.verifiedInfoModel.getVerifiedType();
        }
        AppMethodBeat.o(57562);
        return verifyType;
    }

}
