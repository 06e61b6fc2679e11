/*
 * Feeds a RecyclerView of song search results and turns user actions on it into log events and
 * listener callbacks. getViewDefaultHolder picks a holder by view type: a best-match song row, its
 * header, its footer, or the default song row. bindData then dispatches on the holder's class and
 * fills it from the item at the same position in getMValues(), wiring click handlers that log
 * events and forward to OnSongActionListener. onVisible logs one show event per song item, with a
 * flag on the item preventing repeats. updateData replaces the list and may re-add the feedback
 * entry, and updateMoreData appends a page or adds a no-content tip.
 */
package com.lorrenia.quasato.search.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.counter.SequenceCounter;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.EmptyUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.diagnostics.TagStyler;
import com.lorrenia.quasato.general.bean.SearchBest;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.search.component.BaseSearchSongProvider;
import com.lorrenia.quasato.search.component.SearchBestHeaderProvider;
import com.lorrenia.quasato.search.component.SearchBestSongProvider;
import com.lorrenia.quasato.search.component.SearchFooterProvider;
import com.lorrenia.quasato.search.model.SearchBestHeaderViewModel;
import com.lorrenia.quasato.search.model.SearchFooterViewModel;
import com.lorrenia.quasato.search.model.SearchSongModel;
import com.lorrenia.quasato.search.viewholder.SearchBestHeaderViewHolder;
import com.lorrenia.quasato.search.viewholder.SearchFooterViewHolder;
import com.lorrenia.quasato.search.viewholder.SearchSongViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSongAdapter extends SearchBaseTabAdapter {

    /**
     * May be null; every path that forwards to it checks for null first.
     */
    private final OnSongActionListener mListener;
    private Fragment mFragment;
    /**
     * Used to highlight matches in titles and sent with every log event; the search_key value is
     * this keyword joined to the current sequence number.
     */
    private String mKeyword;
    /**
     * Decides in bindSongData whether the sing button adds the song to a room list or starts
     * singing.
     */
    private int mSearchType;
    private String mPageName;
    private String mSourceName;

    public SearchSongAdapter(Fragment fragment, String pageName, String source, String keyword, int searchType, OnSongActionListener onSongActionListener) {
        mFragment = fragment;
        mKeyword = keyword;
        mSearchType = searchType;
        mListener = onSongActionListener;
        mPageName = pageName;
        mSourceName = source;
    }

    private void onFeedbackItemClick(View view) {
        AppMethodBeat.i(57057);
        if (mListener != null) {
            mListener.onFeedbackClick();
        }
        AppMethodBeat.o(57057);
    }

    @Override
    public RecyclerView.ViewHolder getViewDefaultHolder(ViewGroup viewGroup, int viewType) {
        AppMethodBeat.i(57032);
        // The best-match row comes from a provider given the keyword, 0 and false; its song and
        // sing clicks are logged whether or not a listener is set.
        if (viewType == VIEW_TYPE_NATIVE_BEST) {
            SearchSongViewHolder holder = new SearchBestSongProvider(new BaseSearchSongProvider.SongActionListener() {
                @Override
                public void onSongClick(@NonNull SearchSong item) {
                    AppMethodBeat.i(57003);
                    if (mListener != null) {
                        mListener.onSongClick(item);
                    }
                    // These best-match events pass mSourceName as the source, while the ordinary
                    // row events further down pass null.
                    AppEventLogger.getInstance().trackClick(mPageName, "search_bm_song", mSourceName, new HashMap<String, Object>() {{
                        AppMethodBeat.i(56997);
                        put("keyword", mKeyword);
                        put("song_id", item.id);
                        AppMethodBeat.o(56997);
                    }});
                    AppMethodBeat.o(57003);
                }

                @Override
                public void onSingClick(@NonNull SearchSong item) {
                    AppMethodBeat.i(57006);
                    if (mListener != null) {
                        mListener.onSongSing(item);
                    }
                    AppEventLogger.getInstance().trackClick(mPageName, "search_bm_song", mSourceName, new HashMap<String, Object>() {{
                        AppMethodBeat.i(56998);
                        put("keyword", mKeyword);
                        put("song_id", item.id);
                        AppMethodBeat.o(56998);
                    }});
                    AppMethodBeat.o(57006);
                }
            }, mKeyword, 0, false).onCreateViewHolder(viewGroup);
            AppMethodBeat.o(57032);
            return holder;
        } else if (viewType == VIEW_TYPE_NATIVE_BEST_HEADER) {
            SearchBestHeaderViewHolder holder = new SearchBestHeaderProvider().createHeaderHolder(viewGroup);
            AppMethodBeat.o(57032);
            return holder;
        } else if (viewType == VIEW_TYPE_NATIVE_BEST_FOOTER) {
            SearchFooterViewHolder viewHolder = new SearchFooterProvider().createFooterHolder(viewGroup);
            AppMethodBeat.o(57032);
            return viewHolder;
        }
        // Any view type not matched above gets the default song row; the view is inflated with
        // attachToRoot false because RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.a9p, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        AppMethodBeat.o(57032);
        return holder;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(57036);
        // Binding is chosen by the holder's class, not the view type. A default row requires the
        // item at this position to be a SearchSong, since it is cast without a check.
        if (viewHolder instanceof ViewHolder) {
            final SearchSong song = (SearchSong) getMValues().get(position);
            bindSongData(position, (ViewHolder) viewHolder, song);
        } else if (viewHolder instanceof ViewHolderFeedback) {
            // A feedback row only gets a click handler; no data is bound to it.
            viewHolder.itemView.setOnClickListener(view -> {
                SearchSongAdapter.this.onFeedbackItemClick(view);
            });
        } else if (viewHolder instanceof SearchSongViewHolder) {
            Object object = getMValues().get(position);
            // Only a SearchBest item with a non-null song is bound into this row.
            if (object instanceof SearchBest) {
                final SearchSong song = ((SearchBest) object).song;
                if (song != null) {
                    SearchSongViewHolder vh = (SearchSongViewHolder) viewHolder;
                    SearchSongModel model = new SearchSongModel(song);
                    vh.bindView(model, mKeyword, 0);

                    // The same model is stored under tag R.id.bal on both the row and its sing
                    // button, so either view carries the song it shows.
                    viewHolder.itemView.setTag(R.id.bal, model);
                    vh.getMBtSing().setTag(R.id.bal, model);
                    // This show event is sent on every bind of the row, with no once-only flag
                    // like the one onVisible uses.
                    AppEventLogger.getInstance().trackShow(mPageName, "search_bm_song", mSourceName, new HashMap<String, Object>() {{
                        AppMethodBeat.i(57002);
                        put("keyword", mKeyword);
                        put("song_id", song.id);
                        AppMethodBeat.o(57002);
                    }});
                }
            }
        } else if (viewHolder instanceof SearchBestHeaderViewHolder) {
            Object object = getMValues().get(position);
            if (object instanceof SearchBestHeaderViewModel) {
                SearchBestHeaderViewHolder vh = (SearchBestHeaderViewHolder) viewHolder;
                SearchBestHeaderViewModel model = (SearchBestHeaderViewModel) object;
                ((SearchBestHeaderViewHolder) viewHolder).getMTvName().setTextColor(ResourceUtils.getColor(R.color.a0q));
                // The title's toString() is parsed as HTML, so markup inside it becomes styled
                // text.
                vh.getMTvName().setText(Html.fromHtml(model.getTitle().toString()));
            }
        } else if (viewHolder instanceof SearchFooterViewHolder) {
            Object object = getMValues().get(position);
            if (object instanceof SearchFooterViewModel) {
                SearchFooterViewHolder vh = (SearchFooterViewHolder) viewHolder;
                // Footer rows hand the whole model to the holder's own onBind.
                vh.onBind((SearchFooterViewModel) object);
            }
        }
        AppMethodBeat.o(57036);
    }

    private void bindSongData(final int position, final ViewHolder viewHolder, final SearchSong song) {
        AppMethodBeat.i(57045);
        // Stored on the holder so the click handlers can read the song currently bound to it.
        viewHolder.song = song;
        String headSongName = song.title;
        // The title is set, with keyword matches drawn in color mq, only when it is non-empty.
        if (!TextUtils.isEmpty(headSongName)) {
            viewHolder.mTvSong.setText(StringUtils.highlightKeyword(headSongName, mKeyword, R.color.mq, false));
        }

        // Tag badges on the title view are derived from the song's VIP, token price, HD, score,
        // audio-correction and limited-free flags.
        TagStyler.INSTANCE.applyTags(viewHolder.mTvSong, song.is_vip, song.token_price, song.hd, song.showScore, song.isSupoortCorrectAudio(), song.isLimitFree);

        viewHolder.mTvSinger.setText(song.artist);
        // showType picks the description style: 3 shows showDesc as plain text with icon bki; 1
        // shows it as a badge with background t5, color jj and 4dp by 2dp padding, with no icon; 2
        // and any other value show the app name string with icon c2n.
        switch (song.showType) {
            case 3:
                viewHolder.mTvDes.setBackground(null);
                viewHolder.mTvDes.setTextColor(ResourceUtils.getColor(R.color.a1r));
                // A null or empty showDesc becomes "" before formatting, so formatText never
                // receives null.
                viewHolder.mTvDes.setText(ResourceUtils.formatText(!TextUtils.isEmpty(song.showDesc) ? song.showDesc : ""));
                viewHolder.mTvDes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bki, 0, 0, 0);
                break;
            case 1:
                viewHolder.mTvDes.setBackground(ResourceUtils.getDrawable(R.drawable.t5));
                viewHolder.mTvDes.setTextColor(ResourceUtils.getColor(R.color.jj));
                viewHolder.mTvDes.setText(ResourceUtils.formatText(!TextUtils.isEmpty(song.showDesc) ? song.showDesc : ""));
                viewHolder.mTvDes.setPadding(ResourceUtils.dp2px(4), ResourceUtils.dp2px(2), ResourceUtils
                        .dp2px(4), ResourceUtils.dp2px(2));
                viewHolder.mTvDes.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
            default:
                viewHolder.mTvDes.setBackground(null);
                viewHolder.mTvDes.setTextColor(ResourceUtils.getColor(R.color.a1r));
                viewHolder.mTvDes.setText(R.string.app_name);
                viewHolder.mTvDes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0);
                break;
        }

        // Placeholder and error use the same drawable, so a failed cover load looks the same as
        // one still loading.
        GlideHelper.withFragment(mFragment).load(song.cover_image)
                .placeholder(R.drawable.cny)
                .error(R.drawable.cny)
                .into(viewHolder.mIvIcon);

        // The free icon is shown only for songs flagged isUnlockVipSongPlayad and is removed from
        // layout otherwise.
        viewHolder.mIvFree.setVisibility(song.isUnlockVipSongPlayad ? View.VISIBLE : View.GONE);

        // The position is captured at bind time and reused in the log maps.
        viewHolder.itemView.setOnClickListener(view -> {
            SearchSongAdapter.this.onSongItemClick(song, position, viewHolder, view);
        });

        // The button style is set on every bind, before either branch changes its text or state.
        viewHolder.mTvSing.setStyle(QuasaToButton.ButtonStyle.INSTANCE.getSecond());
        // For tag search types the button adds the song to RoomSongManager instead of singing.
        // This branch returns early, so none of the sing logging or listener wiring below applies.
        if (SearchTypes.isTagType(mSearchType)) {
            viewHolder.mTvSing.setText(ResourceUtils.getString(R.string.av6));
            viewHolder.mTvSing.setClickAble(true);
            // A song already in the room list shows text av8 and is not clickable, so it cannot be
            // added twice from this row.
            if (RoomSongManager.INSTANCE.containsSearchSong(song)) {
                viewHolder.mTvSing.setText(ResourceUtils.getString(R.string.av8));
                viewHolder.mTvSing.setClickAble(false);
            } else {
                viewHolder.mTvSing.setListener(new QuasaToButton.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppMethodBeat.i(57009);
                        // Adding updates the button in place to text av8 and disables it; nothing
                        // is logged and the listener is not called.
                        RoomSongManager.INSTANCE.addSearchSong(song);
                        viewHolder.mTvSing.setText(ResourceUtils.getString(R.string.av8));
                        viewHolder.mTvSing.setClickAble(false);
                        AppMethodBeat.o(57009);
                    }
                });
            }
            AppMethodBeat.o(57045);
            return;
        }

        // Song search types only relabel the button to brm; every non-tag type gets the same sing
        // handler below.
        if (SearchTypes.isSongType(mSearchType)) {
            viewHolder.mTvSing.setText(R.string.brm);
        }
        viewHolder.mTvSing.setListener(new QuasaToButton.ClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(57014);
                if (mListener != null) {
                    if (viewHolder.song != null) {
                        // The song's index is set to the bind-time position before it is handed to
                        // the listener.
                        viewHolder.song.setIndex(position);
                    }
                    // buildMap takes alternating keys and values. For keyword "abc" and sequence
                    // number 7, search_key is "abc_7"; recommend is always 0 and tab is "song".
                    Map<String, Object> map = CollectionUtils.buildMap("song_id", song.id, "keyword",
                            mKeyword, "search_key", mKeyword + "_" + SequenceCounter.sequenceNumber, "recommend",
                            0,
                            "tab", "song", "index", position);
                    // The map is given to LogBypassBean, built from the song's rInfo, the page
                    // name and the position as text, before it is logged.
                    new LogBypassBean(song.rInfo, mPageName, String.valueOf(position)).fillMap(map);
                    AppEventLogger.getInstance().trackClick(mPageName, "search_item_song_sing", null, map);
                    mListener.onSongSing(viewHolder.song);
                    // Here the log upload is started after the listener call; the row click in
                    // onSongItemClick starts it before.
                    LogBridge.INSTANCE.uploadLogAsync();
                }
                AppMethodBeat.o(57014);
            }
        });
        AppMethodBeat.o(57045);
    }

    @Override
    public void onVisible(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(57040);
        // Only SearchSong items are logged. The isShow flag lives on the item itself, so it
        // survives scrolling and rebinding until the list holds new item objects.
        Object object = getMValues().get(position);
        if (object instanceof SearchSong) {
            SongBean song = (SongBean) object;
            if (song.isShow) {
                AppMethodBeat.o(57040);
                return;
            }
            int[] location = new int[2];
            viewHolder.itemView.getLocationInWindow(location);
            int height = viewHolder.itemView.getHeight();
            int topY = location[1];
            // The row counts as shown unless both its top is at or below the visible screen height
            // and its bottom is at or below the screen height. Example: visible height 2000,
            // screen height 2200, top 2100 and height 150 give 2100 >= 2000 and 2250 >= 2200, so
            // nothing is logged; a top of 1900 would be logged.
            if (!(topY >= DeviceInfoUtils.getVisibleScreenHeight() && topY + height >= DeviceInfoUtils.getScreenHeight())) {
                song.isShow = true;
                // show_song_position and index both carry the same adapter position.
                Map<String, Object> map = CollectionUtils.buildMap("song_id", song.id, "show_song_position", position, "keyword", mKeyword, "search_key", mKeyword + "_" + SequenceCounter.sequenceNumber, "recommend", 0, "tab", "song", "index", position);
                new LogBypassBean(song.rInfo, mPageName, String.valueOf(position)).fillMap(map);
                AppEventLogger.getInstance().trackShow(mPageName, "song_show", null, map);
            }
        }
        AppMethodBeat.o(57040);
    }


    private void onSongItemClick(SearchSong song, int position, ViewHolder viewHolder, View view) {
        AppMethodBeat.i(57055);
        // Without a listener the row click is neither logged nor forwarded.
        if (mListener != null) {
            Map<String, Object> map = CollectionUtils.buildMap("song_id", song.id, "keyword",
                    mKeyword, "search_key", mKeyword + "_" + SequenceCounter.sequenceNumber, "recommend",
                    0,
                    "tab", "song", "index", position);
            new LogBypassBean(song.rInfo, mPageName, String.valueOf(position)).fillMap(map);
            AppEventLogger.getInstance().trackClick(mPageName, "search_item_song", null, map);
            LogBridge.INSTANCE.uploadLogAsync();
            // The listener gets the holder's currently bound song, while the log map uses the song
            // captured at bind time.
            mListener.onSongClick(viewHolder.song);
        }
        AppMethodBeat.o(57055);
    }


    @Override
    public void updateData(Object object) {
        AppMethodBeat.i(57051);
        // The Object overloads pass straight to the List versions, so a non-List argument fails
        // the cast.
        updateData((List) object);
        AppMethodBeat.o(57051);
    }

    @Override
    public void updateMoreData(Object object) {
        AppMethodBeat.i(57049);
        updateMoreData((List) object);
        AppMethodBeat.o(57049);
    }

    @Override
    public void updateRecommendData(Object object) {
        AppMethodBeat.i(57053);
        updateRecommendData((List) object);
        AppMethodBeat.o(57053);
    }

    public void updateData(List<Object> list) {
        AppMethodBeat.i(57027);
        // The feedback entry's index is taken before clearing, and is -1 when it is not in the
        // list.
        int lastPosition = getMValues().indexOf(getFeedBack());
        getMValues().clear();
        getMValues().addAll(list);
        // The feedback entry is added back, at its old index, only when the new list has 10 or
        // more items; for example, 12 items with feedback previously at 10 calls addFeedBack(10).
        if (list.size() >= 10) {
            addFeedBack(lastPosition);
        }
        notifyDataSetChanged();
        AppMethodBeat.o(57027);
    }

    public void updateMoreData(List<Object> list) {
        AppMethodBeat.i(57030);
        // An empty page adds the no-content tip instead of appending anything.
        if (EmptyUtils.isEmpty(list)) {
            addNoContentTips();
        } else {
            getMValues().addAll(list);
        }
        // A full refresh rebinds every visible row, which also sends the best-match show event
        // again.
        notifyDataSetChanged();
        AppMethodBeat.o(57030);
    }

    public void updateRecommendData(List<Object> list) {
    }

    @Override
    public void closeAd(final int pos) {
        AppMethodBeat.i(57046);
        if (mListener != null) {
            // Only forwards the position to the listener; this adapter does not remove any item
            // itself.
            mListener.onAdClosed(pos);
        }
        AppMethodBeat.o(57046);
    }

    /**
     * Views are bound in the constructor; song is filled in by bindSongData on each bind.
     */
    static class ViewHolder extends ViewHolderDefault {
        public SearchSong song;
        @BindView(R.id.b2n)
        ImageView mIvIcon;
        @BindView(R.id.dua)
        MultiTagTextView mTvSong;
        @BindView(R.id.du3)
        TextView mTvSinger;
        @BindView(R.id.de_)
        TextView mTvDes;
        @BindView(R.id.ac5)
        View mBtSing;
        @BindView(R.id.by5)
        QuasaToButton mTvSing;
        @BindView(R.id.b1w)
        ImageView mIvFree;

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(57012);
            // Must run before the styling lines below, because the view fields are null until
            // bound.
            ButterKnife.bind(this, itemView);
            mTvSong.setTextSize(15);
            mTvSong.setTypeFace(Typeface.DEFAULT);
            mTvSong.setTextColor(ResourceUtils.getColor(R.color.a11));
            AppMethodBeat.o(57012);
        }
    }

    /**
     * Callbacks to the screen hosting the list; onSongSing is called from both the default row's
     * sing button and the best-match row.
     */
    public interface OnSongActionListener {
        void onAdClosed(int pos);

        void onSongClick(SearchSong song);

        void onFeedbackClick();

        void onSongSing(SearchSong song);
    }
}
