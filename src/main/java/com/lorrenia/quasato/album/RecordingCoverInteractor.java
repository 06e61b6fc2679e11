/*
 * Supplies the AlbumAddActivity callbacks that replace a recording's cover image. It asks for a
 * crop shape derived from the recording's dimensions, and once the chosen photo is uploaded it
 * sends a changeCover request; on success it stores the photo's cloud URL in the recording and
 * posts a RecordingCoverChangeEvent. The option picked and the outcome are kept in channel and
 * status, logged as one change_cover click when the activity finishes, then reset after the
 * request completes.
 */
package com.lorrenia.quasato.album;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.nativead.model.RecordingCoverChangeEvent;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.UserAlbum;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class RecordingCoverInteractor implements AlbumAddActivity.AlbumAddInteractor {
    /**
     * A second log before resetLogState throws in test mode and is simply logged again otherwise.
     */
    private boolean actionLogged = false;
    /**
     * Stays -1 until onChooseItem records an option.
     */
    private int channel = -1;
    private LogRecordBean logRecord;
    public RecordingBean recording;
    /**
     * One of none, failed or success; it is sent as the result of the logged action.
     */
    private String status = "none";

    public RecordingCoverInteractor(RecordingBean recording, LogRecordBean logRecord) {
        this.recording = recording;
        this.logRecord = logRecord;
    }

    private void markFailed() {
        AppMethodBeat.i(61130);
        CommonUtils.showToast(R.string.a34);
        this.status = "failed";
        AppMethodBeat.o(61130);
    }

    private void logAction(String result) {
        AppMethodBeat.i(61141);
        if (this.actionLogged && CommonUtils.isTestMode()) {
            IllegalStateException illegalStateException = new IllegalStateException("Action logged but want to log again!!");
            AppMethodBeat.o(61141);
            throw illegalStateException;
        }
        this.actionLogged = true;
        // Without a recording or a log record nothing is sent, but the action still counts as
        // logged.
        if (this.recording != null && this.logRecord != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("recording_id", this.recording.id);
            params.put("song_id", this.recording.song_id);
            params.put("channel", this.channel);
            params.put("result", result);
            AppEventLogger.getInstance().trackClick(this.logRecord.getPage(), "change_cover", this.logRecord.getSource(), params);
        }
        AppMethodBeat.o(61141);
    }

    /**
     * Runs after the finish callback in onFinished, so the activity's finish has already logged
     * the final status before it is cleared.
     */
    private void resetLogState() {
        this.actionLogged = false;
        this.channel = -1;
        this.status = "none";
    }

    /**
     * Integer division makes the checks approximate. 1080x1920 gives 120 and 120, so 0. 1080x2160
     * gives 1080/9 = 120 and 2160/18 = 120, so 2. 1800x1600 gives 100 and 100, so 3. Audio
     * recordings, a missing recording, a zero size and a square all give 1.
     */
    @Override
    public int getRatio() {
        AppMethodBeat.i(61121);
        RecordingBean recordingBean = this.recording;
        if (recordingBean == null) {
            AppMethodBeat.o(61121);
            return 1;
        } else if (recordingBean.isAudioRecordMediaType()) {
            AppMethodBeat.o(61121);
            return 1;
        } else {
            RecordingBean recordingBean2 = this.recording;
            int recordingWidth = recordingBean2.recordingWidth;
            if (recordingWidth == 0) {
                AppMethodBeat.o(61121);
                return 1;
            }
            int recordingHeight = recordingBean2.recordingHeight;
            if (recordingHeight == 0) {
                AppMethodBeat.o(61121);
                return 1;
            }
            int ratio = 1;
            if (recordingWidth == recordingHeight) {
                AppMethodBeat.o(61121);
                return 1;
            } else if (recordingWidth / 9 == recordingHeight / 16) {
                AppMethodBeat.o(61121);
                return 0;
            } else {
                if (recordingWidth / 9 != recordingHeight / 18) {
                    if (recordingWidth / 18 == recordingHeight / 16) {
                        ratio = 3;
                    }
                    AppMethodBeat.o(61121);
                    return ratio;
                }
                AppMethodBeat.o(61121);
                return 2;
            }
        }
    }

    @Override
    public boolean canShowAlbumOption() {
        return true;
    }

    @Override
    public boolean onPhotoAddedToAlbum(UserAlbum.UserAlbumPhoto photo) {
        return false;
    }

    @Override
    public String getDialogTitle() {
        AppMethodBeat.i(61138);
        String title = ResourceUtils.getString(R.string.m4);
        AppMethodBeat.o(61138);
        return title;
    }

    @Override
    public void onChooseItem(int option) {
        // The option (1 camera, 2 gallery, 3 album) is logged later as the channel.
        this.channel = option;
    }

    @Override
    public Disposable onPhotoChosen(UserAlbum.UserAlbumPhoto photo, Runnable finishCallback) {
        AppMethodBeat.i(61128);
        if (this.recording != null) {
            // Server errors, network errors and unsuccessful responses all mark the change as
            // failed and show a toast.
            ApiSubscriber apiSubscriber = new ApiSubscriber<Response<Void>>() {
                @Override
                public void onServerError(int httpStatusCode, String errorMsg) {
                    AppMethodBeat.i(61105);
                    RecordingCoverInteractor.this.markFailed();
                    AppMethodBeat.o(61105);
                }

                @Override
                public void onNetworkError(Throwable t) {
                    AppMethodBeat.i(61108);
                    RecordingCoverInteractor.this.markFailed();
                    AppMethodBeat.o(61108);
                }

                public void handleResponse(Response<Void> res) {
                    AppMethodBeat.i(61099);
                    if (res == null || !res.isSuccessful()) {
                        RecordingCoverInteractor.this.markFailed();
                    } else {
                        // Only a successful response updates the cover, using the uploaded photo's
                        // cloud URL.
                        RecordingCoverInteractor.this.recording.cover_image = photo.cloudUrl;
                        RxEventBus.getInstance().post(new RecordingCoverChangeEvent(RecordingCoverInteractor.this.recording.id, RecordingCoverInteractor.this.recording.cover_image));
                        CommonUtils.showToast(R.string.a35);
                        RecordingCoverInteractor.this.status = "success";
                    }
                    AppMethodBeat.o(61099);
                }

                @Override
                public void onFinished() {
                    AppMethodBeat.i(61102);
                    // The callback is the activity's finish, and its onInterActionFinish logs the
                    // status set above before the reset below.
                    Runnable runnable = finishCallback;
                    if (runnable != null) {
                        runnable.run();
                    }
                    RecordingCoverInteractor.this.resetLogState();
                    AppMethodBeat.o(61102);
                }

                @Override
                public void onData(Response<Void> res) {
                    AppMethodBeat.i(61111);
                    handleResponse(res);
                    AppMethodBeat.o(61111);
                }
            };
            // The photo id is sent as a string, and the subscriber's disposable is returned so
            // that the activity can hold it with its others.
            QuasaToApplication.getComponent().getApiClient().changeCover(this.recording.id, "" + photo.photoId, apiSubscriber);
            Disposable disposable = apiSubscriber.getDisposable();
            AppMethodBeat.o(61128);
            return disposable;
        }
        AppMethodBeat.o(61128);
        return null;
    }

    @Override
    public boolean onError(int error) {
        AppMethodBeat.i(61133);
        markFailed();
        AppMethodBeat.o(61133);
        return true;
    }

    @Override
    public void onInterActionFinish() {
        AppMethodBeat.i(61135);
        logAction(this.status);
        AppMethodBeat.o(61135);
    }
}
