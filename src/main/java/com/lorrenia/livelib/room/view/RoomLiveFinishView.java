/*
 * Shows the screen at the end of a live broadcast, with one layout for the streamer and one for
 * viewers, both inflated lazily from a ViewStub. A host calls show() to inflate and reveal it,
 * then setDisplayMode to pick a layout, then bindData, bindUserProfile or bindLiveModel to fill
 * it. The view fields are only assigned during inflation, so calls that touch them before show()
 * hit null fields. Button, list and task clicks are forwarded to a single Listener, which
 * release() clears. For the streamer in the main flavor, a share image is rendered and saved off
 * the main thread, and the saved file is handed to a share view placed in the ad container.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveCurrentTopGiftBean;
import com.lorrenia.livelib.bean.LiveFinishInfoModel;
import com.lorrenia.livelib.bean.LiveFinishShareImgBean;
import com.lorrenia.livelib.bean.LiveSuggestBean;
import com.lorrenia.livelib.bean.LiveTaskInfo;
import com.lorrenia.livelib.room.adapter.LiveFinishCurTopGiftAdapter;
import com.lorrenia.livelib.utils.ImageBlurLoader;
import com.lorrenia.livelib.utils.LiveFinishShareImage;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.AnchorLevelModel;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the gifter adapter's click listener; onUserClick forwards to the same
 * listener.onGifter call as the top gifter list. The base class supplies the layout through
 * getLayoutResId and the setup and release hooks overridden below.
 */
public class RoomLiveFinishView extends RoomSwitchLayout implements LiveFinishCurTopGiftAdapter.UserClickListener {

    /**
     * Values for displayMode. The field starts at 0, which matches neither, so bindData does
     * nothing until setDisplayMode is given 1 or 2.
     */
    private static final int STREAMER = 1;
    private static final int VIEWER = 2;

    private static final String TAG = "RoomLiveFinishView";

    private ViewStub viewStub;
    private View stubContentView = null;

    private View streamerLayout;
    private View viewerLayout;

    private ImageView avatarView;
    private View closeButton;
    private TextView viewerCountText;
    private TextView streamerTitle;
    private TextView streamerSubtitle;
    private TextView viewerTitle;
    private TextView viewerSubtitle;

    private ImageView avatarIconView;
    private TextView nameView;
    private TextView anchorButton;
    private TextView followButton;
    private TextView shareButton;
    private TextView rankButton;
    private TextView emptyTopFanView;
    private LinearLayout topFanLayout;
    private LiveFinishTopGifterListView topGifterList;
    private TextView errorCodeView;

    private TextView linkButton;

    private LiveFinishLiveInfoItemView timeItem;
    private LiveFinishLiveInfoItemView starItem;
    private LiveFinishLiveInfoItemView viewerItem;
    private LiveFinishLiveInfoItemView followerItem;

    private LiveFinishTaskInfoView taskInfoView;

    private FrameLayout adContainer;

    private RoomLiveSuggestView suggestView;

    private Listener listener;

    private int displayMode;

    /**
     * Checked together with stubContentView so the stub is inflated at most once. A ViewStub
     * removes itself from the hierarchy when inflated, so it cannot be inflated a second time.
     */
    private boolean inflated = false;
    /**
     * Star count of the last streamer bind, kept as text because it is both displayed and passed
     * to Listener.onShare. It stays "0" until setStreamerData receives a non-null model.
     */
    private String streamerStars = "0";

