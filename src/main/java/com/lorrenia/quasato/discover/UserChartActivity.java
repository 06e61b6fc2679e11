/*
 * Shows a ranked list of users for one chart and lets the viewer follow or unfollow listed users
 * and switch the chart's region. onCreate sets the layout, which triggers onContentChanged to bind
 * views and build the adapter and list listeners. init then reads the chart parameters from either
 * a route intent or a parcelable entity, creates a ChartPresenter and starts it. The presenter
 * reports back through the RegionSwitchView methods (onLoading, onDataChanged, onLoadFinish,
 * handleErrorMsg and so on), which switch between the list and the error layout. Follow changes
 * update the adapter at once, and FollowEvent posts on the global event bus keep it in step.
 */
package com.lorrenia.quasato.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.discover.adapter.UserChartListAdapter;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.contract.DiscoverView;
import com.lorrenia.quasato.discover.contract.RegionSwitchView;
import com.lorrenia.quasato.discover.data.ChartPresenter;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.event.DiscoverEvent;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.QuasaToApplication;

import app.route.core.util.RouteUtils;
import com.lorrenia.framework.utils.CountFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** 创作人榜单 */
public class UserChartActivity extends SMBaseActivity implements RegionSwitchView<UserModel> {
    private static final String TAG = "UserChartActivity";
    /**
     * Request code for LocationActivity; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_CODE_CHOOSE_LOCATION = 1;
    /**
     * Intent extra key for the UserChartEntity read in the non-route branch of init;
     * onActivityResult reads the chosen CountryBean under the same string.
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
     * Scroll distance in pixels over which the title bar fades from transparent to opaque; the
     * binding class fills it from the dimension resource.
     */
    @BindDimen(R.dimen.js)
    int mTitleScrollMax;

    /**
     * Injected in init through the application component; updatePeriod stores the chosen chart
     * country through it.
     */
    @Inject
    LocalConfigManager SMAppDataUtils;

    /**
     * Injected bus that receives the chosen CountryBean in updatePeriod; follow events are
     * observed, and DiscoverEvent is posted, on RxEventBus.getInstance() instead.
     */
    @Inject
    RxEventBus rxBus;

    private UserChartListAdapter mAdapter;
    /**
     * Created in init and null until then, which is why onStop checks it.
     */
    private DiscoverView mPresenter;
    /**
     * Region the chart was opened with; used only as the 'originally' value of the country log.
     */
    private String mLocation;
    private String mLogPageName;
    private String mLogSource;
    /**
     * Set once the user follows or unfollows anyone on this page; while true, onStop posts a
     * DiscoverEvent, and nothing in this class resets it.
     */
    private boolean isFollowOption = false;

    /**
     * Reads the launch intent in one of two shapes. A route intent carries chartId, actionTitle
     * and location as string extras, and the period text keeps its layout value. Otherwise a
     * UserChartEntity under KEY_DATA supplies title, level and genre, and the log bean comes from
     * the 'logBean' extra. Both branches build the page name as 'chart_' plus the chart id, so id
     * 12 gives 'chart_12'. Must run after setContentView, because onShowTitle and periodTv need
     * the bound views.
     */
    private void init() {
        AppMethodBeat.i(57758);
        // Injection has to come before anything reads SMAppDataUtils or rxBus.
        QuasaToApplication.getComponent().inject(this);
        Intent intent = getIntent();
        mLocation = null;
        if (RouteUtils.isRouteIntent(intent)) {
            String chartId = intent.getStringExtra("chartId");
            String actionTitle = intent.getStringExtra("actionTitle");
            mLocation = intent.getStringExtra("location");
            ChartParamsEntity entity = new ChartParamsEntity(chartId, actionTitle, mLocation, null);
            onShowTitle(actionTitle);
            mPresenter = new ChartPresenter<>(this, entity);
            // 准备日志参数
            LogRecordBean logRecordBean = PageSourceHelper.createLogRecordBean(intent);
            mLogPageName = "chart_" + chartId;
            mLogSource = logRecordBean.getSource();
        } else {
            // 准备数据
            UserChartEntity data = intent.getParcelableExtra(KEY_DATA);
            // The entity's genre field serves as the starting location.
            mLocation = data.genre;
            // 显示常量数据
            onShowTitle(data.title);
            // Only this branch sets the period text, taking it from the entity's level.
            periodTv.setText(data.level);
            // 创建presenter
            mPresenter = new ChartPresenter<>(this, data);
            // 准备日志参数
            LogRecordBean logRecordBean = intent.getParcelableExtra("logBean");
            mLogPageName = "chart_" + data.chartId;
            mLogSource = logRecordBean.getSource();
        }

        // 初始化
        mPresenter.start();
        AppMethodBeat.o(57758);
    }

