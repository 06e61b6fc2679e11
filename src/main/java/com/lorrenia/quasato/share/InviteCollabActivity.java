/*
 * Lets the user invite friends to collaborate on a published recording and share it to other apps.
 * onCreate reads the recording id from the intent, preloads share info and looks up the recording,
 * and leaves if none is found. initViews then wires the checkboxes, the friend list, the share
 * grid and the upload controller. The presenter keeps the friend selection and the followers and
 * private flags, and calls back showChangedData, showNoContent, hideNoContent and
 * sendInviteInfoSuccess. Done, back and the upload-success button each call sendInvites with an
 * operation code, and the callback finishes. finish, from whatever path, reports whether the user
 * shared and reopens MainActivity.
 */
package com.lorrenia.quasato.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.mvp.MVPActivity;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.general.view.RoundProgressBar;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.publish.upload.PublishState;
import com.lorrenia.quasato.share.bind.InviteCollabCategoryBinder;
import com.lorrenia.quasato.share.bind.InviteCollabFriendBinder;
import com.lorrenia.quasato.share.invite.InvitePresenter;
import com.lorrenia.quasato.share.invite.InviteView;
import com.lorrenia.quasato.share.invitesend.InvitePresenterImpl;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.selection.SelectableFriend;
import com.lorrenia.quasato.share.ui.ShareItemModel;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import java.util.List;

/**
 * 分享collab页面
 */