    public RoomLiveFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the share bean from the current user's avatar, the room cover and the finish model,
     * and renders it to a bitmap. The bitmap is saved to a file and the file path goes to
     * addAdView. onError and onComplete are empty, so a failed render or save leaves the ad
     * container as it was.
     */
    private void shareLiveFinish(LiveFinishInfoModel liveFinishInfoModel) {
        AppMethodBeat.i(130133);
        LiveFinishShareImgBean bean = new LiveFinishShareImgBean();
        bean.setAvatarUrl(UserManager2.INSTANCE.getCurrentUser().avatar);
        bean.setCoverUrl(LiveRoomState.INSTANCE.getCoverImage());
        bean.setInfoModel(liveFinishInfoModel);
        LiveFinishShareImage.createShareImage(getContext(), bean)
                .map(bitmap -> saveBitmapToFile(bitmap))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DisposableCacheObserver<File>(){
                    @Override
                    public void onResult(File file) {
                        AppMethodBeat.i(130062);
                        onFileSaved(file);
                        AppMethodBeat.o(130062);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onFileSaved(File file) {
                        AppMethodBeat.i(130058);
                        addAdView(file.getAbsolutePath());
                        AppMethodBeat.o(130058);
                    }
                });
        AppMethodBeat.o(130133);
    }

    /**
     * A null inflate result leaves inflated false, so the next show() tries again. Once content
     * exists, later calls skip the lookup entirely, because the stub is no longer in the
     * hierarchy.
     */
    private void inflateStub() {
        AppMethodBeat.i(130087);
        if (!inflated || stubContentView == null) {
            viewStub = findViewById(R.id.F9);
            stubContentView = viewStub.inflate();
            if (stubContentView != null) {
                findViews();
                bindListeners();
                inflated = true;
            }
        }
        AppMethodBeat.o(130087);
    }

    /**
     * All lookups go through stubContentView, so this must run after the stub is inflated. Fields
     * not found in the inflated layout stay null.
     */
    private void findViews() {
        AppMethodBeat.i(130092);
        streamerLayout = stubContentView.findViewById(R.id.v0);
        viewerLayout = stubContentView.findViewById(R.id.w0);

        avatarView = stubContentView.findViewById(R.id.m);
        closeButton = stubContentView.findViewById(R.id.x2);
        viewerCountText = stubContentView.findViewById(R.id.ob);
        streamerTitle = stubContentView.findViewById(R.id.kc);
        streamerSubtitle = stubContentView.findViewById(R.id.lc);
        viewerTitle = stubContentView.findViewById(R.id.jc);
        viewerSubtitle = stubContentView.findViewById(R.id.mc);

        avatarIconView = stubContentView.findViewById(R.id.j);
        nameView = stubContentView.findViewById(R.id.lb);
        anchorButton = stubContentView.findViewById(R.id.Ua);
        followButton = stubContentView.findViewById(R.id.pa);
        rankButton = stubContentView.findViewById(R.id.ya);
        LinearLayout linearLayout = stubContentView.findViewById(R.id.S3);
        timeItem = stubContentView.findViewById(R.id.p6);
        starItem = stubContentView.findViewById(R.id.f6);
        viewerItem = stubContentView.findViewById(R.id.J6);
        followerItem = stubContentView.findViewById(R.id.H4);
        emptyTopFanView = stubContentView.findViewById(R.id.B7);
        shareButton = stubContentView.findViewById(R.id.F3);
        topFanLayout = stubContentView.findViewById(R.id.r6);
        topGifterList = stubContentView.findViewById(R.id.R9);
        errorCodeView = stubContentView.findViewById(R.id.wc);

        taskInfoView = stubContentView.findViewById(R.id.o6);

        adContainer = (FrameLayout) stubContentView.findViewById(R.id.P3);

        suggestView = stubContentView.findViewById(R.id.k6);

        linkButton = stubContentView.findViewById(R.id.Ja);
        AppMethodBeat.o(130092);
    }

