/*
 * Shows one ranking chart of recordings in a grid list, loads and pages it through a
 * ChartPresenter, and reacts to region changes. onCreate sets the layout, which runs view binding
 * and list setup in onContentChanged. init then reads either a routed intent carrying chart id,
 * title and period, or a parcelled ChartEntity that also brings a first page of data. It builds
 * the presenter with this activity as its view and sets the log page name. The RegionSwitchView
 * overrides toggle the loading, error and list views and swap in new data. A region picked
 * elsewhere arrives as a DiscoverUpdateNewEvent, is kept in a static CountryBean shared by every
 * instance, and triggers a chart reload.
 */
package com.lorrenia.quasato.discover;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.ItemPopupMenu;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.activity.BaseCountrySettingActivity;
import com.lorrenia.quasato.activity.CountryActivity;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.binder.WorkChartDetailBinder;
import com.lorrenia.quasato.discover.contract.DiscoverView;
import com.lorrenia.quasato.discover.contract.RegionSwitchView;
import com.lorrenia.quasato.discover.data.ChartPresenter;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.event.DiscoverUpdateNewEvent;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.PlayerFacade;

import app.route.core.util.RouteUtils;

import java.util.List;

public class WorkChartActivity extends SMBaseActivity implements RegionSwitchView<Recordings>, View.OnClickListener, AdapterView.OnItemClickListener, WorkChartDetailBinder.ClickListener {
    /**
     * Its value matches the "data" extra that init reads as a ChartEntity on non-routed launches.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_DATA_TYPE = "data_type";
    public static final int TYPE_RECORDING_RANK = 1;
    public static final int TYPE_REGION_RANK = 3;
    public static final int TYPE_SHARE_RANK = 2;
    /**
     * Static, so the last country received from a DiscoverUpdateNewEvent outlives this activity
     * and is seen by every later instance; it stays null until the first such event.
     */
    private static CountryBean mSelectedCountryBean;
    /**
     * List handed to the player on a tap; set from the ChartEntity in init and replaced on each
     * onDataChanged, so on a routed launch it stays null until data arrives.
     */
    private List<Recordings> mDatas;
    @BindView(R.id.am1)
    protected ImageButton mImbBackward;
    private String mLogPageName;
    private String mLogSource;
    @BindView(R.id.bup)
    protected View mLytError;
    @BindView(R.id.bwc)
    protected View mLytLoading;
    @BindView(R.id.boe)
    protected View mLytRefresh;
    protected ItemPopupMenu mPopMenu;
    private ChartPresenter<Recordings> mPresenter;
    @BindView(R.id.cfa)
    protected TypeRecyclerView mRccList;
    @BindView(R.id.e76)
    protected TextView mTxtTitle;
    @BindView(R.id.e6q)
    protected ImageView ivSwitchProvince;
    /**
     * Province passed to jumpRegion; stays empty unless onShowSwitchTv received a non-empty name.
     */
    private String mCurrentProvince = "";

    public void setPresenter(DiscoverView discoverView) {
    }

