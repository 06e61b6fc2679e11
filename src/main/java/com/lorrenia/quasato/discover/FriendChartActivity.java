/*
 * Shows a ranked list of users for one chart, along with an invite entry, an error layout and a
 * title bar that fades in as the list scrolls. onCreate sets the layout, which triggers
 * onContentChanged to bind views and wire up the list. After that, init reads the chart from the
 * intent and builds a ChartPresenter. The presenter is started and stopped with the activity and
 * calls back into the view methods here, such as onLoading, onDataChanged, onLoadFinish and the
 * error handlers. mLogPageName and mLogSource are set once in init and feed every log event and
 * the profile jump.
 */
package com.lorrenia.quasato.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.discover.adapter.UserChartListAdapter;
import com.lorrenia.quasato.discover.contract.DiscoverView;
import com.lorrenia.quasato.discover.contract.RegionSwitchView;
import com.lorrenia.quasato.discover.data.ChartPresenter;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ObservableRecyclerViewCallback;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.user.model.UserModel;

import app.route.core.util.RouteUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendChartActivity extends SMBaseActivity implements RegionSwitchView<UserModel> {

    /**
     * Intent extra key under which a launch that is not a route passes the FriendChartEntity
     * parcelable read in init.
     */
    public static final String KEY_DATA = "data";

    @BindView(R.id.ci4)
    XRecyclerView recyclerView;
    @BindView(R.id.d83)
    TextView titleTv;
    @BindView(R.id.c8n)
    TextView periodTv;
    @BindView(R.id.bup)
    View lytError;
    @BindView(R.id.ate)
    View inviteTv;
    @BindView(R.id.byr)
    View lytTitle;
    /**
     * Distance in pixels over which the title bar fades from transparent to opaque. It is filled
     * from the dimen resource when the views are bound.
     */
    @BindDimen(R.dimen.js)
    int mTitleScrollMax;


    /**
     * Last list passed to onDataChanged, kept so an invite click can log how many users are shown.
     * It stays null until the first delivery.
     */
    private List<UserModel> mDatas;
    private DiscoverView mPresenter;
    private UserChartListAdapter mFriendRankListAdapter;

    private String mLogPageName;
    private String mLogSource;

    /**
     * Picks the chart source from how the activity was opened. A route intent carries chartId and
     * actionTitle strings; any other intent must carry a FriendChartEntity under KEY_DATA plus a
     * LogRecordBean under logBean. Either way the page name is chart_ plus the id, so chartId 42
     * gives chart_42. This runs after setContentView because onShowTitle needs titleTv bound.
     */
    private void init() {
        AppMethodBeat.i(58054);
        Intent intent = getIntent();
        if (RouteUtils.isRouteIntent(intent)) {
            String chartID = intent.getStringExtra("chartId");
            String title = intent.getStringExtra("actionTitle");
            // A route supplies only the id and title, so the other two constructor arguments are
            // passed as null.
            ChartParamsEntity chartParamsEntity = new ChartParamsEntity(chartID, title, null, null);
            onShowTitle(title);
            mPresenter = new ChartPresenter<>(this, chartParamsEntity);
            LogRecordBean logRecordBean = PageSourceHelper.createLogRecordBean(intent);
            mLogPageName = "chart_" + chartID;
            mLogSource = logRecordBean.getSource();
        } else {
            ChartEntity chartEntity = (FriendChartEntity) intent.getParcelableExtra(KEY_DATA);
            onShowTitle(chartEntity.title);
            mPresenter = new ChartPresenter<>(this, chartEntity);
            LogRecordBean logRecordBean = intent.getParcelableExtra("logBean");
            mLogPageName = "chart_" + chartEntity.chartId;
            mLogSource = logRecordBean.getSource();
        }
        AppMethodBeat.o(58054);
    }

    @Override
    public String getCurrentPageName() {
        return mLogPageName;
    }

    @Override
    public String getSourceName() {
        return mLogSource;
    }

    /**
     * Server errors and network errors are handled the same way. INVISIBLE, rather than GONE,
     * keeps the list's space in the layout while the error layout is shown.
     */
    @Override
    public void handleErrorMsg(int errorCode, String errorMsg) {
        AppMethodBeat.i(58112);
        recyclerView.setVisibility(View.INVISIBLE);
        lytError.setVisibility(View.VISIBLE);
        AppMethodBeat.o(58112);
    }

    @Override
    public void handleNetError() {
        AppMethodBeat.i(58117);
        recyclerView.setVisibility(View.INVISIBLE);
        lytError.setVisibility(View.VISIBLE);
        AppMethodBeat.o(58117);
    }

    @Override
    public void jumpRegionSwitch(RegionsBean bean) {

    }

    /**
     * Called from setContentView in onCreate, before init, so the views are bound and the adapter
     * exists by the time the presenter can deliver data. Pull-to-refresh is turned off, and
     * reaching the end of the list asks the presenter for the next page.
     */
    @Override
    public void onContentChanged() {
        AppMethodBeat.i(58042);
        super.onContentChanged();
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFriendRankListAdapter = new UserChartListAdapter(this, new UserChartListAdapter.ItemInteractionListener() {
            @Override
            public void onItemClick(UserModel userBean, int postion) {
                AppMethodBeat.i(58021);
                // The profile jump is logged with this chart's page name and source, so the opened
                // page can attribute the visit.
                LogRecordBean bean = new LogRecordBean(getCurrentPageName(), getSourceName(), 0);
                ActivityJumpUtil.openProfileWithLog(FriendChartActivity.this, userBean.userID, bean);
                AppMethodBeat.o(58021);
            }

            @Override
            public void onFollowClick(UserModel userBean) {
                // 无关注
            }
        });
        recyclerView.setAdapter(mFriendRankListAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                AppMethodBeat.i(58022);
                mPresenter.onLoadMore();
                AppMethodBeat.o(58022);
            }
        });
        recyclerView.setObservableRecyclerViewCallback(new ObservableRecyclerViewCallback() {
            @Override
            public void onScrollChanged(int verticalOffset) {
                AppMethodBeat.i(58023);
                // Maps the scroll offset to title alpha linearly. With mTitleScrollMax at 200 px,
                // an offset of 50 gives 0.25, and 200 or more gives 1. If mTitleScrollMax is 0,
                // the middle branch can never match, so no division by zero happens and the title
                // goes fully opaque.
                if (verticalOffset < 0) {
                    lytTitle.setAlpha(0f);
                } else if (verticalOffset >= 0 && verticalOffset < mTitleScrollMax) {
                    lytTitle.setAlpha(verticalOffset * 1f / mTitleScrollMax);
                } else {
                    lytTitle.setAlpha(1f);
                }
                AppMethodBeat.o(58023);
            }
        });
        AppMethodBeat.o(58042);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(58036);
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, which binds the views that init relies on. The
        // visit is tracked only after init has set the page name and source.
        setContentView(R.layout.ao);
        init();
        AppEventLogger.getInstance().trackVisit(mLogPageName, null, mLogSource, null);
        AppMethodBeat.o(58036);
    }

    @Override
    public void onDataChanged(List<UserModel> datas) {
        AppMethodBeat.i(58110);
        mDatas = datas;
        recyclerView.setVisibility(View.VISIBLE);
        mFriendRankListAdapter.setData(datas);
        // The invite entry is re-checked on every delivery, because the list size decides whether
        // it shows.
        onShowInvite(datas);
        AppMethodBeat.o(58110);
    }

    @Override
    public void onJumpFinish() {

    }

    @Override
    public void onLoadFinish() {
        AppMethodBeat.i(58102);
        // Clears both the refresh and load-more indicators. Unlike onLoadMoreFinish, it leaves
        // load-more enabled.
        recyclerView.refreshComplete();
        recyclerView.onLoadingMoreComplete();
        AppMethodBeat.o(58102);
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        AppMethodBeat.i(58107);
        recyclerView.refreshComplete();
        recyclerView.onLoadingMoreComplete();
        // Once the presenter reports no more pages, load-more is turned off so the list stops
        // asking for them.
        recyclerView.setLoadingMoreEnabled(hasMore);
        AppMethodBeat.o(58107);
    }

    @Override
    public void onLoading() {
        AppMethodBeat.i(58097);
        // Hides any earlier error and shows the refreshing indicator while the presenter fetches.
        lytError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setRefreshing(true);
        AppMethodBeat.o(58097);
    }

    public void onShowInvite(List<UserModel> models) {
        AppMethodBeat.i(58085);
        // Show the invite entry while fewer than 10 users are listed
        if (models == null || models.size() < 10) {
            inviteTv.setVisibility(View.VISIBLE);
            Map<String, Object> params = new HashMap<>();
            // A null list is logged as 0. For example, 7 users shows the entry and logs number 7,
            // and a show event is sent again on every such update.
            params.put("number",models!=null?models.size():0);
            AppEventLogger.getInstance().trackShow(getCurrentPageName(),"invite",getCurrentPageName(),params);
        } else {
            inviteTv.setVisibility(View.GONE);
        }
        AppMethodBeat.o(58085);
    }

    @Override
    public void onShowRule(String rule, String title) {
        AppMethodBeat.i(58089);
        SMAlertDialog smAlertDialog;
        // Nothing is shown unless both the rule text and the title are non-empty. Even then, the
        // dialog is shown only when ActivityStateUtils.isAlive reports this activity as alive.
        if (!TextUtils.isEmpty(rule) && !TextUtils.isEmpty(title)) {
            smAlertDialog = DialogUtils.createTextDialog(this, rule, title, ResourceUtils.getString(R.string.feed_a3), (dlg, which) -> {
                AppMethodBeat.i(58129);
                dlg.dismiss();
                AppMethodBeat.o(58129);
            });
            if (smAlertDialog != null && ActivityStateUtils.isAlive(this)) {
                smAlertDialog.show();
            }
        }
        AppMethodBeat.o(58089);
    }

    @Override
    public void onShowTitle(String title) {
        AppMethodBeat.i(58079);
        titleTv.setText(title);
        AppMethodBeat.o(58079);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(58068);
        super.onStart();
        // Presenter start and stop follow onStart and onStop, so each visible period of the
        // activity is bracketed by one start call and one stop call.
        if (null != mPresenter) {
            mPresenter.start();
        }
        AppMethodBeat.o(58068);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(58075);
        super.onStop();
        if (null != mPresenter) {
            mPresenter.stop();
        }
        AppMethodBeat.o(58075);
    }

    /**
     * Handles the four ids wired in the view binding. Reload restarts the presenter, close
     * finishes the activity, invite logs a click and opens the find-friend deep link, and the
     * prompt asks the presenter to retry and logs a prompt click.
     */
    @OnClick({R.id.boe, R.id.ik, R.id.ate, R.id.ta})
    public void onViewClicked(View view) {
        AppMethodBeat.i(58064);
        switch (view.getId()) {
            case R.id.boe:
                mPresenter.start();
                break;
            case R.id.ik:
                finish();
                break;
            case R.id.ate:
                // 点击邀请
                Map<String, Object> params = new HashMap<>();
                // Counts from the last delivered list, or 0 if none has arrived yet.
                params.put("number", mDatas != null ? mDatas.size() : 0);
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "invite", getCurrentPageName(), params);
                LinkRouter.INSTANCE.openWithDefault(this, DeepLinkUtils.getFindFriendUrl());
                break;
            case R.id.ta:
                mPresenter.onRetry();
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "prompt", getCurrentPageName(), null);
                break;
        }
        AppMethodBeat.o(58064);
    }

    public void setPresenter(DiscoverView presenter) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change on to the trace library after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
