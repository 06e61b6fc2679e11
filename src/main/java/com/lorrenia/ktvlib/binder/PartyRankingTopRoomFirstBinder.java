/*
 * Binds the top-ranked room of a party ranking list into a RecyclerView item. onCreateViewHolder
 * inflates the first-place layout and wraps it in a TopRoomBinder. onBindViewHolder casts the item
 * to PartyRankingRoomBean and fills that holder from its room. The Context captured while creating
 * a holder is shared with binding, which uses it for Glide image loads. Clicks report the holder's
 * stored room to the OnRoomClickListener.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.framework.utils.DimenUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideRequestManager;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.OnRoomClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.PartyRankingRoomBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;

public class PartyRankingTopRoomFirstBinder extends ItemViewBinder {

    /**
     * Taken from the inflater each time a holder is created, so it is null until the first holder
     * exists. bindRoom skips all image loading while it is null.
     */
    private Context context;
    /**
     * Read only when a holder is created, so setting it later does not reach holders already made.
     */
    private OnRoomClickListener clickListener;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createRoomBinder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Both casts are unchecked; an item of another type throws ClassCastException.
        bindRoom((TopRoomBinder) holder, (PartyRankingRoomBean) item);
    }


    protected TopRoomBinder createRoomBinder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with a null parent, so the inflater does not apply the root's layout_
        // attributes from the XML.
        View view = inflater.inflate(R.layout.item_party_ranking_top_first_room, null);
        context = inflater.getContext();
        final TopRoomBinder holder = new TopRoomBinder(view);
        if (clickListener != null) {
            // The click handler is attached only if a listener is set at this point.
            holder.itemView.setOnClickListener(v -> onRoomClick(holder, v));
        }
        return holder;
    }

    public static class TopRoomBinder extends RecyclerView.ViewHolder {
        /**
         * The room last bound into this holder; clicks pass it to the listener, so it is null if
         * clicked before any bind.
         */
        RoomBean room;

        @BindView
        TextView rank_level_txt;
        @BindView
        TextView rank_room_name;
        @BindView
        TextView rank_room_id;
        @BindView
        TextView rank_room_online;
        @BindView
        TextView rank_room_queue;
        @BindView
        TextView rank_room_starlinght;
        @BindView
        ImageView rank_level_backgournd;
        @BindView
        ImageView rank_room_level;
        @BindView
        LinearLayout roomMultiVoice;
        @BindView
        ImageView img_room_cover;
        @BindView
        ImageView img_room_cover_border;

        public TopRoomBinder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private void onRoomClick(TopRoomBinder holder, View v) {
        clickListener.onItemClick(holder.itemView, holder.room);
    }

    protected void bindRoom(TopRoomBinder holder, PartyRankingRoomBean rankingRoomBean) {
        // A null bean, or a bean with no room, leaves the holder untouched, keeping whatever it
        // showed before.
        RoomBean roomBean = rankingRoomBean == null ? null : rankingRoomBean.room;

        if (holder != null && roomBean != null) {
            holder.room = roomBean;
            // The rank text is always 1, whatever the bean holds.
            holder.rank_level_txt.setText(String.valueOf(1));
            // getRoomLevelImg() is used as a drawable resource id; a value of 0 or below hides the
            // icon instead.
            if (roomBean.getRoomLevelImg() > 0) {
                holder.rank_room_level.setVisibility(View.VISIBLE);
                holder.rank_room_level.setBackgroundResource(roomBean.getRoomLevelImg());
            } else {
                holder.rank_room_level.setVisibility(View.GONE);
            }

            holder.rank_room_name.setText(roomBean.name == null ? "" : roomBean.name);

            holder.rank_room_id.setText(ResourceUtils.getString(R.string.party_ranking_top_room_id, roomBean.index));
            holder.rank_room_online.setText(String.valueOf(roomBean.onlineCount));
            holder.rank_room_queue.setText(String.valueOf(roomBean.singerCount));
            holder.rank_room_starlinght.setText(String.valueOf(roomBean.starlight));

            // Only roomMode 1 shows the multi-voice badge; any other mode hides it.
            if (roomBean.roomMode == 1) {
                holder.roomMultiVoice.setVisibility(View.VISIBLE);
            } else {
                holder.roomMultiVoice.setVisibility(View.GONE);
            }

            if (context != null) {
                // The cover shows a placeholder until loaded and gets corners rounded by 4dp
                // converted to pixels.
                GlideRequestManager.with(context).asBitmap()
                        .placeholder(R.drawable.place_holder_ktv_room_cover)
                        .load(roomBean.coverImage)
                        .transform(new RoundedCorners(DimenUtils.dpToPx(4f)))
                        .into(holder.img_room_cover);

                // The border is cleared when no URL is given or when starting its load throws, so
                // a recycled holder does not keep another room's border.
                if (!TextUtils.isEmpty(roomBean.borderImage)) {
                    try {
                        GlideRequestManager.with(context).asBitmap()
                                .load(roomBean.borderImage)
                                .into(holder.img_room_cover_border);
                    } catch (Exception e) {
                        holder.img_room_cover_border.setImageDrawable(null);
                    }

                } else {
                    holder.img_room_cover_border.setImageDrawable(null);
                }
            }
        }
    }
}
