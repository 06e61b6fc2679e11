/*
 * Draws one user row of a party star ranking list and opens a user-info panel when the row is
 * tapped. createViewHolder inflates the row and binds its views. bindView fills the avatar, name
 * styling, tail lights, score, score label and rank badge from a RankUserBean. The rank number
 * comes from the holder's adapter position, not from the entity. A tap passes the room and the
 * current user to UserInfoAdvanceFragment through a listener that reads the room only when the
 * panel asks.
 */
package com.lorrenia.ktvlib.binder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.view.PinkFollowButton;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.general.view.taillight.TailLightManager;
import com.lorrenia.quasato.general.view.taillight.item.BaseItem;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.user.UserManager;

import java.util.List;

public class PartyStarViewBinder extends ItemViewBinder {
    /**
     * Used on tap as the fragment host and cast to PageSourceProvider to get the page name. When
     * it is null or not a provider, the tap does nothing.
     */
    private BaseActivity activity;
    /**
     * The tap listener reads the admin list, co-owner list, creator id, id, mode and level from
     * this room whenever the panel asks.
     */
    private RoomBean room;
    /**
     * "receive", in any letter case, selects the R.string.Qa label. Any other value, null
     * included, selects R.string.Ra.
     */
    private String source;

    public PartyStarViewBinder(@Nullable BaseActivity activity, String source, String action, RoomBean room) {
        this.activity = activity;
        this.room = room;
        this.source = source;
    }

