/*
 * Abstract fragment showing a pull-to-refresh, load-more list of T with empty, refresh and loading
 * views toggled around it. onViewCreated binds the ButterKnife fields, sets up the XRecyclerView,
 * runs the subclass hook and attaches the subclass adapter. Pull refresh and the refresh and retry
 * clicks call loadData on the subclass presenter, pull-up calls loadMore, and the presenter
 * answers through the ListLoadView callbacks, which switch visibility. onDestroy stops the
 * presenter and releases the bindings.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.collab.ListLoadView;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.List;

public abstract class BasePullRecyclerViewFragment<T> extends BaseUshowFragment implements ListLoadView<T> {

    /**
     * Filled by ButterKnife in onViewCreated and nulled by unbind in onDestroy; before binding or
     * after unbinding every field here is null.
     */
    @BindView(R2.id.x2)
    protected XRecyclerView recyclerView;
    @BindView(R2.id.F7)
    protected View emptyView;
    @BindView(R2.id.O6)
    protected ImageView ivStarIcon;
    @BindView(R2.id.qg)
    protected TextView tvMessage1;
    @BindView(R2.id.rg)
    protected TextView tvMessage2;
    @BindView(R2.id.Pg)
    protected TextView tvRefresh;
    @BindView(R2.id.l9)
    protected STLoadingView lytLoading;
    @BindView(R2.id.bh)
    protected TextView tvStartSing;
    @BindView(R2.id.h8)
    protected View layoutRefresh;

    /**
     * Set in onViewCreated, then unbound and nulled in onDestroy so a second onDestroy does not
     * unbind again, which would throw.
     */
    private Unbinder unbinder;


    public BasePullRecyclerViewFragment() {
    }

    /**
     * Runs after binding; without a recyclerView no layout manager or pull and load-more listener
     * is installed.
     */
    private void initView() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    AppMethodBeat.i(149409);
                    if (getMPresenter() != null) {
                        getMPresenter().loadData();
                    }
                    AppMethodBeat.o(149409);
                }

                @Override
                public void onLoadMore() {
                    AppMethodBeat.i(149410);
                    if (getMPresenter() != null) {
                        getMPresenter().loadMore();
                    }
                    AppMethodBeat.o(149410);
                }
            });
        }
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its layout space while loading is
     * shown.
     */
    private void showLoadingView() {
        emptyView.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        if (recyclerView != null)
            recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores nothing else: list visibility is set again only by onDataChanged or handleErrorMsg.
     */
    private void hideLoadingView() {
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @OnClick(R2.id.Pg)
    public void clickRefresh(View view) {
        showLoadingView();
        getMPresenter().loadData();
    }


    @Override
    public void handleErrorMsg(String status) {
        emptyView.setVisibility(View.VISIBLE);
        layoutRefresh.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        tvRefresh.setText(R.string.ktv_C);
        tvStartSing.setVisibility(View.INVISIBLE);
    }

    @Override
    public void handleNetError() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ktv_V, container, false);
    }

    /**
     * Does nothing without an adapter. A null list still reaches setItemList. The empty state
     * appears only for a non-null empty list, and a non-null non-empty list shows the list again.
     */
    @Override
    public void onDataChanged(List<T> data) {
        if (getAdapter() != null) {
            getAdapter().setItemList(data);
            if (data != null) {
                if (data.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    // Empty list shows the start-sing button and hides the refresh row, the
                    // inverse of the error state in handleErrorMsg.
                    tvStartSing.setVisibility(View.VISIBLE);
                    layoutRefresh.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getMPresenter() != null) {
            getMPresenter().stop();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetailChanged(List<T> data) {


    }

    @Override
    public void onLoadFinish() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
        hideLoadingView();
    }

    @Override
    public void onLoadMoreFinish(boolean isDataFill) {
        if (recyclerView != null) {

            recyclerView.onLoadingMoreComplete(isDataFill);
        }
    }

    @Override
    public void onLoading() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        onViewInitComplete();
        if (recyclerView != null) {

            recyclerView.setAdapter(getAdapter());
        }
    }

    /**
     * May return null; the pull listener, onDestroy and reConnect check for that before calling
     * it.
     */
    protected abstract DataPresenter getMPresenter();

    protected abstract void onViewInitComplete();

    /**
     * Read by onViewCreated and onDataChanged; a null adapter makes onDataChanged do nothing.
     */
    protected abstract AbsBaseAdapter<T> getAdapter();

    public abstract void setPresenter(DataPresenter presenter);

    @OnClick
    public void reConnect() {
        if (getMPresenter() != null) {
            getMPresenter().loadData();
        }
    }

}
