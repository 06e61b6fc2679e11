/*
 * Shows a chart of picture items in a scrolling grid with pull-to-refresh and load-more, driven by
 * a ChartPresenter that calls back into this activity through its view methods (onDataChanged,
 * onLoadFinish, handleErrorMsg, jumpRegionSwitch and others). setContentView in onCreate triggers
 * onContentChanged, which binds the views and wires listeners before init reads the launch intent,
 * builds the presenter and sets the logging fields. onCreate then logs a visit, starts the
 * presenter and subscribes to DiscoverUpdateNewEvent, whose country is kept in a static field and
 * later attached to the region bean when CountryActivity is opened. onDestroy stops the presenter.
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
import com.lorrenia.quasato.discover.bean.PictureItemBean;
import com.lorrenia.quasato.discover.binder.PictureChartDetailBinder;
import com.lorrenia.quasato.discover.contract.DiscoverView;
import com.lorrenia.quasato.discover.contract.RegionSwitchView;
import com.lorrenia.quasato.discover.data.ChartPresenter;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.event.DiscoverUpdateNewEvent;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity;

import java.util.List;

import app.route.core.util.RouteUtils;

public class PictureChartActivity extends SMBaseActivity implements RegionSwitchView<PictureItemBean>, View.OnClickListener, AdapterView.OnItemClickListener, PictureChartDetailBinder.OnItemClickListener {

    /**
     * Intent extra key under which init expects the parcelable ChartEntity on in-app launches.
     */
    public static final String KEY_DATA = "data";
    private ChartPresenter<PictureItemBean> mPresenter;
    /**
     * Built in onContentChanged; a click on any of its items only dismisses it.
     */
    protected ItemPopupMenu mPopMenu;
    @BindView(R.id.e76)
    protected TextView mTxtTitle;
    @BindView(R.id.am1)
    protected ImageButton mImbBackward;
    @BindView(R.id.bup)
    protected View mLytError;
    @BindView(R.id.bwc)
    protected View mLytLoading;
    @BindView(R.id.boe)
    protected View mLytRefresh;
    /**
     * Items currently shown; OnClick indexes this list by adapter position, so it must hold the
     * same list the adapter holds. Taken from entity.list on in-app launches and replaced on every
     * onDataChanged; on a route launch it stays null until the first onDataChanged.
     */
    private List<PictureItemBean> mDatas;
    @BindView(R.id.cfa)
    protected TypeRecyclerView mRccList;
    private String mLogSource, mLogPageName;
    /**
     * Static, so the country taken from a DiscoverUpdateNewEvent is shared by every instance and
     * outlives this activity.
     */
    private static CountryBean mSelectedCountryBean;
    @BindView(R.id.e6q)
    protected ImageView ivSwitchProvince;
    /**
     * Province handed to the presenter when the switch icon is clicked; stays empty when the
     * launch carried none, in which case the icon is hidden.
     */
    private String mCurrentProvince = "";

    /**
     * Picks one of two launch shapes and sets mPresenter, mLogPageName and mLogSource on each;
     * onCreate calls getPresenter() right after, so both paths must assign it. The views are
     * already bound here because setContentView has run onContentChanged.
     */
    private void init() {
        Intent intent = getIntent();
        final String action = intent.getAction();
        // Deep links carry plain string extras; in-app launches carry a ChartEntity
        if (RouteUtils.isRouteIntent(intent)) {
            String chartId = intent.getStringExtra("chartId");
            String actionTitle = intent.getStringExtra("actionTitle");
            String period = intent.getStringExtra("period");
            // Route launches carry no country, so the chart params are built without one.
            String country = null;
            ChartParamsEntity chartParamsEntity = new ChartParamsEntity(chartId, actionTitle, country, period);
            onShowTitle(actionTitle);
            mPresenter = new ChartPresenter<>(this, chartParamsEntity);
            LogRecordBean logEntity = PageSourceHelper.createLogRecordBean(intent);
            // For chartId "12" the page name is "chart_12", used for the visit and click events.
            mLogPageName = "chart_" + chartId;
            mLogSource = logEntity.getSource();
            return;
        }
        // In-app path: the ChartEntity under KEY_DATA and the LogRecordBean under "logBean" are
        // both read and used directly, so both extras are required here.
        ChartEntity entity = intent.getParcelableExtra(KEY_DATA);
        onShowTitle(entity.title);
        onShowSwitchTv(entity.province);
        mPresenter = new ChartPresenter<>(this, entity);
        mDatas = entity.list;
        LogRecordBean logEntity = intent.getParcelableExtra("logBean");
        mLogPageName = "chart_" + entity.chartId;
        mLogSource = logEntity.getSource();
    }

    /**
     * Shows the region switch icon and remembers the province only for a non-empty value; null or
     * "" hides the icon and leaves mCurrentProvince as it was.
     */
    private void onShowSwitchTv(String titleRegion) {
        if (null == titleRegion || titleRegion.isEmpty()) {
            ivSwitchProvince.setVisibility(View.GONE);
            return;
        }
        mCurrentProvince = titleRegion;
        ivSwitchProvince.setVisibility(View.VISIBLE);
    }

    /**
     * Looks the item up in mDatas by position rather than using the passed item, and opens the
     * picture detail only when the image id is non-empty.
     */
    @Override
    public void OnClick(PictureItemBean item, int position) {
        PictureItemBean pictureItemBean = mDatas.get(position);
        String imageId = pictureItemBean.image.id;
        if (!TextUtils.isEmpty(imageId))
            PictureDetailActivity.openPicture(this, imageId);
    }

    @Override
    public String getCurrentPageName() {
        return mLogPageName;
    }

    public ChartPresenter<PictureItemBean> getPresenter() {
        return mPresenter;
    }

    @Override
    public String getSourceName() {
        return mLogSource;
    }

    @Override
    public void handleErrorMsg(int code, String msg) {
        // Swaps the list for the error layout; a click on the refresh view inside it reloads
        // through loadData.
        mLytError.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.GONE);
    }

    @Override
    public void handleNetError() {
        mLytError.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.GONE);
    }

    @Override
    public void jumpRegionSwitch(RegionsBean regionBean) {
        // Copies the last country chosen through DiscoverUpdateNewEvent into the region bean, then
        // hides the loading overlay that the switch-icon click showed and opens CountryActivity
        // with a title and the bean.
        if (regionBean != null && mSelectedCountryBean != null) {
            regionBean.location = mSelectedCountryBean;
        }
        mLytLoading.setVisibility(View.GONE);
        Intent intent = new Intent(this, CountryActivity.class);
        intent.putExtra(BaseCountrySettingActivity.KEY_TITLE, ResourceUtils.getString(R.string.cl8));
        intent.putExtra(BaseCountrySettingActivity.KEY_REGION_BEAN, regionBean);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Back finishes; the refresh view reloads; the switch icon shows the loading overlay, logs
        // "change_region" and asks the presenter to jump for the current province, the overlay
        // being hidden again by jumpRegionSwitch or onJumpFinish; the title retries and logs
        // "prompt".
        switch (v.getId()) {
            case R.id.am1:
                finish();
                break;
            case R.id.boe:
                getPresenter().loadData();
                break;
            case R.id.e6q:
                mLytLoading.setVisibility(View.VISIBLE);
                AppEventLogger.getInstance().trackClick(mLogPageName, "change_region", mLogSource, null);
                mPresenter.jumpRegion(mCurrentProvince);
                break;
            case R.id.e76:
                getPresenter().onRetry();
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "prompt", getCurrentPageName(), null);
                break;
        }
    }

    @Override
    public void onContentChanged() {
        // Runs when setContentView installs the layout, so bindings and listeners exist before
        // init and onShowTitle touch the views.
        super.onContentChanged();
        ButterKnife.bind(this);
        mImbBackward.setOnClickListener(this);
        ivSwitchProvince.setOnClickListener(this);

        mTxtTitle.setOnClickListener(this);
        mPopMenu = initPopMenu();
        mPopMenu.setOnItemClickListener(this);
        mLytRefresh.setOnClickListener(this);
        initTypeRecyclerView(mRccList);
        // Pulling down reloads the chart from the start; reaching the end asks the presenter for
        // the next page.
        mRccList.setLoadingListener(new TypeRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {
                getPresenter().onLoadMore();
            }

            @Override
            public void onRefresh() {
                getPresenter().loadData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout binds the views, init creates the presenter, and only then can
        // the visit be logged with the page name and the presenter be started.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr);
        init();
        AppEventLogger.getInstance().trackVisit(mLogPageName, null, mLogSource, null);
        getPresenter().start();
        // The subscription is registered through addDispose rather than kept in a field.
        addDispose(RxEventBus.getInstance().observe(DiscoverUpdateNewEvent.class).subscribe(
                this::handleDiscoverUpdate
        ));
    }

    private void handleDiscoverUpdate(DiscoverUpdateNewEvent event) throws Exception {
        // Creates the static country on first use, then overwrites it with the event's subtitle as
        // code and title as name, and reloads the chart by that subtitle.
        if (mSelectedCountryBean == null) {
            mSelectedCountryBean = new CountryBean();
        }
        mSelectedCountryBean.code = event.getSubtitle();
        mSelectedCountryBean.name = event.getTitle();
        getPresenter().loadChartByTitle(event.getSubtitle());
    }


    @Override
    public void onDataChanged(List<PictureItemBean> datas) {
        // Replaces mDatas and the adapter items together so OnClick positions stay in step, and
        // swaps the error layout back for the list.
        mDatas = datas;
        mLytError.setVisibility(View.GONE);
        mRccList.setVisibility(View.VISIBLE);
        MultiTypeAdapter adapter = (MultiTypeAdapter) mRccList.getAdapter();
        adapter.setItems(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the base class tears the activity down.
        getPresenter().stop();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPopMenu.dismiss();
    }

    @Override
    public void onJumpFinish() {
        mLytLoading.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish() {
        // Ends both the pull-refresh and load-more indicators, whichever one is running.
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();

    }

    @Override
    public void onLoading() {
        mRccList.showRefreshing(true);
    }

    @Override
    public void onShowRule(String title, String content) {
        // Shows the rule dialog only when both title and content are non-empty and the activity is
        // still alive; its single button just dismisses it.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            final SMAlertDialog dlg = DialogUtils.createTextDialog(this, title, content, ResourceUtils.getString(R.string.feed_a3), (dialog, which) -> {
                dialog.dismiss();
            });
            if (null != dlg && ActivityStateUtils.isAlive(this)) {
                dlg.show();
            }
        }
    }

    @Override
    public void onShowTitle(String title) {
        mTxtTitle.setText(title);
    }

    public void setPresenter(DiscoverView discoverView) {

    }

    private ItemPopupMenu initPopMenu() {
        // Popup whose width comes from a dimension resource, holding two text items.
        ItemPopupMenu menu = new ItemPopupMenu(this, getResources().getDimensionPixelSize(R.dimen.k7));
        menu.addItem(new ItemPopupMenu.MenuItem(ResourceUtils.getString(R.string.a6b)));
        menu.addItem(new ItemPopupMenu.MenuItem(ResourceUtils.getString(R.string.a6a)));
        return menu;
    }

    /**
     * Enables refresh and load-more, registers the picture binder, and sets up a 6-span grid with
     * matching item spacing.
     */
    private void initTypeRecyclerView(final TypeRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadMoreBesideNum(8);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(PictureItemBean.class, new PictureChartDetailBinder(this, this));
        recyclerView.setAdapter(adapter);
        // First and last rows span the full width, the rest are laid out two per row
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // First and last positions take all 6 spans, the rest take 3, i.e. two per row;
                // with 10 items, positions 0 and 9 are full width and 1–8 form four rows of two.
                if (position == 0 || position == adapter.getItemCount() - 1) {
                    return 6;
                }
                return 3;
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildLayoutPosition(view);

                // Full-width first and last items get no offsets.
                if (itemPosition == 0 || itemPosition == adapter.getItemCount() - 1) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                // Position 0 is full width, so odd positions start each two-item row (1 beside 2,
                // 3 beside 4); giving them a 1-pixel right offset leaves a gap between the
                // columns.
                if (itemPosition % 2 == 1) {
                    outRect.right = 1;
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reports each window focus change, with this activity, to AppMethodBeat.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
