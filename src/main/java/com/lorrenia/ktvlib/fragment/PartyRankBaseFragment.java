/*
 * Base for ranking lists whose subclasses supply a page type and a page time. These are compared
 * case-insensitively with "receive" and "24" to pick titles, icons and empty messages, and to
 * decide whether an empty page posts a RankTodayEmptyEvent. onCreate() reads the RoomBean from the
 * arguments, onViewCreated() binds the views and builds the adapter, and getPresenter() lazily
 * creates a PartyRankUserPresenter from the room, type and time. The presenter drives the screen
 * through the PullListView callbacks, and pull-to-refresh and the refresh view both ask it to
 * loadData().
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.PartyStarViewBinder;
import com.lorrenia.ktvlib.contract.DataPresenter;
import com.lorrenia.ktvlib.contract.PullListView;
import com.lorrenia.ktvlib.event.RankTodayEmptyEvent;
import com.lorrenia.ktvlib.presenter.PartyRankUserPresenter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemCallbacks;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemCollection;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import java.util.List;

abstract public class PartyRankBaseFragment extends BaseUshowFragment implements PullListView<PartyRankingList.RankUserBean> {
    /**
     * Argument key for the RoomBean read in onCreate(); that bean goes to both the presenter and
     * the star binder.
     */
    protected static final String KEY_ROOM_BEAN = "Room_bean";
    @BindView(R.id.Qc)
    ImageView ivReason;
    @BindView(R.id.O6)
    ImageView ivStar;
    RoomBean mRoomBean;
    DataPresenter mPresenter;
    @BindView(R.id.ud)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.h8)
    View mRefreshView;
    @BindView(R.id.rg)
    TextView tvMessage2;
    @BindView(R.id.U8)
    View lytError;
    @BindView(R.id.l9)
    STLoadingView mLoadingView;
    private ItemCallbacks<Class> mMultiTypeModel;
    private MultiTypeAdapter mTypeAdapter;
    private Unbinder mUnbinder;

    abstract protected String getPageType();

    abstract protected String getPageTime();

    /**
     * Does nothing until the presenter has a non-empty page title; the dialog then shows that
     * title under a heading from getReasonTitle().
     */
    @OnClick(R.id.Qc)
    public void clickReason() {
        if (!TextUtils.isEmpty(getPresenter().getPageTitle())) {
            SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getActivity());
            builder.setTitleFromText(getReasonTitle());
            builder.setMessage(getPresenter().getPageTitle());
            builder.show2();
        }
    }

    /**
     * Joins a type label and a time label with " - ". For type "Receive" and time "24", the result
     * is string W7 + " - " + S7; any other type uses U7 and any other time uses X7.
     */
    private String getReasonTitle() {
        StringBuilder stringBuilder = new StringBuilder();

        if ("receive".equalsIgnoreCase(getPageType())) {
            stringBuilder.append(ResourceUtils.getString(R.string.W7));
        } else {
            stringBuilder.append(ResourceUtils.getString(R.string.U7));
        }
        stringBuilder.append(" - ");
        if ("24".equalsIgnoreCase(getPageTime())) {
            stringBuilder.append(ResourceUtils.getString(R.string.S7));
        } else {
            stringBuilder.append(ResourceUtils.getString(R.string.X7));
        }
        return stringBuilder.toString();
    }

    /**
     * Each RankUserBean row is drawn by a PartyStarViewBinder that gets the page type, time and
     * room; pulling down reloads through the presenter.
     */
    private void initTypeRecyclerView() {
        mMultiTypeModel = new ItemCollection<>();
        mTypeAdapter = new MultiTypeAdapter();
        mMultiTypeModel.onViewAttached(PartyRankingList.RankUserBean.class);
        mTypeAdapter.register(PartyRankingList.RankUserBean.class, new PartyStarViewBinder((BaseActivity) getActivity(), getPageType(), getPageTime(), mRoomBean));
        mRecyclerView.setAdapter(mTypeAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getPresenter().cancelRequest();
            }

            @Override
            public void onRefresh() {
                getPresenter().loadData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initView() {
        lytError.setBackgroundResource(R.color.J);
        if ("receive".equalsIgnoreCase(getPageType())) {
            ivStar.setImageResource(R.drawable.I1);
        } else {
            ivStar.setImageResource(R.drawable.E1);
        }
        initTypeRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and hold the bean, and this must run before the first
        // getPresenter() call, which builds the presenter with mRoomBean.
        mRoomBean = getArguments().getParcelable(KEY_ROOM_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ktv_e1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Unbinder is kept so onDestroyView() can clear the bindings; binding has to come
        // before initView(), which uses the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still in flight would reach the unbound views.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        // Nulling mUnbinder stops a repeated onDestroyView() from unbinding twice, which the
        // binding rejects with IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public DataPresenter getPresenter() {
        // Built on first use from mRoomBean and the subclass's type and time, so a call before
        // onCreate() would pass a null room.
        if (mPresenter == null) {
            mPresenter = new PartyRankUserPresenter(this, mRoomBean, getPageType(), getPageTime());
        }
        return mPresenter;
    }

    @Override
    public void onLoading() {
        lytError.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinish() {
        // Ends the loading overlay and both the pull-refresh and load-more indicators.
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.refreshComplete();
        mRecyclerView.onLoadingMoreComplete();
    }

    @Override
    public void onLoadMoreFinish(boolean isLoadMoreEnded) {
        // Load-more is switched off and its footer removed when isLoadMoreEnded is false;
        // otherwise only the current load-more indicator ends.
        mRecyclerView.onLoadingMoreComplete();
        if (!isLoadMoreEnded) {
            mRecyclerView.setLoadingMoreEnabled(false);
            mRecyclerView.removeLoadingMoreView();
        }
    }

    @Override
    public void onDataChanged(List<PartyRankingList.RankUserBean> items) {
        // Ignored until initTypeRecyclerView() has created the adapter. Otherwise the collection's
        // RankUserBean entries are updated, with the new items passed in only for a non-empty
        // list. The adapter then takes the collection's items and redraws fully, and the list is
        // shown even when empty.
        if (mTypeAdapter == null) {
            return;
        }
        mMultiTypeModel.onViewDetached(PartyRankingList.RankUserBean.class);
        if (items == null || items.isEmpty()) {
            mMultiTypeModel.onViewDetached(PartyRankingList.RankUserBean.class);
        } else {
            mMultiTypeModel.onBindViewHolderWithPayloads(PartyRankingList.RankUserBean.class, items);
        }

        mTypeAdapter.setItems(mMultiTypeModel.getItems());
        // 刷新adapter
        mTypeAdapter.notifyDataSetChanged();
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowEmpty() {
        // Hides the list, loader and refresh view, then picks the empty message by page type.
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        if ("receive".equalsIgnoreCase(getPageType())) {
            tvMessage2.setText(R.string.R7);
        } else {
            tvMessage2.setText(R.string.P7);
        }
        if ("24".equalsIgnoreCase(getPageTime())) {// 当前页面是今日榜时
            RxEventBus.getInstance().post(new RankTodayEmptyEvent(getPageType()));
        }
        lytError.setVisibility(View.VISIBLE);
    }

    public void handleNetError() {
        // Unlike onShowEmpty(), this leaves mRefreshView and the message text untouched.
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReasonButton() {
        ivReason.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleErrorMsg(int errorCode, String errorMsg) {
        // The code and message are not displayed; the screen switches to the error layout the same
        // way as handleNetError().
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.h8)
    public void onRefresh(View view) {
        getPresenter().loadData();
    }

    /**
     * Casts and forwards to the DataPresenter overload, whose body is empty, so mPresenter is
     * assigned only in getPresenter().
     */
    public void setPresenter(Object presenter) {
        setPresenter((DataPresenter) presenter);
    }

    public void setPresenter(DataPresenter presenter) {
    }

}
