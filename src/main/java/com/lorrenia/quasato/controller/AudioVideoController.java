/*
 * Couples an audio server, chosen in initServer, with a DuetVideoEngine and, in mode 1, an
 * ExoVideoPlayer, so that recording start, pause, resume, stop and seek move all of them together.
 * Public commands are posted as tasks on the audio server's job queue. Each task changes the audio
 * status first, retrying failed status changes, and then drives the video engine; delayed encoding
 * starts are scheduled on a Handler. The video engine takes its frame timestamps from the audio
 * server position, so audio is the clock for the recording. Callers construct the controller, then
 * call initServer and applyConfig before recording; releaseAll nulls the server and engine inside
 * the same lock that the position query and the delayed encoding callbacks use.
 */
package com.lorrenia.quasato.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MediaUtils;
import com.lorrenia.quasato.audio.AudioRecorder;
import com.lorrenia.quasato.audio.LyricSentence;
import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.monitor.EarBackHelper;
import com.lorrenia.quasato.audio.parms.AgcParams;
import com.lorrenia.quasato.audio.parms.AudioCallback;
import com.lorrenia.quasato.audio.parms.FinishInfo;
import com.lorrenia.quasato.audio.parms.SMAudioConfigInfo;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam.AudioServerType;
import com.lorrenia.quasato.audio.parms.SMFinishResult;
import com.lorrenia.quasato.audio.parms.SMRatioScoreMapElement;
import com.lorrenia.quasato.audio.parms.SMScoreCallback;
import com.lorrenia.quasato.audio.parms.SMScoreMap;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.SMVideoConfigInfo;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.effect.AESpeedShiftParam;
import com.lorrenia.quasato.audio.parms.task.CallbackTask;
import com.lorrenia.quasato.audio.parms.task.LongRangeTask;
import com.lorrenia.quasato.audio.parms.task.ServerTask;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.AudioServerWrapper;
import com.lorrenia.quasato.audio.server.MultiEditAudioServer;
import com.lorrenia.quasato.audio.server.RecorderAudioServer;
import com.lorrenia.quasato.player2.ExoVideoPlayer;
import com.lorrenia.quasato.player2.VideoPlayer;
import com.lorrenia.quasato.utils.WatermarkHelper;
import com.lorrenia.quasato.video.model.RecordFilterBean;
import com.lorrenia.stvideosdk.core.DuetVideoEngine;
import com.lorrenia.stvideosdk.core.FaceResourceManager;
import com.lorrenia.stvideosdk.core.model.ErrorListener;
import com.lorrenia.stvideosdk.core.model.FloatProvider;
import com.lorrenia.stvideosdk.core.model.LifecycleListener;
import com.lorrenia.stvideosdk.core.model.RenderCallback;
import com.lorrenia.stvideosdk.core.model.StatusCallback;
import com.lorrenia.stvideosdk.core.model.TemplateConfig;
import com.lorrenia.stvideosdk.core.model.TemplateConfig.MaterialInfo;
import com.lorrenia.stvideosdk.core.model.TemplateConfig.PlaceholderInfo;
import com.lorrenia.stvideosdk.core.model.TimeSource;
import com.lorrenia.stvideosdk.core.i.CameraListener;
import com.lorrenia.stvideosdk.core.effect.EffectRequest;
import com.lorrenia.stvideosdk.core.effect.EffectResources;
import com.lorrenia.stvideosdk.core.effect.ToggleCallback;
import com.lorrenia.stvideosdk.core.encoder.TimestampSource;
import com.lorrenia.stvideosdk.core.exception.STVideoException;

import java.util.ArrayList;
import java.util.List;

public class AudioVideoController {
    private VideoPlayer player;
    private DuetVideoEngine videoCore;
    private AudioServerWrapper audioServer;
    private AudioRecorder mixer;
    private Context appContext;
    /**
     * Mode passed to the engine at construction. A value of 1 makes start, pause, resume, stop and
     * seek also drive the ExoVideoPlayer, and setCameraMode can overwrite it later.
     */
    private int mode;
    private AudioCallback listener;
    /**
     * Starts as true, but applyConfig replaces it with the config's front-camera default;
     * toggleMirror flips it and pushes the new value to the engine.
     */
    private boolean mirrorEnabled = true;
    /**
     * Stored by applyConfig and read by setCoverImage for the output width, so applyConfig must
     * run before a cover image is drawn.
     */
    private SMVideoConfigInfo config;
    /**
     * Set by setParams. It receives error codes from failed async results in dispatchResult, and
     * the status code 20018 from sendCommandSafely.
     */
    private SMScoreCallback errorCallback;
    /**
     * Remaining attempts for retryCommand. It is shared across calls, reset to 2 after a
     * successful retry and again before each new retry sequence.
     */
    private int retryCount = 2;
    private boolean serverReady = false;
    private boolean videoReady = false;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the controller. It runs delayed encoding starts and is cleared before every
     * start, every resume with a path, and every stop.
     */
    private Handler handler = new Handler();

