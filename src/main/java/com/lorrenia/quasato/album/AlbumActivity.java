/*
 * Shows one user's photo album in a three-column grid and lets the album owner delete photos and
 * receive upload results. onCreate binds the views, reads the user id and AlbumExtra from the
 * intent, builds an AlbumPresenter and then sets up the list, in that order because initView
 * relies on mIsUserSelf from initData. The presenter reports loads and deletions back through the
 * AlbumDataListener callbacks. AlbumAdapter holds the display, manage and view-other states that
 * the right button, title and back handling switch between. Tapping a photo stacks an
 * AlbumBrowserFragment, and an AlbumCloseEvent on RxEventBus finishes the activity.
 */
package com.lorrenia.quasato.album;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.ButtonType;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.OptionDialogController;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.general.album.AlbumAdapter;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.album.AlbumPresenter;
import com.lorrenia.quasato.general.album.base.AlbumBrowserFragment;
import com.lorrenia.quasato.general.album.base.AlbumCloseEvent;
import com.lorrenia.quasato.general.album.base.AlbumUploadManager;
import com.lorrenia.quasato.general.album.contract.AlbumDataListener;
import com.lorrenia.quasato.general.album.contract.AlbumPhotoContract;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.event.UserModelEvent;
import com.lorrenia.quasato.general.view.recyclerview.ItemDecoration4XRecyclerViewGrid;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.user.UserManager2;

import java.io.File;
import java.util.List;

/**
 * 相册列表
 */
