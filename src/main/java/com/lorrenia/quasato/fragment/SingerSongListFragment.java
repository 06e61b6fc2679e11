/*
 * A fragment that lists one singer's songs in a recycler view and reacts to taps on those songs.
 * onCreate reads its creation arguments: an entry code, a singer id and a play-list source. Each
 * song tap or sing tap then uses these values to open the song detail screen or start a recording.
 * When the entry code marks a search origin, the tap is also logged as search analytics. The data
 * presenter is supplied from outside through setPresenter, and both presenter getters return that
 * one field. When a load leaves the adapter empty, a message replaces the refresh layout.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.page.PageSourceProvider;
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.SingerSongListActivity;
import com.lorrenia.quasato.adapter.SingerSongListAdapter;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingerSongListFragment extends BasePullRecyclerViewFragment implements PageSourceProvider {

    private DataPresenter mPresenter;
    private SingerSongListAdapter mAdapter;
    private int mFrom;
    private String mSingerId;
    private String mPlayDataSource;

    /**
     * Arguments go into a Bundle under the keys that onCreate reads back, so a key changed in only
     * one place leaves that field at 0 or null.
     */
    public static SingerSongListFragment newInstance(int from, String singerId, String playDataSource) {
        // Every AppMethodBeat.i call here is matched by an AppMethodBeat.o call with the same id
        // before the method returns, so the trace timing of the method is bracketed.
        AppMethodBeat.i(59980);
        SingerSongListFragment fragment = new SingerSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("singerId", singerId);
        bundle.putString("source_play_list", playDataSource);
        fragment.setArguments(bundle);
        AppMethodBeat.o(59980);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59983);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, mFrom stays 0 and the singer id and source stay null, and those
        // values are passed on unchanged to logging and navigation.
        if (null != bundle) {
            mFrom = bundle.getInt("from");
            mSingerId = bundle.getString("singerId");
            mPlayDataSource = bundle.getString("source_play_list");
        }
        AppMethodBeat.o(59983);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(59985);
        super.onStart();
        // The flag is cleared after the base onStart has run, so the base call still sees its
        // earlier value and it is false from then on.
        isNeedStartOnStart = false;
        AppMethodBeat.o(59985);
    }

    @Override
    public void onDataChanged(List datas) {
        AppMethodBeat.i(59998);
        super.onDataChanged(datas);
        // The empty check runs after super so the adapter already holds the new data. A null
        // adapter, which is the case before onViewInitComplete, skips the empty-state view.
        if (getAdapter() != null && getAdapter().getItemCount() == 0) {
            tvMessage1.setVisibility(View.GONE);
            tvMessage2.setVisibility(View.VISIBLE);
            tvMessage2.setText(R.string.cr2);
            layoutRefresh.setVisibility(View.GONE);
            // The empty-list error is logged only when the entry code counts as a search origin.
            if (SingerSongListActivity.isFromSearch(mFrom)) {
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "search_singer_no_song", mSingerId);
            }
        }
        AppMethodBeat.o(59998);
    }

    @Override
    protected AbsBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(59994);
        // The adapter is built only once the view is ready, so getAdapter returns null until then.
        // The adapter is given the page and source names from this fragment's overrides.
        mAdapter = new SingerSongListAdapter(getContext(), getCurrentPageName(), getSourceName(), new SingerSongListAdapter.OnItemInteractionListener() {
            @Override
            public void onItemClick(ArtistSongs.SongListBean data, int pos) {
                AppMethodBeat.i(59969);
                // The detail screen opens on every item tap, whatever the origin; only the logging
                // below depends on mFrom.
                ActivityJumpUtil.openSongDetailWithExtras(getContext(), data.title, data.id, mFrom, null, mPlayDataSource, data.rInfo);
                if (SingerSongListActivity.isFromSearch(mFrom)) {
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("song_id", data.id);
                    params.put("artist_id", mSingerId);
                    params.put("p_page", data.getPage());
                    params.put("pos", data.getPos());
                    AppEventLogger.getInstance().trackClick("artist_result", "item_song", null, params);

                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "click_singer_song", "singer_song_detail");
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "search_song_success", "singer_song_detail");
                }
                // These checks are separate from isFromSearch, so for a given entry code the
                // recommend and suggest events may fire alongside the search events or on their
                // own.
                if (SingerSongListActivity.isFromSearchRecommend(mFrom)) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "search_song_success_with_recommend");
                }
                if (SingerSongListActivity.isFromSearchWithSuggest(mFrom)) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "search_song_success_with_suggest_word");
                }
                AppMethodBeat.o(59969);
            }

            @Override
            public void onSingClick(ArtistSongs.SongListBean data, int pos) {
                AppMethodBeat.i(59974);
                // The fragment itself is passed to the recording dispatcher, and the recording
                // starts before any logging is done.
                RecordingDispatcher.startSongRecording(getContext(), data, pos, SingerSongListFragment.this);

                if (SingerSongListActivity.isFromSearch(mFrom)) {
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("song_id", data.id);
                    params.put("artist_id", mSingerId);
                    params.put("p_page", data.getPage());
                    params.put("pos", data.getPos());
                    AppEventLogger.getInstance().trackClick("artist_result", "item_song_sing", null, params);
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "click_singer_song", "singer_song_sing");
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "search_song_success", "singer_song_sing");
                    // This check is nested, so the extra success events fire only when the entry
                    // code passes both isFromSearch and isFromSearchSuccess.
                    if (SingerSongListActivity.isFromSearchSuccess(mFrom)) {
                        EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "search_song_success_new", "sing");
                        Map<String, Object> params2 = new HashMap<>();
                        params2.put("label", "sing");
                        AppEventLogger.getInstance().trackClick("search_result", "search_song_success_new", null, params2);
                    }
                }
                if (SingerSongListActivity.isFromSearchRecommend(mFrom)) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "search_song_success_with_recommend");
                }
                if (SingerSongListActivity.isFromSearchWithSuggest(mFrom)) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "search_song_success_with_suggest_word");
                }


                AppMethodBeat.o(59974);
            }

        });
        AppMethodBeat.o(59994);
    }


    @Override
    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    /**
     * This must be called before any data load, because getMPresenter and getPresenter both return
     * this field and stay null until it is set.
     */
    public void setPresenter(DataPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMoreFinish(boolean noMore) {
        AppMethodBeat.i(60005);
        super.onLoadMoreFinish(noMore);

        // The footer is hidden after the base handling, whether or not noMore is true.
        recyclerView.hideFooter();
        AppMethodBeat.o(60005);
    }


    @Override
    public String getSourceName() {
        AppMethodBeat.i(60003);
        // The source name is read from the SongRecordFragment companion on every call rather than
        // cached here.
        String sourceName = SongRecordFragment.Companion.getSource();
        AppMethodBeat.o(60003);
        return sourceName;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * This overload casts its argument, so passing an object that is not a DataPresenter throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        AppMethodBeat.i(60008);
        setPresenter((DataPresenter) presenter);
        AppMethodBeat.o(60008);
    }

    @Override
    public String getCurrentPageName() {
        AppMethodBeat.i(60002);
        // Like the source name, the page name comes from the SongRecordFragment companion, and the
        // adapter receives it when it is built.
        String pageName = SongRecordFragment.Companion.getPage();
        AppMethodBeat.o(60002);
        return pageName;
    }
}
