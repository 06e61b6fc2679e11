/*
 * Shows the gift ranking for one recording: a list of users with follow buttons, an avatar header
 * and a bottom bar that can jump to playback. onCreate sets the layout, which binds the views and
 * builds the adapter in onContentChanged. It then creates the handler, and init reads the intent
 * and the static GiftRankHolder and fills the list from the star users. Each onResume fetches the
 * ranking through LiveApi. RecordingRankCallback passes the result to onSuccess and then to
 * loadFollowData, which batch-loads follow states. Follow clicks, follow events and batch results
 * all change StarModel flags and post MSG_FOLLOW_STATE, so the handler refreshes the adapter on
 * the main thread.
 */
package com.lorrenia.quasato.live.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.live.giftanim.AnimationUtils2;
import com.lorrenia.live.model.RankModel;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.live.model.response.RecordingGiftRankResponse;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.recyclerview.ObservableRecyclerViewCallback;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.adapter.GiftRankAdapter;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.PlayerFacade;
import com.lorrenia.quasato.player.PlayerUtils;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.QuasaToApplication;

import common.text.util.format.CountFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the adapter's item listener: row taps open a profile, and follow taps go to
 * onClickFollowState.
 */
public class GiftRankActivity extends SMBaseActivity implements GiftRankAdapter.OnItemInteractionListener {

    /**
     * Static nested class holding only a WeakReference, so a pending ranking request does not keep
     * a closed activity in memory.
     */
    private static class RecordingRankCallback extends ResponseCallback {
        private WeakReference<GiftRankActivity> activityRef;

        RecordingRankCallback(GiftRankActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Object data) {
            // The cast relies on loadData wrapping this callback in a ResponseSubscriber typed
            // with RecordingGiftRankResponse.
            onRankResponse((RecordingGiftRankResponse) data);
        }

        @Override
        public void onFailure(int code, String msg) {
            GiftRankActivity activity = activityRef.get();
            // showErrorView does nothing once mRankModel is set, so a failed refresh after data
            // was shown leaves the list in place.
            boolean activityValidate = !ActivityStateUtils.isFinishedOrDestroyed(activity);
            if (activityValidate) {
                activity.showErrorView();
            }
        }

        public void onRankResponse(RecordingGiftRankResponse response) {
            GiftRankActivity activity = activityRef.get();
            List lists;
            // If the activity is gone, or the response, its data, current_user or lists is null,
            // the result is dropped and the views stay as they were, possibly still loading.
            boolean activityValidate = activity != null && response != null && !ActivityStateUtils.isFinishedOrDestroyed(activity);
            if (activityValidate && response.getData() != null && response.getData().getCurrent_user() != null && response.getData().getLists() != null) {
                lists = response.getData().getLists();
                // 处理数据为空
                if (lists == null || lists.isEmpty()) {
                    activity.showErrorView();
                } else {
                    // 更新UI，刷新adapter
                    activity.onSuccess(new RankModel(response.getData()));
                    activity.loadFollowData();
                }
                Logger.warningTagged("GiftRankActivity", "list="+ JsonUtils.toJson(lists));
            }
        }
    }

    @BindView(R.id.recycler_view)
    protected XRecyclerView recyclerView;
    @BindView(R.id.icon_iv)
    protected AvatarView iconIv;
    @BindView(R.id.title_tv)
    protected TextView titleTv;
    @BindView(R.id.lyt_error)
    protected View lytError;
    @BindView(R.id.lyt_loading)
    protected STLoadingView lytLoading;
    @BindView(R.id.bottom_layout)
    protected View bottomLayout;
    @BindView(R.id.search_iv)
    protected View searchIv;

    @BindView(R.id.txt_jump)
    protected TextView txtJump;
    @BindView(R.id.txt_content)
    protected TextView txtContent;

    private static final String TAG = "GiftRankActivity";

    /**
     * The only message code the handler reacts to; every follow-state change posts it to redraw
     * the list.
     */
    private final int MSG_FOLLOW_STATE = 1;