    public ChartPresenter<Recordings> getPresenter() {
        return this.mPresenter;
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
    public void handleErrorMsg(int errorCode, String message) {
        // Each method body is bracketed by AppMethodBeat.i and AppMethodBeat.o with a matching id
        // for method tracing; every early return or throw closes the bracket first, as in
        // getSpanSize.
        AppMethodBeat.i(58225);
        // Hides the list behind the error layout; onDataChanged reverses this, and tapping
        // mLytRefresh reloads through the presenter.
        this.mLytError.setVisibility(View.VISIBLE);
        this.mRccList.setVisibility(View.GONE);
        AppMethodBeat.o(58225);
    }

    @Override
    public void handleNetError() {
        AppMethodBeat.i(58227);
        this.mLytError.setVisibility(View.VISIBLE);
        this.mRccList.setVisibility(View.GONE);
        AppMethodBeat.o(58227);
    }

    @Override
    public void jumpRegionSwitch(RegionsBean regionsBean) {
        // Hides the loading layout raised by the province button and opens CountryActivity with
        // the region bean. When a country was picked earlier, it is set as the bean's selectedBean
        // first; a null bean, or no earlier pick, leaves the bean as it came.
        AppMethodBeat.i(58238);
        if (!(regionsBean == null || mSelectedCountryBean == null)) {
            regionsBean.selectedBean = mSelectedCountryBean;
        }
        this.mLytLoading.setVisibility(View.GONE);
        Intent intent = new Intent(this, CountryActivity.class);
        intent.putExtra(BaseCountrySettingActivity.KEY_TITLE, ResourceUtils.getString(R.string.cl8));
        intent.putExtra(BaseCountrySettingActivity.KEY_REGION_BEAN, regionsBean);
        startActivity(intent);
        AppMethodBeat.o(58238);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(58204);
        switch (v.getId()) {
            case R.id.am1:
                // Back button closes the screen.
                finish();
                break;
            case R.id.boe:
                this.mPresenter.loadData();
                break;
            case R.id.e6q:
                // The loading layout stays up until jumpRegionSwitch or onJumpFinish hides it.
                this.mLytLoading.setVisibility(View.VISIBLE);
                AppEventLogger.getInstance().trackClick(this.mLogPageName, "change_region", this.mLogSource, null);
                this.mPresenter.jumpRegion(this.mCurrentProvince);
                break;
            case R.id.e76:
                // Tapping the title retries through the presenter and logs a "prompt" click that
                // uses the page name as both page and source.
                this.mPresenter.onRetry();
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "prompt", getCurrentPageName(), null);
                break;
            case R.id.ne:
                // Shows the popup menu anchored to the tapped view.
                this.mPopMenu.showAsDropDown(v);
                break;
        }
        AppMethodBeat.o(58204);
    }

    @Override
    public void OnClick(Recordings recordings, int pos) {
        // Hands the player the full mDatas together with the tapped index, for example 4. The log
        // record uses this page name as both page and source.
        AppMethodBeat.i(58212);
        PlayExtras playExtras = PlayExtras.from(LogRecordBean.obtain(getCurrentPageName(), getCurrentPageName(), pos));
        PlayerFacade.playRecordingsList(this.mDatas, pos, playExtras, getCurrentPageName());
        AppMethodBeat.o(58212);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        AppMethodBeat.i(58209);
        // Any menu item tap only closes the popup.
        this.mPopMenu.dismiss();
        AppMethodBeat.o(58209);
    }

    @Override
    public void onContentChanged() {
        // Runs when setContentView installs the layout, so ButterKnife binding must come first:
        // every listener and the list setup below dereference the bound fields.
        AppMethodBeat.i(58196);
        super.onContentChanged();
        ButterKnife.bind(this);
        this.mImbBackward.setOnClickListener(this);
        this.mTxtTitle.setOnClickListener(this);
        this.ivSwitchProvince.setOnClickListener(this);
        this.mPopMenu = initPopMenu();
        this.mPopMenu.setOnItemClickListener(this);
        this.mLytRefresh.setOnClickListener(this);
        initTypeRecyclerView(this.mRccList);
        // The callbacks call getPresenter at the time of each event rather than capturing it,
        // because mPresenter is only created later in init.
        this.mRccList.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                AppMethodBeat.i(58170);
                WorkChartActivity.this.getPresenter().onLoadMore();
                AppMethodBeat.o(58170);
            }

