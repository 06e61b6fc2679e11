/*
 * Shows a share screen for one contest recording, reached through a route intent that carries a
 * recording id, an activity id and a voting time. onCreate binds the views, sets up the share grid
 * and then reads the intent. Reading the intent loads the recording. Its arrival fills the song,
 * artist and cover views, then fetches the activity's share content to fill the grid. State builds
 * up along that chain: mRecordingId and mActivityId come from the intent, mMyRecording from the
 * loaded recording and mShareParams from the share content, and a grid tap reads the last two.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.RequestBean.ContestCanvassRequest;
import com.lorrenia.quasato.bean.WebActivityBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.share.ActiveShareAdapter;
import com.lorrenia.quasato.share.ShareHelper2;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.ShareParamsBuilder;
import com.lorrenia.quasato.share.ShareTracker;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.ui.ShareItemModel;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.utils.AudioBufferConfig;

import app.route.core.RouteIntents;
import com.lorrenia.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class ActiveShareActivity extends SMBaseActivity implements ActiveShareAdapter.ItemClickListener {
    @BindView(R.id.d0)
    ImageView activeShareActShareIvBlur;
    @BindView(R.id.cx)
    ImageView activeShareActShareCover;
    @BindView(R.id.d4)
    TextView activeShareActShareSongName;
    @BindView(R.id.cv)
    TextView activeShareActShareArtist;
    @BindView(R.id.cw)
    FrameLayout activeShareActShareBtn;
    @BindView(R.id.cy)
    TextView activeShareActShareDate;
    @BindView(R.id.d5)
    TextView activeShareActShareTv;
    @BindView(R.id.d3)
    RecyclerView activeShareActShareRv;
    /**
     * Fetched at construction, before onCreate, so it is ready by the time the intent handler
     * requests the recording.
     */
    private QuasatoApiClient mHttpClient;
    private String mRecordingId;
    private String mVotingTime;
    private ActiveShareAdapter mShareAdapter;
    private MyRecordings mMyRecording;
    private String mActivityId;
    private ShareParams mShareParams;
    /**
     * Column count of the share grid, so four share targets sit in each row.
     */
    private int mSpanCount = 4;

    public ActiveShareActivity() {
        mHttpClient = QuasaToApplication.getComponent().getApiClient();
    }


    /**
     * Flattens the loaded recording into the MyRecordings form the share adapter takes. Any nested
     * part may be null: missing ids stay null while missing text becomes an empty string. With
     * recording absent, for example, the type code is looked up for "" and the web url is "". The
     * user id comes from the signed-in user.
     */
    private MyRecordings createMyRecording(Recordings recordings) {
        if (recordings == null) {
            return null;
        }
        MyRecordings myRecordings = new MyRecordings();
        myRecordings.setRecordingId(recordings.recording != null ? recordings.recording.id : null);
        myRecordings.setResultInfo(recordings.recording != null ? recordings.recording.smId : null);
        myRecordings.setSongId(recordings.song != null ? recordings.song.id : null);
        myRecordings.setRecordingType(AudioBufferConfig.getTypeCode(recordings.recording != null ? recordings.recording.media_type : ""));
        myRecordings.setUserId(UserManager2.INSTANCE.getCurrentUserId());
        myRecordings.setSongImgUrl(recordings.song != null ? recordings.song.cover_image : "");
        myRecordings.setWebUrl(recordings.recording != null ? recordings.recording.web_url : "");
        myRecordings.setSongName(recordings.song != null ? recordings.song.title : "");
        return myRecordings;
    }

    /**
     * Success casts the payload to Recordings and passes it to onRecordingsLoaded, which drops it
     * if the activity is already destroyed so no view is touched afterwards.
     */
    private void getRecording(String recordingId) {
        mHttpClient.getRecording(recordingId, new BaseApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onRecordingsLoaded((Recordings) data);
            }

            @Override
            public void onError(String message) {
                // A failed load is told by a toast; the screen stays open, as notify friends
                // needs only the id.
                if (!isActivityDestroyed()) {
                    ToastUtils.showShortRes(R.string.network_error);
                }
            }

            public void onRecordingsLoaded(Recordings recordings) {
                if (recordings == null || isActivityDestroyed()) {
                    return;
                }
                setViewContent(recordings);
            }
        });
    }

    /**
     * Only intents that came through the router are read; any other intent leaves the screen with
     * nothing loaded. Without both ids the screen closes at once, since neither the recording nor
     * the share content could be requested.
     */
    private void handlerIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (RouteIntents.getInstance().isFromRoute(intent)) {
            mRecordingId = getIntent().getStringExtra("recording_id");
            mVotingTime = getIntent().getStringExtra("votingTime");
            // The date line is filled before the id check, so it is set even on the path that
            // finishes.
            activeShareActShareDate.setText(ResourceUtils.formatString(R.string.c8, mVotingTime));
            mActivityId = getIntent().getStringExtra("activity_id");
            if (TextUtils.isEmpty(mActivityId) && AppConfig.INSTANCE.isDebug()) {
                mActivityId = "92";
            }
            if (TextUtils.isEmpty(mRecordingId) || TextUtils.isEmpty(mActivityId)) {
                finish();
                return;
            }
            getRecording(mRecordingId);
        }
    }

    /**
     * Must run before handlerIntent, because the adapter made here is what the later loads fill
     * with share items.
     */
    private void initView() {
        mShareAdapter = new ActiveShareAdapter();
        mShareAdapter.setItemClick(this);
        activeShareActShareRv.setLayoutManager(new GridLayoutManager(this, mSpanCount));
        activeShareActShareRv.setAdapter(mShareAdapter);
    }

    /**
     * Logs a notify click for the current and source page, with the recording id and whether the
     * request succeeded, so both outcomes land in the event data.
     */
    private void notifyRecord(boolean result, String recordingId) {
        Map<String, Object> params = new HashMap<>();
        params.put("recording_id", recordingId);
        params.put("result", result);
        AppEventLogger.getInstance().trackClick(StateManager.getInstance().getCurrentPage(), "notify",StateManager.getInstance().getSourcePage(),params);
    }


    /**
     * Fills each section only when its part of the response exists, leaving the layout's content
     * otherwise. The same cover image is loaded twice: once sharp into the cover and once through
     * BlurTransformation into the backdrop.
     */
    private void setViewContent(Recordings recordings) {
        if (recordings == null) {
            return;
        }
        if (recordings.song != null) {
            activeShareActShareSongName.setText(recordings.song.title);
        }
        if (recordings.user != null) {
            activeShareActShareArtist.setText(recordings.user.stageName);
            //如果这个人不是蓝标用户，那需要进行处理，不显示蓝标
            if (!recordings.user.isBlueVerify()) {
                activeShareActShareArtist.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            activeShareActShareArtist.setVisibility(View.VISIBLE);
        }

        if (recordings.recording != null) {
            GlideHelper.withFragmentActivity(this)
                    .load(recordings.recording.cover_image)
                    .into(activeShareActShareCover);

            GlideHelper.withFragmentActivity(this)
                    .load(recordings.recording.cover_image)
                    .transform(new BlurTransformation(this, 50, 4))
                    .into(activeShareActShareIvBlur);
        }
        // Runs even when recording or song is null, since createMyRecording still builds an entry,
        // with null ids, from a non-null Recordings.
        updateShareItem(recordings);
    }

    /**
     * Second load in the chain: the share content for mActivityId becomes mShareParams, which both
     * filters the share item list and goes with each share. Server and network errors are ignored,
     * so on those paths the grid receives no items.
     */
    private void updateShareItem(Recordings recordings) {
        mMyRecording = createMyRecording(recordings);
        if (mMyRecording == null) {
            return;
        }
        ShareHelper2.Companion.getActivityShareContent(mActivityId).subscribe(new ApiSubscriber<WebActivityBean>() {
            @Override
            public void onSuccess(WebActivityBean bean) {
                mShareParams = ShareParamsBuilder.INSTANCE.buildWebActivityShareParams(bean);
                // mShareParams is assigned before updateContent, so it is set before any item
                // reaches the grid.
                mShareAdapter.updateContent(ShareHelper2.Companion.filterShareItems(false, ShareParamsBuilder.INSTANCE.getShareItems(), mShareParams), mMyRecording);
            }

            @Override
            public void onServerError(int code, String errorMessage) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onNetworkError(Throwable e) {

            }
        });
    }

    @OnClick(R.id.cs)
    public void onCloseClicked() {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the bound ids resolve, and initView must
        // follow bind because it uses the RecyclerView.
        setContentView(R.layout.a7);
        ButterKnife.bind(this);
        initView();
        handlerIntent(getIntent());
    }

    @Override
    public String getCurrentPageName() {
        return "contest_share";
    }

    @Override
    public void onItemClick(ActiveShareAdapter.ViewHolder holder, int position, ShareItemModel item) {
        ShareLauncher.INSTANCE.shareRecordingById(this, mMyRecording.getRecordingId(), item.getTypeId(), mShareParams);
        ShareTracker.trackWebShare(item.getShareTypeName(), mMyRecording.getRecordingId(), 1, null);
    }

    /**
     * Asks the server to notify friends about mRecordingId, which comes from the intent, so this
     * works even if the recording load failed. Success shows one toast, while server and network
     * errors show the same failure toast; every path except onFinished logs its result through
     * notifyRecord.
     */
    @OnClick(R.id.cw)
    public void onViewClicked() {
        ContestCanvassRequest contestCanvassRequest = new ContestCanvassRequest(mRecordingId);
        QuasaToApplication.getComponent().getApiClient().notifyFriends(contestCanvassRequest).subscribe(new ApiSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                ToastUtils.showShortRes(R.string.c7);
                notifyRecord(true,mRecordingId);
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                ToastUtils.showShortRes(R.string.app_c6);
                notifyRecord(false,mRecordingId);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onNetworkError(Throwable throwable) {
                ToastUtils.showShortRes(R.string.app_c6);
                notifyRecord(false,mRecordingId);
            }
        });
    }
}