    private GiftRankAdapter mGiftRankAdapter;
    private UserModel mUserBean;
    private RankModel mRankModel;
    /**
     * Set from GiftRankHolder in init; when present, the jump button queues this recording for
     * playback instead of opening generic content.
     */
    private Recordings mRecordings;

    private Recordings.StarBean mStarBean;

    /**
     * Read from the intent in init. An empty value finishes the page, and a null value makes
     * loadData show the error view.
     */
    @Nullable
    private String recordingId;

    /**
     * Created in onCreate before init. The null checks elsewhere cover calls that run before that
     * point.
     */
    private Handler mHandler = null;

    /**
     * The ranking owner's id from the intent. When it matches the current user, the jump text is
     * hidden and the bottom bar is not animated in.
     */
    protected String user_id = "";

    /**
     * Static holder for the recording and its star data shown on this page.
     */
    public static class GiftRankHolder {
        /**
         * Lazily created and unsynchronized, so it is meant for the main thread. The caller must
         * call update before starting the page, and onDestroy clears both fields.
         */
        private static GiftRankHolder sInstance;
        Recordings recordings;
        Recordings.StarBean starBean;

        private GiftRankHolder() {

        }

        public static GiftRankHolder getInstance() {
            if (sInstance == null)
                sInstance = new GiftRankHolder();
            return sInstance;
        }

        /**
         * Replaces both references together; passing nulls, as onDestroy does, empties the holder.
         */
        public void update(Recordings recordings, Recordings.StarBean starBean) {
            this.recordings = recordings;
            this.starBean = starBean;
        }
    }

    public GiftRankAdapter getGiftRankAdapter() {
        return mGiftRankAdapter;
    }

    /**
     * Reads all its inputs from the current user, the holder and the intent, then seeds the list
     * so something shows before the network reply arrives.
     */
    protected void init() {
        this.searchIv.setVisibility(View.GONE);
        titleTv.setText(R.string.cv2);
        txtJump.setText(R.string.cum);
        txtContent.setText(R.string.cvt);
        mUserBean = UserManager2.INSTANCE.getCurrentUser();
        if (mUserBean != null)
            mGiftRankAdapter.setUserId(mUserBean.userID);
        mRecordings = GiftRankHolder.getInstance().recordings;
        mStarBean = GiftRankHolder.getInstance().starBean;
        user_id = getIntent().getStringExtra("userId");
        Logger.warningTagged(TAG, "mHomeData=" + JsonUtils.toJson(mRecordings));
        // Viewing your own ranking hides the jump text; any other owner, or no logged-in user,
        // shows it.
        if (mUserBean != null && UserManager2.INSTANCE.isCurrentUser(user_id)) {
            txtJump.setVisibility(View.GONE);
        } else {
            txtJump.setVisibility(View.VISIBLE);
        }
        recordingId = getIntent().getStringExtra("recordingId");
        // An empty id posts a delayed toast and finish through the handler, and returns before any
        // list is built.
        if (TextUtils.isEmpty(recordingId)) {
            Logger.debugTagged("player", "handleRecordingIdOnShown recordingId null");
            finishOnDataError();
            return;
        }
        // Without star users nothing is seeded, and the list waits for loadData from onResume.
        if (mStarBean == null || mStarBean.users == null || mStarBean.users.isEmpty()) {
            return;
        }

        mRankModel = new RankModel();
        List<StarModel> listStarModel = new ArrayList<>();
        StarModel starModel = null;

        // Null entries are skipped, so three users with one null give two rows. Wealth and
        // starlight text are filled here because createStarModelWithUserModel leaves them out.
        for (UserModel userBean : mStarBean.users) {
            if (userBean == null) {
                continue;
            }

            starModel = createStarModelWithUserModel(userBean);
            starModel.send_gold = userBean.wealth;
            starModel.sg_abbr = userBean.getWealthStr();
            starModel.sl_abbr = userBean.getStarlightStr();

            listStarModel.add(starModel);
        }
        mRankModel.lists = listStarModel;
        // Setting mRankModel here means the later loadData calls showDataView instead of the
        // loading view.
        onSuccess(mRankModel);
    }

