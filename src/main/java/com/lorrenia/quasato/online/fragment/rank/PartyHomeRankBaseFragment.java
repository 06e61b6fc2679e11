/*
 * Base for party ranking tabs. It lists ranking entries in a RecyclerView inside a
 * swipe-to-refresh layout and shows loading, empty and error states through a ContentContainer.
 * Subclasses supply a page type and a page time, and together with the host id read from the
 * arguments these configure a PartyRankingPresenter that getPresenter creates lazily. A swipe
 * calls loadData and reaching the end calls loadMore, and the presenter answers through the
 * OnlineView callbacks, which refill mDatas and switch the container state. Bound views exist only
 * between onViewCreated and onDestroyView.
 */
package com.lorrenia.quasato.online.fragment.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.online.contract.OnlinePresenter;
import com.lorrenia.quasato.online.contract.OnlineView;
import com.lorrenia.quasato.online.list.PartyRankingPresenter;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.binder.PartyHomeRankAboutBinder;
import com.lorrenia.quasato.online.binder.PartyHomeRankCommonBinder;
import com.lorrenia.quasato.online.binder.PartyHomeRankHeadBinder;
import com.lorrenia.quasato.onlinelib.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PartyHomeRankBaseFragment extends BaseUshowFragment implements OnlineView<Object> {


    /**
     * Callback for a tap on one ranked user, with its adapter position; nothing in this class
     * implements it or passes it on.
     */
    public interface RankUserClickListener {
        void onRankUserClick(PartyRankingList.RankUserBean user, int position);
    }

    /**
     * Argument key for the room host's user id, which subclasses write in newInstance and onCreate
     * reads.
     */
    protected static final String KEY_ROOM_HOST_ID = "KEY_ROOM_HOST_ID";

    protected OnlinePresenter mPresenter;

    @BindView(R.id.o1)
    TypeRecyclerView mRecyclerView;

    /**
     * Stays empty when there are no arguments, and is passed to the presenter only when the
     * presenter is first created.
     */
    protected String mUserId = "";


    protected MultiTypeAdapter mMultiAdapter;

    @BindView(R.id.t1)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.y)
    ContentContainer contentContainer;


    /**
     * The list given to the adapter's constructor, which is only cleared and refilled and never
     * replaced by another list.
     */
    protected List<Object> mDatas = new ArrayList<>();

    private Unbinder mUnbinder;

    /**
     * The passed presenter is not stored, because mPresenter is assigned only in getPresenter.
     */
    @Override
    public void setPresenter(OnlinePresenter presenter) {
    }

    @Override
    public OnlinePresenter getPresenter() {
        // The presenter captures mUserId and the subclass values once, so the first call must come
        // after onCreate has read the arguments, or the presenter keeps the empty id.
        if (mPresenter == null) {
            mPresenter = new PartyRankingPresenter(this, mUserId, getPageType(), getPageTime());
        }
        return mPresenter;
    }


    protected abstract String getPageType();

    protected abstract String getPageTime();

    private void refreshData() {
        getPresenter().loadData();
    }


    private void retryLoad(View view) {
        mPresenter.loadData();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mMultiAdapter = new MultiTypeAdapter(mDatas);
        mMultiAdapter.setHavePullHeader(false);
        registerBinder(mMultiAdapter);
        mRecyclerView.setAdapter(mMultiAdapter);
        // The recycler's own pull refresh and footer are off, since refreshing comes from
        // mRefreshLayout, and load-more stays off until onLoading turns it on.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mMultiAdapter.setHaveFooterView(false);

        mRecyclerView.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            // Left empty because the recycler's pull refresh is disabled just above.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                AppMethodBeat.i(104639);
                getPresenter().loadMore();
                AppMethodBeat.o(104639);
            }

        });


        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.d));
        // A swipe calls refreshData, which creates the presenter if needed and then calls
        // loadData.
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * 注册适配器
     */
    protected void registerBinder(MultiTypeAdapter adapter) {
        // Maps each row bean class to the binder that draws it, and subclasses may override this
        // to register different binders.
        adapter.register(PartyRankingList.RankUserBean.class, new PartyHomeRankCommonBinder(getPageType(), getContext(), null));
        adapter.register(PartyRankingList.RankAboutBean.class, new PartyHomeRankAboutBinder(getContext()));
        adapter.register(PartyRankingList.MultiRankUserBean.class, new PartyHomeRankHeadBinder(getPageType(), getContext(), null));
    }

    private void initView() {
        initRecyclerView();
        // The warning button reloads through retryLoad.
        contentContainer.setWarningClickListener(this::retryLoad);
    }


    @Override
    public void handleErrorMsg(int code, String msg) {
        // The list is cleared before the view check, so it is emptied even after the view is gone,
        // and the next onLoading shows the loading state again.
        mDatas.clear();
        if (contentContainer == null) return;
        // Unlike handleNetError, this uses showWarning rather than showWarningWithRetry, though
        // both set the same button text.
        contentContainer.showWarning(ResourceUtils.getString(R.string.m0));
        contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.online_Z));
    }

    @Override
    public void handleNetError() {
        mDatas.clear();
        if (contentContainer == null) return;
        contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.online_n0));
        contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.online_Z));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // A missing key, or a null value stored under it, yields the empty default.
            mUserId = args.getString(KEY_ROOM_HOST_ID, "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.online_V, container,
                false);
    }

    @Override
    public void onDataChanged(List<Object> list) {
        // Data that arrives before initRecyclerView has run is dropped, because the adapter is
        // created there.
        if (mMultiAdapter == null) {
            return;
        }

        mDatas.clear();
        mDatas.addAll(list);
        mMultiAdapter.notifyDataSetChanged();
        // The adapter check above does not cover the bound views, so once the view is gone the
        // list still updates and this line stops before the refresh layout is touched.
        if (mRefreshLayout == null) return;
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinish() {
        if (contentContainer == null) return;
        // An empty result does not switch to content, so the state set by onShowEmpty or an error
        // handler stays visible.
        if (mDatas.size() > 0) {
            contentContainer.showContent();
        }
        // Ends the swipe spinner and any load-more in progress, however the load ended.
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.onLoadingMoreComplete();
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        if (mRecyclerView == null) return;
        mRecyclerView.onLoadingMoreComplete();
        if (hasMore) {
            mRecyclerView.addLoadingMoreView();
        } else {
            // initRecyclerView turns the footer off, so the loading-more view is removed only if
            // the footer has been enabled since then.
            if (mMultiAdapter.isHaveFooterView()) {
                mRecyclerView.removeLoadingMoreView();
            }
        }
    }

    @Override
    public void onLoading() {
        if (contentContainer == null) return;
        // The loading state is shown only over an empty list, so a reload with items on screen
        // keeps them and relies on the swipe spinner.
        if (CollectionUtils.isCollectionEmpty(mDatas)) {
            contentContainer.showLoading();
        }
        // Turns on the load-more that initRecyclerView leaves off, so paging becomes possible once
        // the first load begins.
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        super.onPrimary(isPrimary);
        // The call is forwarded only when a presenter already exists, and onPrimary never creates
        // one.
        if (mPresenter != null) {
            mPresenter.onPrimary(isPrimary);
        }
    }

    @Override
    public void onShowEmpty() {
        mDatas.clear();
        if (contentContainer == null) return;
        contentContainer.setEmptyViewMsg(getString(R.string.online_s0));
        contentContainer.showEmpty();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        // initView uses the bound fields, so it must run after bind.
        initView();
    }

    /**
     * The views are unbound here, so the view callbacks above skip them while the presenter's
     * requests still land after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the Unbinder keeps a repeated onDestroyView from unbinding twice, which would
        // throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

}