    /**
     * Keeps only the application context, prepares face resources before the engine is created,
     * and switches off the video SDK's own logging.
     */
    public AudioVideoController(Context context, int mode) throws SMAudioException {
        this.appContext = context.getApplicationContext();
        this.mode = mode;
        initVideoSdk(context);
        com.lorrenia.stvideosdk.core.platform.Logger.setEnabled(false);
        videoCore = new DuetVideoEngine(context, mode);
    }

    /**
     * Runs from the handler after a delay. The lock and null check matter because releaseVideoCore
     * may have stopped and nulled the engine inside the same lock before the delay elapsed.
     */
    private void resumePlaybackSafely(String path) {
        synchronized (this) {
            if (videoCore != null) {
                videoCore.startEncoding(path);
            }
        }
    }

    /**
     * Same guard as resumePlaybackSafely, used for delayed starts rather than delayed resumes.
     */
    private void startPlaybackSafely(String path) {
        synchronized (this) {
            if (videoCore != null) {
                videoCore.startEncoding(path);
            }
        }
    }

    /**
     * Forwards the error code of a failed result to errorCallback first. The result is then always
     * passed to the listener, whether it succeeded, failed or is null.
     */
    private void dispatchResult(SMAudioResult result) {
        if (result != null && !result.isSuccess() && result.getError() != null && errorCallback != null) {
            errorCallback.onError(result.getError().getErrCode());
        }
        if (listener != null) {
            listener.onVoidResult(result);
        }
    }

    /**
     * Runs on the audio server through setParams' synchronous task and installs the one callback
     * for errors and play end. On a recorder server it also installs the callback for score,
     * new-score and note events. An SMAudioException is stored in the result instead of thrown, so
     * success is set only when every setter returned.
     */
    private SMAudioResult applyParams(SMScoreCallback callback) throws Exception {
        SMAudioResult result = new SMAudioResult();
        try {
            audioServer.getServer().setErrorCallback(callback);
            audioServer.getServer().setPlayEndCallback(callback);
            if (getRecorderServer() != null) {
                getRecorderServer().getRecorderServer().setScoreCallback(callback);
                getRecorderServer().getRecorderServer().setNewScoreCallback(callback);
                getRecorderServer().getRecorderServer().setNoteCallback(callback);
            }
            result.setSuccess(true);
        } catch (SMAudioException ex) {
            result.setError(ex);
        }
        return result;
    }

    private long currentPosition() {
        return queryPosition();
    }

    /**
     * Retries a status change recursively until it succeeds or retryCount runs out. Starting from
     * 2, a first failure leaves 1 and retries, and a second failure leaves 0 and rethrows; success
     * resets the counter to 2. With no server it returns silently.
     */
    private void retryCommand(AudioAction action) throws SMStatusException {
        if (audioServer == null) {
            return;
        }
        try {
            audioServer.getServer().setStatus(action);
            retryCount = 2;
        } catch (SMStatusException e) {
            if (--retryCount <= 0) {
                throw e;
            }
            retryCommand(action);
        }
    }

    /**
     * All the send variants route to dispatchCommand. The flag only matters for PAUSE, and the
     * delay only for START and RESUME.
     */
    private void sendCommand(AudioAction action, String path) {
        sendCommandWithFlag(action, path, false);
    }

    private void sendCommandDelayed(AudioAction action, String path, long delayMs) {
        dispatchCommand(action, path, false, delayMs);
    }

    private void sendCommandWithFlag(AudioAction action, String path, boolean flag) {
        dispatchCommand(action, path, flag, 0);
    }