public class AlbumActivity extends SMBaseActivity
        implements AlbumDataListener, AlbumAdapter.AlbumListener, AlbumUploadManager.AlbumUploadListener,
        AlbumAddActivity.AlbumAddInteractor {
    public static final String TAG = AlbumActivity.class.getSimpleName();
    /**
     * Intent extra keys read in initData: the user id string, which must be non-empty, and a
     * parcelable AlbumExtra.
     */
    public static final String PARAM_USER_ID = "param_user_id";
    public static final String PARAM_EXTRA = "param_extra";
    @BindView(R.id.photos_recycler_view)
    XRecyclerView photosRecyclerView;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    /**
     * Starts empty but is overwritten by getStringExtra, which can return null; TextUtils.isEmpty
     * treats both as missing.
     */
    private String mUserId = "";
    private String mAlbumTitle = "";
    private AlbumPhotoContract mPresenter;
    private AlbumAdapter mAlbumAdapter;
    /**
     * True when mUserId is the signed-in user; decides the adapter's starting state, the right
     * button's visibility and which presenter call onCreate makes.
     */
    private boolean mIsUserSelf = false;
    /**
     * Created on the first confirmed delete, so every use before that must null-check it, as
     * dismissProgressBar does.
     */
    private OptionDialogController mProgressBarUtil;
    /**
     * Holds the most recently opened browser so a photo added later can refresh it while it is
     * visible.
     */
    private AlbumBrowserFragment mAlbumBrowserFragment;
    private AlbumExtra mAlbumExtra;

    /**
     * Leaves manage mode: the adapter drops back to display state, the right button shows its
     * display label again and the title loses the selection count.
     */
    private void changeToDisplayState() {
        AppMethodBeat.i(61094);
        mAlbumAdapter.setState(AlbumAdapter.STATE_DISPLAY);
        rightTv.setText(R.string.d1);
        titleTv.setText(R.string.by9);
        AppMethodBeat.o(61094);
    }

    private void dismissProgressBar() {
        AppMethodBeat.i(61117);
        if (mProgressBarUtil != null) {
            mProgressBarUtil.dismissDialog();
        }
        AppMethodBeat.o(61117);
    }

    private void initData() {
        AppMethodBeat.i(61081);
        Intent intent = getIntent();
        if (intent != null) {
            mUserId = intent.getStringExtra(PARAM_USER_ID);
            mAlbumExtra = intent.getParcelableExtra(PARAM_EXTRA);
            titleTv.setText(R.string.by9);
        }

        // finish() only requests closing, so with a missing user id the rest of this method and of
        // onCreate still run with an empty or null id.
        if (TextUtils.isEmpty(mUserId)) {
            finish();
        }

        mIsUserSelf = com.lorrenia.quasato.user.UserManager2.INSTANCE.isCurrentUser(mUserId);

        // A null AlbumExtra is rejected only in test mode; otherwise it stays null, and initView
        // checks it for null before reading its type.
        if (mAlbumExtra == null && CommonUtils.isTestMode()) {
            IllegalArgumentException exception = new IllegalArgumentException("AlbumExtra cannot be null!");
            // The trace marker is closed before throwing so the enter and exit markers stay
            // paired.
            AppMethodBeat.o(61081);
            throw exception;
        }
        AppMethodBeat.o(61081);
    }

    private void initView() {
        AppMethodBeat.i(61086);
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(getString(R.string.d1));
        // Only load-more paging is enabled, which is why onRefresh below is left empty.
        photosRecyclerView.setPullRefreshEnabled(false);
        photosRecyclerView.setLoadingMoreEnabled(true);
        mAlbumAdapter = new AlbumAdapter(this, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        photosRecyclerView.setLayoutManager(gridLayoutManager);
        photosRecyclerView.setAdapter(mAlbumAdapter);
        photosRecyclerView
                .addItemDecoration(new ItemDecoration4XRecyclerViewGrid(this, R.dimen.nm));
        photosRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                AppMethodBeat.i(61052);
                Logger.verboseTagged("album", "loading more.......");
                mPresenter.hideProgress();
                AppMethodBeat.o(61052);
            }
        });
        // Owners get the right button and start in display state; other viewers see no right
        // button and the view-other state.
        if (mIsUserSelf) {
            if (rightTv.getVisibility() != View.VISIBLE) {
                rightTv.setVisibility(View.VISIBLE);
            }
            mAlbumAdapter.setState(AlbumAdapter.STATE_DISPLAY);
        } else {
            if (rightTv.getVisibility() != View.GONE) {
                rightTv.setVisibility(View.GONE);
            }
            mAlbumAdapter.setState(AlbumAdapter.STATE_VIEW_OTHER);
        }

        // An AlbumExtra of type 2 hides the right button even for the owner, so that album cannot
        // be switched into manage mode from this screen.
        if (mAlbumExtra != null && mAlbumExtra.type == 2) {
            rightTv.setVisibility(View.GONE);
        }
        AppMethodBeat.o(61086);
    }

    /**
     * Asks before deleting num selected photos, with the count formatted into the title; the
     * negative button only closes the dialog.
     */
    private void showConfirmDeleteDialog(int num) {
        AppMethodBeat.i(61096);
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setTitleFromText(getString(R.string.cy, num));
        builder.setMessageRes(R.string.cx);
        builder.setNegativeButton(getString(R.string.profile_d));
        builder.setPositiveButton(getString(R.string.a4z));
        builder.setNegativeListener(new SMAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(@NonNull SMAlertDialog dialog, @NonNull ButtonType type) {
                AppMethodBeat.i(61053);
                dialog.dismiss();
                AppMethodBeat.o(61053);
            }
        });
        builder.setPositiveListener(new SMAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(@NonNull SMAlertDialog dialog, @NonNull ButtonType type) {
                AppMethodBeat.i(61059);
                // The progress dialog is built lazily, shown without outside-touch dismissal, and
                // closed by the delete success, error and network-error callbacks.
                if (mProgressBarUtil == null) {
                    mProgressBarUtil = new OptionDialogController(AlbumActivity.this);
                }
                mProgressBarUtil.showDialogWithTouchOutside(false);
                // Sends the adapter's current selection; the adapter itself changes only once
                // onPhotoDeleteSuc reports which photos were removed.
                mPresenter.deletePhotos(mAlbumAdapter.getSelectedPhotos());
                AppMethodBeat.o(61059);
            }
        });
        builder.show2();
        AppMethodBeat.o(61096);
    }

    @Override
    public String getDialogTitle() {
        AppMethodBeat.i(61156);
        String title = getString(R.string.profile_d2);
        AppMethodBeat.o(61156);
        return title;
    }

    @Override
    public void onAddPhoto() {
        AppMethodBeat.i(61122);
        ActivityJumpUtil.openAlbumAdd(this, this);
        AppMethodBeat.o(61122);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(61142);
        // In manage mode back leaves selection instead of closing the activity; onTitleBack takes
        // the same path.
        if (mAlbumAdapter != null && mAlbumAdapter.getState() == AlbumAdapter.STATE_MANAGE) {
            changeToDisplayState();
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(61142);
    }

    @Override
    public void onClickPhoto(List<UserAlbum.UserAlbumPhoto> photos, UserAlbum.UserAlbumPhoto currentPhoto) {
        AppMethodBeat.i(61127);
        mAlbumBrowserFragment = new AlbumBrowserFragment();
        if (!mAlbumBrowserFragment.isAdded()) {
            // The browser is added over container l3 with a fade and put on the back stack, so
            // back removes it before the activity closes; commitAllowingStateLoss lets the commit
            // go through even after state has been saved.
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .add(R.id.l3, mAlbumBrowserFragment).addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .show(mAlbumBrowserFragment).addToBackStack(null)
                    .commitAllowingStateLoss();
        }
        // Content is handed over after the transaction is queued, passing the photo list, the
        // tapped photo and mAlbumExtra as given.
        mAlbumBrowserFragment.setUpContent(photos, currentPhoto, mAlbumExtra);
        AppMethodBeat.o(61127);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(61076);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        ButterKnife.bind(this);
        // initData must run before initView and the presenter choice below, since both read
        // mIsUserSelf.
        initData();
        mPresenter = new AlbumPresenter(this);
        initView();
        // The owner path calls showEmptyState, while other viewers call showError with the user
        // id.
        if (mIsUserSelf) {
            mPresenter.showEmptyState();
        } else {
            mPresenter.showError(mUserId);
        }

        // observe filters to AlbumCloseEvent, and the raw Consumer casts each event before
        // finishing; the subscription is registered through addDispose.
        addDispose(RxEventBus.getInstance().observe(AlbumCloseEvent.class)
                .subscribe(new io.reactivex.functions.Consumer() {
                    public void onCloseEvent(AlbumCloseEvent event) throws Exception {
                        AppMethodBeat.i(61043);
                        finish();
                        AppMethodBeat.o(61043);
                    }

                    @Override
                    public void accept(Object event) throws Exception {
                        AppMethodBeat.i(61045);
                        onCloseEvent((AlbumCloseEvent) event);
                        AppMethodBeat.o(61045);
                    }
                }));
        AppMethodBeat.o(61076);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(61078);
        // The presenter is stopped before the base class tears the activity down.
        mPresenter.stop();
        super.onDestroy();
        AppMethodBeat.o(61078);
    }

    @Override
    public void onLoadLocalFinish(UserAlbum userAlbum) {
        AppMethodBeat.i(61107);
        // Local data replaces the adapter contents; loading is marked complete with the footer
        // hidden, and the presenter switches to the content view.
        mAlbumAdapter.setUserAlbum(userAlbum);
        photosRecyclerView.onLoadingMoreComplete(true, false);
        photosRecyclerView.hideFooter();
        mPresenter.showContent();
        AppMethodBeat.o(61107);
    }

    @Override
    public void onLoadMoreFinish(UserAlbum userAlbum, boolean hasMore) {
        AppMethodBeat.i(61110);
        // A null page is skipped, but onLoadingMoreComplete still runs with hasMore.
        if (userAlbum != null) {
            mAlbumAdapter.appendAlbum(userAlbum);
        }
        photosRecyclerView.onLoadingMoreComplete(hasMore);
        if (!hasMore) {
            photosRecyclerView.hideFooter();
        }
        AppMethodBeat.o(61110);
    }

    @Override
    public void onLoadOnlineFinish(UserAlbum userAlbum, int viewCode, boolean hasMore) {
        AppMethodBeat.i(61104);
        // Online data replaces the contents and re-shows the footer that a local load hid; it is
        // hidden again when hasMore is false.
        mAlbumAdapter.setUserAlbum(userAlbum);
        photosRecyclerView.showFooter();
        photosRecyclerView.onLoadingMoreComplete(hasMore);
        if (!hasMore) {
            photosRecyclerView.hideFooter();
        }
        AppMethodBeat.o(61104);
    }

    @Override
    public boolean onPhotoAddedToAlbum(UserAlbum.UserAlbumPhoto userAlbumPhoto) {
        AppMethodBeat.i(61150);
        // Ignored when the photo is null or the adapter is not yet set up; the browser is
        // refreshed only while it is showing. Always returns true.
        if (userAlbumPhoto != null && mAlbumAdapter != null) {
            mAlbumAdapter.addAlbumPhoto(userAlbumPhoto);
            if (mAlbumBrowserFragment != null && !mAlbumBrowserFragment.isHidden()) {
                mAlbumBrowserFragment.refreshView();
            }
        }
        AppMethodBeat.o(61150);
        return true;
    }

    @Override
    public void onPhotoDeleteError(List photos, int errorCode, String msg) {
        AppMethodBeat.i(61114);
        // Delete errors only close the progress dialog; the selection and manage state are kept.
        dismissProgressBar();
        AppMethodBeat.o(61114);
    }

    @Override
    public void onPhotoDeleteNetError(List photos) {
        AppMethodBeat.i(61112);
        dismissProgressBar();
        // A network failure also shows the bg5 toast.
        CommonUtils.showToast(R.string.bg5);
        AppMethodBeat.o(61112);
    }

    @Override
    public void onPhotoDeleteSuc(List photos) {
        AppMethodBeat.i(61115);
        // Posts a UserModelEvent for the current user so subscribers can refresh; then the removed
        // photos leave the adapter and the screen returns to display state.
        RxEventBus.getInstance().post(new UserModelEvent(UserManager2.INSTANCE.getCurrentUser()));
        dismissProgressBar();
        if (mAlbumAdapter != null) {
            mAlbumAdapter.deletePhotos(photos);
        }
        changeToDisplayState();
        CommonUtils.showToast(R.string.cz);
        AppMethodBeat.o(61115);
    }

    public void onLoading() {

    }

    @OnClick
    void onRightBtnClicked() {
        AppMethodBeat.i(61091);
        // Switches display into manage with a count of 0 in the title; in manage it asks to delete
        // the selection, or shows cw when nothing is selected.
        if (mAlbumAdapter.getState() == AlbumAdapter.STATE_DISPLAY) {
            mAlbumAdapter.setState(AlbumAdapter.STATE_MANAGE);
            rightTv.setText(R.string.cv);
            titleTv.setText(getString(R.string.d3, 0));
        } else {
            if (mAlbumAdapter.getSelectedPhotos() != null &&
                    mAlbumAdapter.getSelectedPhotos().size() > 0) {
                showConfirmDeleteDialog(mAlbumAdapter.getSelectedPhotos().size());
            } else {
                CommonUtils.showToast(R.string.cw);
            }
        }
        AppMethodBeat.o(61091);
    }

    @Override
    public void onSelectPhotos(List<UserAlbum.UserAlbumPhoto> photos) {
        AppMethodBeat.i(61124);
        // The title count changes only in manage mode, and a null list counts as 0; three selected
        // photos, for example, give d3 formatted with 3.
        if (mAlbumAdapter != null && mAlbumAdapter.getState() == AlbumAdapter.STATE_MANAGE) {
            int selectedSize = 0;
            if (photos != null) {
                selectedSize = photos.size();
            }
            titleTv.setText(getString(R.string.d3, selectedSize));
        }
        AppMethodBeat.o(61124);
    }

    @OnClick
    void onTitleBack() {
        AppMethodBeat.i(61088);
        onBackPressed();
        AppMethodBeat.o(61088);
    }

    @Override
    public boolean onError(int viewCode) {
        // Returns false for every view code.
        return false;
    }

    @Override
    public void onUploadStart(UserAlbum.UserAlbumPhoto userAlbumPhoto) {
    }

    @Override
    public void onUploadFail(UserAlbum.UserAlbumPhoto userAlbumPhoto, int errCode, String errMsg) {
        AppMethodBeat.i(61136);
        // For errorUnknown the message is shown even if empty; other codes show only a non-empty
        // message.
        if (errCode == AlbumUploadManager.errorUnknown) {
            CommonUtils.showToast(errMsg);
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                CommonUtils.showToast(errMsg);
            }
        }
        // 上传上报失败就删除这张照片
        if (userAlbumPhoto != null) {
            mPresenter.deletePhoto(userAlbumPhoto);
            mAlbumAdapter.deletePhoto(userAlbumPhoto);
        }
        AppMethodBeat.o(61136);
    }

    @Override
    public void onUploadSuccess(final UserAlbum.UserAlbumPhoto userAlbumPhoto) {
        AppMethodBeat.i(61140);
        // The adapter entry is updated first, then a UserModelEvent lets other subscribers refresh
        // the user.
        mAlbumAdapter.updatePhoto(userAlbumPhoto);
        RxEventBus.getInstance().post(new UserModelEvent(UserManager2.INSTANCE.getCurrentUser()));
        CommonUtils.showToast(R.string.profile_d6);
        // 上传完成后删除本地文件
        if (!isActivityDestroyed()) {
            GlideHelper.withFragmentActivity(this)
                    .load(userAlbumPhoto.cloudUrl)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable loadedDrawable, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            AppMethodBeat.i(61063);
                            deleteLocalFile(loadedDrawable, transition);
                            AppMethodBeat.o(61063);
                        }

                        public void deleteLocalFile(@NonNull Drawable loadedDrawable, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            AppMethodBeat.i(61061);
                            FileUtils.deleteRecursively(new File(userAlbumPhoto.localPath));
                            AppMethodBeat.o(61061);
                        }
                    });
        }
        AppMethodBeat.o(61140);
    }

    @Override
    public io.reactivex.disposables.Disposable onPhotoChosen(UserAlbum.UserAlbumPhoto userAlbumPhoto, Runnable finalRunnable) {
        // Returns null; this screen starts no work for a chosen photo.
        return null;
    }

    @Override
    public void onUserAlbumErrorMsg(int resultCode, String msg) {

    }

    @Override
    public void onUserAlbumNetError() {

    }

    @Override
    public void onInterActionFinish() {

    }

    @Override
    public void onChooseItem(int position) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public String getCurrentPageName() {
        return "album";
    }

    @Override
    public AlbumUploadManager.AlbumUploadListener getAlbumEventListener() {
        // Returns this activity so upload events are delivered to its onUpload callbacks.
        return this;
    }

    @Override
    public int getRatio() {
        return 1;
    }

    @Override
    public boolean canShowAlbumOption() {
        return false;
    }

    public void setPresenter(Object presenter) {

    }
}
