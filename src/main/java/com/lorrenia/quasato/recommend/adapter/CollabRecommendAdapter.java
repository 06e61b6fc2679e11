/*
 * Shows collab recordings in a RecyclerView, one row per Recordings entry given through
 * setCollabData. onBindViewHolder loads the cover with rounded corners and logs a show event with
 * the recording id and row position. It fills in the uploader, join count, title and artist. It
 * then routes two clicks to the listener: the sing button to onJoinItemClick and the whole row to
 * onCollabItemClickDetail. setCollabData does not notify the RecyclerView, so a notify call has to
 * follow it before rows refresh.
 */
package com.lorrenia.quasato.recommend.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

public class CollabRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Replaced as a whole by setCollabData; a null list means no rows.
     */
    public List<Recordings> mCollabData;
    private String mPageName;
    private String mSourceName;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onCollabItemClickDetail(Recordings recordings, int position);

        void onJoinItemClick(Recordings recordings, int position);
    }

    public CollabRecommendAdapter(Context context, String pageName, String sourceName, OnItemClickListener onItemClickListener) {
        AppMethodBeat.i(61986);
        // Only the application context is kept, so the adapter holds no activity reference;
        // inflation and Glide loads both use it.
        this.mContext = context.getApplicationContext();
        this.onItemClickListener = onItemClickListener;
        this.mPageName = pageName;
        this.mSourceName = sourceName;
        AppMethodBeat.o(61986);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(61990);
        // Inflating with a null parent skips the root layout params from the XML, so the layout
        // manager supplies default ones when the row is attached.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.a0h, null, false));
        AppMethodBeat.o(61990);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AppMethodBeat.i(61994);
        List<Recordings> list = this.mCollabData;
        if (list != null && !list.isEmpty()) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final Recordings upNextContentBeanSM = this.mCollabData.get(position);
            if (upNextContentBeanSM != null) {
                GlideHelper.withContext(this.mContext).load(upNextContentBeanSM.recording.cover_image).placeholder(R.drawable.cn3).error(R.drawable.cn3).transform(new RoundedCorners(DensityUtils.dpToPx(2.0f))).into(holder.songBgImg);
                // A show event is logged each time a row is bound, so a row that scrolls away and
                // back is logged again.
                AppEventLogger.getInstance().trackShow(this.mPageName, "collab", this.mSourceName, CollectionUtils.buildMap("recording_id", upNextContentBeanSM.recording.id, "show_song_position", position));
                // An empty uploader name falls back to the app_name string, and the view is made
                // visible either way.
                if (!TextUtils.isEmpty(upNextContentBeanSM.user.name)) {
                    holder.uploaderView.setText(upNextContentBeanSM.user.name);
                    holder.uploaderView.setVisibility(View.VISIBLE);
                } else {
                    holder.uploaderView.setText(com.huawei.hms.stats.R.string.app_name);
                    holder.uploaderView.setVisibility(View.VISIBLE);
                }
                // The join count is shown only when non-empty; INVISIBLE keeps its space, so the
                // row layout does not shift.
                if (!TextUtils.isEmpty(upNextContentBeanSM.recording.joins)) {
                    holder.singCountView.setText(String.valueOf(upNextContentBeanSM.recording.joins));
                    holder.singCountView.setVisibility(View.VISIBLE);
                } else {
                    holder.singCountView.setVisibility(View.INVISIBLE);
                }
                holder.songName.setText(upNextContentBeanSM.song.title);
                holder.singerName.setText(upNextContentBeanSM.song.artist);
                holder.singBtn.setText(R.string.am6);
                // getAdapterPosition is read when the click happens and returns
                // RecyclerView.NO_POSITION (-1) while the item is being removed or a data change
                // awaits layout.
                holder.singBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppMethodBeat.i(61972);
                        // The listener is optional; when it is null, both clicks do nothing.
                        if (CollabRecommendAdapter.this.onItemClickListener != null) {
                            CollabRecommendAdapter.this.onItemClickListener.onJoinItemClick(upNextContentBeanSM, holder.getAdapterPosition());
                        }
                        AppMethodBeat.o(61972);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppMethodBeat.i(61974);
                        if (CollabRecommendAdapter.this.onItemClickListener != null) {
                            // position is the value passed to this bind, fixed when the listener
                            // was created.
                            CollabRecommendAdapter.this.onItemClickListener.onCollabItemClickDetail(upNextContentBeanSM, position);
                        }
                        AppMethodBeat.o(61974);
                    }
                });
            }
        }
        AppMethodBeat.o(61994);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(61997);
        List<Recordings> list = this.mCollabData;
        // A null list counts as zero rows.
        if (list != null) {
            int size = list.size();
            AppMethodBeat.o(61997);
            return size;
        }
        AppMethodBeat.o(61997);
        return 0;
    }

    public void setCollabData(List<Recordings> list) {
        this.mCollabData = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mo)
        public TextView singBtn;
        @BindView(R.id.c3b)
        public TextView singCountView;
        @BindView(R.id.c3a)
        public TextView singerName;
        @BindView(R.id.abt)
        public ImageView songBgImg;
        @BindView(R.id.abs)
        public MultiTagTextView songName;
        @BindView(R.id.c3h)
        public TextView uploaderView;

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(61980);
            // bind must run before the styling lines because it fills songName; the title size,
            // color and bold face are set once per holder rather than on each bind.
            ButterKnife.bind(this, view);
            this.songName.setTextSize(14.0f);
            this.songName.setTextColor(ResourceUtils.getColor(R.color.pf));
            this.songName.setTypeFace(Typeface.DEFAULT_BOLD);
            AppMethodBeat.o(61980);
        }
    }
}