    public void setPresenter(DiscoverView presenter) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    private void initEvent() {
        AppMethodBeat.i(57752);
        // Events are delivered on the main thread because onFollowEvent updates the adapter; the
        // subscription is registered through the base activity's addDispose.
        addDispose(RxEventBus.getInstance().observe(FollowEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFollowEvent));
        AppMethodBeat.o(57752);
    }

    /**
     * Mirrors a follow change from anywhere that posts a FollowEvent; events with an empty user
     * id, or ones arriving before the adapter exists, are dropped.
     */
    private void onFollowEvent(FollowEvent event) throws Exception {
        AppMethodBeat.i(57814);
        if (event != null) {
            if (!TextUtils.isEmpty(event.userID) && mAdapter != null)
                mAdapter.updateFollowState(event.isFollow, event.userID);
        }
        AppMethodBeat.o(57814);
    }

    /**
     * Maps the list scroll offset to the title bar alpha: a negative offset gives 0, offsets below
     * mTitleScrollMax scale linearly, and anything larger gives 1. With mTitleScrollMax 200 and
     * scrolled 50, alpha is 1f * 50 / 200 = 0.25.
     */
    private void updateTitleAlpha(int scrolled) {
        AppMethodBeat.i(57812);
        // 处理Title alpha
        if (scrolled < 0) {
            lytTitle.setAlpha(0);
        } else if (scrolled < mTitleScrollMax) {
            // The 1f factor forces float division; int division would give 0 for every offset
            // below the maximum.
            lytTitle.setAlpha(1f * scrolled / mTitleScrollMax);
        } else {
            lytTitle.setAlpha(1f);
        }
        AppMethodBeat.o(57812);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(57750);
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, so the views and adapter exist before init
        // runs.
        setContentView(R.layout.aq);
        init();
        initEvent();

        // 日志参数
        AppEventLogger.getInstance().trackVisit(mLogPageName, null, mLogSource, null);
        AppMethodBeat.o(57750);
    }

