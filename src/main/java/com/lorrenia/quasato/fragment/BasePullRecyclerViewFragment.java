/*
 * Shows a list in an XRecyclerView that supports pull-to-refresh and load-more, and sends those
 * gestures to the DataPresenter that the subclass supplies. The presenter reports back through the
 * ListLoadView callbacks, which update the adapter and end the refresh or load-more indicators. In
 * onViewCreated the views are bound first, then the list is configured, then the subclass hook
 * runs, and only after that is the adapter attached. The presenter is stopped when the fragment is
 * destroyed.
 */
package com.lorrenia.quasato.fragment;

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

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.List;

public abstract class BasePullRecyclerViewFragment<T> extends BaseUshowFragment implements ListLoadView<T> {

    @BindView(R.id.ac7)
    protected XRecyclerView recyclerView;

    @BindView(R.id.bc0)
    protected View emptyView;

    @BindView(R.id.b8n)
    protected ImageView ivStarIcon;

    @BindView(R.id.dli)
    protected TextView tvMessage1;

    @BindView(R.id.dlj)
    protected TextView tvMessage2;

    @BindView(R.id.dqb)
    protected TextView tvRefresh;

    @BindView(R.id.boe)
    protected View layoutRefresh;

    @BindView(R.id.bod)
    protected View layoutNoDataContent;

    /**
     * Subclasses may return null here. Every caller checks for null, so without a presenter a pull
     * or a retry does nothing.
     */
    protected abstract DataPresenter getMPresenter();

    protected abstract AbsBaseAdapter<T> getAdapter();

    /**
     * Subclasses that extend the raw type implement this as setPresenter(Object) and cast the
     * argument. A value of any other type fails there with a ClassCastException.
     */
    public abstract void setPresenter(T t);

    /**
     * The whole setup is skipped when the recycler view was not bound. The bound emptyView is
     * handed to the recycler so that the recycler itself can manage its visibility.
     */
    private void initView() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    AppMethodBeat.i(59799);
                    if (getMPresenter() != null) {
                        getMPresenter().loadData();
                    }
                    AppMethodBeat.o(59799);
                }

                @Override
                public void onLoadMore() {
                    AppMethodBeat.i(59800);
                    if (getMPresenter() != null) {
                        getMPresenter().loadMore();
                    }
                    AppMethodBeat.o(59800);
                }
            });
            recyclerView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The list is passed on unchanged, null included. Any null handling is up to the adapter.
     */
    @Override
    public void onDataChanged(List<T> dataList) {
        if (getAdapter() != null) {
            getAdapter().setItemList(dataList);
        }
    }

    @Override
    public void onDetailChanged(List<T> details) {
    }

    @Override
    public void onLoadFinish() {
        // Only the pull-refresh indicator is cleared here. Load-more has its own completion in
        // onLoadMoreFinish.
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        if (recyclerView != null) {
            // hasMore is passed straight through, so the recycler decides whether further
            // load-more pulls are allowed.
            recyclerView.onLoadingMoreComplete(hasMore);
        }
    }

    @Override
    public void onLoading() {
        // emptyView is not null-checked here, unlike recyclerView.
        emptyView.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setRefreshingDelayed();
        }
    }

    @Override
    public void handleErrorMsg(String msg) {
        // The message is ignored and the adapter is emptied, so an error replaces any rows already
        // shown.
        if (getAdapter() != null) {
            getAdapter().setEmptyList();
        }
    }

    @Override
    public void handleNetError() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ro, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        onViewInitComplete();
        // The adapter is attached only after onViewInitComplete, because subclasses create their
        // adapter inside that hook.
        if (recyclerView != null)
            recyclerView.setAdapter(getAdapter());
    }

    protected abstract void onViewInitComplete();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before the base teardown runs.
        if (getMPresenter() != null) {
            getMPresenter().stop();
        }
        super.onDestroy();
    }

    /**
     * The generated binding calls this when layoutRefresh is clicked. It reloads from the start
     * rather than loading more.
     */
    @OnClick
    public void reConnect() {
        if (getMPresenter() != null) {
            getMPresenter().loadData();
        }
    }
}
