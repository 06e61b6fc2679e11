/*
 * Shows live rooms as cards in a RecyclerView and reports a tap on a card to a listener with that
 * card's LiveModel. setData swaps in the caller's list and refreshes. onCreateViewHolder inflates
 * a card and hands the listener to CardViewHolder. onBindViewHolder stores the row's model on the
 * holder and fills in the cover, frame, level icon, nickname, title, viewer count and starlight.
 * Each optional view is reset before it is set, because holders are reused for other rows, and the
 * click handler reads the model stored at bind time.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.live.model.LiveModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LiveModel> mData;
    /**
     * Given to every holder at creation; it may be null, in which case taps do nothing.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(LiveModel model);
    }

    public RecommendAdapter(Context context, OnItemClickListener listener) {
        AppMethodBeat.i(125813);
        mContext = context;
        mListener = listener;
        mData = new ArrayList<>();
        AppMethodBeat.o(125813);
    }

    /**
     * Returns the held list itself, the same object passed to setData.
     */
    public List<LiveModel> getDatas() {
        return mData;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(125823);
        int count = mData == null ? 0 : mData.size();
        AppMethodBeat.o(125823);
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(125822);
        // Nothing is bound for a null or empty list or a null entry, so such a holder keeps its
        // previous model and views.
        if (mData != null && !mData.isEmpty()) {
            LiveModel model = mData.get(position);
            if (model != null) {
                CardViewHolder holder = (CardViewHolder) viewHolder;
                holder.model = model;

                // Fall back to the creator's avatar when the room has no cover
                String url = model.live_photo;
                if (TextUtils.isEmpty(url) && model.creator != null) {
                    url = model.creator.getProfileImage();
                }
                // The frame is hidden first, so a reused holder from a framed row shows none when
                // this room has no frame URL.
                holder.border.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(model.border_image_url)) {
                    holder.border.setVisibility(View.VISIBLE);
                    GlideHelper.withContext(mContext.getApplicationContext())
                            .load(model.border_image_url).into(holder.border);
                }

                // The level icon is shown only when the creator, its anchorLevelModel and
                // isOpenAnchorLevel are all present; otherwise it stays GONE.
                holder.anchorLevelIcon.setVisibility(View.GONE);
                if( model.creator != null && model.creator.anchorLevelModel != null &&
                        model.creator.anchorLevelModel.isOpenAnchorLevel ) {
                    holder.anchorLevelIcon.setVisibility(View.VISIBLE);
                    GlideHelper.withContext( mContext ).load( model.creator.anchorLevelModel.levelIconUrl ).into( holder.anchorLevelIcon );
                }

                // The cover is center-cropped and then given 4 dp rounded corners, converted to
                // pixels for the device.
                GlideHelper.withContext(mContext)
                        .load(url)
                        .withDeprecatedTransformations(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(4f)))
                        .into(holder.photo);
                // Both texts are hidden first and shown again only with non-empty text, so a
                // reused holder never shows the previous room's nickname or title.
                holder.nickname.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);

                if (model.creator != null && !TextUtils.isEmpty(model.creator.getNickName())) {
                    holder.nickname.setText(model.creator.getNickName());
                    holder.nickname.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(model.name)) {
                    holder.title.setText(model.name);
                    holder.title.setVisibility(View.VISIBLE);
                }

                // An empty or null viewer count shows "0".
                if (!TextUtils.isEmpty(model.online_users)) {
                    holder.onlineUsers.setText(model.online_users);
                } else {
                    holder.onlineUsers.setText("0");
                }
                // Starlight is shown as its plain decimal value, for example 1200 as "1200"; with
                // no creator it shows "0".
                if (model.creator != null)
                    holder.starlight.setText(String.valueOf(model.creator.starlight));
                else
                    holder.starlight.setText("0");
            }
        }
        AppMethodBeat.o(125822);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AppMethodBeat.i(125819);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.live_s0_recommend_adapter, viewGroup, false);
        CardViewHolder holder = new CardViewHolder(itemView, mListener);
        AppMethodBeat.o(125819);
        return holder;
    }

    public void setData(List<LiveModel> data) {
        AppMethodBeat.i(125816);
        mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(125816);
    }

    private static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView onlineUsers;
        TextView starlight;
        TextView nickname;
        TextView title;
        /**
         * Set by onBindViewHolder and read by onClick, so a tap reports the room last bound to
         * this holder.
         */
        LiveModel model;
        ImageView border;
        ImageView anchorLevelIcon;
        OnItemClickListener listener;

        CardViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            AppMethodBeat.i(125807);
            photo = (ImageView) itemView.findViewById(R.id.W1);
            onlineUsers = (TextView) itemView.findViewById(R.id.rc);
            starlight = (TextView) itemView.findViewById(R.id.gc);
            nickname = (TextView) itemView.findViewById(R.id.Z0);
            title = (TextView) itemView.findViewById(R.id.q6);
            border = (ImageView) itemView.findViewById(R.id.t1);
            anchorLevelIcon = (ImageView) itemView.findViewById( R.id.l2 );
            this.listener = listener;
            // One listener is set for the holder's lifetime; it reads model at click time, so it
            // follows later rebinds.
            itemView.setOnClickListener(v -> onClick(v));
            AppMethodBeat.o(125807);
        }

        private void onClick(View view) {
            AppMethodBeat.i(125810);
            // Taps before any bind, or with no listener, are ignored.
            if (listener != null && model != null) {
                listener.onItemClick(model);
            }
            AppMethodBeat.o(125810);
        }
    }
}
