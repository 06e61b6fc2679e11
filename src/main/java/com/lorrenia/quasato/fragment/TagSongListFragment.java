/*
 * Lists the songs of one tag in a pull-to-refresh list, taking the tag ID and a source code
 * ("from") from the arguments set by newInstance. Tapping a row opens the song's detail page and
 * tapping sing starts recording; when the source counts as search, each tap also logs a click
 * event with song, tag, page and position. The presenter comes from outside through setPresenter
 * and is returned to both the base class and the lifecycle; the adapter is built in
 * onViewInitComplete. Source and page names for logging come from SongRecordFragment's companion.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment;
import com.lorrenia.quasato.activity.TagSongListActivity;
import com.lorrenia.quasato.adapter.TagSongListAdapter;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.collab.DataPresenter;

import java.util.List;
import java.util.Map;

/**
 * 标签列表页面
 */
public class TagSongListFragment extends BasePullRecyclerViewFragment implements PageSourceProvider {

    /**
     * Null until setPresenter is called; getMPresenter and getPresenter return it as is.
     */
    private DataPresenter mPresenter;
    private TagSongListAdapter mAdapter;
    private String mTagId;
    /**
     * Page source code that is passed on to the song detail page and, through
     * TagSongListActivity.isFromSearch, decides whether taps are logged.
     */
    private int mFrom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mFrom stays 0 and mTagId stays null.
        Bundle argument = getArguments();
        if (argument != null) {
            mFrom = argument.getInt("from");
            mTagId = argument.getString("tagId");
        }
    }

    @Override
    protected void onViewInitComplete() {
        mAdapter = new TagSongListAdapter(getContext(), new TagSongListAdapter.OnItemInteractionListener() {
            @Override
            public void onItemClick(ArtistSongs.SongListBean bean, int pos) {
                ActivityJumpUtil.openSongDetailFrom(getContext(), bean.title, bean.id, mFrom);
                if (TagSongListActivity.isFromSearch(mFrom)) {
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("song_id", bean.id);
                    params.put("tag_id", mTagId);
                    params.put("p_page", bean.getPage());
                    params.put("pos", bean.getPos());
                    // Row taps log as "item_song_sing" and sing taps as "item_song" under
                    // "tag_result", both with the same four parameters.
                    AppEventLogger.getInstance().trackClick("tag_result", "item_song_sing", null, params);
                }
            }

            @Override
            public void onSingClick(ArtistSongs.SongListBean bean, int pos) {
                // Passes this fragment, which as a PageSourceProvider supplies getSourceName and
                // getCurrentPageName.
                RecordingDispatcher.startSongRecording(getContext(), bean, pos, TagSongListFragment.this);
                if (TagSongListActivity.isFromSearch(mFrom)) {
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("song_id", bean.id);
                    params.put("tag_id", mTagId);
                    params.put("p_page", bean.getPage());
                    params.put("pos", bean.getPos());
                    AppEventLogger.getInstance().trackClick("tag_result", "item_song", null, params);
                }
            }
        });

    }

    @Override
    protected AbsBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for any object that is not a DataPresenter.
        mPresenter = (DataPresenter) presenter;
    }

    @Override
    public void onDataChanged(List list) {
        super.onDataChanged(list);
        if (getAdapter() != null && getAdapter().getItemCount() == 0) {
            tvMessage1.setVisibility(View.GONE);
            tvMessage2.setVisibility(View.VISIBLE);
            tvMessage2.setText(R.string.cr2);
            layoutRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The keys "from" and "tagId" must match the ones read back in onCreate.
     */
    public static TagSongListFragment newInstance(int pageFrom, String tagId) {
        TagSongListFragment fragment = new TagSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", pageFrom);
        bundle.putString("tagId", tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getSourceName() {
        return SongRecordFragment.Companion.getSource();
    }

    @Override
    public String getCurrentPageName() {
        return SongRecordFragment.Companion.getPage();
    }
}
