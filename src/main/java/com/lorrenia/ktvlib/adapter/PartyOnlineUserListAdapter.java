/*
 * Lists online users as rows showing an avatar with badge and pendant, a name and tail lights,
 * built from a list passed in at construction. RecyclerView calls reach a typed bind overload that
 * fills each row, and each row tap goes through handleItemClick to the ItemClickListener. Name
 * colour follows VIP level unless the user has a name-highlight effect, in which case the name
 * gets base and light colours with colour animation turned on.
 */
package com.lorrenia.ktvlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.util.List;

public class PartyOnlineUserListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference. The adapter has no setter, so changes come from the caller mutating this
     * list and notifying the adapter.
     */
    private List<UserInfo> mList;
    private ItemClickListener onItemClickListener;

    public PartyOnlineUserListAdapter(Context context, List<UserInfo> list, ItemClickListener onItemClickListener) {
        this.mList = list;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    private void handleItemClick(UserInfo data, Holder holder, View itemView) {
        AppMethodBeat.i(148006);
        ItemClickListener itemClickListener = this.onItemClickListener;
        if (itemClickListener != null) {
            // The position is read at tap time through getAdapterPosition, so it follows the row's
            // current place in the list.
            itemClickListener.onItemClick(itemView, data, holder.getAdapterPosition());
        }
        AppMethodBeat.o(148006);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        AppMethodBeat.i(147991);
        List<UserInfo> list = this.mList;
        if (list == null) {
            AppMethodBeat.o(147991);
            return 0;
        }
        int size = list.size();
        AppMethodBeat.o(147991);
        return size;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(147997);
        // The cast holds because onCreateViewHolder returns only Holder instances made by
        // createHolder.
        onBindViewHolder((Holder) viewHolder, position);
        AppMethodBeat.o(147997);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(148000);
        Holder holder = createHolder(parent, viewType);
        AppMethodBeat.o(148000);
        return holder;
    }

    public void onBindViewHolder(final Holder holder, int position) {
        List<UserInfo> list;
        AppMethodBeat.i(147990);
        // Positions at or beyond the list size do nothing, leaving the row as it was.
        if (this.mList != null && position < this.mList.size() && (list = this.mList) != null) {
            final UserInfo data = list.get(position);
            if (data != null) {
                holder.tvName.setText(data.nickName);
                // A VIP level above 0 picks the highlight colour; the no-highlight branch below
                // may overwrite this.
                holder.tvName.setTextColor(ResourceUtils.getColor(data.vipLevel > 0 ? R.color.text_highlight : R.color.online_user_name));
                VerifiedInfoModel verifiedInfoModel = data.extraBean.verifiedInfo;
                // The verified type falls back to 0 when the model or its type is null.
                holder.civAvatar.setAvatarWithBadge(data.profile_image, (verifiedInfoModel == null || verifiedInfoModel.getVerifiedType() == null) ? 0 : verifiedInfoModel.getVerifiedType().intValue(), KtvRoomUtils.getPendantUrl(data.extraBean), KtvRoomUtils.getPendantType(data.extraBean));
                holder.rootView.setVisibility(View.VISIBLE);
                holder.rootView.setOnClickListener(view -> handleItemClick(data, holder, view));
                // A name-highlight id turns on colour animation only if the effect lookup finds a
                // model with both colour strings. Otherwise animation is switched off and the VIP
                // colour set above stays.
                if (!TextUtils.isEmpty(data.extraBean.nameHighId)) {
                    EffectModel nameHighModel = EffectResourceManager.getInstance().findNameHighEffect(data.extraBean.nameHighId);
                    if (nameHighModel != null && !TextUtils.isEmpty(nameHighModel.color) && !TextUtils.isEmpty(nameHighModel.highlightColor)) {
                        int color = Color.parseColor(nameHighModel.color);
                        int lightColor = Color.parseColor(nameHighModel.highlightColor);
                        holder.tvName.setBaseColor(color);
                        holder.tvName.setLightColor(lightColor);
                        holder.tvName.setHasColorAnimation(true);
                    } else {
                        holder.tvName.setHasColorAnimation(false);
                    }
                } else {
                    // Without a highlight id the VIP colour is set again, this time using
                    // user_name_default for non-VIP users instead of online_user_name.
                    holder.tvName.setTextColor(ResourceUtils.getColor((data == null || data.vipLevel <= 0) ? R.color.user_name_default : R.color.text_highlight));
                    holder.tvName.setHasColorAnimation(false);
                }
                holder.tailLightView.setTailLights(UserTailLightUtils.getUserTailLights(data));
            } else {
                // A null entry hides its row rather than showing stale content from a recycled
                // view.
                holder.rootView.setVisibility(View.GONE);
            }
            AppMethodBeat.o(147990);
            return;
        }
        AppMethodBeat.o(147990);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(147980);
        // viewType is ignored: every row uses the same layout, inflated with the parent's context
        // and not attached.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_online_user, parent, false);
        Holder h = new Holder(convertView);
        AppMethodBeat.o(147980);
        return h;
    }

    /**
     * Fields are set by ButterKnife.bind in the constructor, so they are usable as soon as the
     * holder exists.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R2.id.civ_avatar)
        BadgeAvatarView civAvatar;
        @BindView(R2.id.root_view)
        View rootView;
        @BindView(R2.id.tail_light_view)
        TailLightView tailLightView;
        @BindView(R2.id.tv_name)
        LinearGradientTextView tvName;

        Holder(View convertView) {
            super(convertView);
            AppMethodBeat.i(147964);
            ButterKnife.bind(this, convertView);
            AppMethodBeat.o(147964);
        }
    }
}