    /**
     * Runs inside setContentView, so views are bound and the adapter is attached before init uses
     * them. Pull refresh and load more are turned off, and their listeners are empty placeholders.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGiftRankAdapter = new GiftRankAdapter(this, this);
        recyclerView.setAdapter(mGiftRankAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
            }
        });

        recyclerView.setObservableRecyclerViewCallback(new ObservableRecyclerViewCallback() {

            @Override
            public void onScrollChanged(int recyclerViewState) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amt);
        // the handler must exist before init() so finishOnDataError() can post
        initHandler();
        init();
        initEvent();
        recordPageShowLog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared holder so a later launch without update does not show this recording's
        // stars.
        GiftRankHolder.getInstance().update(null, null);
        mRankModel = null;
        lytLoading.stopLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the page refreshes ranks; each call adds a
        // new request.
        loadData();
    }

    @OnClick({R.id.am1, R.id.boe, R.id.e2s})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.am1:
                finish();
                break;
            case R.id.boe:
                loadData();
                break;
            case R.id.e2s:
                jump2GiftBoard();
                break;
        }
    }

    /**
     * With a recording, it queues playback in mode 1; otherwise it opens content with the
     * "action_gift_rank" action. The page finishes in both cases.
     */
    private void jump2GiftBoard() {
        if (mRecordings != null) {
            jump2PlayActivity(1);
        } else {
            PlayerUtils.openContent(this, "action_gift_rank", null);
        }
        finish();
    }

    @Override
    public void onClick(StarModel starModel, int position) {
        if (starModel != null) {
            ActivityJumpUtil.openProfileWithLog(getApplicationContext(), String.valueOf(starModel.uid), null);
        }
    }