            @Override
            public void onRefresh() {
                AppMethodBeat.i(58169);
                WorkChartActivity.this.getPresenter().loadData();
                AppMethodBeat.o(58169);
            }
        });
        AppMethodBeat.o(58196);
    }

    private void init() {
        // Builds the presenter and log names from the launching intent; onCreate needs both before
        // it logs the visit and starts the presenter.
        AppMethodBeat.i(58190);
        Intent intent = getIntent();
        intent.getAction();
        // Routed launches carry plain string extras and no preloaded list, so mDatas stays unset
        // and the province icon keeps the visibility the layout gives it.
        if (RouteUtils.isRouteIntent(intent)) {
            String chartId = intent.getStringExtra("chartId");
            String title = intent.getStringExtra("actionTitle");
            String period = intent.getStringExtra("period");
            ChartParamsEntity paramsEntity = new ChartParamsEntity(chartId, title, null, period);
            onShowTitle(title);
            this.mPresenter = new ChartPresenter<>(this, paramsEntity);
            LogRecordBean logRecordBean = PageSourceHelper.createLogRecordBean(intent);
            // The page name is "chart_" plus the id, so chartId "12" gives "chart_12"; a missing
            // id gives "chart_null".
            this.mLogPageName = "chart_" + chartId;
            this.mLogSource = logRecordBean.getSource();
        } else {
            // The "data" and "logBean" extras are dereferenced without checks, so a launch missing
            // either one throws NullPointerException.
            ChartEntity entity = (ChartEntity) intent.getParcelableExtra("data");
            onShowTitle(entity.title);
            onShowSwitchTv(entity.province);
            this.mPresenter = new ChartPresenter<>(this, entity);
            // Lets a tap play from the preloaded list before the presenter delivers any data.
            this.mDatas = entity.list;
            LogRecordBean logBean = (LogRecordBean) intent.getParcelableExtra("logBean");
            this.mLogPageName = "chart_" + entity.chartId;
            this.mLogSource = logBean.getSource();
        }
        AppMethodBeat.o(58190);
    }

    private void onShowSwitchTv(String provinceName) {
        // A null or empty province hides the switch icon and leaves mCurrentProvince as it was.
        // Otherwise the name is stored for jumpRegion and the icon is shown.
        AppMethodBeat.i(58193);
        if (provinceName == null || provinceName.isEmpty()) {
            this.ivSwitchProvince.setVisibility(View.GONE);
        } else {
            this.mCurrentProvince = provinceName;
            this.ivSwitchProvince.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(58193);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView binds the views, init uses them for the title, and init
        // creates the presenter and page name that the visit log and start() rely on.
        AppMethodBeat.i(58186);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr);
        init();
        AppEventLogger.getInstance().trackVisit(this.mLogPageName, null, this.mLogSource, null);
        this.mPresenter.start();
        // Subscribes on the singleton bus for region updates; the subscription is handed to
        // addDispose rather than kept in a field.
        addDispose(RxEventBus.getInstance().observe(DiscoverUpdateNewEvent.class).subscribe(event -> onDiscoverUpdate(event)));
        AppMethodBeat.o(58186);
    }

    @Override
    public void onLoading() {
        AppMethodBeat.i(58215);
        this.mRccList.showRefreshing(true);
        AppMethodBeat.o(58215);
    }

    @Override
    public void onLoadFinish() {
        AppMethodBeat.i(58217);
        // Ends both the pull-refresh and the load-more indicators, whichever one is running.
        this.mRccList.refreshComplete();
        this.mRccList.onLoadingMoreComplete();
        AppMethodBeat.o(58217);
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        AppMethodBeat.i(58220);
        // Same indicator reset as onLoadFinish.
        this.mRccList.refreshComplete();
        this.mRccList.onLoadingMoreComplete();
        AppMethodBeat.o(58220);
    }

    @Override
    public void onDataChanged(List<Recordings> ds) {
        // Replaces the list wholesale. mDatas is reassigned so taps play the rows on screen, the
        // error layout is hidden, and the adapter is given the new items and fully redrawn. The
        // adapter is cast to the MultiTypeAdapter installed in initTypeRecyclerView.
        AppMethodBeat.i(58224);
        this.mDatas = ds;
        this.mLytError.setVisibility(View.GONE);
        this.mRccList.setVisibility(View.VISIBLE);
        MultiTypeAdapter adapter = (MultiTypeAdapter) this.mRccList.getAdapter();
        adapter.setItems(ds);
        adapter.notifyDataSetChanged();
        AppMethodBeat.o(58224);
    }

    @Override
    public void onShowTitle(String title) {
        AppMethodBeat.i(58230);
        this.mTxtTitle.setText(title);
        AppMethodBeat.o(58230);
    }

    @Override
    public void onShowRule(String mTitle, String rule) {
        AppMethodBeat.i(58235);
        // A dialog appears only when the title and the rule are both non-empty and the activity is
        // still alive; its single button just dismisses it.
        if (!TextUtils.isEmpty(mTitle)) {
            if (!TextUtils.isEmpty(rule)) {
                SMAlertDialog dialog = DialogUtils.createTextDialog(this, mTitle, rule, ResourceUtils.getString(R.string.feed_a3), (dialogInterface, which) -> {
                    AppMethodBeat.i(58252);
                    dialogInterface.dismiss();
                    AppMethodBeat.o(58252);
                });
                if (dialog != null && ActivityStateUtils.isAlive(this)) {
                    dialog.show();
                }
            }
        }
        AppMethodBeat.o(58235);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(58199);
        // Stops the presenter before the base teardown runs.
        this.mPresenter.stop();
        super.onDestroy();
        AppMethodBeat.o(58199);
    }

    @Override
    public void onJumpFinish() {
        AppMethodBeat.i(58241);
        // Second place where the loading layout raised by the province button is hidden.
        this.mLytLoading.setVisibility(View.GONE);
        AppMethodBeat.o(58241);
    }

    private ItemPopupMenu initPopMenu() {
        // Two fixed text items at a width taken from dimension k7; item taps go to onItemClick.
        AppMethodBeat.i(58243);
        ItemPopupMenu popMenu = new ItemPopupMenu(this, getResources().getDimensionPixelSize(R.dimen.k7));
        popMenu.addItem(new ItemPopupMenu.MenuItem(ResourceUtils.getString(R.string.a6b)));
        popMenu.addItem(new ItemPopupMenu.MenuItem(ResourceUtils.getString(R.string.a6a)));
        AppMethodBeat.o(58243);
        return popMenu;
    }

    private void initTypeRecyclerView(TypeRecyclerView typeRecyclerView) {
        // A 6-span grid lets a row hold one, two or three items, at span 6, 3 or 2 respectively.
        AppMethodBeat.i(58246);
        this.mRccList.setPullRefreshEnabled(true);
        this.mRccList.setLoadingMoreEnabled(true);
        this.mRccList.setLoadMoreBesideNum(8);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Every Recordings row is drawn by WorkChartDetailBinder, which gets this activity as its
        // click listener, so taps reach OnClick.
        adapter.register(Recordings.class, new WorkChartDetailBinder(this, this));
        typeRecyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        // First, second and last rows span the full width; positions below 10 take half a row, the rest a third.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                AppMethodBeat.i(58171);
                // Example with 14 items: positions 0 and 1 each fill a row, 2 to 9 form four rows
                // of two, 10 to 12 share one row, and 13, the last, fills a row alone.
                if (position == 0 || position == adapter.getItemCount() - 1) {
                    AppMethodBeat.o(58171);
                    return 6;
                } else if (position == 1) {
                    AppMethodBeat.o(58171);
                    return 6;
                } else if (position < 10) {
                    AppMethodBeat.o(58171);
                    return 3;
                } else {
                    AppMethodBeat.o(58171);
                    return 2;
                }
            }
        });
        typeRecyclerView.setLayoutManager(layoutManager);
        typeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                // Pixel gaps follow the spans. The first and last positions get none, position 1
                // gets only a bottom pixel, and all others get one pixel top and bottom, so
                // stacked rows sit two pixels apart.
                AppMethodBeat.i(58173);
                int pos = parent.getChildLayoutPosition(view);
                if (pos == 0 || pos == adapter.getItemCount() - 1) {
                    rect.set(0, 0, 0, 0);
                } else if (pos == 1) {
                    rect.set(0, 0, 0, 1);
                } else {
                    rect.set(0, 1, 0, 1);
                    // Pairs in positions 2 to 9 start on even positions, so the left item gets a
                    // right pixel and the right item a left pixel, a 2-pixel gap between them.
                    if (pos < 10) {
                        if (pos % 2 == 0) {
                            rect.right = 1;
                        } else {
                            rect.left = 1;
                        }
                    } else {
                        // Rows of three start at position 10, where pos % 3 is 1, because
                        // positions 2 to 9 fill exactly four rows. For example 10, 11 and 12 get
                        // right 2, then left 1 and right 1, then left 2, giving two equal 3-pixel
                        // gaps and flush outer edges.
                        int itemMod = pos % 3;
                        if (itemMod == 1) {
                            rect.right = 2;
                        } else if (itemMod == 0) {
                            rect.left = 2;
                        } else {
                            rect.left = 1;
                            rect.right = 1;
                        }
                    }
                }
                AppMethodBeat.o(58173);
            }
        });
        AppMethodBeat.o(58246);
    }

    private void onDiscoverUpdate(DiscoverUpdateNewEvent event) throws Exception {
        // Stores the event's subtitle as the country code and its title as the name, then reloads
        // the chart by that code; after the first event the same bean is updated rather than
        // replaced.
        AppMethodBeat.i(58254);
        if (mSelectedCountryBean == null) {
            mSelectedCountryBean = new CountryBean();
        }
        mSelectedCountryBean.code = event.getSubtitle();
        mSelectedCountryBean.name = event.getTitle();
        getPresenter().loadChartByTitle(event.getSubtitle());
        AppMethodBeat.o(58254);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the tracing library.
        AppMethodBeat.at(this, hasFocus);
    }
}
