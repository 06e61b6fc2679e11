/*
 * Shows recommended songs in a RecyclerView, one row per SongList.Song in mDatas, all using a
 * single layout. Binding a row loads the cover with rounded corners and logs a show event with
 * song id and position. It also fills in the title with tags, the artist, the description or a
 * default label, and the sing count. Taps on the sing button and on the rest of the row go to the
 * OnItemClickListener passed to the constructor. setDatas only swaps the list reference.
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

import androidx.annotation.NonNull;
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
import com.lorrenia.quasato.diagnostics.TagStyler;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongList;

import java.util.List;

public class SongsRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private OnItemClickListener onItemClickListener;


    private String mPageName;
    private String mSourceName;

    public List<SongList.Song> mDatas;

    public SongsRecommendAdapter(Context context, String pageName, String sourceName, OnItemClickListener pCallBack) {
        AppMethodBeat.i(61971);
        // Only the application context is kept; it is also what inflation and image loading below
        // use.
        mContext = context.getApplicationContext();
        this.onItemClickListener = pCallBack;
        mPageName = pageName;
        mSourceName = sourceName;
        AppMethodBeat.o(61971);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        AppMethodBeat.i(61978);
        // Inflating with no parent means the root's XML layout params are not resolved against the
        // RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.aa3, null, false);
        ViewHolder vh = new ViewHolder(itemView);
        AppMethodBeat.o(61978);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        AppMethodBeat.i(61982);
        // getItemCount is 0 for a null list, so this is a guard; a bind with an empty list leaves
        // the row untouched.
        if (mDatas == null || mDatas.isEmpty()) {
            AppMethodBeat.o(61982);
            return;
        }

        final ViewHolder holder = (ViewHolder) viewHolder;
        // The song is stored on the holder, so the click handlers read whatever song the holder
        // shows when tapped.
        holder.song = mDatas.get(position);
        // Null entries clear the click listeners and return before any view is set.
        if (holder.song == null) {
            holder.singBtn.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
            AppMethodBeat.o(61982);
            return;
        }

        // The same drawable is used as placeholder and on error; corners are rounded by 2dp
        // converted to pixels.
        GlideHelper.with(mContext).load(holder.song.cover_image)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .transform(new RoundedCorners(DensityUtils.dpToPx(2.0F)))
                .into(holder.songBgImg);

        // Logged on every bind, so a row scrolled back into view is logged again.
        AppEventLogger.getInstance().trackShow(mPageName, "song_show", mSourceName,
                CollectionUtils.buildMap("song_id", holder.song.id, "show_song_position", position));

        // An empty or null description shows a string resource with another icon; both branches
        // set the view visible.
        if (!TextUtils.isEmpty(holder.song.description)) {
            holder.uploaderView.setText(holder.song.description);
            holder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2o, 0, 0, 0);
            holder.uploaderView.setVisibility(View.VISIBLE);
        } else {
            holder.uploaderView.setText(com.huawei.hms.stats.R.string.app_name);
            holder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0);
            holder.uploaderView.setVisibility(View.VISIBLE);
        }

        int singCount = holder.song.sing_count;
        // Zero or negative counts hide the view as INVISIBLE, which keeps its space in the row.
        if (singCount > 0) {
            holder.singCountView.setText(String.valueOf(singCount));
            holder.singCountView.setVisibility(View.VISIBLE);
        } else {
            holder.singCountView.setVisibility(View.INVISIBLE);
        }
        holder.songName.setText(holder.song.title);
        TagStyler.INSTANCE.applyTags(holder.songName, false, 0, false, holder.song.showScore, holder.song.isSupoortCorrectAudio(), false);
        holder.singerName.setText(holder.song.artist);
        // Wraps the song in a new Recordings and passes the holder's current adapter position,
        // which can differ from the bound position, or be -1 while the row is being removed.
        holder.singBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(61962);
                if (onItemClickListener != null) {
                    Recordings recordings = new Recordings();
                    recordings.song = holder.song;
                    onItemClickListener.onItemClick(recordings,viewHolder.getAdapterPosition());
                }
                AppMethodBeat.o(61962);
            }
        });
        // The row tap passes only id and title, not the whole song.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(61964);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickDetail(holder.song.id,holder.song.title);
                }
                AppMethodBeat.o(61964);
            }
        });
        AppMethodBeat.o(61982);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(61985);
        int count = mDatas != null ? mDatas.size() : 0;
        AppMethodBeat.o(61985);
        return count;
    }

    /**
     * ButterKnife.bind fills the six views in the constructor; the title's size, colour and bold
     * face are set once here rather than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.abt)
        public ImageView songBgImg;

        @BindView(R.id.abs)
        public MultiTagTextView songName;

        @BindView(R.id.c3a)
        public TextView singerName;

        @BindView(R.id.mo)
        public TextView singBtn;

        @BindView(R.id.c3h)
        public TextView uploaderView;

        @BindView(R.id.c3b)
        public TextView singCountView;

        SongList.Song song;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(61966);
            ButterKnife.bind(this, itemView);
            songName.setTextSize(14f);
            songName.setTextColor(ResourceUtils.getColor(R.color.pf));
            songName.setTypeFace(Typeface.DEFAULT_BOLD);
            AppMethodBeat.o(61966);
        }
    }
    /**
     * Does not notify the adapter, so rows change only after a notify call made elsewhere.
     */
    public void setDatas(List<SongList.Song> pDatas){
        mDatas = pDatas;
    }

    /**
     * onItemClick receives sing-button taps with a Recordings wrapping the song; onItemClickDetail
     * receives taps on the rest of the row.
     */
    public interface  OnItemClickListener{
        void onItemClick(Recordings recordings, int position);

        void onItemClickDetail(String songId, String name);
    }
}