    @OnClick
    public void onViewClicked(View v) {
        AppMethodBeat.i(57765);
        switch (v.getId()) {
            case R.id.ik:
                finish();
                break;
            case R.id.ta:
                mPresenter.onRetry();
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "prompt", getCurrentPageName(), null);
                break;
            case R.id.c8n:
                LocationActivity.launch(this, REQUEST_CODE_CHOOSE_LOCATION);
                break;
            case R.id.boe:
                mPresenter.start();
                break;

            default:
                break;
        }
        AppMethodBeat.o(57765);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(57767);
        super.onStart();
        AppMethodBeat.o(57767);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(57768);
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stop();
        }
        if (isFollowOption) {
            RxEventBus.getInstance().post(new DiscoverEvent(""));
        }
        AppMethodBeat.o(57768);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(57769);
        if (requestCode == REQUEST_CODE_CHOOSE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                // 改变区域
                CountryBean countryBean = data.getParcelableExtra("data");
                updatePeriod(countryBean);
            }
        }
        AppMethodBeat.o(57769);
    }

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(57759);
        super.onContentChanged();
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 初始化adapter
        mAdapter = new UserChartListAdapter(this, new UserChartListAdapter.ItemInteractionListener() {
            @Override
            public void onItemClick(UserModel model, int position) {
                AppMethodBeat.i(57730);
                // The current page name and source go into the log record passed along with the
                // profile jump.
                LogRecordBean logRecordBean = new LogRecordBean(getCurrentPageName(), getSourceName(), 0);
                ActivityJumpUtil.openProfileWithLog(UserChartActivity.this, model.userID, logRecordBean);
                AppMethodBeat.o(57730);
            }

            @Override
            public void onFollowClick(UserModel model) {
                AppMethodBeat.i(57733);
                onFollowState(model);
                AppMethodBeat.o(57733);
            }
        });

        // The adapter gets the logged-in user's id only when someone is logged in.
        BaseUserModel userModel = UserManager2.INSTANCE.getCurrentUser();
        if (userModel != null) {
            mAdapter.setUserId(userModel.userID);
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setShowFollowButton(true);

        // 初始化xrecyclerview逻辑
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                AppMethodBeat.i(57737);
                mPresenter.onLoadMore();
                AppMethodBeat.o(57737);
            }
        });

        /** 处理滑动导致Title alpha的问题 */
        recyclerView.setObservableRecyclerViewCallback(this::updateTitleAlpha);
        AppMethodBeat.o(57759);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(57755);
        super.onDestroy();
        AppMethodBeat.o(57755);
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
     * 加载完成
     */
    @Override
    public void onLoadFinish() {
        AppMethodBeat.i(57786);
        recyclerView.refreshComplete();
        recyclerView.onLoadingMoreComplete();
        AppMethodBeat.o(57786);
    }

    @Override
    public void onLoadMoreFinish(boolean hasNext) {
        AppMethodBeat.i(57789);
        recyclerView.refreshComplete();
        recyclerView.onLoadingMoreComplete(hasNext);
        AppMethodBeat.o(57789);
    }

    @Override
    public void onLoading() {
        AppMethodBeat.i(57783);
        lytError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setRefreshing(true);
        AppMethodBeat.o(57783);
    }

    @Override
    public void onDataChanged(List<UserModel> beans) {
        AppMethodBeat.i(57793);
        // 控制xrecyclerview显示范围
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter.setData(beans);
        AppMethodBeat.o(57793);
    }

    /** 处理错误 */
    @Override
    public void handleErrorMsg(int statusCode, String errorMsg) {
        AppMethodBeat.i(57796);
        lytError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        AppMethodBeat.o(57796);
    }

    /** 处理网络异常 */
    @Override
    public void handleNetError() {
        AppMethodBeat.i(57797);
        lytError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        AppMethodBeat.o(57797);
    }

    @Override
    public void jumpRegionSwitch(RegionsBean data) {

    }

    @Override
    public void onJumpFinish() {

    }

    @Override
    public void onShowTitle(String title) {
        AppMethodBeat.i(57776);
        titleTv.setText(title);
        AppMethodBeat.o(57776);
    }

    @Override
    public void onShowRule(String title, String rule) {
        AppMethodBeat.i(57777);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(rule)) {
            SMAlertDialog dialog = DialogUtils.createTextDialog(this, title, rule, ResourceUtils.getString(R.string.feed_a3), (d, w) -> {
                AppMethodBeat.i(57801);
                d.dismiss();
                AppMethodBeat.o(57801);
            });
            if (dialog != null && ActivityStateUtils.isAlive(UserChartActivity.this)) {
                dialog.show();
            }
        }
        AppMethodBeat.o(57777);
    }

    /** 增加或取消关注 */
    private void onFollowState(UserModel userModel) {
        AppMethodBeat.i(57763);
        // 关注操作
        UserManager2 manager = UserManager2.INSTANCE;
        UserModel currentUser = manager.getCurrentUser();
        if (userModel != null && currentUser != null) {
            if (userModel.isFollowed()) {
                // 提示用户关注操作
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.qh, null);
                SMAlertDialog dialog = new SMAlertDialog.Builder(this).create();
                dialog.setView(view);
                ImageView avatarView = view.findViewById(R.id.hl);
                TextView promptView = view.findViewById(R.id.d6v);
                // Prompt text is the resource string, then the stage name, then a question mark.
                promptView.setText(ResourceUtils.getString(R.string.d2i) + userModel.stageName + '?');
                GlideHelper.withContext(getApplicationContext()).load(userModel.avatar).transform(new CircleCrop()).dontAnimate().into(avatarView);

                View unfollowBtn = view.findViewById(R.id.oj);
                unfollowBtn.setOnClickListener(v -> onUnfollowConfirmed(dialog, userModel, currentUser, v));

                View cancelBtn = view.findViewById(R.id.m6);
                cancelBtn.setOnClickListener(v -> onUnfollowCancelled(dialog, v));
                dialog.show();
            } else {
                // 直接关注用户
                FollowCallback callback = new FollowCallback(true);
                // The follow request goes out with the source tag 'discover_top_stars';
                // FollowCallback shows server errors as a toast.
                manager.followUser("discover_top_stars", userModel.userID).subscribe(callback);
                // 执行关注动作
                mAdapter.updateFollowState(!userModel.isFollowed(), userModel);
                isFollowOption = true;
                // 加入日志
                Map<String, Object> params = new HashMap<>();
                params.put("result", "success"); // NON-NLS
                params.put("user_id", currentUser.userID); // NON-NLS
                params.put("target_id", userModel.userID); // NON-NLS
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "follow", getCurrentPageName(), params); // NON-NLS
            }
        }
        AppMethodBeat.o(57763);
    }

    /**
     * Runs from the dialog's unfollow button. While the activity is alive, it dismisses the
     * dialog, sends the relation request with TAG as the source and flips the adapter state. The
     * 'unfollow' click is logged whether or not the activity is alive.
     */
    private void onUnfollowConfirmed(SMAlertDialog dialog, UserModel userModel, UserModel currentUser, View view) {
        AppMethodBeat.i(57809);
        // 已经关注的用户
        if (!ActivityStateUtils.isFinishedOrDestroyed(this)) {
            dialog.dismiss();
            UnfollowCallback callback = new UnfollowCallback(false);
            UserManager2.INSTANCE.queryRelationWithTarget(TAG, userModel.userID).subscribe(callback);
            // 执行取消关注动作
            if (mAdapter != null) {
                mAdapter.updateFollowState(!userModel.isFollowed(), userModel);
                isFollowOption = true;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("result", "success"); // NON-NLS
        params.put("user_id", currentUser.userID); // NON-NLS
        params.put("target_id", userModel.userID); // NON-NLS
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "unfollow", getCurrentPageName(), params); // NON-NLS
        AppMethodBeat.o(57809);
    }

    /**
     * Dismisses the dialog only while the activity is alive; nothing else changes.
     */
    private void onUnfollowCancelled(SMAlertDialog dialog, View view) {
        AppMethodBeat.i(57805);
        if (!ActivityStateUtils.isFinishedOrDestroyed(this)) {
            dialog.dismiss();
        }
        AppMethodBeat.o(57805);
    }

    /**
     * Applies a region chosen in LocationActivity: stores it as the chart country, shows its name,
     * passes its code to the presenter's showTitle and posts the CountryBean on the injected bus.
     * A null bean changes nothing. The log puts the upper-cased device id under 'location', the
     * starting region under 'originally' and the new code under 'replace'.
     */
    private void updatePeriod(CountryBean data) {
        AppMethodBeat.i(57772);
        if (data != null) {
            // 更新区域
            SMAppDataUtils.setChartCountry(data);
            periodTv.setText(data.name);
            mPresenter.showTitle(data.code);
            rxBus.post(data);
            // 增加日志
            Map<String, Object> params = new HashMap<>();
            params.put("location", CommonUtils.getDeviceId().toUpperCase()); // NON-NLS
            params.put("originally", mLocation); // NON-NLS
            params.put("replace", data.code); // NON-NLS
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "country", getCurrentPageName(), params);
        }
        AppMethodBeat.o(57772);
    }

    /**
     * Handles the follow request result. A server error shows its message, or a fallback string
     * when the message is empty, as a short toast and is logged. A network error is only logged,
     * and success goes to handleFollowSuccess, which does nothing here.
     */
    private class FollowCallback extends ApiSubscriber<FollowResponseBean> {
        public FollowCallback(boolean followState) {
        }

        @Override
        public void onServerError(int statusCode, String errorMessage) {
            AppMethodBeat.i(57739);

            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = ResourceUtils.getString(R.string.ah6);
            }
            ToastUtils.showShort(errorMessage);

            Logger.criticalTagged(TAG, "Follow/Unfollow onApiError: " + statusCode + errorMessage);
            AppMethodBeat.o(57739);
        }

        @Override
        public void onNetworkError(Throwable e) {
            AppMethodBeat.i(57741);

            Logger.criticalTagged(TAG, "Follow/Unfollow onNetError");
            AppMethodBeat.o(57741);
        }

        @Override
        public void onSuccess(FollowResponseBean o) {
            AppMethodBeat.i(57744);
            handleFollowSuccess(o);
            AppMethodBeat.o(57744);
        }

        protected void handleFollowSuccess(FollowResponseBean data) {
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * Same handling as FollowCallback for the unfollow path, with its own fallback string and an
     * EmptyResponse body.
     */
    private class UnfollowCallback extends ApiSubscriber<EmptyResponse> {
        public UnfollowCallback(boolean followState) {
        }

        @Override
        public void onServerError(int statusCode, String errorMessage) {
            AppMethodBeat.i(57742);

            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = ResourceUtils.getString(R.string.d2k);
            }
            ToastUtils.showShort(errorMessage);

            Logger.criticalTagged(TAG, "Follow/Unfollow onApiError: " + statusCode + errorMessage);
            AppMethodBeat.o(57742);
        }

        @Override
        public void onNetworkError(Throwable e) {
            AppMethodBeat.i(57745);

            Logger.criticalTagged(TAG, "Follow/Unfollow onNetError");
            AppMethodBeat.o(57745);
        }

        @Override
        public void onSuccess(EmptyResponse o) {
            AppMethodBeat.i(57747);
            handleUnfollowSuccess(o);
            AppMethodBeat.o(57747);
        }

        protected void handleUnfollowSuccess(EmptyResponse data) {
        }

        @Override
        public void onFinished() {
        }
    }
}
