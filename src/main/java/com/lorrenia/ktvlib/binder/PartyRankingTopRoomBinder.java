/*
 * Draws one room row of a party ranking list and sends click and exposure events for it.
 * createViewHolder inflates the row, stores the inflater's context, wires the tap handler and
 * builds a placeholder cover request. bindView then fills the holder from a PartyRankRoomData. As
 * a result, the context and the placeholder exist only after at least one holder has been created.
 * The rank shown is the holder's data position plus rankOffset, and that same number is logged on
 * every bind and on every tap. Events go out only when logInfo is non-null.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.span.SpanUtils;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.glidesdk.GlideRequest;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean;

import java.util.HashMap;
import java.util.Map;

public class PartyRankingTopRoomBinder extends ItemViewBinder {

    /**
     * Receives the row view and its room when the row is tapped. When it is null, rows get no
     * click listener at all.
     */
    private ItemClickListener clickListener;
    /**
     * Taken from the inflater in inflateBinder and used for every Glide load in bindRoom. The
     * cover and border loads are skipped while it is null.
     */
    private Context context;
    /**
     * Its two strings become the first two arguments of trackClick and trackShow. When it is null,
     * both events are skipped.
     */
    private kotlin.Pair<String, String> logInfo = null;
    /**
     * Added to the data position to give the displayed and logged rank. For example, data position
     * 2 with offset 4 gives rank 6.
     */
    private int rankOffset = 0;
    /**
     * Placeholder cover load that is rebuilt whenever a holder is created. It is reused as the
     * thumbnail of every later cover load.
     */
    private GlideRequest coverRequest;

    public PartyRankingTopRoomBinder(ItemClickListener clickListener, kotlin.Pair<String, String> logInfo, int rnakOffset) {
        this.clickListener = clickListener;
        this.logInfo = logInfo;
        this.rankOffset = rnakOffset;
    }

    /**
     * Ignores taps on a holder whose entity is still null, which happens when no row with room
     * info has been bound to it yet. The rank is computed at tap time from the holder's current
     * position.
     */
    private void onRoomClick(TopRoomBinder holder, View view) {
        AppMethodBeat.i(148404);
        if (holder.entity == null) {
            AppMethodBeat.o(148404);
            return;
        }
        clickListener.onItemClick(holder.itemView, holder.entity);
        // 点击事件打点
        trackRoomClick(holder.entity, getDataPosition(holder) + rankOffset);
        AppMethodBeat.o(148404);
    }

    /**
     * Sends the room id and rank under the keys room_id and index. The third argument is null.
     */
    private void trackRoomClick(@NonNull PartyFeedRoomBean item, int rank) {
        AppMethodBeat.i(148393);
        if (logInfo == null) {
            AppMethodBeat.o(148393);
            return;
        }

        Map<String, Object> bundle = new HashMap<>();

        bundle.put("room_id", item.roomId);
        bundle.put("index", rank);

        AppEventLogger.getInstance().trackClick(logInfo.getFirst(), logInfo.getSecond(), null, bundle);
        AppMethodBeat.o(148393);
    }

    /**
     * Uses the same payload as the click event but sends it through trackShow. It is called from
     * every bindRoom, so rebinding a row after scrolling logs it again.
     */
    private void trackRoomExposure(@NonNull PartyFeedRoomBean item, int rank) {
        AppMethodBeat.i(148392);
        if (logInfo == null) {
            AppMethodBeat.o(148392);
            return;
        }

        Map<String, Object> bundle = new HashMap<>();

        bundle.put("room_id", item.roomId);
        bundle.put("index", rank);

        AppEventLogger.getInstance().trackShow(logInfo.getFirst(), logInfo.getSecond(), null, bundle);
        AppMethodBeat.o(148392);
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object entity) {
        AppMethodBeat.i(148396);
        // The holder and the item are cast to this binder's types, so an item of any other type
        // throws ClassCastException here.
        bindRoom((TopRoomBinder) holder, (PartyRankRoomData) entity);
        AppMethodBeat.o(148396);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148401);
        TopRoomBinder binder = inflateBinder(inflater, parent);
        AppMethodBeat.o(148401);
        return binder;
    }

    /**
     * When room info is null, the method returns before touching the holder, so neither the views
     * nor entity change and no exposure event is sent.
     */
    protected void bindRoom(@NonNull TopRoomBinder holder, @NonNull PartyRankRoomData entity) {
        AppMethodBeat.i(148388);
        PartyFeedRoomBean roomInfo = entity.getRoomInfo();
        if (roomInfo == null) {
            AppMethodBeat.o(148388);
            return;
        }
        holder.entity = roomInfo;
        int pos = getDataPosition(holder) + rankOffset;
        // The raw format is read only to find where its first '%' sits. If the format were "No.%d"
        // and pos were 7, the text would be "No.7" and the size span would cover index 3 to the
        // end.
        String format = ResourceUtils.getString(R.string.Q7);
        String rankRes = ResourceUtils.formatString(R.string.Q7, pos);
        int indexOfPercent = format.indexOf("%");
        // When the format has no '%', the span starts at 0 and resizes the whole rank text.
        if (indexOfPercent < 0) {
            indexOfPercent = 0;
        }
        int spaceLength = rankRes.length();
        CharSequence spn = SpanUtils.sizeSpan(indexOfPercent, spaceLength, rankRes, (int) ResourceUtils.getDimension(R.dimen.E));
        holder.rank_level_txt.setText(spn);
        holder.rank_room_name.setText(roomInfo.roomName == null ? "" : roomInfo.roomName);
        // The level badge is shown and loaded from levelImageUrl only for a positive level.
        // Otherwise it is hidden with GONE, so it takes no space.
        if (roomInfo.level > 0) {
            holder.rank_room_level.setVisibility(View.VISIBLE);
            GlideHelper.withContext(context).load(roomInfo.levelImageUrl).into(holder.rank_room_level);
        } else {
            holder.rank_room_level.setVisibility(View.GONE);
        }
        // The id line is formatted from the room's index field.
        holder.rank_room_id.setText(ResourceUtils.formatString(R.string.a8, roomInfo.index));
        holder.rank_room_starlinght.setText(String.valueOf(entity.getRankScore()));
        if (context != null) {
            // The cover is center-cropped with 4dp rounded corners. While it loads, coverRequest
            // is shown as the thumbnail with the same transforms.
            GlideHelper.withContext(context)
                    .load(roomInfo.coverImageUrl)
                    .withTransformations(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(4f)))
                    .thumbnail(coverRequest)
                    .into(holder.img_room_cover);
            // When the border URL is empty, or building the load throws, the border view's
            // image and background are cleared.
            if (!TextUtils.isEmpty(roomInfo.borderImageUrl)) {
                try {
                    GlideHelper.withContext(context)
                            .asBitmap()
                            .load(roomInfo.borderImageUrl)
                            .into(holder.img_room_cover_border);
                } catch (Exception e) {
                    holder.img_room_cover_border.setImageDrawable(null);
                    holder.img_room_cover_border.setBackground(null);
                }
            } else {
                holder.img_room_cover_border.setImageDrawable(null);
                holder.img_room_cover_border.setBackground(null);
            }
        }
        // The exposure event uses the same pos that was just drawn into rank_level_txt.
        trackRoomExposure(roomInfo, pos);
        AppMethodBeat.o(148388);
    }

    @NonNull
    protected TopRoomBinder inflateBinder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148381);
        // The view is inflated with attachToRoot set to false, because RecyclerView attaches item
        // views itself.
        View itemView = inflater.inflate(R.layout.B2, parent, false);
        // The context is overwritten each time a holder is created, so the binder keeps only the
        // most recent inflater's context.
        context = inflater.getContext();
        TopRoomBinder binder = new TopRoomBinder(itemView);
        if (clickListener != null)
            itemView.setOnClickListener((View view) -> onRoomClick(binder, view));
        if(context!=null){
            // Built only when a context is available. It loads the drawable p2 with the same crop
            // and corners as real covers.
            coverRequest = GlideHelper.withContext(context)
                    .load(R.drawable.p2)
                    .withTransformations(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(4f)));
        }
        AppMethodBeat.o(148381);
        return binder;
    }

    /**
     * Row holder whose view fields are filled by ButterKnife.bind in the constructor. Its entity
     * is set by bindRoom and read by the tap handler.
     */
    public static class TopRoomBinder extends RecyclerView.ViewHolder {
        @BindView(R2.id.Pc)
        TextView rank_level_txt;
        @BindView(R2.id.g5)
        ImageView img_room_cover;
        @BindView(R2.id.Sc)
        ImageView rank_room_level;
        @BindView(R2.id.h5)
        ImageView img_room_cover_border;
        @BindView(R2.id.Tc)
        TextView rank_room_name;
        @BindView(R2.id.Rc)
        TextView rank_room_id;
        @BindView(R2.id.Wc)
        TextView rank_room_starlinght;
        /**
         * 数据
         */
        PartyFeedRoomBean entity;

        public TopRoomBinder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148369);
            // Must run before bindRoom reads any view field. It fills the annotated fields through
            // the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148369);
        }
    }
}
