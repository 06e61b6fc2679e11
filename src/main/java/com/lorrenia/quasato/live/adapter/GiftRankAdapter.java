/*
 * Fills a RecyclerView with a ranked list of StarModel entries. Position 0 uses a larger top
 * layout, and every other position uses a normal row that shows its rank number. Both holders
 * share the adapter's listener: row taps report the entry and its current adapter position, and
 * follow-button taps report the entry alone. onBindViewHolder stores the bound entry in the
 * holder, so a click reports the entry shown at that moment. setData swaps the list reference and
 * redraws every row, and setUserId hides the follow button on the row whose uid matches.
 */
package com.lorrenia.quasato.live.adapter;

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
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.ArrayList;
import java.util.List;

public class GiftRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type depends only on position, so whichever entry is first in the list gets the top
     * layout.
     */
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_NORMAL = 1;
    private List<StarModel> mData;
    private Context mContext;
    private OnItemInteractionListener mOnItemInteractionListener;
    /**
     * Starts empty so no row is treated as the current user's until setUserId supplies a non-empty
     * uid.
     */
    private String userId = "";

    public GiftRankAdapter(Context context, OnItemInteractionListener onItemInteractionListener) {
        AppMethodBeat.i(58472);
        mContext = context;
        mOnItemInteractionListener = onItemInteractionListener;
        mData = new ArrayList<>();
        AppMethodBeat.o(58472);
    }

    /**
     * Sets up the follow button for each row. It is hidden for a null entry or for the current
     * user's own row. Otherwise it is styled as a secondary button, and isFollow picks the label
     * and clickability. For example, an entry with isFollow true shows the followed label and is
     * visible but not clickable.
     */
    private void followState(QuasaToButton btnFollow, StarModel data) {
        AppMethodBeat.i(58496);
        if (data == null) {
            btnFollow.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(this.userId) && this.userId.equals(data.uid)) {
            btnFollow.setVisibility(View.GONE);
        } else {
            btnFollow.setStyle(QuasaToButton.ButtonStyle.INSTANCE.getSecond());
            if (data.isFollow) {
                btnFollow.setText(ResourceUtils.getString(R.string.live_ahj));
                btnFollow.setClickAble(false);
            } else {
                btnFollow.setText(ResourceUtils.getString(R.string.live_ah7));
                btnFollow.setClickAble(true);
            }
            // Visibility is set explicitly because a recycled holder may have hidden the button
            // for the user's own row.
            btnFollow.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(58496);
    }

    /**
     * Each of these three helpers walks a chain that may be null and falls back to a default: an
     * empty URL here, or 0 for the pendant and verified types. setAvatarWithBadge therefore gets a
     * value even when the entry has no pendant or verification info.
     */
    private String getPendantUrl(StarModel data) {
        if (data != null) {
            PortraitPendantInfo pendantInfo = data.portraitPendantInfo;
            if (pendantInfo != null) {
                String url = pendantInfo.getUrl();
                if (url != null) {
                    return url;
                }
            }
        }
        return "";
    }

    private int getPendantType(StarModel data) {
        AppMethodBeat.i(58491);
        PortraitPendantInfo pendantInfo;
        Integer pendantType;
        int i;
        // The assignments inside the condition short-circuit, so getType runs only on a non-null
        // pendantInfo and a null Integer is never unboxed.
        if (data != null && (pendantInfo = data.portraitPendantInfo) != null && (pendantType = pendantInfo.getType()) != null) {
            i = pendantType;
        } else {
            i = 0;
        }
        AppMethodBeat.o(58491);
        return i;
    }

    private int getVerifiedType(StarModel data) {
        AppMethodBeat.i(58490);
        VerifiedInfoModel verifiedInfo;
        Integer verifiedType;
        int i;
        if (data != null && (verifiedInfo = data.verifiedInfoModel) != null && (verifiedType = verifiedInfo.getVerifiedType()) != null) {
            i = verifiedType;
        } else {
            i = 0;
        }
        AppMethodBeat.o(58490);
        return i;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(58475);
        int count = 0;
        // mData starts as an empty list, but setData can store any reference, so a null list
        // counts as zero rows.
        if (mData != null) {
            count = mData.size();
        }
        AppMethodBeat.o(58475);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 ? TYPE_FIRST : TYPE_NORMAL);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(58486);
        StarModel data = mData.get(position);
        // Branches on the holder's view type. The cast is valid because onCreateViewHolder builds
        // the matching holder class for each type.
        if (holder.getItemViewType() == TYPE_FIRST) {
            TopRankViewHolder vh = (TopRankViewHolder) holder;
            vh.model = data;
            vh.avatarView.setAvatarWithBadge(data.portrait, getVerifiedType(data), getPendantUrl(data), getPendantType(data));
            vh.nameView.setUserInfo(data.nick, data.userLevel, data.vipLevel);
            vh.nameView.setTextColor(ResourceUtils.getColor(R.color.a48));
            // Noble styling needs both flags. The frame image is applied only when there is a
            // noble model, and the color animation starts only when both base and light colors are
            // non-empty.
            if (data.isNoble && data.isNobleVisiable) {
                if (data.nobleUserModel != null) {
                    vh.nameView.setNobleUserImg(data.nobleUserModel.nobleImage);
                    if (data.userNameColorModel != null && StringUtils.isEmpty(data.userNameColorModel.baseColor) == false && StringUtils.isEmpty(data.userNameColorModel.lightColor) == false) {
                        vh.nameView.setNameColors(data.userNameColorModel.baseColor, data.userNameColorModel.lightColor);
                        vh.nameView.setColorAnimationStart(true);
                    } else {
                        vh.nameView.setColorAnimationStart(false);
                    }
                }
            } else {
                // The noble image and animation are reset explicitly because this holder may be
                // recycled from a noble row.
                vh.nameView.setNobleUserImg("");
                vh.nameView.setColorAnimationStart(false);
            }
            vh.labelText.setTextColor(ResourceUtils.getColor(R.color.mi));
            // A non-empty abbreviated value from the entry wins. Otherwise the raw starlight
            // number is formatted here.
            if (TextUtils.isEmpty(data.sl_abbr)) {
                vh.starlightText.setText(StringUtils.formatNumber(data.starlight));
            } else {
                vh.starlightText.setText(data.sl_abbr);
            }
            vh.starlightText.setTextColor(ResourceUtils.getColor(R.color.tr));
            vh.subtitleText.setText(ResourceUtils.getString(R.string.cv0));
            followState(vh.followButton, data);
        } else {
            NormalRankViewHolder vh = (NormalRankViewHolder) holder;
            vh.model = data;
            vh.avatarView.setAvatarWithBadge(data.portrait, getVerifiedType(data), getPendantUrl(data), getPendantType(data));
            vh.nameView.setUserInfo(data.nick, data.userLevel, data.vipLevel);
            // Names with vipLevel above 0 get a separate color, while zero or below keeps the
            // default. The top row always uses the default color.
            vh.nameView.setTextColor((data.vipLevel > 0) ? ResourceUtils.getColor(R.color.jj) : ResourceUtils.getColor(R.color.a48));
            if (data.isNoble && data.isNobleVisiable) {
                if (data.nobleUserModel != null) {
                    vh.nameView.setNobleUserImg(data.nobleUserModel.nobleImage);
                    if (data.userNameColorModel != null && StringUtils.isEmpty(data.userNameColorModel.baseColor) == false && StringUtils.isEmpty(data.userNameColorModel.lightColor) == false) {
                        vh.nameView.setNameColors(data.userNameColorModel.baseColor, data.userNameColorModel.lightColor);
                        vh.nameView.setColorAnimationStart(true);
                    } else {
                        vh.nameView.setColorAnimationStart(false);
                    }
                }
            } else {
                vh.nameView.setNobleUserImg("");
                vh.nameView.setColorAnimationStart(false);
            }
            if (TextUtils.isEmpty(data.sl_abbr)) {
                vh.starlightText.setText(StringUtils.formatNumber(data.starlight));
            } else {
                vh.starlightText.setText(data.sl_abbr);
            }
            vh.starlightText.setTextColor(ResourceUtils.getColor(R.color.tr));
            vh.subtitleText.setText(ResourceUtils.getString(R.string.cv0));

            // The rank shown is one-based, so position 1 displays 2. Positions 1 and 2 each get
            // their own badge drawable and color. From position 3 on, the badge is cleared and
            // hidden so a recycled holder drops any earlier badge.
            vh.rankText.setText(String.valueOf(position + 1));
            vh.rankText.setVisibility(View.VISIBLE);
            if (position == 1) {
                vh.rankBadge.setBackgroundResource(R.drawable.ca0);
                vh.rankBadge.setVisibility(View.VISIBLE);
                vh.rankText.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else if (position == 2) {
                vh.rankBadge.setBackgroundResource(R.drawable.ca1);
                vh.rankBadge.setVisibility(View.VISIBLE);
                vh.rankText.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else {
                vh.rankBadge.setBackgroundResource(0);
                vh.rankBadge.setVisibility(View.GONE);
                vh.rankText.setTextColor(ResourceUtils.getColor(R.color.a2v));
            }
            followState(vh.followButton, data);
        }
        AppMethodBeat.o(58486);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(58481);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;
        // Each view type inflates its own layout. attachToRoot is false because RecyclerView
        // attaches rows itself, while parent still supplies the layout params.
        if (viewType == TYPE_FIRST) {
            final View view = inflater.inflate(R.layout.an2, parent, false);
            holder = new TopRankViewHolder(view, mOnItemInteractionListener);
        } else {
            final View view = inflater.inflate(R.layout.an3, parent, false);
            holder = new NormalRankViewHolder(view, mOnItemInteractionListener);
        }
        AppMethodBeat.o(58481);
        return holder;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show only after
     * another notify.
     */
    public void setData(List<StarModel> data) {
        AppMethodBeat.i(58478);
        mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(58478);
    }

    public void setUserId(String uid) {
        userId = uid;
    }

    /**
     * Callbacks for row taps and follow-button taps. A null listener makes both holders ignore
     * taps.
     */
    public interface OnItemInteractionListener {
        void onClick(StarModel data, int position);

        void onClickFollowState(StarModel data);
    }

    /**
     * Holder for every row after the first. model is rewritten on each bind and read by the click
     * handlers.
     */
    static class NormalRankViewHolder extends RecyclerView.ViewHolder {
        OnItemInteractionListener listener;
        StarModel model;
        ImageView rankBadge;
        BadgeAvatarView avatarView;
        UserNameView nameView;
        TextView starlightText;
        TextView rankText;
        QuasaToButton followButton;
        TextView subtitleText;

        NormalRankViewHolder(View itemView, OnItemInteractionListener listener) {
            super(itemView);
            AppMethodBeat.i(58469);
            this.listener = listener;
            rankBadge = itemView.findViewById(R.id.alt);
            avatarView = itemView.findViewById(R.id.e9y);
            nameView = itemView.findViewById(R.id.e7q);
            starlightText = itemView.findViewById(R.id.e11);
            rankText = itemView.findViewById(R.id.e4a);
            followButton = itemView.findViewById(R.id.e21);
            subtitleText = itemView.findViewById(R.id.d4u);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AppMethodBeat.i(58468);
                    if (NormalRankViewHolder.this.listener != null) {
                        // getAdapterPosition gives the row's position at click time, which can be
                        // NO_POSITION while the row is being removed.
                        NormalRankViewHolder.this.listener.onClick(NormalRankViewHolder.this.model, getAdapterPosition());
                    }
                    AppMethodBeat.o(58468);
                }
            });
            followButton.setListener(new QuasaToButton.ClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(58471);
                    if (NormalRankViewHolder.this.listener != null) {
                        NormalRankViewHolder.this.listener.onClickFollowState(model);
                    }
                    AppMethodBeat.o(58471);
                }
            });
            AppMethodBeat.o(58469);
        }
    }

    /**
     * Holder for the top row. labelText reuses the id that the normal layout uses for the rank
     * number, and this row has no badge.
     */
    static class TopRankViewHolder extends RecyclerView.ViewHolder {
        OnItemInteractionListener listener;
        StarModel model;
        BadgeAvatarView avatarView;
        UserNameView nameView;
        TextView starlightText;
        TextView labelText;
        QuasaToButton followButton;
        TextView subtitleText;

        TopRankViewHolder(View itemView, OnItemInteractionListener listener) {
            super(itemView);
            AppMethodBeat.i(58467);
            this.listener = listener;
            avatarView = itemView.findViewById(R.id.e9y);
            nameView = itemView.findViewById(R.id.e7q);
            starlightText = itemView.findViewById(R.id.e11);
            followButton = itemView.findViewById(R.id.e21);
            labelText = itemView.findViewById(R.id.e4a);
            subtitleText = itemView.findViewById(R.id.d4u);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(58457);
                    if (TopRankViewHolder.this.listener != null) {
                        TopRankViewHolder.this.listener.onClick(model, getAdapterPosition());
                    }
                    AppMethodBeat.o(58457);
                }
            });
            followButton.setListener(new QuasaToButton.ClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(58465);
                    if (TopRankViewHolder.this.listener != null) {
                        TopRankViewHolder.this.listener.onClickFollowState(model);
                    }
                    AppMethodBeat.o(58465);
                }
            });
            AppMethodBeat.o(58467);
        }
    }
}
