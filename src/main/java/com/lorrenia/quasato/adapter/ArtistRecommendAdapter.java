/*
 * Shows recommended artists as an avatar and a name. On tap it records the page source and opens
 * that artist's recordings page. onBindViewHolder reads the RecommendArtistBean for the row, loads
 * the avatar through initValues, writes the name and sets a click handler. The avatar is not
 * loaded when the context is an SMBaseActivity that reports itself destroyed; with any other
 * context it is always loaded.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.quasato.bean.local.RecommendArtistBean;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.view.viewHolder.ArtistRecommendViewHolder;

public class ArtistRecommendAdapter extends AbsBaseAdapter<RecommendArtistBean> {

    public ArtistRecommendAdapter(Context context) {
        super(context);
    }

    /**
     * Loads the profile image into image with the same drawable as placeholder and error. It does
     * nothing when model or mContext is null, so the view keeps whatever it showed before.
     */
    private void initValues(RecommendArtistBean model, ImageView image) {
        AppMethodBeat.i(59731);
        if (model != null) {
            if (mContext != null) {
                GlideHelper.withContext(mContext)
                        .load(model.profileImage)
                        .dontAnimate()
                        .error(R.drawable.cmm)
                        .placeholder(R.drawable.cmm)
                        .into(image);
            }
        }
        AppMethodBeat.o(59731);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(59733);
        int size = getItemList().size();
        AppMethodBeat.o(59733);
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(59727);
        ArtistRecommendViewHolder viewHolder = (ArtistRecommendViewHolder) holder;
        final RecommendArtistBean model = getItemList().get(position);
        // Only the avatar load depends on the destroyed check; the name and the click handler are
        // set either way.
        if (mContext instanceof SMBaseActivity) {
            if (!((SMBaseActivity) mContext).isActivityDestroyed()) {
                initValues(model, viewHolder.headIv);
            }
        } else {
            initValues(model, viewHolder.headIv);
        }
        viewHolder.nameTv.setText(model.name);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59717);
                // Runs before openRecordingUrl, so the page source and index are already set when
                // navigation starts; the index passed is -1.
                RecorderServiceLocator.initPageSourceAndIndex("library:artist_detail", "library:artist_search_history", -1);
                ActivityJumpUtil.openRecordingUrl(mContext, model.name, model.id, 0);
                AppMethodBeat.o(59717);
            }
        });
        AppMethodBeat.o(59727);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59722);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zx, parent, false);
        ArtistRecommendViewHolder viewHolder = new ArtistRecommendViewHolder(view);
        AppMethodBeat.o(59722);
        return viewHolder;
    }
}