    /**
     * Each click goes to a private handler that checks listener for null, so clicks before
     * setListener or after release() are ignored. The link button is not bound here;
     * setStreamerData binds it only when a link is present.
     */
    private void bindListeners() {
        AppMethodBeat.i(130095);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(v);
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClicked(v);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClicked(v);
            }
        });

        rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRankClicked(v);
            }
        });

        anchorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnchorClicked(v);
            }
        });

        topGifterList.setListener(userInfo -> onGifterClicked(userInfo));

        taskInfoView.setCallback(v -> RoomLiveFinishView.this.onTaskClicked(v));
        AppMethodBeat.o(130095);
    }

    /**
     * Declared to throw because the RxJava map function may throw checked exceptions. A failed
     * save becomes an error event rather than a crash on the io thread.
     */
    private File saveBitmapToFile(Bitmap bitmap) throws Exception {
        AppMethodBeat.i(130164);
        File file = LiveFinishShareImage.saveBitmapToFile(getContext(), bitmap);
        AppMethodBeat.o(130164);
        return file;
    }

    private void onCloseClicked(View view) {
        AppMethodBeat.i(130182);
        if (listener != null) {
            listener.onClose();
        }
        AppMethodBeat.o(130182);
    }

    private void onFollowClicked(View view) {
        AppMethodBeat.i(130180);
        if (listener != null) {
            listener.onFollowClick();
        }
        AppMethodBeat.o(130180);
    }

    /**
     * Passes the star text kept by setStreamerData, or "0" if no streamer model has been bound.
     */
    private void onShareClicked(View view) {
        AppMethodBeat.i(130177);
        if (listener != null) {
            listener.onShare(streamerStars);
        }
        AppMethodBeat.o(130177);
    }

    private void onRankClicked(View view) {
        AppMethodBeat.i(130176);
        if (listener != null) {
            listener.onRank();
        }
        AppMethodBeat.o(130176);
    }

    private void onAnchorClicked(View view) {
        AppMethodBeat.i(130174);
        if (listener != null) {
            listener.onAnchor();
        }
        AppMethodBeat.o(130174);
    }

    private void onGifterClicked(UserInfo userInfo) {
        AppMethodBeat.i(130173);
        if (listener != null) {
            listener.onGifter(userInfo);
        }
        AppMethodBeat.o(130173);
    }

    private void onTaskClicked(View view) {
        AppMethodBeat.i(130171);
        if (listener != null) {
            listener.onTask(view);
        }
        AppMethodBeat.o(130171);
    }

    /**
     * Called from the lambda set in setStreamerData, which captures the model that was bound when
     * the button was set up.
     */
    private void onLinkClicked(LiveFinishInfoModel model, View view) {
        AppMethodBeat.i(130167);
        LinkRouter.INSTANCE.openWithDefault(getContext(), model.myLiveLink);
        AppMethodBeat.o(130167);
    }

    /**
     * Runs when the async share pipeline finishes, by which time the activity may be gone; the
     * context check skips adding the view in that case. Each successful run appends one view to
     * adContainer without removing earlier children.
     */
    private void addAdView(String filePath) {
        AppMethodBeat.i(130136);
        Context context = getContext();
        if (ActivityStateUtils.isContextAlive(context)) {
            adContainer.addView(LiveRouter.getLiveEndShareView(context, LiveRoomState.INSTANCE.getSourceTag(), filePath));
        }
        AppMethodBeat.o(130136);
    }

    /**
     * With a null model, only the empty fan text and the hidden task view change, and the layouts
     * are not switched. A non-null model forces the streamer layout whatever setDisplayMode chose.
     */
    private void setStreamerData(LiveFinishInfoModel liveFinishInfoModel) {
        AppMethodBeat.i(130126);
        if (liveFinishInfoModel == null) {
            emptyTopFanView.setVisibility(View.VISIBLE);
            topFanLayout.setVisibility(View.INVISIBLE);
            taskInfoView.setVisibility(View.GONE);
            AppMethodBeat.o(130126);
            return;
        }
        // For example, star 120 shows "120" in the star item and later sends "120" to onShare.
        streamerStars = String.valueOf(liveFinishInfoModel.star);
        starItem.setLiveInfo(streamerStars);
        viewerItem.setLiveInfo(String.valueOf(liveFinishInfoModel.viewer));
        // The follower count is filled only when the time text is non-empty, so a model without
        // time leaves both items unchanged.
        if (!TextUtils.isEmpty(liveFinishInfoModel.time)) {
            timeItem.setLiveInfo(liveFinishInfoModel.time);
            followerItem.setLiveInfo(String.valueOf(liveFinishInfoModel.newFollowers));
        }

        streamerLayout.setVisibility(View.VISIBLE);
        viewerLayout.setVisibility(View.GONE);
        // INVISIBLE keeps the fan area's space while the empty text is shown.
        if (liveFinishInfoModel.topFanBeans == null || liveFinishInfoModel.topFanBeans.isEmpty()) {
            emptyTopFanView.setVisibility(View.VISIBLE);
            topFanLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyTopFanView.setVisibility(View.GONE);
            setTopFanInfo(liveFinishInfoModel.topFanBeans);
            topFanLayout.setVisibility(View.VISIBLE);
        }
        // Task info is shown only for non-union lives; union lives hide the task view entirely.
        if (!liveFinishInfoModel.isUnion) {
            taskInfoView.setVisibility(View.VISIBLE);
            LiveTaskInfo taskInfo = liveFinishInfoModel.taskInfo;
            // When info is missing or unavailable, the empty state uses the optional title and
            // description from extra. A null taskInfo gives showEmpty(null, null).
            if (taskInfo != null && taskInfo.isAvailable()) {
                taskInfoView.setTaskInfo(taskInfo);
                taskInfoView.showContent();
            } else {
                String title = null;
                String desc = null;
                if (taskInfo != null && taskInfo.extra != null) {
                    title = taskInfo.extra.emptyTitle;
                    desc = taskInfo.extra.emptyDesc;
                }
                taskInfoView.showEmpty(title, desc);
            }
        } else {
            taskInfoView.setVisibility(View.GONE);
        }
        // This depends on call order. If showErrorCode made the error text visible before this
        // bind, no share image is created; for example, showErrorCode(5, 0) followed by bindData
        // skips sharing.
        if (AppConfig.isMainFlavor()) {
            if (errorCodeView.getVisibility() != View.VISIBLE) {
                shareLiveFinish(liveFinishInfoModel);
            }
        }

        // The button is never hidden here, so a later bind with an empty link keeps the visibility
        // and listener set by an earlier bind.
        if (!TextUtils.isEmpty(liveFinishInfoModel.myLiveLink)) {
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setOnClickListener(v -> {
                onLinkClicked(liveFinishInfoModel, v);
            });
        }

        AppMethodBeat.o(130126);
    }

    /**
     * Guards again even though setStreamerData checks the list, so an empty list never reaches
     * setItemList.
     */
    private void setTopFanInfo(List<LiveCurrentTopGiftBean> gifters) {
        AppMethodBeat.i(130140);
        if (gifters==null||gifters.isEmpty()){
            AppMethodBeat.o(130140);
            return;
        }
        topGifterList.setItemList(gifters);
        AppMethodBeat.o(130140);
    }

    /**
     * Viewer summary. The model must not be null. A count of 0 or 1 uses R.string.livelib_y4 and anything
     * above uses R.string.livelib_C4. For example, 3 gives "3 " plus the C4 text.
     */
    private void setViewerData(LiveFinishInfoModel liveFinishInfoModel) {
        // The model is read without a null check, so a null here throws.
        AppMethodBeat.i(130130);
        int viewerCount = liveFinishInfoModel.viewer;
        if (viewerCount <= 1) {
            viewerCountText.setText(String.format("%s %s", String.valueOf(viewerCount), ResourceUtils.getString(R.string.livelib_y4)));
        } else {
            viewerCountText.setText(String.format("%s %s", String.valueOf(viewerCount), ResourceUtils.getString(R.string.livelib_C4)));
        }
        // Forces the viewer layout and hides the fan and task views, independent of what
        // setDisplayMode chose.
        emptyTopFanView.setVisibility(View.GONE);
        streamerLayout.setVisibility(View.GONE);
        viewerLayout.setVisibility(View.VISIBLE);
        taskInfoView.setVisibility(View.GONE);
        AppMethodBeat.o(130130);
    }

    @Override
    protected void setup() {
        AppMethodBeat.i(130086);
        super.setup();
        AppMethodBeat.o(130086);
    }

    @Override
    public void release() {
        AppMethodBeat.i(130083);
        super.release();

        this.listener = null;
        AppMethodBeat.o(130083);
    }

    public void setAnchorLevelInfo(AnchorLevelModel anchorLevelModel) {
    }

    /**
     * Touches the layouts directly, so show() must have run first. Other values are stored but
     * change no visibility, and bindData then ignores them.
     */
    public void setDisplayMode(int mode) {
        AppMethodBeat.i(130150);
        this.displayMode = mode;
        if (displayMode == STREAMER) {
            streamerLayout.setVisibility(VISIBLE);
            viewerLayout.setVisibility(GONE);
        } else if (displayMode == VIEWER) {
            streamerLayout.setVisibility(GONE);
            viewerLayout.setVisibility(VISIBLE);
        }
        AppMethodBeat.o(130150);
    }

    /**
     * Only changes visibility. The inflated content stays in place, so a later show() reuses the
     * same views.
     */
    public void hide() {
        AppMethodBeat.i(130146);
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
        AppMethodBeat.o(130146);
    }

    /**
     * Sends the model to the path matching the current mode. With mode 0 or any unknown value, the
     * model is dropped.
     */
    public void bindData(LiveFinishInfoModel liveFinishInfoModel) {
        AppMethodBeat.i(130118);
        if (displayMode == VIEWER) {
            setViewerData(liveFinishInfoModel);
        } else if (displayMode == STREAMER) {
            setStreamerData(liveFinishInfoModel);
        }
        AppMethodBeat.o(130118);
    }

    /**
     * Checks the profile and its user for null before any view is touched. The blurred background
     * and the round icon both load from the avatar URL, and the name comes from stageName.
     */
    public void bindUserProfile(UserProfileBean userProfileBean) {
        AppMethodBeat.i(130114);
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.warningTagged(TAG, "bean=" + JsonUtils.toJson(userProfileBean));
        }
        if (userProfileBean == null || userProfileBean.getUser() == null) {
            AppMethodBeat.o(130114);
            return;
        }
        if (getContext() == null) {
            AppMethodBeat.o(130114);
            return;
        }
        Logger.warningTagged(TAG, "" + userProfileBean.getUser().avatar);
        Logger.warningTagged(TAG, "" + userProfileBean.getUser().coverImage);
        ImageBlurLoader.loadBlurImage(getContext(), avatarView, userProfileBean.getUser().avatar);
        GlideHelper.withContext(getContext()).load(userProfileBean.getUser().avatar).centerCrop().dontAnimate().into(avatarIconView);
        nameView.setText(userProfileBean.getUser().stageName);
        AppMethodBeat.o(130114);
    }

    /**
     * The background prefers live_photo and falls back to the creator's profile image, while the
     * icon always uses the profile image. For example, an empty live_photo makes both load the
     * same URL.
     */
    public void bindLiveModel(LiveModel liveModel) {
        AppMethodBeat.i(130109);
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.warningTagged(TAG, "liveModel=" + JsonUtils.toJson(liveModel));
        }
        if (liveModel == null || liveModel.creator == null) {
            AppMethodBeat.o(130109);
            return;
        }
        if (getContext() == null) {
            AppMethodBeat.o(130109);
            return;
        }

        String avatarUrl = liveModel.live_photo;
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = liveModel.creator.getProfileImage();
        }
        ImageBlurLoader.loadBlurImage(getContext(), avatarView, avatarUrl);
        GlideHelper.withContext(getContext()).load(liveModel.creator.getProfileImage()).centerCrop().dontAnimate().into(avatarIconView);
        nameView.setText(liveModel.creator.getNickName());
        AppMethodBeat.o(130109);
    }

    /**
     * The base class inflates this layout; the ViewStub looked up in inflateStub lives inside it.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.livelib_N1;
    }

    /**
     * A true argument hides the button with INVISIBLE, keeping its space. The null check makes a
     * call before show() a no-op.
     */
    public void setFollowVisible(boolean hide) {
        AppMethodBeat.i(130103);
        if (followButton != null) {
            if (hide) {
                followButton.setVisibility(View.INVISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
        }
        AppMethodBeat.o(130103);
    }

    /**
     * Code 0 hides the error text; subCode 0 gives "(code: 12)" for code 12, otherwise "(code: 12
     * - 3)". Locale.ENGLISH keeps the digits ASCII whatever the device locale.
     */
    public void showErrorCode(int code, int subCode) {
        AppMethodBeat.i(130143);
        if (code == 0) {
            errorCodeView.setVisibility(View.GONE);
        } else {
            errorCodeView.setVisibility(View.VISIBLE);
            if (subCode == 0) {
                errorCodeView.setText(String.format(Locale.ENGLISH, "(code: %d)", code));
            } else {
                errorCodeView.setText(String.format(Locale.ENGLISH, "(code: %d - %d)", code, subCode));
            }
        }
        // Only this exact code replaces the viewer title, and other codes never restore it. Call
        // this before bindData if the error should also suppress the streamer share image.
        if (code == 10030103) {
            viewerTitle.setText(ResourceUtils.getString(R.string.livelib_z4));
        }
        AppMethodBeat.o(130143);
    }

    /**
     * Inflates before making itself visible, so the views exist by the time the view is shown and
     * the other setters are called.
     */
    public void show() {
        AppMethodBeat.i(130105);
        inflateStub();
        setVisibility(View.VISIBLE);
        AppMethodBeat.o(130105);
    }

    /**
     * A null live model is treated like a non-union live and shows loading; union lives hide the
     * task view, matching setStreamerData.
     */
    public void refreshTaskInfo() {
        AppMethodBeat.i(130158);
        LiveModel liveModel = LiveRoomState.INSTANCE.getLiveModel();
        if (liveModel == null || !liveModel.isUnion) {
            taskInfoView.showLoading();
        } else {
            taskInfoView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(130158);
    }

    public void resetTaskInfo() {
        AppMethodBeat.i(130161);
        taskInfoView.showReload();
        AppMethodBeat.o(130161);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Before show() the suggest view is null and the list is dropped. After that, the list is
     * passed through as given and the view is made visible.
     */
    public void setSuggestions(List<LiveSuggestBean> suggestions) {
        AppMethodBeat.i(130163);
        if (suggestView == null) {
            AppMethodBeat.o(130163);
            return;
        }
        suggestView.setVisibility(View.VISIBLE);
        suggestView.setData(suggestions);
        AppMethodBeat.o(130163);
    }

    /**
     * The viewer count text is visible only in the non-streaming state. Subtitles use INVISIBLE
     * and keep their space, while titles use GONE.
     */
    public void setStatusVisible(boolean isStreaming) {
        AppMethodBeat.i(130154);
        if (isStreaming) {
            streamerTitle.setVisibility(View.VISIBLE);
            streamerSubtitle.setVisibility(View.VISIBLE);
            viewerTitle.setVisibility(View.GONE);
            viewerSubtitle.setVisibility(View.INVISIBLE);
            viewerCountText.setVisibility(View.INVISIBLE);
        } else {
            viewerTitle.setVisibility(View.VISIBLE);
            viewerSubtitle.setVisibility(View.VISIBLE);
            streamerTitle.setVisibility(View.GONE);
            streamerSubtitle.setVisibility(View.INVISIBLE);
            viewerCountText.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(130154);
    }

    @Override
    public void onUserClick(UserInfo userInfo) {
        AppMethodBeat.i(130157);
        if (listener != null) {
            listener.onGifter(userInfo);
        }
        AppMethodBeat.o(130157);
    }

    /**
     * Implemented by the host to handle every user action on this screen. onShare receives the
     * streamer star count as text.
     */
    public static interface Listener {
        void onClose();

        void onRank();

        void onAnchor();

        void onTask(View view);

        void onFollowClick();

        void onShare(String earnings);

        void onGifter(UserInfo userInfo);
    }
}
