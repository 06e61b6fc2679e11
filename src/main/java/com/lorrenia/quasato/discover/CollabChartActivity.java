/*
 * Shows one chart as a list of recordings that loads more pages on scroll, with a title bar that
 * fades in as the list scrolls and an error panel for failed loads. onCreate sets the layout,
 * which binds the views through onContentChanged. init then reads the chart from either a route
 * intent or a parcelled CollabChartEntity and creates the ChartPresenter. The presenter runs
 * between onStart and onStop and reports back through the view callbacks here, which switch
 * between the list, loading and error states. Tapping a row plays the whole loaded list from that
 * row.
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
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.discover.adapter.CollabChartListAdapter;
import com.lorrenia.quasato.discover.contract.DiscoverView;
import com.lorrenia.quasato.discover.contract.RegionSwitchView;
import com.lorrenia.quasato.discover.data.ChartPresenter;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.recyclerview.ObservableRecyclerViewCallback;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.PlayerFacade;

import java.util.List;

public class CollabChartActivity extends SMBaseActivity implements RegionSwitchView<Recordings>, CollabChartListAdapter.OnItemInteractionListener {
    /**
     * Intent extra key for the CollabChartEntity that init reads when the intent is not a route
     * intent.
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
    @BindView(R.id.byr)
    View lytTitle;
    /**
     * Scroll distance, in pixels, over which the title bar fades from transparent to opaque.
     */
    @BindDimen(R.dimen.js)
    int mTitleScrollMax;

    private CollabChartListAdapter mCollabChartListAdapter;
    /**
     * The last list delivered by onDataChanged; OnClick uses it as the play queue.
     */
    private List<Recordings> mDatas;
    private DiscoverView mPresenter;
    private String mLogPageName;
    private String mLogSource;

    /**
     * Both branches set the title, the presenter, and the page name and source used for logging.
     * The page name is chart_ followed by the chart id, so chart 42 logs as chart_42. A route
     * intent carries the id and title as string extras and takes its log source from
     * PageSourceHelper. Other intents carry a CollabChartEntity under KEY_DATA and a LogRecordBean
     * under logBean.
     */
    private void init() {
        AppMethodBeat.i(58029);
        Intent intent = getIntent();
        if (app.route.core.util.RouteUtils.isRouteIntent(intent)) {
            String chartId = intent.getStringExtra("chartId");
            String title = intent.getStringExtra("actionTitle");
            ChartParamsEntity params = new ChartParamsEntity(chartId, title, null, null);
            onShowTitle(title);
            mPresenter = new ChartPresenter<>(this, params);
            LogRecordBean recordBean = PageSourceHelper.createLogRecordBean(intent);

            mLogPageName = "chart_" + chartId;
            mLogSource = recordBean.getSource();
        } else {
            CollabChartEntity entity = intent.getParcelableExtra(KEY_DATA);
            onShowTitle(entity.title);
            mPresenter = new ChartPresenter<>(this, entity);
            LogRecordBean recordBean = intent.getParcelableExtra("logBean");

            mLogPageName = "chart_" + entity.chartId;
            mLogSource = recordBean.getSource();
        }
        AppMethodBeat.o(58029);
    }

    @Override
    public String getCurrentPageName() {
        return mLogPageName;
    }

    @Override
    public String getSourceName() {
        return mLogSource;
    }

    @Override
    public void jumpRegionSwitch(RegionsBean regionsBean) {

    }

    @Override
    public void onJumpFinish() {

    }

    /**
     * Runs from setContentView in onCreate, so the views are bound and the adapter exists before
     * init calls onShowTitle and before the presenter can deliver data. Pull-to-refresh is off;
     * only load-more is enabled, and it asks the presenter for the next page.
     */
    @Override
    public void onContentChanged() {
        AppMethodBeat.i(58028);
        super.onContentChanged();
        ButterKnife.bind(this);
        periodTv.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCollabChartListAdapter = new CollabChartListAdapter(this, this);
        recyclerView.setAdapter(mCollabChartListAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                AppMethodBeat.i(58018);
                mPresenter.onLoadMore();
                AppMethodBeat.o(58018);
            }
        });
        recyclerView.setObservableRecyclerViewCallback(new ObservableRecyclerViewCallback() {
            @Override
            public void onScrollChanged(int scrollY) {
                AppMethodBeat.i(58019);
                // Alpha rises linearly with scroll: with mTitleScrollMax at 200, scrollY 50 gives
                // 0.25. Negative scroll keeps the bar clear, and any value from 200 up makes it
                // fully opaque.
                if (scrollY < 0) {
                    lytTitle.setAlpha(0);
                } else if (scrollY >= 0 && scrollY < mTitleScrollMax) {
                    lytTitle.setAlpha(scrollY * 1.0f / mTitleScrollMax);
                } else {
                    lytTitle.setAlpha(1);
                }
                AppMethodBeat.o(58019);
            }
        });
        AppMethodBeat.o(58028);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(58024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);
        init();

        // Logged after init, so the page name and source are already set.
        AppEventLogger.getInstance().trackVisit(mLogPageName, null, mLogSource, null);
        AppMethodBeat.o(58024);
    }

    @OnClick({
            R.id.boe,
            R.id.ik,
            R.id.ta
    })
    public void onViewClick(View view) {
        AppMethodBeat.i(58031);
        // One handler serves all three bound buttons: the first starts the presenter again, the
        // second closes the screen, and the third retries through the presenter and logs a click
        // named prompt.
        switch (view.getId()) {
            case R.id.boe:
                mPresenter.start();
                break;
            case R.id.ik:
                finish();
                break;
            case R.id.ta:
                mPresenter.onRetry();
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "prompt", getCurrentPageName(), null);
                break;
        }
        AppMethodBeat.o(58031);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(58033);
        super.onStart();
        // The null check covers the case where init has not created a presenter.
        if (mPresenter != null) {
            mPresenter.start();
        }
        AppMethodBeat.o(58033);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(58037);
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stop();
        }
        AppMethodBeat.o(58037);
    }

    /**
     * Plays the loaded list from the tapped item. The start index comes from the item's place in
     * mDatas, while position goes only into the log record. Relies on onDataChanged having set
     * mDatas.
     */
    @Override
    public void OnClick(Recordings item, int position) {
        AppMethodBeat.i(58039);
        LogRecordBean recordBean = LogRecordBean.obtain(getCurrentPageName(), getCurrentPageName(), position);
        PlayExtras extras = PlayExtras.fromLogRecord(recordBean);
        int index = mDatas.indexOf(item);
        PlayerFacade.playRecordingsList(mDatas, index, extras, getCurrentPageName());
        AppMethodBeat.o(58039);
    }

    @Override
    public void onShowTitle(String title) {
        AppMethodBeat.i(58044);
        titleTv.setText(title);
        AppMethodBeat.o(58044);
    }

    @Override
    public void onShowRule(String title, String rule) {
        AppMethodBeat.i(58048);
        // The rule dialog appears only when both title and rule are non-empty and the activity is
        // still alive; its single button just dismisses it.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(rule)) {
            SMAlertDialog smAlertDialog = DialogUtils.createTextDialog(this, title, rule, ResourceUtils.getString(R.string.feed_a3), (dialog, which) -> {
                AppMethodBeat.i(58083);
                dialog.dismiss();
                AppMethodBeat.o(58083);
            });
            if (smAlertDialog != null && ActivityStateUtils.isAlive(this)) {
                smAlertDialog.show();
            }
        }
        AppMethodBeat.o(58048);
    }

    public void setPresenter(DiscoverView presenter) {

    }

    /**
     * Replaces the adapter data with the full list and keeps the same list for playback.
     */
    @Override
    public void onDataChanged(List<Recordings> data) {
        AppMethodBeat.i(58065);
        mDatas = data;
        recyclerView.setVisibility(View.VISIBLE);
        mCollabChartListAdapter.setData(data);
        AppMethodBeat.o(58065);
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        AppMethodBeat.i(58062);
        recyclerView.refreshComplete();
        recyclerView.onLoadingMoreComplete();
        // Load-more stays available only while the presenter reports more pages.
        recyclerView.setLoadingMoreEnabled(hasMore);
        AppMethodBeat.o(58062);
    }

    @Override
    public void onLoadFinish() {
        AppMethodBeat.i(58060);
        recyclerView.refreshComplete();
        recyclerView.onLoadingMoreComplete();
        AppMethodBeat.o(58060);
    }

    @Override
    public void onLoading() {
        AppMethodBeat.i(58057);
        // Hides the error panel and shows the list with its refresh indicator while a load runs.
        lytError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setRefreshing(true);
        AppMethodBeat.o(58057);
    }

    @Override
    public void handleNetError() {
        AppMethodBeat.i(58074);
        // INVISIBLE keeps the list's layout space while the error panel shows.
        recyclerView.setVisibility(View.INVISIBLE);
        lytError.setVisibility(View.VISIBLE);
        AppMethodBeat.o(58074);
    }

    /**
     * The code and message are not shown; any error just swaps the list for the error panel, as
     * handleNetError does.
     */
    @Override
    public void handleErrorMsg(int code, String msg) {
        AppMethodBeat.i(58070);
        recyclerView.setVisibility(View.INVISIBLE);
        lytError.setVisibility(View.VISIBLE);
        AppMethodBeat.o(58070);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to AppMethodBeat.
        AppMethodBeat.at(this, hasFocus);
    }
}
