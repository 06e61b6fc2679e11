/*
 * Abstract base for party ranking list screens: it inflates the ranking layout, binds the list,
 * the swipe-refresh layout and the content container, and turns the presenter's view callbacks
 * (loading, empty, errors, load finished) into widget states. Subclasses supply the presenter
 * through getRankingPresenter, which getPresenter, onStart and onDestroy use to start and stop it,
 * and they render data in showChangedData. Swipe-to-refresh and the warning's retry button both
 * call showLoadingIndicator on the presenter. Swipe refresh starts disabled. The empty and
 * network-error states enable it, and the server-error state disables it again.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.LoadingView2;
import com.lorrenia.ktvlib.contract.MediaListView;
import com.lorrenia.ktvlib.presenter.BasePartyPresenter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

import java.util.List;

public abstract class PartyRankingBaseFragment extends BaseUshowFragment implements MediaListView {
    /**
     * Set by setPresenter or by a subclass's getRankingPresenter. refreshData and onRetryClick
     * read it directly after checking getRankingPresenter for null.
     */
    BasePartyPresenter mPresenter;

    @BindView(R.id.recycler_view)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container)
    ContentContainer contentContainer;

    /**
     * Handles the swipe-refresh gesture by asking the presenter to reload. It does nothing while
     * no presenter is available.
     */
    private void refreshData() {
        if (getRankingPresenter() != null) {
            mPresenter.showLoadingIndicator();
        }
    }

    /**
     * Switches the container to its loading view first, so the warning disappears before the
     * reload starts.
     */
    private void onRetryClick(View v) {
        showLoading();
        if (getRankingPresenter() != null) {
            mPresenter.showLoadingIndicator();
        }
    }

    public abstract void updateLoadMore(boolean isAllComplete);

    /**
     * Hands the framework base the same presenter the subclass provides, so both paths refer to
     * one instance.
     */
    @Override
    public LifecyclePresenter getPresenter() {
        return getRankingPresenter();
    }


    public abstract BasePartyPresenter getRankingPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_party_ranking, container, false);
    }

    /**
     * The presenter is stopped only here, not in onStop, so it stays active while the fragment is
     * stopped but not destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getRankingPresenter() != null) {
            getRankingPresenter().stop();
        }
    }

    /**
     * Runs on every start, so a fragment that is stopped and restarted calls start on the
     * presenter again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getRankingPresenter() != null) {
            getRankingPresenter().start();
        }
    }

    @Override
    public abstract void showChangedData(List<Object> datas, boolean isAllLoadComplete);

    /**
     * ButterKnife.bind must run before any view field is used, because the fields stay null until
     * then.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Turns off the list's own pull-to-refresh and load-more, leaving the surrounding
        // SwipeRefreshLayout as the only refresh gesture.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.refresh_scheme_color));
        mRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
        // Keeps refresh disabled until a state method or subclass enables it.
        mRefreshLayout.setEnabled(false);
        contentContainer.setWarningClickListener(this::onRetryClick);
    }

    /**
     * The object is cast to LoadingView2 and then to BasePartyPresenter. Anything of another type
     * throws ClassCastException.
     */
    public void setPresenter(Object presenter) {
        setPresenter((LoadingView2) presenter);
    }

    public void setPresenter(LoadingView2 presenter) {
        mPresenter = (BasePartyPresenter) presenter;
    }

    public void showChangedDataView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        contentContainer.showContent();
    }

    @Override
    public void showLoadFinish(boolean isFirstloadFisinsh) {
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.refreshComplete();
        mRecyclerView.onLoadingMoreComplete();
    }

    @Override
    public void showLoading() {
        contentContainer.showLoading();
    }

    @Override
    public void showEmpty() {
        // Lets the user pull to retry from the empty state.
        mRefreshLayout.setEnabled(true);
        contentContainer.showEmpty();
    }

    @Override
    public void showNetError() {
        mRefreshLayout.setEnabled(true);
        contentContainer.showWarning(ResourceUtils.getString(R.string.net_error_tip));
        contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.retry));
    }

    @Override
    public void showServerError() {
        // Unlike the network error, pull-to-refresh is disabled here. Only the retry button can
        // reload.
        mRefreshLayout.setEnabled(false);
        contentContainer.showWarning(ResourceUtils.getString(R.string.ktv_server_error_tip));
        contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.retry));
    }

    public void showLoadError() {

    }

}
