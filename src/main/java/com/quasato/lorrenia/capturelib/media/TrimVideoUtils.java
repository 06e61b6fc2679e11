/*
 * Prepares local-file or content-URI videos for trimming. It checks size and length limits, builds
 * filmstrip thumbnails on a background task, and turns a start/end range into separate video and
 * audio files through FFmpegUtils. trimVideo reads the source bitrate, dimensions and rotation and
 * derives a target bitrate and scale width. It then either passes a whole short clip to a direct
 * compress or split call, or builds an FFmpeg command with buildTrimCommand and runs it
 * asynchronously. Trim and thumbnail results reach the caller only through the TrimCallback or
 * ThumbnailCallback passed in, and the class keeps no fields between calls.
 */
package com.quasato.lorrenia.capturelib.media;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.trimmer.ThumbnailCallback;
import com.quasato.lorrenia.capturelib.trimmer.ThumbnailTaskRunner;
import com.quasato.lorrenia.capturelib.trimmer.TrimCallback;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MediaFileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.ffmpeg.FFmpegUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class TrimVideoUtils {
    /**
     * Runs on ThumbnailTaskRunner and delivers frames in batches of two as it goes, plus any
     * single leftover at the end, instead of one list at the end. The interval passed to the
     * callback is truncated to an int.
     */
    public static void generateThumbnails(final String videoUrl, final float intervalMs, final ThumbnailCallback<ArrayList<Bitmap>, Integer> callback, final int thumbHeight) {
        AppMethodBeat.i(124050);
        // The list is shared across the whole loop and emptied after every delivery, so it never
        // holds more than two frames.
        final ArrayList thumbnails = new ArrayList();
        ThumbnailTaskRunner.execute(new ThumbnailTaskRunner.ThumbnailTask("", 0L, "") {
            @Override // com.quasato.lorrenia.capturelib.trimmer.ThumbnailTaskRunner.ThumbnailTask
            public void onExecute() {
                AppMethodBeat.i(124014);
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("videoUri:");
                    sb.append(videoUrl);
                    sb.append("<--->");
                    sb.append(videoUrl == null);
                    // Content URIs need a Context to be opened, so they go through App.INSTANCE;
                    // anything else is treated as a file path.
                    if (MediaFileUtils.isContentUriString(videoUrl)) {
                        mediaMetadataRetriever.setDataSource(App.INSTANCE, Uri.parse(videoUrl));
                    } else {
                        mediaMetadataRetriever.setDataSource(videoUrl);
                    }
                    // The duration is in milliseconds. If the metadata is missing, parsing throws
                    // and the outer catch ends the task with no callback at all.
                    long videoLengthMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    float realNumThumbs = ((float) videoLengthMs) / intervalMs;
                    // Rounding up gives the final partial interval its own thumbnail: a 10500 ms
                    // video at 1000 ms intervals gives realNumThumbs 10.5 and numThumbs 11.
                    int numThumbs = (int) Math.ceil(realNumThumbs);
                    // This opens the source a second time with its own retriever to get a width
                    // that keeps the video's aspect ratio at thumbHeight.
                    int thumbWidth = TrimVideoUtils.getThumbWidth(videoUrl, thumbHeight);
                    StringBuilder statsLog = new StringBuilder();
                    statsLog.append("videoLengthInMs:");
                    statsLog.append(videoLengthMs);
                    statsLog.append(", realNumThumbs:");
                    statsLog.append(realNumThumbs);
                    statsLog.append(", numThumbs:");
                    statsLog.append(numThumbs);
                    statsLog.append(", intervalMs:");
                    statsLog.append(intervalMs);
                    statsLog.append(", thumbWidth:");
                    statsLog.append(thumbWidth);
                    Logger.warning(statsLog.toString());
                    for (long index = 0; index < numThumbs; index++) {
                        // getFrameAtTime takes microseconds, hence the factor of 1000. Frame index
                        // 3 at a 1000 ms interval asks for 3,000,000 us, snapped to the closest
                        // sync frame.
                        Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime((long) (((float) index) * intervalMs * 1000.0f), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        try {
                            // If scaling or cropping throws, the frame added below is whatever the
                            // last successful step produced.
                            frameAtTime = Bitmap.createScaledBitmap(frameAtTime, thumbWidth, thumbHeight, false);
                            // The last thumbnail is cropped to the part of the interval left in the video
                            if (index == numThumbs - 1 && index != 0) {
                                float lastIndex = (float) index;
                                StringBuilder lastThumbLog = new StringBuilder();
                                lastThumbLog.append("lastThumbWidthRate:");
                                lastThumbLog.append(realNumThumbs % lastIndex);
                                // Continuing the 10.5 example: the last index is 10, 10.5 % 10 is
                                // 0.5, so the last thumbnail keeps the left half of thumbWidth.
                                frameAtTime = Bitmap.createBitmap(frameAtTime, 0, 0, (int) ((realNumThumbs % lastIndex) * thumbWidth), thumbHeight);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        thumbnails.add(frameAtTime);
                        if (thumbnails.size() % 2 == 0) {
                            // A clone is handed over because the shared list is cleared right
                            // after, and the receiver would otherwise see it empty.
                            callback.onResult((ArrayList) thumbnails.clone(), (int) intervalMs);
                            thumbnails.clear();
                        }
                    }
                    // This flushes an odd final frame that the pair-wise delivery above did not
                    // send.
                    if (thumbnails.size() > 0) {
                        callback.onResult((ArrayList) thumbnails.clone(), (int) intervalMs);
                        thumbnails.clear();
                    }
                } catch (Throwable unused) {
                }
                try {
                    // The retriever is released even after a failure, and errors from releasing
                    // are ignored.
                    mediaMetadataRetriever.release();
                } catch (Throwable unused) {
                }
                AppMethodBeat.o(124014);
            }
        });
        AppMethodBeat.o(124050);
    }

    /**
     * Builds an FFmpeg argument string that writes a video-only MP4 and, when hasAudio is set, a
     * second AAC audio-only output from the same input and time range. It returns an empty string
     * for any missing path or a duration below 0.1 s. The videoProfile and videoEncodeSpeed
     * arguments are not read.
     */
    private static String buildTrimCommand(String inputPath, String videoOutputPath, String audioOutputPath, int bitrate, boolean performanceMode, float startSecond, float duration, int outputVideoScaleWidth, String videoProfile, String videoEncodeSpeed, boolean hasAudio) {
        AppMethodBeat.i(124044);
        // One decimal place with English symbols keeps the decimal point a dot in every locale:
        // 2.5 s becomes "2.5" and 3.0 s becomes "3".
        DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH));
        if (!TextUtils.isEmpty(inputPath)) {
            if (TextUtils.isEmpty(videoOutputPath)) {
                AppMethodBeat.o(124044);
                return "";
            } else if (TextUtils.isEmpty(audioOutputPath)) {
                AppMethodBeat.o(124044);
                return "";
            } else if (((double) duration) < 0.1d) {
                AppMethodBeat.o(124044);
                return "";
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("-y ");
                sb.append("-i ");
                sb.append("\"");
                // The input is quoted with a "stmedia:" prefix, so paths with spaces stay a single
                // argument.
                sb.append("stmedia:");
                sb.append(inputPath);
                sb.append("\" ");
                sb.append("-threads 4 ");
                // Bitrate is in kilobits per second. A zero or negative value falls back to 2000k.
                if (bitrate > 0) {
                    sb.append("-b:v ");
                    sb.append(bitrate);
                    sb.append("k ");
                } else {
                    sb.append("-b:v 2000k ");
                }
                // Performance mode stream-copies both codecs; otherwise the video is re-encoded
                // with libopenh264.
                if (performanceMode) {
                    sb.append("-vcodec copy -acodec copy ");
                } else {
                    sb.append("-vcodec libopenh264 ");
                }
                // Placed after the input, -ss and -t act as output options, so they apply to the
                // first output; they are repeated for the audio output below.
                if (startSecond > 0.0f) {
                    sb.append("-ss ");
                    sb.append(decimalFormat.format(startSecond));
                    sb.append(" ");
                } else {
                    sb.append("-ss 0 ");
                }
                sb.append("-t ");
                sb.append(decimalFormat.format(duration));
                sb.append(" ");
                sb.append("-f mp4 ");
                // Widths under 120, including the -1 that trimVideo uses for "no scaling", add no
                // filter. The ":-1" height keeps the aspect ratio.
                if (outputVideoScaleWidth >= 120) {
                    sb.append("-vf scale=");
                    sb.append(outputVideoScaleWidth);
                    sb.append(":-1 ");
                }
                sb.append("-movflags faststart ");
                sb.append("-strict -2 ");
                // The first output drops audio, so the video file holds only the picture track.
                sb.append("-an ");
                sb.append("\"");
                sb.append(videoOutputPath);
                // The closing quote of the video path is written in both branches. With audio, a
                // second output follows that drops video (-vn) and goes to audioOutputPath.
                if (hasAudio) {
                    sb.append("\" ");
                    sb.append("-acodec aac ");
                    if (startSecond > 0.0f) {
                        sb.append("-ss ");
                        sb.append(decimalFormat.format(startSecond));
                        sb.append(" ");
                    } else {
                        sb.append("-ss 0 ");
                    }
                    sb.append("-t ");
                    sb.append(decimalFormat.format(duration));
                    sb.append(" ");
                    sb.append("-vn ");
                    sb.append("\"");
                    sb.append(audioOutputPath);
                    sb.append("\"");
                } else {
                    sb.append("\"");
                }
                String command = sb.toString();
                AppMethodBeat.o(124044);
                return command;
            }
        } else {
            AppMethodBeat.o(124044);
            return "";
        }
    }

    /**
     * Returns true only when FFmpegUtils reports the codec name exactly as "h264"; any other or
     * null name gives false.
     */
    public static boolean isH264Video(String videoPath) {
        AppMethodBeat.i(124020);
        String videoCodec = FFmpegUtils.get().getVideoCodec(videoPath);
        StringBuilder sb = new StringBuilder();
        sb.append("trimVideo videoCodec:");
        sb.append(videoCodec);
        if ("h264".equals(videoCodec)) {
            AppMethodBeat.o(124020);
            return true;
        }
        AppMethodBeat.o(124020);
        return false;
    }

    /**
     * The limit is 30 seconds whatever the flag passed in. trimVideo uses it to decide whether a
     * whole clip can skip the command path.
     */
    public static int getMaxTrimSeconds(boolean isBackground) {
        return 30;
    }

    /**
     * Returns the thumbnail width for a given height, or 0 if the source cannot be opened or any
     * of width, height or rotation metadata is missing or not numeric.
     */
    public static int getThumbWidth(String videoUrl, int thumbHeight) {
        AppMethodBeat.i(124049);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (MediaFileUtils.isContentUriString(videoUrl)) {
                mediaMetadataRetriever.setDataSource(App.INSTANCE, Uri.parse(videoUrl));
            } else {
                mediaMetadataRetriever.setDataSource(videoUrl);
            }
            Long videoWidth = Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            Long videoHeight = Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Width and height swap for videos rotated by 90 or 270 degrees
            int thumbWidth = (rotation == 90 || rotation == 270) ? Math.round(thumbHeight * videoHeight / videoWidth) : Math.round(thumbHeight * videoWidth / videoHeight);
            StringBuilder sb = new StringBuilder();
            sb.append("rotation:");
            sb.append(rotation);
            sb.append(", videoWidth:");
            sb.append(videoWidth);
            sb.append(", videoHeight:");
            sb.append(videoHeight);
            sb.append(", thumbWidth:");
            sb.append(thumbWidth);
            Logger.warning(sb.toString());
            AppMethodBeat.o(124049);
            return thumbWidth;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(124049);
            return 0;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Returns (true, "") when the video is within limits, otherwise false with the localized limit
     * message.
     */
    public static Pair<Boolean, String> validateVideoFile(String videoUrl) {
        AppMethodBeat.i(124018);
        if (!MediaFileUtils.isContentUriString(videoUrl)) {
            // Only plain files are size-checked, against 150 MiB (157,286,400 bytes); content URIs
            // skip straight to the duration check.
            if (new File(videoUrl).length() > 150 * 1024 * 1024) {
                Pair<Boolean, String> pair = new Pair<>(false, ResourceUtils.getString(R.string.video_exceeds_limit));
                AppMethodBeat.o(124018);
                return pair;
            }
        }
        // Any video up to 600,000 ms (ten minutes) passes, including one whose duration comes back
        // as 0.
        final long videoDuration = MediaUtils.INSTANCE.getVideoDuration(videoUrl);
        if (videoDuration <= 600000) {
            Pair<Boolean, String> pair2 = new Pair<>(true, "");
            AppMethodBeat.o(124018);
            return pair2;
        }
        Pair<Boolean, String> pair3 = new Pair<>(false, ResourceUtils.getString(R.string.video_exceeds_limit));
        AppMethodBeat.o(124018);
        return pair3;
    }

    /**
     * Trims startMs..endMs of the input into a video file and an audio file. When the command path
     * runs, success or failure is reported later on the FFmpeg listener, so the method can return
     * before the trim ends.
     */
    public static void trimVideo(final String videoInputUrl, final String videoOutputPath, final String audioOutputPath, long startMs, long endMs, boolean isBackground, final TrimCallback callback) {
        AppMethodBeat.i(124037);
        // onStartTrim always fires before any validation, so a callback may see start followed at
        // once by failure.
        if (callback != null) {
            callback.onStartTrim();
        }
        // Without a callback the trim goes on regardless of these checks
        if ((TextUtils.isEmpty(videoInputUrl) || TextUtils.isEmpty(videoOutputPath)) && callback != null) {
            callback.onTrimFailed();
            AppMethodBeat.o(124037);
            return;
        } else if (startMs == endMs && callback != null) {
            callback.onTrimFailed();
            AppMethodBeat.o(124037);
            return;
        } else {
            FFmpegUtils.MediaInfo mediaInfo = FFmpegUtils.get().getMediaInfo(videoInputUrl);
            int videoBitrate;
            // Bitrate is taken as kilobits per second, as the "k" suffix in buildTrimCommand and
            // the factor of 1000 passed to shouldCompressVideo show. Zero means unknown.
            if (mediaInfo == null || mediaInfo.videoBitrate <= 0) {
                videoBitrate = 0;
            } else {
                videoBitrate = mediaInfo.videoBitrate;
            }
            MediaFormat videoTrackFormat = MediaUtils.INSTANCE.getVideoTrackFormat(videoInputUrl);
            int height = -1;
            int width = -1;
            if (videoTrackFormat != null) {
                try {
                    width = videoTrackFormat.getInteger("width");
                } catch (Exception unused) {
                }
                try {
                    height = videoTrackFormat.getInteger("height");
                } catch (Exception unused2) {
                }
            }
            int targetBitrate;
            int scaleWidth;
            // Without all three values neither a target bitrate nor a scale is chosen. The command
            // then uses the source bitrate, or 2000k when that is also unknown.
            if (width <= 0 || height <= 0 || videoBitrate <= 0) {
                targetBitrate = -1;
                scaleWidth = -1;
            } else {
                // Bits per pixel of the source, capped at 6, applied to the output size
                double bitsPerPixel = Math.min(6.0d, videoBitrate * 1000.0d / width / height);
                // The else branch needs videoBitrate above 0, which only happens when mediaInfo is
                // non-null, so the rotate reads below are safe. Sources with a longest side over
                // 1280 are scaled: to 1280 when landscape and unrotated, otherwise to 720.
                int maxSide = Math.max(width, height);
                if (maxSide > 1280) {
                    scaleWidth = (width >= height && !(mediaInfo.rotate == 90 || mediaInfo.rotate == 270)) ? 1280 : 720;
                } else {
                    scaleWidth = -1;
                }
                targetBitrate = (int) (width * height * bitsPerPixel / 1000.0d);
                if (scaleWidth > 0) {
                    int rotate = mediaInfo.rotate;
                    // Output pixels times bits per pixel. An unrotated 1920x1080 source at 8000
                    // kbps gives 3.858 bpp and scale 1280; 1080*1280/1920 is 720, and
                    // 720*1280*3.858/1000 gives a target of 3555 kbps.
                    targetBitrate = (int) ((rotate != 90 && rotate != 270 ? height * scaleWidth / width : width * scaleWidth / height) * scaleWidth * bitsPerPixel / 1000.0d);
                }
            }
            long videoDuration = MediaUtils.INSTANCE.getVideoDuration(videoInputUrl);
            // Without media info the clip is treated as having no audio, so no audio output is
            // written.
            boolean hasAudio = mediaInfo != null && mediaInfo.hasAudioStream;
            // The fast path is taken only for clips under 30 s where the range starts at 0 and
            // ends in the same whole second as the video. For example, a 12,400 ms clip trimmed
            // 0..12,000 qualifies, since both are 12 s.
            if (videoDuration < getMaxTrimSeconds(isBackground) * 1000 && startMs == 0 && videoDuration / 1000 == endMs / 1000) {
                // shouldCompressVideo takes bits per second, hence the conversion from kilobits.
                if (shouldCompressVideo(videoInputUrl, videoBitrate * 1000, videoTrackFormat)) {
                    // The target bitrate and scale width may still be -1 here when the source
                    // details were unknown.
                    if (FFmpegUtils.get().compressVideoFile(Uri.parse(videoInputUrl), new File(videoOutputPath), new File(audioOutputPath), targetBitrate, scaleWidth, hasAudio)) {
                        if (callback != null) {
                            callback.onTrimSuccess(videoOutputPath, audioOutputPath);
                        }
                        AppMethodBeat.o(124037);
                        return;
                    } else if (callback != null) {
                        callback.onTrimFailed();
                        AppMethodBeat.o(124037);
                        return;
                    }
                } else if (FFmpegUtils.get().separateAudioVideo(Uri.parse(videoInputUrl), new File(videoOutputPath), new File(audioOutputPath), hasAudio)) {
                    if (callback != null) {
                        callback.onTrimSuccess(videoOutputPath, audioOutputPath);
                    }
                    AppMethodBeat.o(124037);
                    return;
                } else if (callback != null) {
                    callback.onTrimFailed();
                    AppMethodBeat.o(124037);
                    return;
                }
            }
            // The end is clamped to the measured duration: with a 20,000 ms video and endMs 25,000
            // from startMs 5,000, the duration is 15 s. The target bitrate is used when one was
            // derived, otherwise the source bitrate.
            String command = buildTrimCommand(videoInputUrl, videoOutputPath, audioOutputPath, targetBitrate > 0 ? targetBitrate : videoBitrate, false, ((float) startMs) / 1000.0f, ((float) ((endMs > videoDuration ? videoDuration : endMs) - startMs)) / 1000.0f, scaleWidth, "high", "superfast", hasAudio);
            StringBuilder sb = new StringBuilder();
            sb.append("trim video cmd:");
            sb.append(command);
            // Execution is asynchronous: this method returns at once, and only onComplete reports
            // the outcome. Output lines are logged for debugging only.
            FFmpegUtils.get().execute(command, new FFmpegUtils.FFmpegListener() {
                @Override // com.lorrenia.quasato.ffmpeg.FFmpegUtils.FFmpegListener
                public void onStdOut(boolean isError, String line) {
                    AppMethodBeat.i(124002);
                    Logger.debugTagged("TrimVideoUtils", "TrimVideoUtils line:" + line + ", error:" + isError);
                    AppMethodBeat.o(124002);
                }

                @Override // com.lorrenia.quasato.ffmpeg.FFmpegUtils.FFmpegListener
                public void onComplete(boolean result) {
                    AppMethodBeat.i(123999);
                    if (result) {
                        TrimCallback trimCallback = callback;
                        if (trimCallback != null) {
                            trimCallback.onTrimSuccess(videoOutputPath, audioOutputPath);
                        }
                    } else {
                        TrimCallback trimCallback2 = callback;
                        if (trimCallback2 != null) {
                            trimCallback2.onTrimFailed();
                        }
                    }
                    AppMethodBeat.o(123999);
                }

                @Override // com.lorrenia.quasato.ffmpeg.FFmpegUtils.FFmpegListener
                public void onStartProcess(@Nullable Process process) {
                }
            });
            AppMethodBeat.o(124037);
        }
    }

    /**
     * Decides whether a whole clip is re-encoded on the fast path instead of only split. The
     * bitrate is in bits per second.
     */
    private static boolean shouldCompressVideo(String videoInputUrl, int bitrate, MediaFormat videoTrackFormat) {
        int width = -1;
        int height = -1;
        AppMethodBeat.i(124030);
        if (StringUtils.isEmpty(videoInputUrl)) {
            AppMethodBeat.o(124030);
            return false;
        }
        // A content URI string is not a regular file here, so such inputs are never compressed.
        File file = new File(videoInputUrl);
        if (!file.isFile()) {
            AppMethodBeat.o(124030);
            return false;
        } else if (file.length() < 5242880) {
            AppMethodBeat.o(124030);
            return false;
        } else if (bitrate <= 0) {
            AppMethodBeat.o(124030);
            return false;
        } else {
            if (videoTrackFormat != null) {
                try {
                    width = videoTrackFormat.getInteger("width");
                } catch (Exception unused) {
                }
            }
            if (videoTrackFormat != null) {
                try {
                    height = videoTrackFormat.getInteger("height");
                } catch (Exception unused2) {
                }
            }
            // Either test triggers compression: above 10 Mbps, or above 6 bits per pixel. A
            // 1280x720 clip (921,600 pixels) at 6 Mbps has about 6.5 bits per pixel and is
            // compressed. If either dimension is unknown, the result is false.
            if (width > 0 && height > 0 && (bitrate > 10000000 || ((double) bitrate) / ((double) (width * height)) > 6.0d)) {
                AppMethodBeat.o(124030);
                return true;
            }
            AppMethodBeat.o(124030);
            return false;
        }
    }
}