    /**
     * Posts a task with the listener attached on the audio server's job queue, so status changes
     * run in order away from the caller's thread. When no server exists the command is dropped;
     * the task's switch picks the internal method for the action.
     */
    private void dispatchCommand(AudioAction action, String path, boolean flag, long delayMs) {
        if (audioServer != null) {
            audioServer.postJob(new ServerTask(action, listener) {
                @Override
                protected void apply(AudioAction action) throws SMStatusException {
                    switch (action) {
                        case START:
                            startInternal(path, delayMs);
                            break;
                        case PAUSE:
                            pausePlayback(flag);
                            break;
                        case RESUME:
                            resumeInternal(path, delayMs);
                            break;
                        case STOP:
                            stopInternal();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Tries the status change once. On failure, code 20018 is only reported to errorCallback and
     * not retried; any other code resets the counter and hands over to retryCommand. Traced: the
     * first attempt plus two retries gives at most three attempts before the exception propagates
     * out of the queued task.
     */
    private void sendCommandSafely(AudioAction action) throws SMStatusException {
        if (audioServer != null) {
            try {
                audioServer.getServer().setStatus(action);
            } catch (SMStatusException e) {
                if (e.getErrCode() == 20018) {
                    if (errorCallback != null) {
                        errorCallback.onError(e.getErrCode());
                    }
                    return;
                }
                retryCount = 2;
                retryCommand(action);
            }
        }
    }

    /**
     * Returns the server only when initServer built a MultiEditAudioServer, which happens for
     * BGM_RECORD and MULTI_RECORD; otherwise it returns null.
     */
    private MultiEditAudioServer getBgmServer() {
        if (audioServer != null && audioServer instanceof MultiEditAudioServer) {
            return (MultiEditAudioServer) audioServer;
        }
        return null;
    }

    /**
     * Returns the server only for the RECORDER type, so recorder-only operations become no-ops for
     * the other types and before initServer.
     */
    private RecorderAudioServer getRecorderServer() {
        if (audioServer != null && audioServer instanceof RecorderAudioServer) {
            return (RecorderAudioServer) audioServer;
        }
        return null;
    }

    /**
     * A failure to prepare face resources is swallowed, so construction continues without them.
     */
    private void initVideoSdk(Context context) {
        try {
            FaceResourceManager.getInstance().prepare(context);
        } catch (STVideoException exc) {
        }
    }

    public boolean isServerReady() {
        return serverReady;
    }

    /**
     * Returns null unless a recorder server exists.
     */
    public SMAudioInfo getRecorderInfo(SMSourceParam param) throws SMAudioException {
        if (audioServer != null && audioServer instanceof RecorderAudioServer) {
            return ((RecorderAudioServer) audioServer).loadSourceInfo(param);
        }
        return null;
    }

    public boolean isVideoCorePlaying() {
        return videoCore != null && videoCore.isDuetMode();
    }

    /**
     * Returns null unless a multi-edit server exists.
     */
    public List<SMAudioInfo> getBgmInfos(List<SMSourceParam> paramList) throws SMAudioException {
        if (getBgmServer() != null) {
            return getBgmServer().getAccompanimentInfos(paramList);
        }
        return null;
    }

    public boolean isMirrorEnabled() {
        return mirrorEnabled;
    }

    public void setAudioServerFlag(boolean enabled) throws SMAudioException {
        if (audioServer != null) {
            audioServer.setNoiseReductionEnabled(enabled);
        }
    }

    /**
     * Reports whether a recorder server's engine is available. It returns false for the other
     * server types and before initServer.
     */
    public boolean isRecording() {
        RecorderAudioServer server = getRecorderServer();
        if (server != null) {
            return server.isEngineAvailable();
        }
        return false;
    }

    /**
     * Passes the flag as the headphone-plugged state, asynchronously and with no completion
     * callback.
     */
    public void setRecorderFlag(boolean enabled) {
        if (getRecorderServer() != null) {
            getRecorderServer().setPlugHeadphoneAsync(enabled, null);
        }
    }

    public boolean isRecorderActive() {
        RecorderAudioServer server = getRecorderServer();
        if (server != null) {
            return server.isEngineActive();
        }
        return false;
    }

    public boolean setEffectPath(int effectType, String path) {
        if (videoCore != null) {
            return videoCore.applyLegacyFilter(effectType, path);
        }
        return false;
    }

    public boolean isVideoReady() {
        return videoReady;
    }

    /**
     * Maps the mode code through speedForMode to a speed-shift effect on the audio, and also
     * passes the raw code to the engine's beauty-level setter. Example: 21 applies speed 0.5 to
     * the audio and passes 21 to the engine.
     */
    public void setPlaybackSpeed(int speedMode) throws SMAudioException {
        if (audioServer != null) {
            AESpeedShiftParam params = new AESpeedShiftParam(speedForMode(speedMode));
            audioServer.setAudioEffect(AudioEffects.SPEEDSHIFT, params);
        }
        if (videoCore != null) {
            videoCore.setBeautyLevel(speedMode);
        }
    }

    public SMNoteInfo scoreNotes(ArrayList<LyricSentence> lyrics, ArrayList<SMMidiNote> notes) throws SMAudioException {
        if (getRecorderServer() != null) {
            return getRecorderServer().setScoreWithNoteInfo(lyrics, notes);
        }
        return null;
    }

    public void setProgressListener(RenderCallback callback) {
        if (videoCore != null) {
            videoCore.setListener(callback);
        }
    }

    public void setVideoListener(LifecycleListener listener) {
        if (videoCore != null) {
            videoCore.setStatusListener(listener);
        }
    }

    public void setCanvasSize(int width, int height, int bitRate) {
        if (videoCore != null) {
            videoCore.startRecorder(width, height, bitRate);
        }
    }

    /**
     * Makes the engine timestamp frames from the audio server position, which keeps video in step
     * with audio. While no server exists, the timestamp is 0.
     */
    public void setPositionProvider() {
        if (videoCore != null) {
            videoCore.setTimestampSource(() -> currentPosition());
        }
    }

    /**
     * Replaces the audio-position source installed by applyConfig with one supplied by the caller.
     */
    public void setFrameCallback(TimestampSource source) {
        if (videoCore != null) {
            videoCore.setTimestampSource(source);
        }
    }

    public void setPlayerListener(ErrorListener callback) {
        if (videoCore != null) {
            videoCore.setCallback(callback);
        }
    }

    public void setRecordListener(@Nullable TimeSource timeSource) {
        if (videoCore == null) {
            return;
        }
        videoCore.setFrameCallback(timeSource);
    }

    public void setOutputSize(int width, int height, int mode) {
        if (videoCore != null) {
            videoCore.setLayoutMode(width, height, mode);
        }
    }

    /**
     * When isRelease is true the video recording is stopped, otherwise it is paused. The work runs
     * later on the server's queue.
     */
    public void pause(boolean isRelease) {
        sendCommandWithFlag(AudioAction.PAUSE, null, isRelease);
    }

    /**
     * Returns null when no engine exists.
     */
    public TemplateConfig loadMusic(@Nullable String path) {
        if (videoCore == null) {
            return null;
        }
        return videoCore.loadMixSession(path);
    }

    /**
     * Creates the player once, bound to the engine's input surface; later calls reuse it and only
     * prepare the new path. The engine's video size is updated only when both dimensions were read
     * from the file.
     */
    public void prepareVideoPlayer(String path) {
        if (videoCore == null) {
            return;
        }
        if (player == null) {
            player = new ExoVideoPlayer();
            player.setSurface(videoCore.getSurface());
        }
        Pair<Integer, Integer> size = MediaUtils.getVideoSize(path);
        if (size.first != null && size.second != null) {
            videoCore.setVideoSize(size.first, size.second);
        }
        player.prepare(path);
    }

    public boolean applyFilterConfig(TemplateConfig config) {
        if (videoCore == null) {
            return false;
        }
        return videoCore.setMixSession(config);
    }

    /**
     * Releases audio first, then video.
     */
    public void releaseAll() {
        releaseAudioServer();
        releaseVideoCore();
    }

    public SMAudioInfo getAudioInfo(SMSourceParam param) throws SMAudioException {
        if (audioServer != null) {
            return audioServer.probeSource(param);
        }
        return null;
    }

    /**
     * The mixer is released outside the lock. The server is released and nulled inside it, so
     * queryPosition never reads a server that is being released.
     */
    public void releaseAudioServer() {
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
        synchronized (this) {
            if (audioServer != null) {
                audioServer.release();
                audioServer = null;
            }
        }
        serverReady = false;
    }

    public void setAudioVolume(int volumeRatio) throws SMAudioException {
        if (audioServer != null) {
            audioServer.setReverbType(volumeRatio);
        }
    }

    public void stopPreview() {
        if (videoCore != null) {
            videoCore.releaseRecorder();
        }
    }

    /**
     * Same as startWithDelay with no delay.
     */
    public void startPlaybackFile(String path) {
        startWithDelay(path, 0);
    }

    /**
     * Stops the recorder and prepares the render before stopping the engine. The engine is nulled
     * inside the lock, so pending delayed encoding callbacks find null and do nothing; the player
     * is released afterwards, and videoReady is cleared in every case.
     */
    public void releaseVideoCore() {
        if (videoCore != null) {
            videoCore.releaseRecorder();
            stopRecordingVideo();
            synchronized (this) {
                videoCore.stopEngine();
                videoCore = null;
            }
        }
        if (player != null) {
            player.release();
            player = null;
        }
        videoReady = false;
    }

    public void startWithDelay(String path, long delayMs) {
        sendCommandDelayed(AudioAction.START, path, delayMs);
    }

    /**
     * Removes the first material bound to the given placeholder number and reapplies the session,
     * returning the engine's result. The session is reapplied even when no material matched;
     * without a session or material list it returns false.
     */
    public boolean removeSegment(int segmentIndex) {
        if (videoCore == null) {
            return false;
        }
        TemplateConfig config = videoCore.getMixSession();
        if (config != null && config.materials != null) {
            MaterialInfo targetMaterial = null;
            for (MaterialInfo material : config.materials) {
                if (material.placeholderNumber == segmentIndex) {
                    targetMaterial = material;
                    break;
                }
            }
            config.materials.remove(targetMaterial);
            return videoCore.setMixSession(config);
        }
        return false;
    }

    public void flush() {
        if (videoCore != null) {
            videoCore.updateMixLayout();
        }
    }

    /**
     * Asynchronous audio-only start whose result, success or failure, goes through dispatchResult.
     * Unlike startWithDelay, it leaves the video engine and player untouched.
     */
    public void startRecording() {
        if (audioServer != null) {
            audioServer.executeAsyncTask(new CallbackTask(result -> dispatchResult(result)) {
                @Override
                protected void doWork() throws SMAudioException {
                    audioServer.getServer().setStatus(AudioAction.START);
                }
            });
        }
    }

    /**
     * Synchronous audio-only start that lets failures propagate to the caller.
     */
    public void startAudio() throws SMAudioException {
        if (audioServer != null) {
            audioServer.setStatus(AudioAction.START);
        }
    }

    /**
     * Sends RESUME, not START, with no delay. A non-empty path therefore begins encoding into that
     * file, while an empty path continues the current recording.
     */
    public void startPlayback(String path) {
        resumePlaybackDelayed(path, 0);
    }

    /**
     * Queued STOP, which also stops video recording, and the player in mode 1.
     */
    public void stopAudio() {
        sendCommand(AudioAction.STOP, null);
    }

    public void resumePlaybackDelayed(String path, long delayMs) {
        sendCommandDelayed(AudioAction.RESUME, path, delayMs);
    }

    /**
     * releaseVideoCore relies on this render preparation running before the engine is stopped.
     */
    public void stopRecordingVideo() {
        if (videoCore != null) {
            videoCore.prepareRender();
        }
    }

    public void resumeWithFlag(String path, boolean flag) {
        sendCommandWithFlag(AudioAction.RESUME, path, flag);
    }

    public void pauseAudio() throws SMAudioException {
        if (audioServer != null) {
            audioServer.setStatus(AudioAction.PAUSE);
        }
    }

    public void resumeAudio() throws SMAudioException {
        if (audioServer != null) {
            audioServer.setStatus(AudioAction.RESUME);
        }
    }

    /**
     * Flips the value only when the engine exists, so the field and the engine never disagree.
     */
    public void toggleMirror() {
        if (videoCore != null) {
            mirrorEnabled = !mirrorEnabled;
            videoCore.setMirror(mirrorEnabled);
        }
    }

    public void setOverlay(String path, StatusCallback callback) {
        if (videoCore != null) {
            videoCore.addMixEffect(path, callback);
        }
    }

    /**
     * Clears the user-position mark on every placeholder, then marks the last placeholder whose
     * number matches. The first material bound to that number is removed, and the new material, if
     * given, is appended, creating the list when needed. The session is reapplied only when a
     * placeholder matched; otherwise it returns false.
     */
    public boolean replaceSegment(int segmentIndex, @Nullable MaterialInfo material) {
        if (videoCore == null) {
            return false;
        }
        TemplateConfig config = videoCore.getMixSession();
        if (config == null || config.template == null || config.template.placeholders == null) {
            return false;
        }
        PlaceholderInfo targetPlaceholder = null;
        for (PlaceholderInfo placeholder : config.template.placeholders) {
            placeholder.isUserPosition = false;
            if (placeholder.number == segmentIndex) {
                targetPlaceholder = placeholder;
            }
        }
        MaterialInfo existingMaterial = null;
        if (config.materials != null) {
            for (MaterialInfo item : config.materials) {
                if (item.placeholderNumber == segmentIndex) {
                    existingMaterial = item;
                    break;
                }
            }
            config.materials.remove(existingMaterial);
        }
        if (material != null) {
            if (config.materials == null) {
                config.materials = new ArrayList<>();
            }
            config.materials.add(material);
        }
        if (targetPlaceholder != null) {
            targetPlaceholder.isUserPosition = true;
            return videoCore.setMixSession(config);
        }
        return false;
    }

    /**
     * Queued seek. The second value is passed to the server's seek unchanged, and in mode 1 the
     * player seeks to the same position.
     */
    public void seekAudio(long position, long param) {
        if (audioServer != null) {
            audioServer.postAction(new LongRangeTask(position, param, listener) {
                @Override
                protected void process(long position, long param) throws SMAudioException {
                    audioServer.getServer().seek(position, param);
                    if (mode == 1 && player != null) {
                        player.seekTo(position);
                    }
                }
            });
        }
    }

    /**
     * The muted flag becomes the engine's duet mode, which isVideoCorePlaying reports back.
     */
    public void setMute(boolean muted) {
        if (videoCore != null) {
            videoCore.setDuetMode(muted);
        }
    }

    /**
     * Seeks immediately on the caller's thread, passing 0 as the second argument, unlike the
     * queued seekAudio.
     */
    public void seekTo(long position) throws SMAudioException {
        if (audioServer != null && audioServer.getServer() != null) {
            audioServer.getServer().seek(position, 0);
            if (mode == 1 && player != null) {
                player.seekTo(position);
            }
        }
    }

    /**
     * Null or invalid surfaces are ignored.
     */
    public void setSurface(Surface surface, int width, int height) {
        if (videoCore != null && surface != null && surface.isValid()) {
            videoCore.postSurface(surface, width, height);
        }
    }

    /**
     * The index is truncated to int before it reaches the engine.
     */
    public void seekVideo(long index) {
        if (videoCore == null) {
            return;
        }
        videoCore.setPendingMixIndex((int) index);
    }

    public void setListener(AudioCallback callback) {
        listener = callback;
    }

    /**
     * Applied asynchronously with no completion callback.
     */
    public void setAudioEffect(AudioEffects effectType, AEParam param) {
        if (audioServer != null) {
            audioServer.applyAudioEffectAsync(effectType, param, null);
        }
    }

    public void stopVideoCore() {
        if (videoCore != null) {
            videoCore.pause();
        }
    }

    /**
     * The callback is stored even before a server exists, so dispatchResult and sendCommandSafely
     * can use it later. With a server, applyParams runs as a synchronous task and its result is
     * passed to checkAndGetResult.
     */
    public void setParams(SMScoreCallback callback) throws SMAudioException {
        errorCallback = callback;
        if (audioServer != null) {
            SMAudioResult result = audioServer.executeSyncTask(() -> applyParams(callback));
            audioServer.checkAndGetResult(result);
        }
    }

    /**
     * Rejects the case where both flags are false with code -1 before touching any server; only a
     * multi-edit server acts on the call.
     */
    public void enableRecorderPlayer(boolean recorder, boolean player) throws SMAudioException {
        if (!recorder && !player) {
            throw new SMIllegalArgumentException(-1, "enableRecorderPlayer could not be all false!");
        }
        if (getBgmServer() != null) {
            getBgmServer().enableRecorderPlayer(recorder, player);
        }
    }

    /**
     * A key-shift failure is printed and does not stop the score-map step. The map is applied only
     * when it is non-null and checkScoreMap accepts it.
     */
    public void setScoreMap(int keyShift, List<List<SMRatioScoreMapElement>> scoreMap) {
        if (getRecorderServer() != null) {
            try {
                getRecorderServer().setKeyShift(keyShift);
            } catch (SMAudioException e) {
                e.printStackTrace();
            }
            if (scoreMap != null) {
                try {
                    SMScoreMap map = new SMScoreMap();
                    map.setScoreMap(scoreMap);
                    if (map.checkScoreMap()) {
                        getRecorderServer().setScoreMap(map);
                    }
                } catch (SMAudioException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a watermark with a requested width of 230/480 of the output width and draws it in the
     * top-right corner. Example: an output width of 720 gives 720 * 230 / 480 = 345. The rect then
     * spans from 720 minus the bitmap width to 720 horizontally, and from 0 to the bitmap height
     * vertically.
     */
    public void setCoverImage(boolean enabled, boolean flip, @Nullable String imagePath) {
        if (videoCore != null && enabled) {
            Bitmap bitmap = WatermarkHelper.INSTANCE.createWatermark(false, config.getOutputWidth() * 230 / 480, imagePath);
            if (bitmap != null) {
                videoCore.drawBitmapOverlay(bitmap, new Rect(config.getOutputWidth() - bitmap.getWidth(), 0, config.getOutputWidth(), bitmap.getHeight()));
            }
        }
    }

    public int getMode() {
        return mode;
    }

    public void setRecorderRange(long start, long end, boolean enabled) throws SMAudioException {
        if (getBgmServer() != null) {
            getBgmServer().setAccompanyLoopTime2(start, end);
        }
    }

    public SMAudioInfo getSourceInfo(SMSourceParam param) throws SMAudioException {
        if (audioServer != null) {
            return audioServer.getSourceInfo(param);
        }
        return null;
    }

    /**
     * Shares its lock with releaseAudioServer and serves as the video timestamp source. It returns
     * 0 when no server exists.
     */
    public long queryPosition() {
        synchronized (this) {
            if (audioServer != null) {
                return audioServer.getPosition();
            }
        }
        return 0;
    }

    public void setRecorderVolume(int volume) throws SMAudioException {
        if (audioServer != null) {
            audioServer.setMixVolume(volume);
        }
    }

    /**
     * Prefers the recorder server and falls back to the multi-edit server. It returns null when
     * neither exists or when the call throws; the exception is printed.
     */
    public SMFinishResult scoreAt(int sentence, double timestamp) {
        if (audioServer != null) {
            try {
                FinishInfo info = new FinishInfo(sentence, timestamp);
                if (getRecorderServer() != null) {
                    return getRecorderServer().getFinishResult(info);
                } else if (getBgmServer() != null) {
                    return getBgmServer().getFinishResult(info);
                }
            } catch (SMAudioException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setStatusListener(CameraListener listener) {
        if (videoCore != null) {
            videoCore.setAudioSource(listener);
        }
    }

    /**
     * The mode changes only when the engine exists, and the new value also decides whether later
     * commands drive the player.
     */
    public void setCameraMode(int mode, FloatProvider provider) {
        if (videoCore != null) {
            this.mode = mode;
            videoCore.setVolumeSource(mode, provider);
        }
    }

    public void setVoiceEffect(int effectType) throws SMAudioException {
        if (audioServer != null) {
            audioServer.setPitchShift(effectType);
        }
    }

    /**
     * 暂停
     *
     * @param flag 为 true 时停止录制，否则暂停录制
     */
    protected void pausePlayback(boolean flag) throws SMStatusException {
        // Here video is paused before audio, while start, resume and stop change audio first. Mix
        // mode 2 is the value used for pause, against 1 for start, 3 for resume and 4 for stop.
        if (videoCore != null) {
            if (flag) {
                videoCore.stopRecording();
            } else {
                videoCore.pauseRecording();
            }
            if (mode == 1 && player != null) {
                player.pause();
            }
            videoCore.setMixMode(2);
        }
        // A failure other than code 20018 is retried and can still throw out of the queued task.
        sendCommandSafely(AudioAction.PAUSE);
    }

    /**
     * Ear-back follows the same flag even when enabling AGC failed.
     */
    public void setAgc(boolean enabled) {
        if (getRecorderServer() != null) {
            try {
                getRecorderServer().setAgcEnabled(enabled);
            } catch (SMAudioException e) {
                Logger.debug("enableAgc---->failed:" + e);
                e.printStackTrace();
            }
            getRecorderServer().setEarBack(enabled);
        }
    }

    /**
     * Resume with options
     *
     * @param path    the path
     * @param seekLoc delay in milliseconds before the path is applied
     */
    protected void resumeInternal(String path, long seekLoc) throws SMStatusException {
        // Audio resumes before the video engine, so a status exception here also skips every video
        // step.
        sendCommandSafely(AudioAction.RESUME);
        if (videoCore != null) {
            if (TextUtils.isEmpty(path)) {
                videoCore.resumeRecording();
            } else {
                // Cancels any earlier delayed start or resume, so only the latest command's
                // encoding runs.
                handler.removeCallbacksAndMessages(null);
                if (seekLoc > 0) {
                    handler.postDelayed(() -> {
                        resumePlaybackSafely(path);
                    }, seekLoc);
                } else {
                    videoCore.startEncoding(path);
                }
            }
            if (mode == 1 && player != null) {
                player.resume();
            }
            videoCore.setMixMode(3);
        }
    }

    public boolean setFilter(int id, float intensity, ToggleCallback callback) {
        if (videoCore != null) {
            return videoCore.addFilterWithStrength(id, intensity, callback);
        }
        return false;
    }

    /**
     * 开始
     *
     * @param path    the path
     * @param seekLoc delay in milliseconds before the path is applied
     */
    protected void startInternal(String path, long seekLoc) throws SMStatusException {
        // Audio starts first; if the status change throws, the video engine and player are not
        // started.
        sendCommandSafely(AudioAction.START);
        if (videoCore != null) {
            // Cancels pending delayed encodings so a stale one cannot fire after this start.
            // Example: startWithDelay(a, 500) followed by startWithDelay(b, 0) within 500 ms
            // encodes only b.
            handler.removeCallbacksAndMessages(null);
            if (seekLoc > 0) {
                handler.postDelayed(() -> {
                    startPlaybackSafely(path);
                }, seekLoc);
            } else {
                videoCore.startEncoding(path);
            }
            if (mode == 1 && player != null) {
                player.start();
            }
            videoCore.setMixMode(1);
        }
    }

    public boolean setFilterNoLevel(int effectType, ToggleCallback callback) {
        if (videoCore != null) {
            return videoCore.setFilter(effectType, callback);
        }
        return false;
    }

    /**
     * 停止
     */
    protected void stopInternal() throws SMStatusException {
        sendCommandSafely(AudioAction.STOP);
        if (videoCore != null) {
            // Clears pending delayed encodings before stopping, so none can start after the stop.
            handler.removeCallbacksAndMessages(null);
            videoCore.stopRecording();
            if (mode == 1 && player != null) {
                player.stop();
            }
            videoCore.setMixMode(4);
        }
    }

    /**
     * Without a filter path, a built-in filter type is used, with the level applied only when the
     * bean allows adjustment. With a path, the resource type is looked up from the filter type,
     * and an EffectRequest carries the path and level. It returns false when no engine exists.
     */
    public boolean applyFilter(RecordFilterBean filterBean) {
        if (videoCore == null) {
            return false;
        }
        if (TextUtils.isEmpty(filterBean.filterPath)) {
            if (filterBean.isSupportAdjustLevel) {
                return videoCore.addFilterWithStrength(filterBean.filterType, filterBean.level, null);
            } else {
                return videoCore.setFilter(filterBean.filterType, null);
            }
        } else {
            int valueType = EffectResources.getResourceType(filterBean.filterType);
            EffectRequest request = new EffectRequest(valueType, filterBean.filterPath, false, filterBean.level);
            return videoCore.addFilter(request, null);
        }
    }

    public void setAgcParams(AgcParams agcParams) throws SMAudioException {
        if (getRecorderServer() != null) {
            getRecorderServer().setAgcParams(agcParams);
        }
    }

    public SMAudioInfo getRecorderAudioInfo(SMSourceParam param) throws SMAudioException {
        if (audioServer != null) {
            return audioServer.analyzeSource(param);
        }
        return null;
    }

    /**
     * The server class is chosen by type: BGM_RECORD and MULTI_RECORD both get a
     * MultiEditAudioServer, and RECORDER gets a RecorderAudioServer. Any other type throws with
     * code -1 before the field is assigned.
     */
    public void initServer(SMAudioConfigInfo configInfo) throws SMAudioException {
        if (configInfo.getAudioServerType() == AudioServerType.BGM_RECORD) {
            audioServer = new MultiEditAudioServer(configInfo.getAudioServerType());
        } else if (configInfo.getAudioServerType() == AudioServerType.RECORDER) {
            audioServer = new RecorderAudioServer(appContext);
        } else if (configInfo.getAudioServerType() == AudioServerType.MULTI_RECORD) {
            audioServer = new MultiEditAudioServer(configInfo.getAudioServerType());
        } else {
            throw new SMIllegalArgumentException(-1, "The audio server type : " + configInfo.getAudioServerType() + " is not support!");
        }
        if (audioServer != null) {
            // The extra AudioRecorder is created only for strategy 1 when the adaptation type is
            // not 2, and releaseAudioServer releases it before the server.
            if (configInfo.getAudioStrategy() == 1 && configInfo.getAdaptationType() != 2) {
                mixer = new AudioRecorder();
                mixer.init2(configInfo.getSampleRate(), configInfo.getRecorderChannelCount());
            }
            // The config values are copied into server parameters before serverReady is raised;
            // that flag gates setServerDelay.
            SMAudioServerParam param = SMAudioServerParam.create();
            param.setSampleRate(configInfo.getSampleRate());
            param.setPlayerChannelCount(configInfo.getPlayerChannelCount());
            param.setBufferSize(configInfo.getBufferSize());
            param.setHardwareLatency(configInfo.getHardwareLatency());
            param.setAdaptationType(configInfo.getAdaptationType());
            param.setRecorderChannelCount(configInfo.getRecorderChannelCount());
            param.setStreamType(configInfo.getStreamType());
            audioServer.setServerParam(param);
            audioServer.setVoiceVolumeAsync(configInfo.getUserAdjustLatency());
            serverReady = true;
        }
    }

    public void setAudioDelay(int delayMs) throws SMAudioException {
        if (audioServer != null) {
            audioServer.setMusicVolume(delayMs);
        }
    }

    /**
     * Keeps the config for setCoverImage and resets mirroring to the front-camera default even
     * when no engine exists. With an engine, it sets resolution, recorder size and bit rate, and
     * audio-clock timestamps, and only then sets videoReady.
     */
    public void applyConfig(SMVideoConfigInfo config) {
        this.config = config;
        mirrorEnabled = config.isFrontCameraForDefault();
        if (videoCore != null) {
            videoCore.setResolution(mirrorEnabled, config.getSizeRatio());
            setCanvasSize(config.getOutputWidth(), config.getOutputHeight(), config.getBitRate());
            setPositionProvider();
            videoReady = true;
        }
    }

    public void setVideoEnabled(boolean enabled) {
        if (videoCore == null) {
            return;
        }
        videoCore.setFlipX(enabled);
    }

    /**
     * The vertical flip is the inverse of the flag, so passing true turns the flip off.
     */
    public void setAudioEnabled(boolean enabled) {
        if (videoCore == null) {
            return;
        }
        videoCore.setFlipY(!enabled);
    }

    public boolean isAudioSupported() {
        return EarBackHelper.isSpecialVendor();
    }

    /**
     * Ignored until initServer has completed.
     */
    public void setServerDelay(int delay) {
        if (serverReady && audioServer != null) {
            audioServer.setVoiceVolumeAsync(delay);
        }
    }

    /**
     * Maps mode codes to speed factors: 11 gives 2.0, 12 gives 3.0, 21 gives 0.5, 22 gives 0.33,
     * and any other code gives 1.0.
     */
    private float speedForMode(int mode) {
        switch (mode) {
            case 11:
                return 2.0f;
            case 12:
                return 3.0f;
            case 21:
                return 0.5f;
            case 22:
                return 0.33f;
            default:
                return 1.0f;
        }
    }

    public void applyKeyChanges(ArrayList<SMKeyChange> keyChanges) throws SMAudioException {
    }

}
