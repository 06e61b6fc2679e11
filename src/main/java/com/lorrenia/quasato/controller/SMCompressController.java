/*
 * Builds the final recording by running up to four asynchronous audio stages one after another and
 * blocking on each: vocal correction, assembly with the instrumental, encoding to m4a, and, for
 * audio record types, merging with the video. Each stage signals a CountDownLatch from its
 * callback, is awaited for at most mMaxWaitTime seconds, and reports through a CompressResponse.
 * The first failed response ends the run. A separate vocal-only encode starts on the first
 * compose, and getVoicePath waits on its latch. Instances can be kept in a static map by id and
 * rebuilt from JSON.
 */
package com.lorrenia.quasato.controller;

import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.audio.AacEncoder;
import com.lorrenia.quasato.audio.AudioWriterWrapper;
import com.lorrenia.quasato.audio.LyricSentence;
import com.lorrenia.quasato.audio.SMCorrectionProcessor;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AssembleCallback;
import com.lorrenia.quasato.audio.parms.ICorrectionCallback;
import com.lorrenia.quasato.audio.parms.SMParams;
import com.lorrenia.quasato.muxer.FFmpegMuxer;
import com.lorrenia.quasato.utils.AudioBufferConfig;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SMCompressController {
    private static final String logTag = SMCompressController.class.getSimpleName();
    /**
     * Process-wide registry keyed by instance id; written only by setInstanceId and read by
     * getInstance.
     */
    private final static LongSparseArray<SMCompressController> instancesById = new LongSparseArray<>();

    @SerializedName(value = "mInstanceId", alternate = "c")
    @Keep
    private long mInstanceId;

    @SerializedName(value = "mSMRecordEntry", alternate = "d")
    @Keep
    private SMParams mSMRecordEntry;

    @Keep
    private ProgressListener mProgressListener;

    /**
     * Seconds that every stage await may block: 600 unless the controller was built to allow
     * interruption, in which case Long.MAX_VALUE leaves the wait effectively unbounded.
     */
    @SerializedName(value = "mMaxWaitTime", alternate = "h")
    @Keep
    private long mMaxWaitTime;

    /**
     * Output of the vocal-only encode: set to the m4a path on finish, null on error, and returned
     * by getVoicePath.
     */
    @Keep
    private String mPathVoice = null;

    /**
     * Created by compose just before the vocal-only encode starts, and counted down by that
     * encode's finish or error callback.
     */
    @Keep
    private CountDownLatch mVoiceLatch;

    /**
     * Multiplier that maps each stage's offset progress into one overall value; compose sets it to
     * 0.25 or 0.33333334 before any stage runs.
     */
    @SerializedName(value = "mProgressRatioEveryStep", alternate = "i")
    @Keep
    private float mProgressRatioEveryStep = 1.0f;

    /**
     * Volatile guard so that repeated compose calls on this instance do not start the vocal-only
     * encode again.
     */
    @SerializedName(value = "isConvertVoiceStart", alternate = "j")
    @Keep
    private volatile boolean isConvertVoiceStart = false;

    /**
     * params must be non-null because its toString is logged here; allowInterrupt chooses between
     * the 600-second limit and an effectively unlimited wait for every stage.
     */
    public SMCompressController(SMParams params, boolean allowInterrupt) {
        if (allowInterrupt) {
            mMaxWaitTime = Long.MAX_VALUE;
        } else {
            mMaxWaitTime = 600L;
        }
        mSMRecordEntry = params;
        Logger.debugTagged(logTag, params.toString());
    }

    /**
     * Returns null when no controller is registered under the id, for example after
     * setInstanceId(-1).
     */
    @Nullable
    public static SMCompressController getInstance(long instanceId) {
        return instancesById.get(instanceId);
    }

    /**
     * Returns null for null or empty input; otherwise Gson fills the fields by their serialized
     * names, accepting either the long name or the short alternate key.
     */
    public static SMCompressController fromJson(String json) throws JsonSyntaxException {
        SMCompressController controller = null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        GsonBuilder gsonBuilder = JsonUtils.getGsonBuilder();
        // the progress listener is not serialized; restore it as a no-op
        gsonBuilder.registerTypeAdapter(ProgressListener.class, (InstanceCreator<ProgressListener>) type -> progress -> {
        });
        Gson gson = gsonBuilder.create();
        // On a syntax error the input is rewritten by plain text replacement, which changes every
        // quoted occurrence of each short key, including equal string values, and is parsed once
        // more; a second failure propagates to the caller.
        try {
            controller = gson.fromJson(json, SMCompressController.class);
        } catch (JsonSyntaxException e) {
            String _json = json.replace("\"d\"", "\"mInstanceId\"");
            _json = _json.replace("\"e\"", "\"mSMRecordEntry\"");
            _json = _json.replace("\"i\"", "\"mMaxWaitTime\"");
            _json = _json.replace("\"j\"", "\"mProgressRatioEveryStep\"");
            _json = _json.replace("\"k\"", "\"isConvertVoiceStart\"");
            try {
                controller = gson.fromJson(_json, SMCompressController.class);
            } catch (JsonSyntaxException retryException) {
                throw retryException;
            }
        }
        return controller;
    }

    /**
     * Encodes the raw vocal at voicePath into audio_voice_as.m4a in the current record directory
     * without waiting. The result arrives only through mPathVoice and mVoiceLatch, which compose
     * must create first because both callbacks count it down.
     */
    private void convertVoice2(String voicePath) {
        Logger.debugTagged(logTag, "convertVoice()---> path: " + voicePath);
        final File file = new File(mSMRecordEntry.getCurRecordDir(), "audio_voice_as.m4a");
        final String outPathVoice = file.getAbsolutePath();
        final AudioWriterWrapper audioWriterWrapper = new AudioWriterWrapper(voicePath, outPathVoice, AudioBufferConfig.getBufferSize());
        audioWriterWrapper.setListener(new AacEncoder.Listener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinish() {
                mPathVoice = outPathVoice;
                mVoiceLatch.countDown();
            }

            @Override
            public void onError(String code) {
                mPathVoice = null;
                mVoiceLatch.countDown();
            }
        });
        // pause is the only call made on the wrapper before results are expected from its
        // listener; onlineConvert makes the same call and then waits for the callbacks.
        audioWriterWrapper.pause();
    }

    private String getFinalCorrectVoicePath() {
        final File file = new File(mSMRecordEntry.getCurRecordDir(), "audio_final_correct_voice_as.wav");
        return file.getAbsolutePath();
    }


    /**
     * Copies the list into a primitive array and returns an empty array for null or empty input;
     * for example [2, 5] becomes {2, 5}.
     */
    private int[] toIntArray(List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return new int[0];
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * 在线合轨
     */
    @Nullable
    private CompressResponse onlineAssemble(final String voicePath) {
        // voicePath is only checked for existence and used for the file sizes in error messages;
        // the mix itself is configured from mSMRecordEntry through prepare. Progress is scaled
        // with no offset, so progress 40 at ratio 0.25 reports 10.
        Logger.verboseTagged(logTag, "onlineAssemble start!");

        final CompressResponse response = new CompressResponse();

        final File voiceFile = new File(voicePath);
        if (!voiceFile.exists()) {
            response.setSuccess(false);
            response.setErrMsg("onlineAssemble failure::voice file not exists!!!");
            return response;
        }

        final File accFile = new File(mSMRecordEntry.getAacSourceParam().getPath());
        if (!accFile.exists()) {
            response.setSuccess(false);
            response.setErrMsg("onlineAssemble failure::instrumental file not exists!!!");
            return response;
        }

        // Counted down by either callback; the await below turns the asynchronous mix into a
        // blocking call.
        final CountDownLatch latch = new CountDownLatch(1);
        final long startTime = System.currentTimeMillis();
        AudioMixController controller = null;
        try {
            controller = new AudioMixController();
            controller.prepare(mSMRecordEntry);
            controller.start8(new AssembleCallback() {
                @Override
                public void onProgress(int progress) {
                    Logger.warningTagged(logTag, "onlineAssemble, progress: " + progress);
                    if (mProgressListener != null) {
                        mProgressListener.onProgress((int) (progress * mProgressRatioEveryStep));
                    }
                }

                @Override
                public void onFinish(String outputPath) {
                    long time = System.currentTimeMillis() - startTime;
                    Logger.verboseTagged(logTag, "onlineAssemble, output path: " + outputPath + ", time = " + time);
                    response.setSuccess(true);
                    response.setFilePath(outputPath);
                    latch.countDown();
                }

                @Override
                public void onError(int errorCode) {
                    long time = System.currentTimeMillis() - startTime;
                    Logger.debugTagged(logTag, "onlineAssemble, error code: " + errorCode + ", time = " + time);
                    response.setSuccess(false);
                    response.setErrMsg("onlineAssemble failure::" + errorCode + "fileSize = " + voiceFile.length() + "--" + accFile.length());
                    latch.countDown();
                }
            });
            // Set only when await returns false, so an interrupt keeps its own error message
            // instead of the timeout one.
            boolean timeOut = false;
            try {
                timeOut = !latch.await(mMaxWaitTime, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.debugTagged(logTag, "onlineAssemble, InterruptedException: " + e.toString());
                e.printStackTrace();
                // Keeping the controller on the response lets cancelTask call cancel on it after
                // the interrupted wait.
                response.setResult(controller);
                response.setSuccess(false);
                response.setErrMsg("onlineAssemble await InterruptedException!");
            }
            if (timeOut) {
                response.setSuccess(false);
                response.setErrMsg("onlineAssemble time out!" + "fileSize = " + voiceFile.length() + "--" + accFile.length());
            }
        } catch (SMAudioException e) {
            e.printStackTrace();
            response.setSuccess(false);
            response.setErrMsg("onlineAssemble exception : " + e.toString());
            latch.countDown();
            if (controller != null) {
                controller.cancel();
            }
        }
        return response;
    }

    @Nullable
    private CompressResponse onlineConvert(@NonNull final String srcPath) {
        // Encodes srcPath into audio_mixer_on.m4a in the current record directory and blocks until
        // the encoder's finish or error callback fires or the time limit passes.
        final CompressResponse response = new CompressResponse();
        final File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            response.setSuccess(false);
            response.setErrMsg("onlineConvert failure::src file not exists!!!" + srcPath);
            return response;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final File file = new File(mSMRecordEntry.getCurRecordDir(), "audio_mixer_on.m4a");
        final String outputPath = file.getAbsolutePath();
        final AudioWriterWrapper audioWriterWrapper = new AudioWriterWrapper(srcPath, file.getAbsolutePath(), AudioBufferConfig.getBufferSize());

        audioWriterWrapper.setListener(new AacEncoder.Listener() {
            @Override
            public void onProgress(int progress) {
                Logger.warningTagged(logTag, "onlineConvert, progress: " + progress);
                if (mProgressListener != null) {
                    // The offset of 100 places this stage after the earlier ones: with ratio 0.25,
                    // progress 50 reports (50 + 100) * 0.25 = 37 after truncation.
                    mProgressListener.onProgress((int) ((progress + 100) * mProgressRatioEveryStep));
                }
            }

            @Override
            public void onFinish() {
                Logger.warningTagged(logTag, "onlineConvert, output path: " + outputPath);
                response.setSuccess(true);
                response.setFilePath(outputPath);
                latch.countDown();
            }

            @Override
            public void onError(String errMsg) {
                Logger.warningTagged(logTag, "offlineConvert, errMsg: " + errMsg);
                response.setSuccess(false);
                response.setErrMsg("onlineConvert failure::" + errMsg);
                latch.countDown();
            }
        });
        audioWriterWrapper.pause();
        boolean timeOut = false;
        try {
            timeOut = !latch.await(mMaxWaitTime, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.debugTagged(logTag, "offlineConvert, InterruptedException: " + e.toString());
            e.printStackTrace();
            // Storing the wrapper lets cancelTask call cancel on the encoder left behind by the
            // interrupted wait.
            response.setResult(audioWriterWrapper);
            response.setSuccess(false);
            response.setErrMsg("onlineConvert await InterruptedException!");
        }
        if (timeOut) {
            response.setSuccess(false);
            response.setErrMsg("onlineConvert time out!");
        }
        return response;
    }


    /**
     * 在线合成音视频
     */
    @Nullable
    private CompressResponse onlineMixer(@NonNull String voicePath) {
        // Merges the video at getVideoPath with the encoded audio into final_muxer_on.mp4; both
        // inputs must exist, or an error response returns before any work starts.
        final CompressResponse response = new CompressResponse();
        final File voiceFile = new File(voicePath);
        if (!voiceFile.exists()) {
            response.setSuccess(false);
            response.setErrMsg("onlineMixer failure::voice file not exists!!!");
            return response;
        }

        final File videoFile = new File(mSMRecordEntry.getVideoPath());
        if (!videoFile.exists()) {
            response.setSuccess(false);
            response.setErrMsg("onlineMixer failure::video file not exists!!!");
            return response;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        File file = new File(mSMRecordEntry.getCurRecordDir(), "final_muxer_on.mp4");
        final FFmpegMuxer mp4Merge = new FFmpegMuxer(file.getAbsolutePath());
        mp4Merge.setListener(new FFmpegMuxer.Listener() {
            @Override
            public void onProgress(int progress) {
                Logger.warningTagged(logTag, "onlineMixer, progress: " + progress);
                if (mProgressListener != null) {
                    // The offset of 200 makes this the third progress band; with ratio 0.25,
                    // progress 100 reports (100 + 200) * 0.25 = 75.
                    mProgressListener.onProgress((int) ((progress + 200) * mProgressRatioEveryStep));
                }
            }

            @Override
            public void onFinish(String outputPath) {
                Logger.warningTagged(logTag, "onlineMixer, output path: " + outputPath);
                response.setSuccess(true);
                response.setFilePath(outputPath);
                latch.countDown();
            }

            @Override
            public void onFailure(int errCode) {
                Logger.warningTagged(logTag, "onlineMixer, failure code: " + errCode);
                response.setSuccess(false);
                response.setErrMsg("onlineMixer failure::errCode = " + errCode);
                latch.countDown();
            }
        });
        try {
            mp4Merge.merge(mSMRecordEntry.getVideoPath(), voicePath);
        } catch (Throwable throwable) {
            response.setSuccess(false);
            response.setErrMsg(DeviceInfoUtils.isSystemMuxerAvailable() ? "startMuxer error!" : "startMuxerByFFmpeg error!");
            return response;
        }

        boolean timeOut = false;
        try {
            timeOut = !latch.await(mMaxWaitTime, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.debugTagged(logTag, "onlineMixer, InterruptedException: " + e.toString());
            e.printStackTrace();
            response.setResult(mp4Merge);
            response.setSuccess(false);
            response.setErrMsg("onlineConvert await InterruptedException!");
        }
        if (timeOut) {
            response.setSuccess(false);
            response.setErrMsg("onlineMixer time out!");
        }
        return response;
    }

    /**
     * Chooses the vocal input for assembly. When the entry has unrepaired sentences it runs
     * SMCorrectionProcessor; otherwise it returns a path from the entry without checking that the
     * file exists.
     */
    private CompressResponse tryCorrectAudio() {
        Logger.verboseTagged(logTag, "tryCorrectAudio start!");

        final CompressResponse response = new CompressResponse();
        // Correction needs the recorded vocal, the correct-audio file and a non-empty sentence
        // list; if any is missing, an error response returns before the processor is created.
        if (mSMRecordEntry.hasUnRepairSentences()) {
            //有错词
            final File voiceFile = new File(mSMRecordEntry.getVocalParam().getPath());
            if (!voiceFile.exists()) {
                response.setSuccess(false);
                response.setErrMsg("tryCorrectAudio failure::voice file not exists!!!");
                return response;
            }
            final File correctVoiceFile = new File(mSMRecordEntry.getCorrectAudioPath());
            if (!correctVoiceFile.exists()) {
                response.setSuccess(false);
                response.setErrMsg("tryCorrectAudio failure::correct voice file not exists!!!");
                return response;
            }

            final List<LyricSentence> sentBeanList = mSMRecordEntry.getSentBeanList();
            if (sentBeanList == null || sentBeanList.isEmpty()) {
                response.setSuccess(false);
                response.setErrMsg("tryCorrectAudio failure::correct SentBeanList is null or empty!!!");
                return response;
            }

            final CountDownLatch latch = new CountDownLatch(1);
            final long startTime = System.currentTimeMillis();
            SMCorrectionProcessor processor = null;
            try {
                processor = new SMCorrectionProcessor();
                final String finalPath = getFinalCorrectVoicePath();
                String voiceFilePath = voiceFile.getAbsolutePath();
                String correctVoiceFilePath = correctVoiceFile.getAbsolutePath();
                processor.init(voiceFilePath, correctVoiceFilePath, finalPath, 0, 0);
                // The count argument is the size of the unrepaired index list, which matches the
                // length of the array that toIntArray builds from it.
                processor.setCorrectionConfig(sentBeanList, toIntArray(mSMRecordEntry.getUnRepairSentenceIndexList()), mSMRecordEntry.getUnRepairSentenceIndexList().size());
                processor.setCallback(new ICorrectionCallback() {
                    @Override
                    public void onProgress(int progress) {
                        Logger.warningTagged(logTag, "tryCorrectAudio, progress: " + progress);
                        if (mProgressListener != null) {
                            mProgressListener.onProgress((int) (progress * mProgressRatioEveryStep));
                        }
                    }

                    @Override
                    public void onFinish(int errorCode) {
                        String toast = "correct audio file finish, errorCode:" + errorCode + ", file path: " + finalPath;
                        // Only error code 0 counts as success; any other code becomes a failed
                        // response that names the code.
                        if (errorCode == 0) {
                            response.setFilePath(finalPath);
                            response.setSuccess(true);
                        } else {
                            response.setSuccess(false);
                            response.setErrMsg("tryCorrectAudio failed, errorCode: " + errorCode);
                        }
                        latch.countDown();
                    }
                });

                processor.start();
                boolean timeOut = false;
                try {
                    timeOut = !latch.await(mMaxWaitTime, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Logger.debugTagged(logTag, "tryCorrectAudio, InterruptedException: " + e.toString());
                    e.printStackTrace();
                    response.setResult(processor);
                    response.setSuccess(false);
                    response.setErrMsg("tryCorrectAudio await InterruptedException!");
                }
                if (timeOut) {
                    response.setSuccess(false);
                    response.setErrMsg("tryCorrectAudio time out!" + "fileSize = " + voiceFile.length() + "--" + correctVoiceFile.length());
                }
            } catch (SMAudioException e) {
                response.setSuccess(false);
                response.setErrMsg("tryCorrectAudio exception : " + e.toString());
                latch.countDown();
                // If the exception came after the processor was constructed, it is stopped and
                // released before the error response returns.
                if (processor != null) {
                    processor.stop();
                    processor.release();
                }
            }
            return response;
        } else if (mSMRecordEntry.isRepairComplete()) {
            response.setFilePath(mSMRecordEntry.getCorrectAudioPath());
            response.setSuccess(true);
            return response;
        } else {
            response.setFilePath(mSMRecordEntry.getAacSourceParam().getPath());
            response.setSuccess(true);
            return response;
        }
    }

    /**
     * Cancels the task stored by an interrupted wait and clears the reference, so a repeated call
     * does nothing; null responses and responses without a result are ignored.
     */
    public void cancelTask(CompressResponse response) {
        if (response != null) {
            if (response.getResult() != null) {
                response.getResult().cancel();
                response.setResult(null);
            }
        }
    }

    /**
     * 压缩
     */
    @Nullable
    public CompressResponse compose() {
        // Starts the vocal-only encode on the first call without waiting for it; its result is
        // collected later by getVoicePath.
        if (!isConvertVoiceStart) {
            //离线转码
            isConvertVoiceStart = true;
            mVoiceLatch = new CountDownLatch(1);
            convertVoice2(mSMRecordEntry.getVocalParam().getPath());
        }

        final long startTime = System.currentTimeMillis();
        // The ratio is 0.25 when the mixer stage will run and 0.33333334 otherwise, so the encode
        // stage at progress 100 reports 50 or 66.
        if (mSMRecordEntry.isAudioRecordType()) {
            mProgressRatioEveryStep = 0.25f;
        } else {
            mProgressRatioEveryStep = 0.33333334f;
        }
        // Each stage's output path feeds the next, and the first failed response is returned
        // unchanged, skipping onComposeEnd.
        CompressResponse audioCorrectionResponse = tryCorrectAudio();
        if (!audioCorrectionResponse.isSuccess()) {
            return audioCorrectionResponse;
        }

        CompressResponse assembleResponse = onlineAssemble(audioCorrectionResponse.getFilePath());
        if (!assembleResponse.isSuccess()) {
            return assembleResponse;
        }

        CompressResponse convertResponse = onlineConvert(assembleResponse.getFilePath());
        if (!convertResponse.isSuccess()) {
            return convertResponse;
        }

        CompressResponse muxerResponse = null;
        // Only audio record types are merged with the video; other types use the encoded m4a as
        // the final output.
        if (mSMRecordEntry.isAudioRecordType()) {
            muxerResponse = onlineMixer(convertResponse.getFilePath());
            if (!muxerResponse.isSuccess()) {
                return muxerResponse;
            }
        } else {
            muxerResponse = convertResponse;
        }

        String outputPath = muxerResponse.getFilePath();
        // A success whose output file is missing is turned into a failure with a null path, so the
        // returned response never carries a nonexistent path as success.
        if (muxerResponse.isSuccess() && !new File(outputPath).exists()) {
            //音视频合成成功，但是最终文件不存在
            muxerResponse.setSuccess(false);
            muxerResponse.setFilePath(null);
            String errMsg = "compress failure::the final output file is not exists!!-->" + outputPath;
            Logger.debugTagged(logTag, errMsg);
            muxerResponse.setErrMsg(errMsg);
        }

        onComposeEnd();
        long costTime = System.currentTimeMillis() - startTime;
        Logger.warningTagged(logTag, "compose time:" + costTime + " path: " + outputPath);
        return muxerResponse;
    }

    /**
     * Empty hook that subclasses may override; compose calls it once per run that gets past all
     * stages, including the case where the final file is missing.
     */
    public void onComposeEnd() {

    }

    public SMParams getRecordEntry() {
        return mSMRecordEntry;
    }

    /**
     * -1 removes the entry stored under the current id; any other value registers this instance
     * under that id, and moving between two such ids leaves the previous key mapped as well.
     */
    public void setInstanceId(long instanceId) {
        if (instanceId == -1) {
            instancesById.remove(mInstanceId);
        } else {
            instancesById.put(instanceId, this);
        }
        mInstanceId = instanceId;
    }

    public void setProgressListener(ProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * Waits up to mMaxWaitTime seconds for the vocal-only encode and ignores whether the wait
     * timed out, so it may return null if the encode is unfinished or failed. Without a latch it
     * returns the expected m4a path without checking that the file exists; after an interrupt it
     * returns the current value.
     */
    public String getVoicePath() {
        try {
            if (mVoiceLatch != null) {
                mVoiceLatch.await(mMaxWaitTime, TimeUnit.SECONDS);
            } else {
                mPathVoice = new File(mSMRecordEntry.getCurRecordDir(), "audio_voice_as.m4a").getAbsolutePath();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mPathVoice;
    }

    /**
     * Receives the combined progress value, already shifted by the stage offset and scaled by
     * mProgressRatioEveryStep.
     */
    public interface ProgressListener {

        void onProgress(int progress);
    }
}
