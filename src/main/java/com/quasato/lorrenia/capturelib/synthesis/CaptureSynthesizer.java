/*
 * Turns captured audio and a video into one output file through blocking stages: mix the
 * background music, encode it to cacheDir/vocal.m4a, optionally render lyrics or mix group videos,
 * then mux audio and video with FFmpeg. Every stage shares one SynthesisResult; each stage resets
 * it first, and run starts the next stage only while it is ready, passing file paths along through
 * its data. Stages with callbacks block on a CountDownLatch, so execute holds the calling thread
 * until the pipeline ends. Progress goes to one listener as progressOffset plus a scaled stage
 * percentage: for stage progress 0 to 100, BGM covers 0–40, encoding 40–90 and muxing 90–100.
 */
package com.quasato.lorrenia.capturelib.synthesis;

import androidx.annotation.NonNull;

import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel;
import com.quasato.lorrenia.capturefacade.bean.CaptureTemplateInfo;
import com.quasato.lorrenia.capturelib.convert2.CaptureModelConverter;
import com.quasato.lorrenia.capturelib.media.MediaUtils;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileNameUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.audio.AacEncoder;
import com.lorrenia.quasato.audio.AudioWriterWrapper;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AssembleCallback;
import com.lorrenia.quasato.common.ProgressListener;
import com.lorrenia.quasato.common.SMMediaException;
import com.lorrenia.quasato.ffmpeg.FFmpegUtils;
import com.lorrenia.quasato.muxer.FFmpegMuxer;
import com.lorrenia.quasato.utils.AudioBufferConfig;
import com.lorrenia.stvideosdk.core.MultipleVideoMixer;
import com.lorrenia.stvideosdk.core.VideoExportRenderer;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.model.Layer;
import com.lorrenia.stvideosdk.core.model.Region;
import com.lorrenia.stvideosdk.core.model.RenderParams;
import com.lorrenia.stvideosdk.core.player.PlaybackCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CaptureSynthesizer {

    /**
     * Set by execute and may be null, so every callback checks it before reporting.
     */
    private ProgressListener progressListener;
    /**
     * Base percentage of the running stage; each progress-reporting stage sets it before it
     * starts.
     */
    private int              progressOffset = 0;
    /**
     * Also written during a run: mixGroupVideos and renderSentences replace its videoPath, so the
     * later mux reads the newest video.
     */
    private SynthesisParams  params;
    /**
     * 600 seconds bounds only the BGM and mux waits; the group mix and lyric render wait with no
     * limit.
     */
    private long             timeoutSeconds = 600;

    public CaptureSynthesizer(SynthesisParams params) {
        this.params = params;
    }

    /**
     * Removes only the encoded audio and the BGM mix; the group and lyric videos in the cache
     * directory stay.
     */
    private void deleteTempFiles() {
        new File(params.getCacheDir(), "vocal.m4a").delete();
        new File(params.getCacheDir(), "bgm_mixer.wav").delete();
    }

    private String getGroupOriginPath() {
        return new File(params.getCacheDir(), "video_group_origin.mp4").getAbsolutePath();
    }

    /**
     * The lyric output name is derived from the source video name, so each source video gets its
     * own lyric file in the cache directory.
     */
    private String getLyricPath(String name) {
        return new File(params.getCacheDir(), "video_lyric_" + FileNameUtils.getFileName(name)).getAbsolutePath();
    }

    /**
     * Landscape frames (width/height above 1) get 0.77, square and portrait 0.80; e.g. 1920x1080
     * gives 1.78, hence 0.77.
     */
    private float getScaleFactor(float width, float height) {
        return width / height > 1 ? 0.77f : 0.80f;
    }

    /**
     * Returns 1 minus the lyric height minus a padding chosen by aspect ratio; e.g. 720x1280 gives
     * 0.5625, which adds 0.22, so a lyricHeight of 0.05 yields 0.73. Rates below 0.5625 get the
     * same 0.22, and the square case needs an exact float match of 1.
     */
    private float computeLayoutOffset(float width, float height, float lyricHeight) {
        float rate = width / height;
        float bottomPadding = lyricHeight;
        if (rate > 1) {
            // landscape: no extra padding
        } else if (rate == 1) {
            bottomPadding += 0.32f;
        } else if (rate >= 0.75 && rate < 1) {
            bottomPadding += 0.24f;
        } else if (rate >= 0.5625 && rate < 0.75) {
            bottomPadding += 0.22f;
        } else {// 16:9以上比例
            bottomPadding += 0.22f;
        }
        return 1f - bottomPadding;
    }

    /**
     * Fails with code 101 when the input is missing; on success, data becomes the path of
     * cacheDir/vocal.m4a.
     */
    private void encodeVocal(@NonNull File audio, @NonNull SynthesisResult result) {
        progressOffset = 40;
        result.reset();
        if (!audio.exists()) {
            result.setError(new CaptureSynthesisException(101, "encodeVocalFile::audio file not exists!"));
            return;
        }

        File out = new File(params.getCacheDir(), "vocal.m4a");
        AudioWriterWrapper wrapper = new AudioWriterWrapper(audio.getAbsolutePath(), out.getAbsolutePath(), AudioBufferConfig.getBufferSize());
        wrapper.setListener(new AacEncoder.Listener() {
            @Override
            public void onProgress(int progress) {
                if (progressListener != null) {
                    // Maps this stage onto 40–90; e.g. progress 50 reports 40 + 25 = 65.
                    progressListener.onProgress((int) (progressOffset + progress * 0.5f));
                }
            }

            @Override
            public void onFinish() {
                result.setReady(true);
                result.setData(out.getAbsolutePath());
            }

            @Override
            public void onError(String msg) {
                result.setError(new CaptureSynthesisException(101, msg));
            }
        });
        // There is no latch here: run checks the result as soon as this method returns, so only
        // callbacks delivered before finish() returns count.
        wrapper.finish();
    }

    /**
     * Every failure here uses code 102; the muxed file goes to params' output path and its path
     * becomes the result data.
     */
    private void mixAudioVideo(String audio, String video, long duration, @NonNull SynthesisResult result) {
        progressOffset = 90;
        result.reset();
        if (!new File(audio).exists()) {
            result.setError(new CaptureSynthesisException(102, "mixAudioVideo::audio file not exists!"));
            return;
        }
        if (!new File(video).exists()) {
            result.setError(new CaptureSynthesisException(102, "mixAudioVideo::video file not exists!"));
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final File out = new File(params.getOutputPath());
        FFmpegMuxer muxer = new FFmpegMuxer(out.getAbsolutePath());
        muxer.setListener(new FFmpegMuxer.Listener() {
            @Override
            public void onProgress(int progress) {
                if (progressListener != null) {
                    // Maps the mux onto 90–100; e.g. progress 30 reports 93.
                    progressListener.onProgress((int) (progressOffset + progress * 0.1f));
                }
            }

            @Override
            public void onFinish(String path) {
                result.setReady(true);
                result.setData(path);
                latch.countDown();
            }

            @Override
            public void onFailure(int code) {
                result.setError(new CaptureSynthesisException(102, "mixAudioVideo::mix error : " + code));
                latch.countDown();
            }
        });
        muxer.mergeByFFmpeg(video, audio, duration);
        boolean timeout = false;
        try {
            // await returns false when the time runs out before either callback counts down.
            timeout = !latch.await(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            result.setError(new CaptureSynthesisException(102, "mixAudioVideo await InterruptedException!"));
        }
        // After an interrupt, timeout stays false, so the interrupt error is the one kept.
        if (timeout) {
            result.setError(new CaptureSynthesisException(102, "mixAudioVideo time out!"));
        }
    }

    /**
     * Codes: 100 for a player error, timeout or interrupt, and 103 when the player throws during
     * prepare or start.
     */
    private void synthesizeBgm(@NonNull SynthesisResult result) {
        progressOffset = 0;
        result.reset();
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            BgmSynthesisPlayer player = new BgmSynthesisPlayer();
            player.prepare(params);
            player.start(new AssembleCallback() {
                @Override
                public void onProgress(int progress) {
                    if (progressListener != null) {
                        // Maps the BGM stage onto 0–40; e.g. progress 50 reports 20.
                        progressListener.onProgress((int) (progressOffset + progress * 0.4f));
                    }
                }

                @Override
                public void onFinish(String path) {
                    result.setReady(true);
                    result.setData(path);
                    latch.countDown();
                }

                @Override
                public void onError(int code) {
                    result.setError(new CaptureSynthesisException(100, "synthesisBGM : error code = " + code));
                    latch.countDown();
                }
            });
        } catch (SMAudioException e) {
            e.printStackTrace();
            result.setError(new CaptureSynthesisException(103, "synthesisBGM init audio error: error code = " + e.getErrCode()));
            // Counting down here lets the wait below return at once instead of running out the
            // full timeout.
            latch.countDown();
        }
        boolean timeout = false;
        try {
            timeout = !latch.await(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            result.setError(new CaptureSynthesisException(100, "synthesisBGM await InterruptedException!"));
        }
        if (timeout) {
            result.setError(new CaptureSynthesisException(100, "synthesisBGM time out!"));
        }
    }

    /**
     * Sets no progressOffset and reports no progress; on success, params' video path points at
     * video_group_origin.mp4 for the mux.
     */
    private void mixGroupVideos(@NonNull SynthesisResult result) {
        result.reset();
        final RenderParams renderParams = new RenderParams();
        renderParams.setTemplate(CaptureModelConverter.INSTANCE.toProjectConfig(params.getGroupModel(), false, true));
        renderParams.setOutputPath(getGroupOriginPath());
        // Frame rate is fixed at 24 whatever the source clips use.
        renderParams.setFrameRate(24);

        CaptureTemplateInfo templateInfo = params.getGroupModel().getTemplateInfo();
        // Without template info there is no size to base the bitrate on, so it fails with -1
        // before any mixer is made.
        if (templateInfo == null) {
            result.setReady(false);
            result.setError(new SMMediaException(-1,
                                                 "Get template info from synthesisParam failed!!!"));
            return;
        }
        // The estimate from the template's width and height is the value set as the bitrate.
        int bufferSize = MediaUtils.INSTANCE.estimateBufferSize(templateInfo.getWidth(),
                                                                 templateInfo.getHeight());
        renderParams.setBitrate(bufferSize);
        renderParams.setDuration(params.getDuration());

        final MultipleVideoMixer mixer = new MultipleVideoMixer(App.INSTANCE.getApplicationContext());
        final CountDownLatch latch = new CountDownLatch(1);
        mixer.setProgressListener(new PlaybackCallback() {
            @Override
            public void onProgress(int progress) {
                String message = "mixGroupVideos_onProgress:::" + progress;
            }

            @Override
            public void onStateChanged(boolean cancelled) {
                String message = "mixGroupVideos complete:::" + renderParams.getOutputPath();
                // The mixer passes false for a completed mix and true for a cancelled one.
                result.setReady(!cancelled);
                if (!cancelled) {
                    params.setVideoPath(renderParams.getOutputPath());
                } else {
                    result.setError(new SMMediaException(-1, "mixGroupVideos cancelled"));
                }
                latch.countDown();
            }

            @Override
            public void onError(STVideoException e) {
                result.setReady(false);
                result.setError(new SMMediaException(e.getErrCode(), e.getErrMsg()));
                latch.countDown();
            }
        });
        try {
            mixer.startMix(renderParams);
        } catch (STVideoException e) {
            result.setReady(false);
            result.setError(new SMMediaException(e.getErrCode(), e.getErrMsg()));
            // Counting down on a start failure keeps the unbounded await below from hanging.
            latch.countDown();
        }

        try {
            // The wait has no timeout; if interrupted, the result keeps whatever the callbacks
            // have set so far.
            latch.await();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Renders lyric lines over the current video into a new file and, on success, points params'
     * video path at it.
     */
    private void renderSentences(@NonNull SynthesisResult result) {
        result.reset();

        int width = params.getWidth();
        int height = params.getHeight();
        // Font size scales with frame width against a 576 base; e.g. if dpToPx(14) gives 42, a
        // 1080-wide frame gets 42 × 1.875 = 78.75 px.
        float fontSize = (float) ResourceUtils.dpToPx(14) * ((float) width / 576f);
        // Three font lines as a fraction of frame height; e.g. 78.75 × 3 / 1920 ≈ 0.123.
        float lyricHeight = fontSize * 3f / (float) height;
        Layer layer = new Layer();
        layer.setName(params.getVideoPath());

        int probedBitrate = FFmpegUtils.get().getVideoInfo(params.getVideoPath()).bitrate;
        // A positive probed bitrate is multiplied by 1000; zero or below falls back to 5 × 1024 ×
        // 1024 = 5,242,880.
        int bitrate = probedBitrate > 0 ? probedBitrate * 1000 : 5 * 1024 * 1024;
        layer.setPath(getLyricPath(params.getVideoPath()));
        layer.setBitrate(bitrate);
        layer.setWidth(width);
        layer.setHeight(height);

        // Left inset of 16 dp in pixels, as a fraction of the frame width.
        float positionX = ResourceUtils.dpToPx(16) / (float) width;
        float positionY = getScaleFactor((float) width, (float) height);
        float layoutOffset = computeLayoutOffset((float) width, (float) height, lyricHeight);
        Region region = new Region();
        region.setBounds(positionX, layoutOffset, positionY, lyricHeight);
        region.setSize(width, height);
        layer.setTransform(region);

        ArrayList sentences = new ArrayList<>();
        CaptureAudioModel audioModel = params.getAudioModel();
        // A null audio model ends the stage not ready with no error set, so run skips the mux.
        if (audioModel == null) {
            result.setReady(false);
            return;
        }
        long audioLatency = audioModel.getStartTime();
        long trimStartTime = audioModel.getTrimStartTime();
        MediaUtils.INSTANCE.loadLyricSentences(audioModel, sentences);
        final CountDownLatch latch = new CountDownLatch(1);
        VideoExportRenderer renderer = new VideoExportRenderer(App.INSTANCE);

        try {
            renderer.setLyricInfoCallback(timestamp -> {
                long millis = timestamp / 1000000;
                String message = "getSentenceList------->>>" + "frameIndex = " + 0L + ", timestamp = " + millis;
                // The timestamp is divided by 1,000,000 and then shifted by trim start and start
                // time; e.g. 2,000,000,000 gives 2000, and with 500 and 100 it looks up lyrics at
                // 2600.
                return MediaUtils.INSTANCE.getSentencesAtTimestamp(sentences, millis + trimStartTime + audioLatency, (int) fontSize);
            });
            renderer.setExportListener(new PlaybackCallback() {
                @Override
                public void onProgress(int progress) {
                    String message = "onProgress------->>>" + progress;
                }

                @Override
                public void onStateChanged(boolean cancelled) {
                    String message = "onFinish------->>> " + cancelled + "----->>path: " + layer.getPath();
                    // The renderer passes false once every frame is drained and true when it
                    // stopped without draining.
                    result.setReady(!cancelled);
                    if (!cancelled) {
                        params.setVideoPath(layer.getPath());
                    } else {
                        result.setError(new SMMediaException(-1, "renderSentences cancelled"));
                    }
                    latch.countDown();
                }

                @Override
                public void onError(STVideoException e) {
                    String message = "onError------->>>" + e;
                    result.setReady(false);
                    result.setError(new SMMediaException(e.getErrCode(), e.getErrMsg()));
                    latch.countDown();

                }
            });
            // From here on, only a listener callback or the catch below counts down the latch that
            // the unbounded wait depends on.
            renderer.prepare(layer);
        } catch (IOException e) {
            e.printStackTrace();
            result.setReady(false);
            result.setError(new SMMediaException(-1, "renderSentences prepare error: " + e.getMessage()));
            latch.countDown();
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * The branch chosen depends on hasAudioInput, then on vocalOnly and the fallback model.
     */
    private SynthesisResult run() {
        SynthesisResult result = new SynthesisResult();
        if (params.hasAudioInput()) {
            synthesizeBgm(result);
            if (result.isReady()) {
                // The BGM mix path from the previous stage is the encoder's input.
                encodeVocal(new File(result.getData()), result);
                if (result.isReady()) {
                    // Saved now, because renderSentences and mixGroupVideos reset the result and
                    // overwrite its data.
                    String audioPath = result.getData();
                    // Without a group model, lyrics are drawn only for tall frames (height/width
                    // at least 16/9); with one, the mix runs only when its draft check passes.
                    // When neither runs, the result is still ready from encoding and the original
                    // video is muxed.
                    if (params.getGroupModel() == null) {
                        if (params.isWideRatio()) {
                            renderSentences(result);
                        }
                    } else {
                        if (params.getGroupModel()
                                  .isDraftVersionBiggerThanDefault()) {
                            mixGroupVideos(result);
                        }
                    }
                    if (result.isReady()) {
                        mixAudioVideo(audioPath, params.getVideoPath(), params.getDuration(), result);
                    }
                }
            }
        } else {
            // Here hasAudioInput found no existing file for either audio model.
            if (params.isVocalOnly()) {
                encodeVocal(new File(params.getCacheDir(), "vocal.m4a"), result);
                if (result.isReady()) {
                    mixAudioVideo(result.getData(), params.getVideoPath(), params.getDuration(), result);
                }
            } else {
                if (params.getFallbackAudioModel() != null && params.getFallbackAudioModel().getPath() != null) {
                    // When the fallback file is absent, the video is copied unchanged to the
                    // output path and has no added audio.
                    if (new File(params.getFallbackAudioModel().getPath()).exists()) {
                        mixAudioVideo(params.getFallbackAudioModel().getPath(), params.getVideoPath(), params.getDuration(), result);
                    } else {
                        boolean flag = FileUtils.copyFile(params.getVideoPath(), params.getOutputPath());
                        result.setReady(flag);
                        if (flag) {
                            result.setData(params.getOutputPath());
                        } else {
                            result.setError(new CaptureSynthesisException(102, "Copy video file without audio failed"));
                        }
                    }
                } else {
                    result.setError(new CaptureSynthesisException(102, "Vocal and vocal.path must not be null"));
                }
            }
        }
        // Runs on every branch, after the mux has read the encoded audio.
        deleteTempFiles();
        return result;
    }

    /**
     * Runs synchronously; on success the result data is the final output path.
     */
    public SynthesisResult execute(ProgressListener listener) {
        this.progressListener = listener;
        return run();
    }
}
