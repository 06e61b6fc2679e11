/*
 * Mixes background music, a vocal track or a group of guide tracks into one WAV file through an
 * audio server, reporting progress to an AssembleCallback. prepare validates the input, picks and
 * configures the server and its sources, and creates the progress task; start then schedules that
 * task on a Timer, registers the engine callbacks and starts the server. When the engine reports
 * an error or the end of play, the callback tears everything down on another thread before
 * notifying the listener. cancel does the same teardown and also drops the listener. The caller,
 * the timer thread and callback threads share state through one lock.
 */
package com.quasato.lorrenia.capturelib.synthesis;

import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel;
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel;
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoInfo;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.mainthread.ThreadExecutor;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.Cancelable;
import com.lorrenia.quasato.audio.parms.AssembleCallback;
import com.lorrenia.quasato.audio.parms.IimListener;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.BgmSynthesisAudioServer;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.MultiSynthesisServer;
import com.lorrenia.quasato.audio.server.SMAudioServer;
import com.lorrenia.quasato.utils.AudioUtils2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BgmSynthesisPlayer implements Cancelable {

    /**
     * Non-null only from prepare until releaseResources; start dereferences it, so prepare must
     * run first each time.
     */
    private SMAudioServer audioServer;

    /**
     * Divisor for progress; prepare rejects values of zero or below, and release resets it to 0 in
     * the same locked block that nulls audioServer.
     */
    private long durationMs;

    private String outputPath;

    private AssembleCallback progressListener;

    /**
     * Created lazily in start and cancelled and nulled on release, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer timer;

    /**
     * A TimerTask can be scheduled only once, so prepare builds a new one for each run and release
     * drops it.
     */
    private TimerTask progressTask;

    /**
     * Guards audioServer, progressListener and durationMs across the calling thread, the timer
     * thread and the callback worker threads.
     */
    private final Object lock = new Object();

    // Periodically reports the synthesis progress to the listener
    private static class ProgressTask extends TimerTask {
        /**
         * Held weakly so the timer thread does not keep the player reachable; if it has been
         * collected, run simply returns.
         */
        private WeakReference<BgmSynthesisPlayer> ownerRef;

        public ProgressTask(BgmSynthesisPlayer owner) {
            AppMethodBeat.i(123643);
            this.ownerRef = new WeakReference<>(owner);
            AppMethodBeat.o(123643);
        }

        @Override
        public void run() {
            AppMethodBeat.i(123648);
            BgmSynthesisPlayer owner = ownerRef.get();
            if (owner == null) {
                AppMethodBeat.o(123648);
                return;
            }

            synchronized (owner.lock) {
                if (owner.audioServer != null) {
                    // Long arithmetic avoids int overflow; for example, 3000 ms played of 12000 ms
                    // gives 3000 * 100 / 12000 = 25. The divisor is non-zero here because
                    // durationMs is cleared only together with audioServer under this lock.
                    int progress = (int) (owner.audioServer.getDisplayTimeMs() * 100L / owner.durationMs);
                    if (owner.audioServer != null && owner.progressListener != null) {
                        owner.progressListener.onProgress(progress);
                    }
                }
            }
            AppMethodBeat.o(123648);
        }
    }

    /**
     * A single listener serves as both the error and the play-end callback; each event is handed
     * to ThreadExecutor.executeParallel instead of being handled on the thread that delivered it.
     */
    private IimListener engineCallback = new IimListener() {
        @Override
        public void onError(int errorType) {
            AppMethodBeat.i(123640);
            ThreadExecutor.executeParallel(() -> handleError(errorType));
            AppMethodBeat.o(123640);
        }

        private void handleError(int errorType) {
            AppMethodBeat.i(123649);
            // Releases with clearListener false so the listener is still set to receive onError
            // below; any progress run waiting on the lock then sees a null server and reports
            // nothing.
            releaseResources(false);
            synchronized (lock) {
                if (progressListener != null) {
                    progressListener.onError(errorType);
                }
            }
            AppMethodBeat.o(123649);
        }

        @Override
        public void onPlayEnd() {
            AppMethodBeat.i(123641);
            ThreadExecutor.executeParallel(this::handlePlayEnd);
            AppMethodBeat.o(123641);
        }

        private void handlePlayEnd() {
            AppMethodBeat.i(123646);
            releaseResources(false);
            synchronized (lock) {
                if (progressListener != null) {
                    // Sends a final 100 because the last timer tick may have reported less, and
                    // the timer is already cancelled by the release above.
                    progressListener.onProgress(100);
                    progressListener.onFinish(outputPath);
                }
            }
            AppMethodBeat.o(123646);
        }
    };

    @Override
    public void cancel() {
        AppMethodBeat.i(123679);
        // Clears the listener as well, so an error or end event that arrives after cancelling
        // finds no listener and reports nothing.
        releaseResources(true);
        AppMethodBeat.o(123679);
    }

    /**
     * A source counts only if it is non-null, selected, has a path and that file exists on disk.
     */
    private boolean hasPlayableSource(CaptureAudioModel audioModel) {
        AppMethodBeat.i(123687);
        boolean z;
        if (audioModel == null
                || !audioModel.isSelected()
                || audioModel.getPath() == null
                || !new File(audioModel.getPath()).exists()) {
            z = false;
        } else {
            z = true;
        }
        AppMethodBeat.o(123687);
        return z;
    }

    /**
     * STOP is attempted and destroy runs in a finally block even if STOP throws; an
     * SMStatusException is printed and swallowed, and the outer finally clears the server, task,
     * timer and duration in every case. Each field is null-checked, so calling this twice is
     * harmless.
     */
    private void releaseResources(boolean clearListener) {
        AppMethodBeat.i(123683);
        synchronized (lock) {
            try {
                if (audioServer != null) {
                    try {
                        audioServer.setStatus(AudioAction.STOP);
                    } finally {
                        audioServer.destroy();
                    }
                }
            } catch (SMStatusException e) {
                e.printStackTrace();
            } finally {
                audioServer = null;
                if(progressTask != null) {
                    progressTask.cancel();
                    progressTask = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if(clearListener) {
                    progressListener = null;
                }
                durationMs = 0;
            }
        }
        AppMethodBeat.o(123683);
    }

    public BgmSynthesisPlayer() {
        AppMethodBeat.i(123662);
        durationMs = 0;
        AppMethodBeat.o(123662);
    }

    public void prepare(SynthesisParams model) throws SMAudioException {
        AppMethodBeat.i(123673);

        // Created before validation, so a prepare that throws still leaves a fresh task behind.
        progressTask = new ProgressTask(BgmSynthesisPlayer.this);

        durationMs = model.getDuration();
        if (durationMs <= 0) {
            SMIllegalArgumentException exception =
                    new SMIllegalArgumentException(-1000001, "Play duration time could not be zero!");
            AppMethodBeat.o(123673);
            throw exception;
        }

        CaptureAudioModel audioModel = model.getAudioModel();
        CaptureAudioModel vocalModel = model.getFallbackAudioModel();
        CaptureGroupModel groupModel = model.getGroupModel();

        // Validate at least one audio source available
        if (groupModel == null
                && !hasPlayableSource(audioModel)
                && !hasPlayableSource(vocalModel)) {
            SMIllegalArgumentException exception =
                    new SMIllegalArgumentException(-1000001, "accompany and vocal could not be both null!");
            AppMethodBeat.o(123673);
            throw exception;
        }

        // Choose server based on group model
        audioServer = groupModel == null
                ? new BgmSynthesisAudioServer()
                : new MultiSynthesisServer();

        // Initialize server params
        SMAudioServerParam serverParam = SMAudioServerParam.create();
        // The server runs at fixed settings: 44100 Hz, stereo, 512-frame buffer. Hardware latency
        // comes from the vocal model whenever it is non-null, even if that vocal is not playable.
        serverParam.setSampleRate(44100);
        serverParam.setChannelCount(2);
        serverParam.setBufferSize(512);
        if (vocalModel != null) {
            serverParam.setHardwareLatency(vocalModel.getHardwareLatency());
        }
        audioServer.init(serverParam);

        // Set accompaniment source if available
        if (hasPlayableSource(audioModel)) {
            SMSourceParam bgmParam = SMSourceParam.build()
                    .setPath(audioModel.getPath())
                    .setNeedDecrypt(AudioUtils2.isDataFile(audioModel.getPath()))
                    .setStartTime(audioModel.getStartTime())
                    .setEndTime(audioModel.getEndTime())
                    .setDuration(durationMs);
            audioServer.setAccompanimentSource(bgmParam);
            audioServer.setAccompanimentVolume(AudioUtils2.applyGain(audioModel.getVolume(), audioModel.getVolumeGain()));
        }

        List<SMSourceParam> guideParams = new ArrayList<>();
        // With a group model whose draft version is not above the default, control falls to the
        // single-vocal branch even though the server is a MultiSynthesisServer.
        if (groupModel != null && groupModel.isDraftVersionBiggerThanDefault()) {
            // Add template video if needed
            if ("video".equals(groupModel.getTemplateInfo().getType())) {
                guideParams.add(SMSourceParam.build()
                        .setPath(groupModel.getTemplateInfo().getPath())
                        .setDuration(-1L)
                        .setStartInRecordTime(0)
                        .setLoudness(-14.57f)
                        .setNeedDecrypt(false));
            }

            // Add group vocal sources
            for (int i = 0; i < groupModel.getGroupVideos().size(); i++) {
                // Group videos are read by index with valueAt, and each one's vocal settings are
                // copied into its own guide source.
                CaptureVideoInfo item = groupModel.getGroupVideos().valueAt(i);
                guideParams.add(SMSourceParam.build()
                        .setPath(item.getAudioVocal().getPath())
                        .setDuration(-1L)
                        .setStartTime(item.getAudioVocal().getStartTime())
                        .setEndTime(item.getAudioVocal().getEndTime())
                        .setStartInRecordTime(item.getAudioVocal().getStartInRecordTime())
                        .setLoudness(item.getAudioVocal().getLoudness())
                        .setNeedDecrypt(item.getAudioVocal().getNeedDecrypt()));
            }
        } else {
            // Otherwise set vocal source if available
            if (hasPlayableSource(vocalModel)) {
                SMSourceParam vocalParam = SMSourceParam.build()
                        .setPath(vocalModel.getPath())
                        .setNeedDecrypt(AudioUtils2.isDataFile(vocalModel.getPath()))
                        .setStartTime(vocalModel.getStartTime())
                        .setEndTime(vocalModel.getEndTime())
                        .setDuration(durationMs);
                audioServer.setVocalSource(vocalParam);
                audioServer.setVocalVolume(AudioUtils2.applyGain(vocalModel.getVolume(), vocalModel.getVolumeGain()));
                audioServer.setNoiseReductionEnabled(model.isKeepOriginalAudio());
            }
        }

        // Add selected materials
        if (groupModel != null) {
            // Selected materials are added for any group model, whatever its draft version.
            for (CaptureAudioModel material : groupModel.getMaterialList()) {
                if (material.isSelected()) {
                    guideParams.add(SMSourceParam.build()
                            .setPath(material.getPath())
                            .setDuration(-1L)
                            .setStartTime(material.getStartTime())
                            .setEndTime(material.getEndTime())
                            .setStartInRecordTime(material.getStartInRecordTime())
                            .setLoudness(material.getLoudness())
                            .setNeedDecrypt(material.getNeedDecrypt()));
                }
            }
        }

        // Pass collected sources to MultiSynthesisServer if any
        if (!guideParams.isEmpty() && audioServer instanceof MultiSynthesisServer) {
            ((MultiSynthesisServer) audioServer).getAccompanimentInfos(guideParams);
        }

        // Configure output path
        outputPath = new File(model.getCacheDir(), "bgm_mixer.wav").getAbsolutePath();
        SMSourceParam guideParam = SMSourceParam.build().setPath(outputPath);
        audioServer.setGuideSource(guideParam);

        AppMethodBeat.o(123673);
    }

    public void start(AssembleCallback callback) throws SMAudioException {
        AppMethodBeat.i(123677);
        if(progressTask != null) {
            if (timer == null) {
                timer = new Timer();
            }
            // First tick after 50 ms, then every 50 ms; ticks before the listener is assigned
            // below find it null and report nothing.
            timer.schedule(progressTask, 50, 50);
        }
        progressListener = callback;
        // Both callbacks are registered before START so that no error or end event is missed.
        audioServer.setErrorCallback(engineCallback);
        audioServer.setPlayEndCallback(engineCallback);
        audioServer.setStatus(AudioAction.START);
        AppMethodBeat.o(123677);
    }

}
