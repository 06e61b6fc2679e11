/*
 * Shows a paged list of hashtag items for one chart, opened either from a route link or with a
 * parcelled HashtagEntity. onCreate sets the layout, which makes onContentChanged bind the views
 * and hook load-more to the presenter. init then picks the chart, sets the title and creates a
 * ChartPresenter, and the page name and source it derives go to the visit log. The presenter runs
 * between onStart and onStop and drives the screen through the view callbacks: onLoading,
 * onDataChanged, onLoadFinish, onLoadMoreFinish and the two error handlers. Clicks from the bound
 * views all arrive in onViewClick.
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
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.discover.adapter.HashTagListAdapter;
import com.lorrenia.quasato.discover.bean.HashItemBean;
import com.lorrenia.quasato.discover.contract.DiscoverView;
import com.lorrenia.quasato.discover.contract.RegionSwitchView;
import com.lorrenia.quasato.discover.data.ChartPresenter;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.entity.HashtagEntity;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.List;

import app.route.core.util.RouteUtils;

public class HotHashActivity extends SMBaseActivity implements RegionSwitchView<HashItemBean> {
    public static final String KEY_DATA = "data";

    @BindView(R.id.bup)
    View lytError;

    @BindView(R.id.byr)
    View lytTitle;
    private List<HashItemBean> mDatas;
    private HashTagListAdapter mHashTagListAdapter;
    /**
     * Page name sent with every log event: "chart_" plus the chart id, set in init before the
     * visit is tracked.
     */
    private String mLogPageName;
    private String mLogSource;
    /**
     * Created in init, so it is null until onCreate has run; onStart and onStop check for null,
     * the click and load-more handlers do not.
     */
    private DiscoverView mPresenter;

    @BindDimen(R.dimen.js)
    int mTitleScrollMax;

    @BindView(R.id.c8n)
    TextView periodTv;

    @BindView(R.id.ta)
    View reasonIv;

    @BindView(R.id.ci4)
    XRecyclerView recyclerView;

    @BindView(R.id.d83)
    TextView titleTv;

    /**
     * Must run after setContentView, because onShowTitle writes to titleTv, which is bound only
     * then.
     */
    private void init() {
        AppMethodBeat.i(58041);
        Intent intent = getIntent();
        intent.getAction();
        if (RouteUtils.isRouteIntent(intent)) {
            // Opened from a route link: chart id and title come as string extras.
            String chartId = intent.getStringExtra("chartId");
            String actionTitle = intent.getStringExtra("actionTitle");
            // A route gives only an id and a title, so the last two constructor arguments stay
            // null.
            ChartParamsEntity chartParamsEntity = new ChartParamsEntity(chartId, actionTitle, null, null);
            onShowTitle(actionTitle);
            this.mPresenter = new ChartPresenter<>(this, chartParamsEntity);
            LogRecordBean logRecordBean = PageSourceHelper.createLogRecordBean(intent);
            // For chartId "42" the page name is "chart_42"; without that extra it becomes
            // "chart_null".
            this.mLogPageName = "chart_" + chartId;
            this.mLogSource = logRecordBean.getSource();
        } else {
            // Without a route the caller must put a HashtagEntity under "data" (KEY_DATA) and a
            // LogRecordBean under "logBean"; both are dereferenced with no null check.
            ChartEntity hashtagEntity = (HashtagEntity) intent.getParcelableExtra("data");
            onShowTitle(hashtagEntity.title);
            this.mPresenter = new ChartPresenter<>(this, hashtagEntity);
            LogRecordBean logRecordBean = (LogRecordBean) intent.getParcelableExtra("logBean");
            this.mLogPageName = "chart_" + hashtagEntity.id;
            this.mLogSource = logRecordBean.getSource();
        }
        AppMethodBeat.o(58041);
    }

    @Override
    public String getCurrentPageName() {
        return this.mLogPageName;
    }

    @Override
    public String getSourceName() {
        return this.mLogSource;
    }

    @Override
    public void handleErrorMsg(int code, String message) {
        AppMethodBeat.i(58087);
        // The list is made INVISIBLE, so it keeps its place in the layout, and the error layout is
        // shown; code and message are not used.
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.lytError.setVisibility(View.VISIBLE);
        AppMethodBeat.o(58087);
    }

    @Override
    public void handleNetError() {
        AppMethodBeat.i(58088);
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.lytError.setVisibility(View.VISIBLE);
        AppMethodBeat.o(58088);
    }

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(58035);
        // Binding happens here because setContentView triggers onContentChanged, so every field is
        // set before onCreate goes on.
        super.onContentChanged();
        ButterKnife.bind(this);
        // periodTv is hidden, and nothing in this class shows it again.
        this.periodTv.setVisibility(View.GONE);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HashTagListAdapter hashTagListAdapter = new HashTagListAdapter(this);
        this.mHashTagListAdapter = hashTagListAdapter;
        this.recyclerView.setAdapter(hashTagListAdapter);
        // Only paging is on: pull-to-refresh is off, so onRefresh below stays empty, while
        // reaching the end of the list asks the presenter for the next page.
        this.recyclerView.setPullRefreshEnabled(false);
        this.recyclerView.setLoadingMoreEnabled(true);
        this.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                AppMethodBeat.i(58026);
                HotHashActivity.this.mPresenter.onLoadMore();
                AppMethodBeat.o(58026);
            }

            @Override
            public void onRefresh() {
            }
        });
        AppMethodBeat.o(58035);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppMethodBeat.i(58032);
        super.onCreate(bundle);
        setContentView(R.layout.cd);
        // lytTitle is already bound here, since setContentView has run onContentChanged.
        this.lytTitle.setAlpha(1.0f);
        init();
        // Tracked after init so that the page name and source are set.
        AppEventLogger.getInstance().trackVisit(this.mLogPageName, null, this.mLogSource, null);
        AppMethodBeat.o(58032);
    }

    @Override
    public void onDataChanged(List<HashItemBean> list) {
        AppMethodBeat.i(58084);
        // The whole list goes to the adapter, so each call replaces what is shown rather than
        // appending to it.
        this.mDatas = list;
        this.recyclerView.setVisibility(View.VISIBLE);
        this.mHashTagListAdapter.setData(list);
        AppMethodBeat.o(58084);
    }

    @Override
    public void onLoadFinish() {
        AppMethodBeat.i(58077);
        // Both indicators are ended, since the finished load may have come from the first request
        // or from load-more.
        this.recyclerView.refreshComplete();
        this.recyclerView.onLoadingMoreComplete();
        AppMethodBeat.o(58077);
    }

    /**
     * hasMore == false means there are no more pages. Load-more is then switched off, and nothing in
     * this class turns it back on.
     */
    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        AppMethodBeat.i(58080);
        this.recyclerView.refreshComplete();
        this.recyclerView.onLoadingMoreComplete();
        if (!hasMore) {
            this.recyclerView.setLoadingMoreEnabled(false);
        }
        AppMethodBeat.o(58080);
    }

    @Override
    public void onLoading() {
        AppMethodBeat.i(58072);
        this.lytError.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // Shows the list's refresh indicator for the load, even though pull-to-refresh is turned
        // off for users.
        this.recyclerView.setRefreshing(true);
        AppMethodBeat.o(58072);
    }

    @Override
    public void onShowRule(String title, String message) {
        AppMethodBeat.i(58063);
        // A rule dialog needs both a title and a message; if either is null or empty nothing is
        // shown.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            SMAlertDialog dialog = DialogUtils.createTextDialog(this, title, message, ResourceUtils.getString(R.string.feed_a3), (dialogInterface, which) -> {
                AppMethodBeat.i(58091);
                dialogInterface.dismiss();
                AppMethodBeat.o(58091);
            });
            // The dialog is shown only while isAlive reports the activity alive, so a callback
            // that arrives after the screen has closed shows nothing.
            if (dialog != null && ActivityStateUtils.isAlive(this)) {
                dialog.show();
            }
        }
        AppMethodBeat.o(58063);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(58051);
        super.onStart();
        LifecyclePresenter presenter = this.mPresenter;
        if (presenter != null) {
            // Null only before init has run, which onCreate does before onStart.
            presenter.start();
        }
        AppMethodBeat.o(58051);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(58056);
        super.onStop();
        LifecyclePresenter presenter = this.mPresenter;
        if (presenter != null) {
            presenter.stop();
        }
        AppMethodBeat.o(58056);
    }

    @OnClick
    public void onViewClick(View view) {
        AppMethodBeat.i(58047);
        // Three ids are handled: R.id.ta, the view bound as reasonIv, retries and logs a "prompt"
        // click; R.id.ik finishes the activity; R.id.boe calls start on the presenter again. Any
        // other id does nothing.
        int id = view.getId();
        if (id != R.id.boe) {
            if (id != R.id.ik) {
                if (id == R.id.ta) {
                    this.mPresenter.onRetry();
                    // The current page name is passed both as the page and as the click target.
                    AppEventLogger.getInstance().trackClick(getCurrentPageName(), "prompt", getCurrentPageName(), null);
                }
            } else {
                finish();
            }
        } else {
            this.mPresenter.start();
        }
        AppMethodBeat.o(58047);
    }

    public void setPresenter(DiscoverView discoverView) {
    }

    @Override
    public void jumpRegionSwitch(RegionsBean regionsBean) {
    }

    @Override
    public void onJumpFinish() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change to AppMethodBeat after the default handling.
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Casts to DiscoverView, so any other type throws ClassCastException before the empty overload
     * runs.
     */
    public void setPresenter(Object presenter) {
        AppMethodBeat.i(58090);
        setPresenter((DiscoverView) presenter);
        AppMethodBeat.o(58090);
    }

    @Override
    public void onShowTitle(String title) {
        AppMethodBeat.i(58059);
        this.titleTv.setText(title);
        AppMethodBeat.o(58059);
    }
}
