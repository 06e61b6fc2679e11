/*
 * Shows the user's songs as list rows and reacts to taps in one of two modes chosen by isLive.
 * Each bind fills a row from a SongList.Song, loads its cover and logs a show event with the song
 * id and row index. Outside live mode, tapping the sing area starts a recording with this adapter
 * as page source, and tapping the row opens the song detail page. In live mode, the sing area adds
 * the song to the shared RoomSongManager and notifies an optional AddSongListener, and row taps do
 * nothing.
 */
package com.lorrenia.quasato.adapter;

import android.annotation.SuppressLint;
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
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.diagnostics.TagStyler;
import com.lorrenia.quasato.general.adapter.PullBaseAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.liveforeground.AddSongListener;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.view.RingProgressBar;

public class MySongsRecyclerViewAdapter extends PullBaseAdapter<SongList.Song> implements PageSourceProvider {

    /**
     * Optional callback run after a song is added in live mode; while it is null, adds happen
     * silently.
     */
    private AddSongListener mListener;
    /**
     * Read at bind time to pick the sing label and again at click time to pick the action.
     */
    protected boolean isLive = false;
    /**
     * Page and source names given to the constructor; they are used only in the show event, not by
     * the PageSourceProvider methods.
     */
    private String mPageName;
    private String mSourceName;

    public MySongsRecyclerViewAdapter(Context context, String pageName, String sourceName) {
        super(context);
        mPageName = pageName;
        mSourceName = sourceName;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59738);
        // Inflated with attachToRoot false so RecyclerView attaches the row itself; the holder
        // binds its views in its own constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a__, parent, false);
        MySongsViewHolder holder = new MySongsViewHolder(view);
        AppMethodBeat.o(59738);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  @SuppressLint("RecyclerView") int position) {
        AppMethodBeat.i(59740);
        // The base adapter's bind runs first; the song is then read from the same position in the
        // base list.
        super.onBindViewHolder(holder, position);
        SongList.Song song = getItemList().get(position);
        // A null entry leaves the row's views and click listeners as they were.
        if (song == null) {
            AppMethodBeat.o(59740);
            return;
        }
        MySongsViewHolder myHolder = (MySongsViewHolder) holder;
        String name = song.title;
        if (!TextUtils.isEmpty(name)) {
            myHolder.nameTextView.setText(name);
        }
        // Only the score flag and audio-correction support come from the song; the other flags and
        // the numeric argument are fixed here.
        TagStyler.INSTANCE.applyTags(myHolder.nameTextView, false, 0, false, song.showScore, song.isSupoortCorrectAudio(), false);

        myHolder.followerNumTextView.setText(song.artist);
        myHolder.uploaderView.setText(song.mInstrumentalSize);
        myHolder.uploaderView.setVisibility(View.VISIBLE);
        // A cached instrumental gets a leading icon; otherwise all four compound drawables are
        // cleared so a recycled row does not keep the icon.
        if (song.mHaveCache) {
            myHolder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b2h, 0, 0, 0);
        } else {
            myHolder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // In live mode the label is av6, or av8 when the room list already holds this song.
        if (this.isLive) {
            myHolder.mTxtSing.setText(ResourceUtils.getString(R.string.av6));
            RoomSongManager manager = RoomSongManager.INSTANCE;
            if (manager.containsSong(song)) {
                myHolder.mTxtSing.setText(ResourceUtils.getString(R.string.av8));
            }
        }


        // Corners are rounded by 2 dp converted to pixels; cn3 shows while the cover loads and if
        // loading fails.
        GlideHelper.with(mContext)
                .load(song.cover_image)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .transform(new RoundedCorners(DensityUtils.dpToPx(2.0F)))
                .into(myHolder.headImageView);

        // A show event is sent on every bind, so a row scrolled away and back is logged again; for
        // example, the third row sends show_song_position 2.
        AppEventLogger.getInstance().trackShow(mPageName, "song_show", mSourceName,
                CollectionUtils.buildMap("song_id", song.id,"show_song_position",position));

        // Both listeners are replaced on each bind and carry the position, song and holder of that
        // bind.
        myHolder.singLyt.setOnClickListener(v -> handleSingClick(position, song, myHolder, v));
        myHolder.itemView.setOnClickListener(v -> handleItemClick(song, v));
        AppMethodBeat.o(59740);
    }

    @Override
    protected boolean hasNormalFooter() {
        // Returns false to tell the base adapter that this list has no normal footer.
        return false;
    }

    private void handleItemClick(SongList.Song song, View v) {
        AppMethodBeat.i(59746);
        if (!this.isLive) {
            ActivityJumpUtil.openSongDetail(mContext, song.title, song.id);
        }
        AppMethodBeat.o(59746);
    }
    private void handleSingClick(int position,SongList.Song song, MySongsViewHolder holder, View v) {
        AppMethodBeat.i(59747);
        if (!this.isLive) {
            // Stores an empty page name, this adapter's source name and the row index before
            // recording starts; the adapter itself is then passed as the PageSourceProvider.
            RecorderServiceLocator.initPageSourceAndIndex("", getSourceName(),position);
            RecordingDispatcher.startSongRecording(mContext, song,position,MySongsRecyclerViewAdapter.this);
        } else {
            RoomSongManager manager = RoomSongManager.INSTANCE;
            // A song already in the room list is ignored, so repeated taps add it once and fire
            // the listener once.
            if (!manager.containsSong(song)) {
                manager.addSong(song);
                // The label switches to av8 at once, matching what the next bind of this song
                // would show.
                holder.mTxtSing.setText(ResourceUtils.getString(R.string.av8));
                if (mListener != null) {
                    mListener.onAddSong();
                }
            }
        }
        AppMethodBeat.o(59747);
    }

    @Override
    public String getCurrentPageName() {
        // These fixed names are what code holding this adapter as a PageSourceProvider receives.
        return "library";
    }

    @Override
    public String getSourceName() {
        return "my_songs";
    }

    /**
     * Binds through ButterKnife but declares no bound fields of its own.
     */
    public static class MyRecordingsViewHolder extends RecyclerView.ViewHolder {

        public MyRecordingsViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(59732);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(59732);
        }
    }

    /**
     * ButterKnife fills the annotated fields from the item view, so every listed id must exist in
     * the inflated layout.
     */
    public static class MySongsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.c3d)
        public ImageView headImageView;
        @BindView(R.id.c3f)
        public MultiTagTextView nameTextView;
        @BindView(R.id.c3c)
        public TextView followerNumTextView;
        @BindView(R.id.by5)
        public View singLyt;

        @BindView(R.id.c3h)
        public TextView uploaderView;

        @BindView(R.id.c3b)
        public TextView countView;
        @BindView(R.id.dtr)
        public TextView mTxtSing;
        @BindView(R.id.cc7)
        public RingProgressBar mProgressbar;

        public MySongsViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(59724);
            ButterKnife.bind(this, itemView);
            // Styling runs after binding because nameTextView is null until then: size 14, bold,
            // color a1l, set once per holder rather than on each bind.
            nameTextView.setTextSize(14);
            nameTextView.setTypeFace(Typeface.DEFAULT_BOLD);
            nameTextView.setTextColor(ResourceUtils.getColor(R.color.a1l));
            AppMethodBeat.o(59724);
        }
    }

    public void setLiveAddClickListener(AddSongListener listener) {
       this.mListener = listener;
    }

    /**
     * Only the flag changes; rows already bound show the new label only after they are bound
     * again.
     */
    public void setLiveEnable(boolean live) {
        this.isLive = live;
    }

}