public class InviteCollabActivity extends MVPActivity<InvitePresenter, InviteView> implements InviteView,
        AppBarLayout.OnOffsetChangedListener, InviteCollabFriendBinder.OnItemClickListener {
    private static final String TAG = "InviteCollabActivity";

    /**
     * Registered in initViews: String items become category headers and SelectableFriend items
     * become friend rows.
     */
    protected MultiTypeAdapter mFriendsAdapter = new MultiTypeAdapter();

    @BindView(R.id.lyt_background)
    protected ImageView mImgBackground;
    @BindView(R.id.txt_title)
    protected TextView mTxtTitle;
    @BindView(R.id.lyt_header)
    protected AppBarLayout mLytHeader;
    @BindView(R.id.lyt_topbar)
    protected CollapsingToolbarLayout mLytTopbar;
    @BindView(R.id.lyt_thirds)
    protected ViewGroup mLytThirds;
    @BindView(R.id.cb_invite_followers)
    protected CheckBox mCbInviteFollowers;
    @BindView(R.id.cb_invite_family)
    protected CheckBox mCbInviteFamily;
    @BindView(R.id.txt_invite_inapp)
    protected TextView mTxtInviteInapp;
    @BindView(R.id.rcc_friends)
    protected TypeRecyclerView mRccFriends;
    @BindView(R.id.tv_done)
    protected View mTvDone;

    @BindView(R.id.rcc_thirds)
    protected RecyclerView mRccThirds;
    @BindView(R.id.lyt_container)
    protected View mLytContainer;
    @BindView(R.id.lyt_empty)
    protected ViewGroup mLytEmpty;
    @BindView(R.id.tv_upload_video)
    protected TextView mTvUploadVideo;
    @BindView(R.id.pb_upload_video)
    protected RoundProgressBar mPbUploadVideo;
    @BindView(R.id.tv_upload_tip)
    protected TextView mTvUploadTip;
    @BindView(R.id.tv_upload_success_btn)
    protected TextView mTvUploadSuccessBtn;

    /**
     * Created in initViews and released in onDestroy. It stays null when onCreate finishes early.
     */
    private ShareUploadController mShareUploadHelper;

    private MyRecordings mRecording;

    /**
     * Operation codes given to sendInvites and returned in sendInviteInfoSuccess, where they
     * decide what happens after the activity closes.
     */
    public final static int TYPE_OPERATE_DONE = 1;
    public final static int TYPE_OPERATE_BACK = 2;
    public final static int TYPE_OPERATE_CHECK = 3;

    /**
     * Set by selecting a share item or pressing done, and reported by finish.
     */
    private boolean mShared = false;

    private String mRecordingId;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cj);
        ButterKnife.bind(this);
        presenter().setIntent(getIntent());
        mRecordingId = getIntent().getStringExtra("id");
        // Share info is preloaded only for a non-empty id, but the repository lookup runs either
        // way, and a null result ends the screen.
        if (!TextUtils.isEmpty(mRecordingId)) {
            ShareParamsBuilder.INSTANCE.loadShareInfo(mRecordingId);
        }
        mRecording = RecordingRepository.getInstance().findRecordingByRecordingId(mRecordingId);
        if (mRecording == null) {
            // This still runs the overridden finish, so the close is tracked and MainActivity is
            // started even though initViews never ran.
            finish();
            return;
        }
        initViews();
        presenter().loadFriends();
        // The followers flag comes from saved prefs. The private flag comes from the checkbox
        // state that initViews has just set.
        presenter().setOnlyFriends(UserPrefs.INSTANCE.isInviteFollowersChecked());
        presenter().setPrivate(mCbInviteFamily.isChecked());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to the method-tracing library.
        AppMethodBeat.at(this, hasFocus);
    }

    private void initViews() {
        mTvDone.setOnClickListener(this::onDoneClick);
        mCbInviteFollowers.setChecked(UserPrefs.INSTANCE.isInviteFollowersChecked());
        // isInFamily is true when the user has no family, so such users always start with the
        // family box unchecked. Others get their saved choice.
        if (!isInFamily()) {
            mCbInviteFamily.setChecked(UserPrefs.INSTANCE.isInviteFamilyChecked());
        } else {
            mCbInviteFamily.setChecked(false);
        }
        mCbInviteFollowers.setOnCheckedChangeListener(this::onFollowersChecked);
        mCbInviteFamily.setOnCheckedChangeListener(this::onFamilyChecked);
        mRccFriends.setPullRefreshEnabled(false);
        mRccFriends.setLoadingMoreEnabled(false);
        mLytHeader.addOnOffsetChangedListener(this);
        // The controller drives the upload label, tip, success button and progress ring for this
        // recording. The page name is passed along.
        mShareUploadHelper = new ShareUploadController(mTvUploadVideo, mTvUploadTip, mTvUploadSuccessBtn,
                mPbUploadVideo, null, mRecording, getCurrentPageName());
        mTvUploadSuccessBtn.setOnClickListener(this::onUploadSuccessClick);
        ShareAdapter adapter = new ShareAdapter();
        // The share grid gets the same controller that onShareItemSelected checks before sharing.
        adapter.setRecording(mRecording, mShareUploadHelper);
        adapter.setCallback(this::onShareItemSelected);
        mRccThirds.setAdapter(adapter);

        mShareUploadHelper.setUploadShareListener(new ShareUploadController.UploadShareListener() {
            @Override
            public void onUploadSucceeded(long recordingId, PublishState state) {
                // After an upload succeeds the grid is redrawn so its items reflect the new upload
                // state.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onUploadFailed() {
                mShareUploadHelper.showCancelUploadDialog(InviteCollabActivity.this);
            }
        });
        // The targets come from ShareParamsBuilder's preloaded items, filtered by whether the
        // recording is a video and whether its video file has been downloaded.
        boolean videoDownLoaded = ShareFileHelper.isVideoDownloaded(mRecording.getSongName(), mRecording.getRecordingId());
        List<ShareItemModel> itemModels = ShareHelper2.Companion.filterOutInAppAndFriends(mRecording.isVideoRecording(), videoDownLoaded,
                ShareParamsBuilder.INSTANCE.getShareItems());
        adapter.updateContent(itemModels);
        mFriendsAdapter.register(String.class, new InviteCollabCategoryBinder(this));
        mFriendsAdapter.register(SelectableFriend.class, new InviteCollabFriendBinder(this, this));
        mRccFriends.setAdapter(mFriendsAdapter);
        // The song image is shown blurred as the background, with a placeholder until it loads.
        GlideHelper.withFragmentActivity(this)
                .load(mRecording.getSongImgUrl())
                .placeholder(R.mipmap.a)
                .transform(new BlurTransformation(this, 10, 10))
                .into(mImgBackground);
        ShareTracker.trackShareShow(mRecording.getRecordingId(), mRecording.getTypeName());
    }

    /**
     * True when there is no current user, no family, or an empty family id, which means the user
     * has no family despite the name.
     */
    private boolean isInFamily() {
        return UserManager2.INSTANCE.getCurrentUser() == null
                || UserManager2.INSTANCE.getCurrentUser().family == null
                || TextUtils.isEmpty(UserManager2.INSTANCE.getCurrentUser().family.familyId);
    }

    private void onFollowersChecked(CompoundButton view, boolean isChecked) {
        presenter().setOnlyFriends(isChecked);
    }

    private void onFamilyChecked(CompoundButton view, boolean isChecked) {
        // A user without a family who ticks the box gets a dialog that offers to open the family
        // square. The box is then unticked. Because setChecked(false) changes the state, this
        // listener runs again with isChecked false and calls setPrivate(false).
        if (isInFamily() && isChecked) {
            SMAlertDialog dialog = DialogUtils.createMessageDialog(view.getContext(), null,
                    ResourceUtils.getString(R.string.a5b),
                    ResourceUtils.getString(R.string.amg),
                    (dialog1, which) -> {
                        LinkRouter.INSTANCE.openWithDefault(view.getContext(), DeepLinkUtils.getFamilySquareUrl());
                    },
                    ResourceUtils.getString(R.string.profile_d),
                    (dialog1, which) -> {

                    });
            // The dialog helper can return null, so the dialog is shown only when one was built.
            if (dialog != null) {
                dialog.show();
            }
            view.setChecked(false);
            return;
        }

        presenter().setPrivate(isChecked);
    }

    private void onShareItemSelected(ShareItemModel model) {
        // Counts as shared even when the share is postponed by the leave dialog.
        mShared = true;
        if (mShareUploadHelper.isShareReady(model)) {
            ShareParams params = ShareParamsBuilder.INSTANCE.buildSimpleRecordingShareParams(mRecording);
            // The title is formatted with the user's stage name and the song name, and the content
            // with the app's display name.
            params.setTitle(getString(R.string.cna, UserManager2.INSTANCE.getStageName(), mRecording.getSongName()));
            params.setContent(getString(R.string.cmy, AppConfig.INSTANCE.getAppShowName()));
            ShareLauncher.INSTANCE.shareRecordingById(this, mRecordingId, model.getTypeId(), params);
            ShareTracker.trackShareClick(mRecording.getRecordingId(), model.getShareTypeName(), mRecording.getTypeName());
        } else {
            mShareUploadHelper.showLeaveDialog(model, this);
        }
    }

    private void onUploadSuccessClick(View view) {
        // Sends the invites with CHECK. On success the screen closes and the recording's playback
        // page opens.
        presenter().sendInvites(TYPE_OPERATE_CHECK);
    }

    private void onDoneClick(View view) {
        mShared = true;
        presenter().sendInvites(TYPE_OPERATE_DONE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the screen only once sendInviteInfoSuccess runs.
        presenter().sendInvites(TYPE_OPERATE_BACK);
    }

    @Override
    public InvitePresenter createPresenter() {
        return new InvitePresenterImpl(this);
    }

    @Override
    public void showChangedData(List models) {
        Log.e(TAG, models.toString());
        // The whole list is replaced and redrawn.
        mFriendsAdapter.setItems(models);
        mFriendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoContent() {
        // Removing the behavior stops the header from collapsing with the empty view.
        // hideNoContent puts an AppBarLayout.Behavior back.
        ViewGroup.LayoutParams layoutParams = mLytHeader.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(null);
            mLytHeader.setLayoutParams(layoutParams);
        }
        mRccFriends.setVisibility(View.GONE);
        mLytEmpty.setVisibility(View.VISIBLE);

        layoutParams = mLytEmpty.getLayoutParams();
        // The empty view fills what is left of the container below the header and the in-app
        // label. For example, 1800 - 120 - 600 = 1080 px. Before the first layout pass these
        // heights are 0.
        layoutParams.height = mLytContainer.getHeight() - mTxtInviteInapp.getHeight() - mLytHeader.getHeight();
        mLytEmpty.setLayoutParams(layoutParams);
    }

    @Override
    public void hideNoContent() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mLytHeader.getLayoutParams();
        // A behavior is installed only when there is none, so repeated calls keep the existing one
        // and its scroll state.
        if (!(layoutParams.getBehavior() instanceof AppBarLayout.Behavior)) {
            layoutParams.setBehavior(new AppBarLayout.Behavior());
            mLytHeader.setLayoutParams(layoutParams);
        }
        mRccFriends.setVisibility(View.VISIBLE);
        mLytEmpty.setVisibility(View.GONE);

    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public void showToast(@StringRes int msgId) {
        ToastUtils.showShortRes(msgId);
    }

    @Override
    public void sendInviteInfoSuccess(int op) {
        // DONE shows a toast and closes. BACK and unknown codes just close. CHECK closes and then
        // opens the recording's playback deep link.
        if (op == TYPE_OPERATE_DONE) {
            showToast(ResourceUtils.getString(R.string.cok));
            finish();
        } else if (op == TYPE_OPERATE_BACK) {
            finish();
        } else if (op == TYPE_OPERATE_CHECK) {
            finish();
            LinkRouter.INSTANCE.openWithDefault(this, DeepLinkUtils.getPlayRecordingUrl(mRecordingId,
                    mRecording.getTypeKey(), false));
        } else {
            finish();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 (expanded) down to minus the scroll range. The even power
        // turns the negative ratio positive. For example, -300 of a 600 range gives 0.5^10 ≈
        // 0.001, so the title stays nearly hidden until the bar is almost fully collapsed. At -600
        // the title is opaque and the share row transparent.
        float alpha = (float) Math.pow(1.0f * verticalOffset / (mLytTopbar.getHeight() - mLytTopbar.getMinimumHeight()), 10);
        mTxtTitle.setAlpha(alpha);
        mLytThirds.setAlpha(1 - alpha);
    }

    @Override
    public void finish() {
        // Tracked before closing, including when onCreate bails out.
        ShareTracker.trackCloseResult(mShared);
        super.finish();
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it cleared
        // and receives this intent. The "bean" extra from the launching intent is passed on as
        // "publish_event".
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("publish_record");
        intent.putExtra("publish_event", (PublishRecordBean) getIntent().getParcelableExtra("bean"));
        startActivity(intent);
    }

    @Override
    public String getCurrentPageName() {
        // The same name is given to the upload controller.
        return "strongshare";
    }

    @Override
    public void onItemClick(ViewGroup container, View view, SelectableFriend model) {
        // The presenter flips the friend's selection, and the whole list is redrawn to show it.
        presenter().toggleSelection(model);
        mFriendsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an early finish in onCreate, and nulling the field keeps release
        // from running twice.
        if (mShareUploadHelper != null) {
            mShareUploadHelper.release();
            mShareUploadHelper = null;
        }
    }
}