    /**
     * Builds a listener that answers the panel's questions, then shows the panel with a user built
     * from the entity, the current page name and "public_chat". Any exception thrown while
     * building or showing the panel is printed, and the tap then has no effect.
     */
    private void onUserClick(@NonNull PartyRankingList.RankUserBean entity, View view) {
        AppMethodBeat.i(148424);
        try {
            UserInfoAdvanceFragment.UserInfoActionListener actionListener = new UserInfoAdvanceFragment.UserInfoActionListener() {
                @Override
                public boolean isAdmin() {
                    AppMethodBeat.i(148387);
                    List<RoomBean.RoomUserModel> roomUserModelList = room.getAdmins();
                    // Admin status is true only when the admin list exists and contains the
                    // current user object, as judged by the list's contains.
                    boolean admin = roomUserModelList != null && roomUserModelList.contains(UserManager.INSTANCE.getCurrentUser());
                    AppMethodBeat.o(148387);
                    return admin;
                }

                @Override
                public boolean notInPartyRoom() {
                    // Always answers true, whatever the room.
                    return true;
                }

                @Override
                public boolean isFounder() {
                    AppMethodBeat.i(148382);
                    // creatorId is turned into a string by concatenation before the comparison.
                    // TextUtils.equals returns false when the current user id is null.
                    boolean founder = TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), room.creatorId + "");
                    AppMethodBeat.o(148382);
                    return founder;
                }

                @Override
                public boolean isCoFounder() {
                    AppMethodBeat.i(148385);
                    List<RoomBean.RoomUserModel> coFounders = room.getCoOwners();
                    // Same membership test as isAdmin, but against the co-owner list.
                    boolean coFounder = coFounders != null && coFounders.contains(UserManager.INSTANCE.getCurrentUser());
                    AppMethodBeat.o(148385);
                    return coFounder;
                }

                @Override
                public long getRoomId() {
                    AppMethodBeat.i(148390);
                    long id = room.id;
                    AppMethodBeat.o(148390);
                    return id;
                }

                @Override
                public int getPartyRoomType() {
                    AppMethodBeat.i(148399);
                    int roomMode = room.roomMode;
                    AppMethodBeat.o(148399);
                    return roomMode;
                }

                @Override
                public long getRoomLevel() {
                    AppMethodBeat.i(148395);
                    long level = room.level;
                    AppMethodBeat.o(148395);
                    return level;
                }

                // Does nothing here.
                @Override
                public void kickOutRoom(String userId, int duration) {
                }
            };
            // Throws ClassCastException when the activity does not implement PageSourceProvider,
            // and the catch below absorbs it.
            PageSourceProvider pageSource = (PageSourceProvider) activity;
            UserInfoAdvanceFragment.show(activity.getSupportFragmentManager(),
                    actionListener,
                    RoomBean.Companion.buildUserBeanByUserInfo(entity),
                    pageSource.getCurrentPageName(),
                    "public_chat");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(148424);
    }


    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object entity) {
        AppMethodBeat.i(148420);
        // Casts both arguments, so a holder or item of another type throws ClassCastException.
        bindStar((StarViewHolder) holder, (PartyRankingList.RankUserBean) entity);
        AppMethodBeat.o(148420);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148423);
        StarViewHolder holder = inflateStarHolder(inflater, parent);
        AppMethodBeat.o(148423);
        return holder;
    }

    protected void bindStar(@NonNull StarViewHolder holder, @NonNull PartyRankingList.RankUserBean entity) {
        AppMethodBeat.i(148418);
        if (entity.userInfo != null) {
            String url = entity.userInfo.avatar;
            // When part of the data is missing, these defaults are used: badge -1, pendant type 1,
            // pendant URL "" and webp null.
            int badge = -1;
            if (entity.userInfo.verifiedInfo != null && entity.userInfo.verifiedInfo.getVerifiedType() != null) {
                badge = entity.userInfo.verifiedInfo.getVerifiedType();
            }
            String pedantURL = entity.userInfo.portraitPendantInfo != null ? entity.userInfo.portraitPendantInfo.getUrl() : "";
            int type = 1;
            if (entity.userInfo.portraitPendantInfo != null && entity.userInfo.portraitPendantInfo.getType() != null) {
                type = entity.userInfo.portraitPendantInfo.getType();
            }
            // The small webp resource is used only when both the pendant info and its webp
            // resources are present.
            String webp = entity.userInfo.portraitPendantInfo != null && entity.userInfo.portraitPendantInfo.getWebpRes() != null ? entity.userInfo.portraitPendantInfo.getWebpRes().getSmallRes() : null;

            holder.userPortrait.setAvatarBadgeData(url, badge, pedantURL, type, webp);
        } else {
            // Without userInfo, the avatar gets empty badge data instead of avatar data.
            holder.userPortrait.setBadgeData("");
        }

        // Set on every bind, so a recycled holder never keeps the previous user's VIP color.
        if (entity.userInfo != null && entity.userInfo.isVip) {
            holder.username.setTextColor(ResourceUtils.getColor(R.color.O));
        } else {
            holder.username.setTextColor(ResourceUtils.getColor(R.color.ktv_o));
        }
        holder.username.setText(entity.userInfo != null ? ResourceUtils.toDisplayText(entity.userInfo.stageName) : "");

        // Layout is requested after the new name is set, before the gradient settings below are
        // applied.
        holder.username.requestLayout();
        // The gradient animation turns on only when both colors are non-empty. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse, and nothing here catches
        // it.
        if (entity.userInfo != null && entity.userInfo.userNameColorModel != null &&
                !TextUtils.isEmpty(entity.userInfo.userNameColorModel.baseColor) &&
                !TextUtils.isEmpty(entity.userInfo.userNameColorModel.lightColor)) {
            if (!TextUtils.isEmpty(entity.userInfo.userNameColorModel.baseColor)) {
                holder.username.setBaseColor(Color.parseColor(entity.userInfo.userNameColorModel.baseColor));
            }

            if (!TextUtils.isEmpty(entity.userInfo.userNameColorModel.lightColor)) {
                holder.username.setLightColor(Color.parseColor(entity.userInfo.userNameColorModel.lightColor));
            }

            holder.username.setHasColorAnimation(true);
        } else {
            holder.username.setHasColorAnimation(false);
        }

        if (entity.userInfo != null) {
            // Puts the user's own tail lights first, followed by the lights for the entry's roles.
            // Without userInfo, the view keeps whatever lights it had before.
            List<BaseItem> itemList = TailLightManager.getTailLights(entity.userInfo);
            List<? extends BaseItem> userTailLightList = UserTailLightUtils.getRoleTailLights(entity.roles);
            itemList.addAll(userTailLightList);
            holder.tailLightView.setTailLights(itemList);
        }

        holder.coinNumTv.setText(entity.rankScore);
        holder.coinNumTv.setTextColor(ResourceUtils.getColor(R.color.ktv_z));
        // The literal comes first so that a null source cannot throw.
        if ("receive".equalsIgnoreCase(source)) {
            holder.tagTv.setText(ResourceUtils.getString(R.string.Qa));
        } else {
            holder.tagTv.setText(ResourceUtils.getString(R.string.Ra));
        }

        // The rank shown is the adapter position. Positions 1 to 3 get a medal drawable and the
        // ktv_q color. For example, position 2 shows "2" with drawable Z1. Any other position,
        // including 0 or -1, hides the medal.
        int currentPosition = holder.getAdapterPosition();

        holder.txtTank.setText(String.valueOf(currentPosition));
        holder.txtTank.setVisibility(View.VISIBLE);

        switch (currentPosition) {
            case 1:
                holder.imageRank.setVisibility(View.VISIBLE);
                holder.txtTank.setTextColor(ResourceUtils.getColor(R.color.ktv_q));
                holder.imageRank.setBackgroundResource(R.drawable.Y1);
                break;
            case 2:
                holder.imageRank.setVisibility(View.VISIBLE);
                holder.txtTank.setTextColor(ResourceUtils.getColor(R.color.ktv_q));
                holder.imageRank.setBackgroundResource(R.drawable.Z1);
                break;
            case 3:
                holder.imageRank.setVisibility(View.VISIBLE);
                holder.txtTank.setTextColor(ResourceUtils.getColor(R.color.ktv_q));
                holder.imageRank.setBackgroundResource(R.drawable.a2);
                break;
            default:
                // Resetting the background to 0 removes a medal that was left on a recycled
                // top-three row.
                holder.imageRank.setBackgroundResource(0);
                holder.imageRank.setVisibility(View.GONE);
                holder.txtTank.setTextColor(ResourceUtils.getColor(R.color.I));
                break;
        }
        // The listener is set again on every bind, so a tap always opens the entity bound last.
        holder.rootView.setOnClickListener((View v) -> onUserClick(entity, v));
        AppMethodBeat.o(148418);
    }

    @NonNull
    protected StarViewHolder inflateStarHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148409);
        // Inflates with an inflater taken from the parent's context rather than the inflater
        // passed in, and attaches nothing, because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.C2, parent, false);
        StarViewHolder binder = new StarViewHolder(itemView);
        AppMethodBeat.o(148409);
        return binder;
    }

    /**
     * Row holder whose nine view fields are filled by ButterKnife.bind in the constructor.
     */
    public static class StarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.Nc)
        ViewGroup rootView;
        @BindView(R2.id.vj)
        BadgeAvatarView userPortrait;
        @BindView(R2.id.T3)
        ImageView imageRank;
        @BindView(R2.id.hi)
        TextView txtTank;
        @BindView(R2.id.Eh)
        TextView coinNumTv;
        @BindView(R2.id.Ph)
        PinkFollowButton txtFollow;
        @BindView(R2.id.df)
        TextView tagTv;
        @BindView(R2.id.ef)
        TailLightView tailLightView;
        @BindView(R2.id.uj)
        LinearGradientTextView username;

        StarViewHolder(View view) {
            super(view);
            AppMethodBeat.i(148391);
            // Must run before bindStar touches any field. It fills them through the matching
            // _ViewBinding class.
            ButterKnife.bind(this, view);
            AppMethodBeat.o(148391);
        }
    }
}
