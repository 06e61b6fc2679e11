/*
 * Shows Recordings as ranked rows, each with a cover image, a rank number based on position, a
 * video marker, the song name and the performer's stage name. newViewHolder inflates a row, sets
 * its width from itemSize or from a third of the screen, and builds a ViewHolder whose views are
 * bound through ButterKnife. onBindViewHolder then fills those views from mDatas, using mContext,
 * both inherited from SubListAdapter.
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
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.Locale;

public class WorkChartAdapter extends SubListAdapter<Recordings, WorkChartAdapter.ViewHolder> {

    /**
     * Row width in pixels. -1, or any value of zero or less, means a third of the screen width.
     */
    private int itemSize = -1;

    public WorkChartAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    /**
     * Passing an itemSize of zero or less behaves like the two-argument constructor.
     */
    public WorkChartAdapter(Context context, OnItemClickListener listener, int itemSize) {
        super(context, listener);
        this.itemSize = itemSize;
    }

    /**
     * Its five public view fields are filled by WorkChartAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.aoa)
        public ImageView cover;
        @BindView(R.id.e4a)
        public TextView rank;
        @BindView(R.id.as_)
        public ImageView videotag;
        @BindView(R.id.e76)
        public TextView title;
        @BindView(R.id.e6d)
        public TextView stagename;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57977);
            // Runs the generated binding, which fills the five annotated fields. The returned
            // unbinder is not kept.
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57977);
        }
    }


    @Override
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57983);
        // attachToRoot is false, so the parent supplies layout params but the view is not added to
        // it. The cast below relies on those params being RecyclerView.LayoutParams.
        View view = LayoutInflater.from(mContext).inflate(R.layout.a17, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Example: on a 1080-pixel-wide screen with no itemSize, each row is 1080 / 3 = 360 pixels
        // wide. Integer division drops any remainder.
        if (itemSize <= 0) {
            layoutParams.width =  DeviceInfoUtils.getScreenWidth() / 3;
        } else {
            layoutParams.width = itemSize;
        }
        ViewHolder holder = new ViewHolder(view);
        AppMethodBeat.o(57983);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppMethodBeat.i(57989);
        Recordings item = mDatas.get(position);

        // Prefers the small cover and falls back to cover_image when the small one is null or
        // empty.
        if (!TextUtils.isEmpty(item.recording.small_cover_image)) {
            GlideHelper.withContext(mContext)
                    .load(item.recording.small_cover_image).into(holder.cover);
        } else {
            GlideHelper.withContext(mContext)
                    .load(item.recording.cover_image).into(holder.cover);
        }

        // Rank starts at 1 and comes from the holder's adapter position: adapter position 0 shows
        // 1, and position 9 shows 10.
        int rank = holder.getAdapterPosition() + 1;
        holder.rank.setText(String.format(Locale.getDefault(), "%1$d", rank));
        // Ranks 1 through 9 get one background, and 10 or higher get the other.
        holder.rank.setBackgroundResource(rank < 10 ? R.drawable.auk : R.drawable.auj);
        // INVISIBLE rather than GONE keeps the tag's space, so rows without video keep the same
        // layout as rows with it.
        holder.videotag.setVisibility(item.isVideo() ? View.VISIBLE : View.INVISIBLE);
        holder.title.setText(item.getSongName());
        holder.stagename.setText(item.getUser().stageName);
        AppMethodBeat.o(57989);
    }
}