    @Override
    public void onClickFollowState(final StarModel starModel) {
        // Ignored without a logged-in user, since the follow request and the logging need
        // mUserBean.userID.
        if (starModel == null || mUserBean == null) {
            return;
        }
        // A followed user needs confirmation in a dialog before unfollowing; an unfollowed user is
        // followed at once.
        if (starModel.isFollow) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View contentView = inflater.inflate(R.layout.qh, null, false);
            SMAlertDialog dialog = new SMAlertDialog.Builder(this)
                    .create();
            dialog.setView(contentView);
            ImageView avatarIv = (ImageView) contentView.findViewById(R.id.hl);
            TextView tvContent = (TextView) contentView.findViewById(R.id.d6v);
            // The prompt is the resource prefix, then the nickname and a question mark, passed
            // through CountFormatter.format.
            tvContent.setText(CountFormatter.format(ResourceUtils.getString(R.string.d2i) + starModel.nick + "?"));


            //加载头像
            GlideHelper.withContext(getApplicationContext()).load(starModel.portrait).transform(
                    new CircleCrop()).dontAnimate().into(avatarIv);

            contentView.findViewById(R.id.oj).setOnClickListener(v -> onUnfollowConfirmed(dialog, starModel, v));
            contentView.findViewById(R.id.m6).setOnClickListener(v -> onUnfollowCancelled(dialog, v));
            dialog.show();
        } else {
            // The flag is set and the list redrawn before the server answers. FollowCallback only
            // logs and toasts on failure, so the button stays followed.
            FollowCallback callback = new FollowCallback(true);
            UserManager2.INSTANCE.followUser(TAG, starModel.uid).subscribe(callback);
            starModel.isFollow = true;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_FOLLOW_STATE);
            }
            // The click is logged with result "success" no matter how the request ends.
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("result", "success");
            dataMap.put("user_id", mUserBean.userID);
            dataMap.put("target_id", starModel.uid);
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "follow", getSourceName(), dataMap);
        }
    }

    /**
     * Does nothing without a recording. Otherwise it builds PlayExtras from this page's log record
     * with autoplay on and the given mode, then queues the recording alone.
     */
    public void jump2PlayActivity(int mode) {

        if (mRecordings == null || mRecordings.recording == null) {
            return;
        }

        LogRecordBean recordBean = LogRecordBean.obtain(getCurrentPageName(), getSourceName());
        PlayExtras playExtras = PlayExtras.fromLogRecord(recordBean);
        playExtras.setAutoPlay(true);
        playExtras.setPlayMode(mode);
        PlayerFacade.queueSingle(mRecordings, playExtras, getSourceName());


    }

    /**
     * Each call subscribes a new request and registers its disposable so it is disposed with the
     * activity. The loading view shows only when no model has been displayed yet.
     */
    protected void loadData() {
        if (recordingId == null) {
            showErrorView();
            return;
        }

        ResponseSubscriber responseSubscriber = new ResponseSubscriber<RecordingGiftRankResponse>(new RecordingRankCallback(this));
        LiveApi.INSTANCE.getService().getRecordingGiftRank(recordingId).compose(CacheTransformers.defaultTransformer()).subscribe(responseSubscriber);
        addDispose(responseSubscriber.getDisposable());

        if (mRankModel == null) {
            showLoadingView();
        } else {
            showDataView();
        }
    }

    /**
     * showDataView hides the error layout, which is shown again only when the list is empty. The
     * bottom bar appears only after the header avatar has loaded, so an empty portrait never shows
     * it.
     */
    private void onSuccess(RankModel rankModel) {
        // 显示数据，隐藏加载框
        showDataView();
        mRankModel = rankModel;
        List<StarModel> lists = mRankModel.lists;
        if (lists != null && !lists.isEmpty()) {
            mGiftRankAdapter.setData(lists);
            mGiftRankAdapter.notifyDataSetChanged();
            lytError.setVisibility(View.GONE);
        } else {
            lytError.setVisibility(View.VISIBLE);
        }
        // 加载用户头像

        if (!TextUtils.isEmpty(mRankModel.portrait)) {
            GlideHelper.withFragmentActivity(this).load(mRankModel.portrait).dontAnimate().centerCrop().into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable bitmap, @Nullable Transition<? super Drawable> transition) {
                    setIconDrawable((Drawable) bitmap, transition);
                }

                public void setIconDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    iconIv.setDrawableWithBorder(drawable);
                    showBottomView();
                }
            });
        }
        Logger.warningTagged(TAG, "mUserBean=" + JsonUtils.toJson(mUserBean) + ";mRankModel=" + JsonUtils.toJson(mRankModel) + "; user_id=" + user_id);

    }


    /**
     * 加载用户关注状态
     */
    private void loadFollowData() {

        if (mRankModel != null) {
            // 关注数据
            final List<StarModel> starModels = mRankModel.lists;
            // Each uid is parsed as a Long, and the order matches mRankModel.lists, which
            // handleUsers relies on.
            List<Long> uids = new ArrayList<>();
            for (StarModel starModel : starModels) {
                uids.add(Long.valueOf(starModel.uid));
            }
            DisposableCacheObserver<List<UserModel>> observer = new ApiSubscriber<List<UserModel>>() {
                @Override
                public void onData(List<UserModel> data) {
                    handleUsers(data);
                }

                // Server and network errors are ignored, so the rows keep the follow flags they
                // already had.
                @Override
                public void onServerError(int code, String message) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onNetworkError(Throwable e) {

                }

                // Pairs the response and rows by index. If 5 uids are sent and 4 users return,
                // only the first 4 rows update, and extra responses are skipped by the size check.
                public void handleUsers(List<UserModel> userModels) {
                    if (userModels != null && !userModels.isEmpty() && mHandler != null) {

                        UserModel userModel;
                        StarModel starModel;
                        for (int i = 0; i < userModels.size(); i++) {
                            userModel = userModels.get(i);
                            if (userModel != null && i < starModels.size()) {
                                starModel = starModels.get(i);
                                if (starModel != null) {
                                    updateStarModelWithUserModel(starModel, userModel);
                                }
                            }
                        }

                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_FOLLOW_STATE);
                        }
                    }
                }
            };
            QuasaToApplication.getComponent().getApiClient().getBatchUserInfo(uids).subscribe(observer);
            addDispose(observer.getDisposable());
        }
    }

    /**
     * Copies only the follow flag; the other row fields from the ranking stay as they were.
     */
    private void updateStarModelWithUserModel(StarModel starModel, UserModel userModel) {
        if (starModel != null && userModel != null) {
            starModel.isFollow = userModel.isFollowed();
        }
    }

    /**
     * A null user gives an empty StarModel. Send-gold and the abbreviation fields are left for the
     * caller to set.
     */
    private StarModel createStarModelWithUserModel(UserModel userBean) {
        StarModel starModel = new StarModel();
        if (userBean == null) {
            return starModel;
        }

        starModel.isFollow = userBean.isFollowed();

        starModel.starlight = userBean.starlight;
        starModel.uid = userBean.userID;
        starModel.portrait = userBean.avatar;
        starModel.nick = userBean.stageName;
        starModel.isVip = userBean.isVip;
        starModel.vipLevel = userBean.vipLevel;

        starModel.userLevel = userBean.userLevel;
        starModel.isNoble = userBean.isNoble;
        starModel.isNobleVisiable = userBean.isNobleVisiable;
        starModel.nobleUserModel = userBean.nobleUserModel;
        starModel.userNameColorModel = userBean.userNameColorModel;
        starModel.portraitPendantInfo = userBean.portraitPendantInfo;
        starModel.verifiedInfoModel = userBean.verifiedInfo;
        return starModel;
    }

    /*------------------------ HANDLER ---------------------------*/
    private void initHandler() {
        // The no-argument Handler uses the looper of the thread that made it, here the main
        // thread. Refreshes posted from callbacks therefore run on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_FOLLOW_STATE:
                        if (mGiftRankAdapter != null) {
                            mGiftRankAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
    }
    
    /**
     * Subscribes to app-wide FollowEvents. The subscription is added to the activity's disposables
     * so it ends with the page.
     */
    private void initEvent() {
        addDispose(RxEventBus.getInstance().observe(FollowEvent.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(followEvent -> handleFollowEvent(followEvent)));
    }

    /**
     * Updates only the first user in mStarBean.users whose id matches the event. It posts a
     * refresh even when no user matches.
     */
    private void handleFollowEvent(FollowEvent followEvent) throws Exception {
        if (followEvent != null && !TextUtils.isEmpty(followEvent.userID)) {
            if (mStarBean != null && mStarBean.users != null) {
                for (UserModel user: mStarBean.users) {
                    if (user == null || TextUtils.isEmpty(user.userID)) continue;
                    if (user.userID.equals(followEvent.userID)) {
                        user.setFollowed(followEvent.isFollow);
                        break;
                    }
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_FOLLOW_STATE);
                }
            }
        }
    }

    /**
     * Shows the list and hides both other states, even if a model has not been set yet.
     */
    public void showDataView() {
        recyclerView.setVisibility(View.VISIBLE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.GONE);
    }

    /**
     * Returns early once a model exists, so errors never replace data that is already shown.
     */
    public void showErrorView() {
        if (mRankModel != null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        lytLoading.setVisibility(View.GONE);
    }

    /**
     * Skipped once data exists, so a refresh from onResume does not blank the list.
     */
    public void showLoadingView() {
        if (mRankModel != null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Animates the bar in only if it is not already visible and the page owner is not the current
     * user.
     */
    public void showBottomView() {
        if (bottomLayout != null && bottomLayout.getVisibility() != View.VISIBLE) {
            if (!UserManager2.INSTANCE.getCurrentUserId().equals(user_id)) {
                AnimationUtils2.showFromBottom(bottomLayout, 3000, null);
            }
        }
    }

    /**
     * Waits 1000 ms, then toasts and finishes. If mHandler is null nothing is posted and the page
     * stays open.
     */
    private void finishOnDataError() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongRes(R.string.live_c14);
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Dismisses only while the activity is alive. The request is sent through
     * queryRelationWithTarget with UnfollowCallback, and the flag is cleared before any reply.
     */
    private void onUnfollowConfirmed(SMAlertDialog dialog, StarModel starModel, View v) {
        if (!ActivityStateUtils.isFinishedOrDestroyed(this)) {
            dialog.dismiss();
        }
        UnfollowCallback callback = new UnfollowCallback(false);
        UserManager2.INSTANCE.queryRelationWithTarget(TAG, starModel.uid).subscribe(callback);
        starModel.isFollow = false;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_FOLLOW_STATE);
        }
        // As with follow, the unfollow click is logged as "success" before the request completes.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("result", "success");
        dataMap.put("user_id", mUserBean.userID);
        dataMap.put("target_id", starModel.uid);
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "unfollow", getSourceName(), dataMap);
    }

    /**
     * Only dismisses the dialog; the follow flag and the list are left unchanged.
     */
    private void onUnfollowCancelled(SMAlertDialog dialog, View v) {
        if (!ActivityStateUtils.isFinishedOrDestroyed(this)) {
            dialog.dismiss();
        }
    }

    /**
     * This name labels click and visit logs and is passed into the PlayExtras for playback.
     */
    @Override
    public String getCurrentPageName() {
        return "recording_gift_ranking";
    }


    private void recordPageShowLog() {
        // A missing "from" extra is logged as 1.
        int from = getIntent().getIntExtra("from",1);
        Map<String,Object> extraData = new HashMap<>();
        extraData.put("from", from);
        extraData.put("userid",UserManager2.INSTANCE.getCurrentUserId());
        AppEventLogger.getInstance().reportEvent("gift_ranking_cover", "visit","",getSourceName(),extraData);
    }

    /**
     * Network errors are only logged. Server errors also toast the server message, or a fallback
     * string when it is empty. Success does nothing, so the local flag set earlier stands.
     */
    private class UnfollowCallback extends ApiSubscriber<EmptyResponse> {
        public UnfollowCallback(boolean isFollow) {}

        @Override
        public void onData(EmptyResponse response) {
            onUnfollowSuccess(response);
        }

        @Override
        public void onNetworkError(Throwable ex) {
            Logger.criticalTagged(TAG, "Follow/Unfollow onNetError");
        }

        @Override
        public void onServerError(int code, String msg) {
            Logger.criticalTagged(TAG, "Follow/Unfollow onApiError: " + code + msg);
            ToastUtils.showShort(StringUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.ah6) : msg);
        }

        @Override
        public void onFinished() {
        }

        public void onUnfollowSuccess(EmptyResponse response) {

        }
    }

    /**
     * Handles the follow request the same way as UnfollowCallback; no outcome changes the isFollow
     * flag that was already set.
     */
    private class FollowCallback extends ApiSubscriber<FollowResponseBean> {
        public FollowCallback(boolean isFollow) {}

        @Override
        public void onData(FollowResponseBean response) {
            onFollowSuccess(response);
        }

        @Override
        public void onNetworkError(Throwable ex) {
            Logger.criticalTagged(TAG, "Follow/Unfollow onNetError");
        }

        @Override
        public void onServerError(int code, String msg) {
            Logger.criticalTagged(TAG, "Follow/Unfollow onApiError: " + code + msg);
            ToastUtils.showShort(StringUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.ah6) : msg);
        }

        @Override
        public void onFinished() {
        }

        public void onFollowSuccess(FollowResponseBean response) {

        }
    }
}
