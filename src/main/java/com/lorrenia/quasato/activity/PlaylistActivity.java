/*
 * Displays genre playlists in a two-column pull-to-refresh grid and serves as the view side of
 * PlaylistContract. onCreate sets up the list and adapter first, then creates a PlaylistPresenter
 * with this activity as its view and starts it. The showLoading, hideLoading, showData, showEmpty
 * and showError methods update the list. A pull-down or a tap on the reconnect button asks the
 * presenter to refresh, and onStop stops it. Only refreshing is wired up, so the load-more and
 * paging callbacks do nothing.
 */
package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.PlaylistAdapter;
import com.lorrenia.quasato.general.contract.PlaylistContract;
import com.lorrenia.quasato.general.view.recyclerview.SpaceItemDecoration;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.presenter.PlaylistPresenter;
import com.lorrenia.quasato.tracking.EventLogger;
import com.lorrenia.quasato.view.CustomGridLayoutManager;

import java.util.List;

public class PlaylistActivity extends BaseActivity implements PlaylistContract.View {
    @BindView(R.id.playlist_search_iv)
    ImageView playlistSearchIv;
    @BindView(R.id.playlist_back_iv)
    ImageView playlistBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.custom_pull_recycle_view)
    XRecyclerView customPullRecycleView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.iv_star_icon)
    ImageView ivStarIcon;
    /**
     * Assigned only in onCreate, so reConnect, the refresh listener and onStop all depend on
     * onCreate having run first.
     */
    private PlaylistPresenter presenter;
    private PlaylistAdapter adapter;

    /**
     * Casts the given object to PlaylistContract.Presenter and passes it to attachPresenter; the
     * presenter field used by the rest of the class is set in onCreate, not here.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((PlaylistContract.Presenter) presenter);
    }

    @OnClick({R.id.reconnect_btn})
    public void reConnect() {
        this.presenter.refresh();
    }

    @OnClick({R.id.playlist_back_iv})
    public void back() {
        this.finish();
    }

    @OnClick({R.id.playlist_search_iv})
    public void search() {
        SearchActivity.launchSearch(this, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);
        this.titleTv.setText(R.string.genres);
        this.customPullRecycleView.setEmptyView(this.emptyView);
        this.adapter = new PlaylistAdapter(this);
        // Two items per row. Pull-to-refresh is enabled and load-more is disabled just below,
        // which is why onLoadMore in the listener is left empty.
        this.customPullRecycleView.setLayoutManager(new CustomGridLayoutManager(this, 2));
        this.customPullRecycleView.setAdapter(this.adapter);
        this.customPullRecycleView.setPullRefreshEnabled(true);
        this.customPullRecycleView.setLoadingMoreEnabled(false);
        this.customPullRecycleView.addItemDecoration(new SpaceItemDecoration(this.getBaseContext(), R.dimen.margin_normal_1));
        this.customPullRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                PlaylistActivity.this.presenter.refresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Built after the list, adapter and empty view are configured, so any view callback that
        // start() triggers finds them ready.
        this.presenter = new PlaylistPresenter(this);
        this.presenter.start();
        EventLogger.getInstance(this).logEvent("sing", "open_sing_playlist", null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.presenter.stop();
    }

    @Override
    public void showMoreData(List recordings) {
    }

    /**
     * Hides the empty view and forces the list visible before starting the spinner, so a refresh
     * after an empty or failed result is still seen.
     */
    @Override
    public void showLoading() {
        this.emptyView.setVisibility(View.GONE);
        this.customPullRecycleView.setVisibility(View.VISIBLE);
        this.customPullRecycleView.setRefreshing(true);
    }

    /**
     * Ends the refresh animation, whether it came from showLoading or from the user pulling down.
     */
    @Override
    public void hideLoading() {
        this.customPullRecycleView.refreshComplete();
    }

    @Override
    public void showData(List playLists) {
        this.adapter.setData(playLists);
    }

    /**
     * Errors are handled like empty results: the adapter is cleared and msg is not shown.
     */
    @Override
    public void showError(String msg) {
        this.adapter.clear();
    }

    @Override
    public void showEmpty() {
        this.adapter.clear();
    }

    @Override
    public void setHasMore(boolean isOpen) {

    }

    @Override
    public String getPageName() {
        return "playlist";
    }

    public void attachPresenter(PlaylistContract.Presenter presenter) {
    }
}
