/*
 * Shows a list of Recordings as cards, each with a cover image, a 1-based rank badge, a video
 * marker, the song name and the singer's stage name. SubListAdapter supplies mContext and the
 * mDatas list. newViewHolder inflates a row and sets its width, ViewHolder attaches the row's
 * views through ButterKnife, and onBindViewHolder fills those views from the recording at the
 * given position.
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

public class ShareRecordingAdapter extends SubListAdapter<Recordings, ShareRecordingAdapter.ViewHolder> {

    public ShareRecordingAdapter(Context mContext, OnItemClickListener listener) {
        super(mContext, listener);
    }

    @Override
    public ShareRecordingAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57958);
        View view = LayoutInflater.from(mContext).inflate(R.layout.a17, parent, false);
        // Inflating against parent without attaching gives the row the parent's layout params
        // type, and the cast relies on that. The width uses integer division: a 1080-pixel screen
        // gives 360, and so does a 1081-pixel screen.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Each item takes a third of the screen width.
        layoutParams.width = DeviceInfoUtils.getScreenWidth() / 3;
        ShareRecordingAdapter.ViewHolder holder = new ShareRecordingAdapter.ViewHolder(view);
        AppMethodBeat.o(57958);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShareRecordingAdapter.ViewHolder holder, int position) {
        AppMethodBeat.i(57962);
        Recordings list = mDatas.get(position);
        // Prefers small_cover_image and falls back to cover_image when the small one is null or
        // empty.
        if (!TextUtils.isEmpty(list.recording.small_cover_image)) {
            GlideHelper.withContext(mContext).load(list.recording.small_cover_image).into(holder.cover);
        } else {
            GlideHelper.withContext(mContext).load(list.recording.cover_image).into(holder.cover);
        }
        // The rank comes from the holder's adapter position rather than the position argument,
        // plus one so the first item shows 1. Ranks 1 to 9 get one background, and rank 10 and
        // above get the other.
        int position1 = holder.getAdapterPosition() + 1;
        // Formats with the default locale, so the digits follow the device's locale.
        holder.rank.setText(String.format(Locale.getDefault(), "%1$d", position1));
        holder.rank.setBackgroundResource(position1 < 10 ? R.drawable.auk : R.drawable.auj);
        // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
        // between video and non-video items.
        holder.videotag.setVisibility(list.isVideo() ? View.VISIBLE : View.INVISIBLE);
        holder.title.setText(list.getSongName());
        holder.stagename.setText(list.getUser().stageName);
        AppMethodBeat.o(57962);
    }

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

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(57953);
            // Binding in the constructor ensures every field is set before onBindViewHolder reads
            // it.
            ButterKnife.bind(this, view);
            AppMethodBeat.o(57953);
        }
    }
}
