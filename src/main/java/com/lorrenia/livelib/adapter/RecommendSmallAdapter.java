/*
 * Shows live rooms as small photo-only cards and announces a tap by posting a
 * LiveRoomRecomendClickEvent on the shared RxEventBus, not through a listener. setData swaps in
 * the caller's list and refreshes. onBindViewHolder stores each row's model on its holder and
 * loads the cover, and the holder's click handler posts whatever model it holds at tap time.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.event.LiveRoomRecomendClickEvent;
import com.lorrenia.quasato.live.model.LiveModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendSmallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LiveModel> mData;

    public RecommendSmallAdapter(Context context) {
        AppMethodBeat.i(125820);
        mContext = context;
        // Starts with an empty list, so the count is 0 until setData.
        mData = new ArrayList<>();
        AppMethodBeat.o(125820);
    }

    /**
     * Returns the held list itself, the same object passed to setData.
     */
    public List<LiveModel> getDatas() {
        return mData;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(125826);
        // setData may store null, so the count falls back to 0.
        int count = mData == null ? 0 : mData.size();
        AppMethodBeat.o(125826);
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(125825);
        if (mData == null || mData.isEmpty()) {
            // The early return closes the tracing pair first, so i and o stay matched.
            AppMethodBeat.o(125825);
            return;
        }
        LiveModel model = mData.get(position);
        // A null entry clears the holder's photo and the model its click would post.
        SmallCardViewHolder holder = (SmallCardViewHolder) viewHolder;
        holder.model = model;
        if (model != null) {

            // Fall back to the creator's avatar when the room has no cover
            String url = model.live_photo;
            if (TextUtils.isEmpty(url) && model.creator != null) {
                url = model.creator.getProfileImage();
            }
            // The cover is loaded with the application context, center-cropped and then rounded to
            // 4 dp.
            GlideHelper.withContext(mContext.getApplicationContext())
                    .load(url).withDeprecatedTransformations(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(4f)))
                    .into(holder.photo);

        } else {
            // Clearing cancels any load still pending for this view and removes the image a reused
            // holder showed for an earlier row.
            Glide.with(mContext.getApplicationContext()).clear(holder.photo);
        }
        AppMethodBeat.o(125825);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AppMethodBeat.i(125824);
        // Cards are inflated from the T0 layout into the parent without attaching, as RecyclerView
        // requires.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.T0, viewGroup, false);
        SmallCardViewHolder holder = new SmallCardViewHolder(itemView);
        AppMethodBeat.o(125824);
        return holder;
    }

    public void setData(List<LiveModel> data) {
        AppMethodBeat.i(125821);
        mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(125821);
    }

    private static class SmallCardViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        LiveModel model;

        SmallCardViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(125815);
            photo = (ImageView) itemView.findViewById(R.id.W1);
            // The handler reads model at click time, so it always posts the room last bound to
            // this holder.
            itemView.setOnClickListener(v -> onClick(v));
            AppMethodBeat.o(125815);
        }

        private void onClick(View view) {
            AppMethodBeat.i(125817);
            // A holder never bound, or bound to a null entry, posts nothing.
            if (model != null) {
                RxEventBus.getInstance().post(new LiveRoomRecomendClickEvent(model));
            }
            AppMethodBeat.o(125817);
        }
    }
}
