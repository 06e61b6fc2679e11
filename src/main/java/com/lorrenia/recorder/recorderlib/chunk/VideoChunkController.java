/*
 * Tracks a recording split into MP4 chunk files kept in a "chunk" folder beside the target file,
 * trims them when the user pauses and seeks back, and joins them into the target file on stop.
 * createNextChunk starts each piece at currentTimeMs; pause closes the piece at the pause time and
 * drops later ones; seek moves that piece's end and trims its file on a background thread; stop
 * trims the last piece and concatenates the list on another thread. The encoder's onStart/onStop
 * flag gates both background threads, and nextStartTimeMs carries each trim's leftover into the
 * next trim.
 */
package com.lorrenia.recorder.recorderlib.chunk;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.recorder.recorderlib.media.Mp4Clipper;
import com.lorrenia.recorder.recorderlib.record.model.VideoChunk;
import com.lorrenia.quasato.ffmpeg.FFmpegUtils;
import com.lorrenia.stvideosdk.core.model.LifecycleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频片段处理类
 *
 */
public class VideoChunkController implements LifecycleListener {

    /**
     * Carry-over in ms added to the next seek chunk's target length; written by the clip thread
     * and zeroed by init.
     */
    public long nextStartTimeMs = 0;
    /**
     * Timeline position set by seek and used as the start of the next chunk, which createNextChunk
     * clamps to 0 if negative.
     */
    public long currentTimeMs = 0;

    /**
     * When false, pause, seek and stop return at once; createNextChunk does not check it.
     */
    private boolean chunkEnabled;
    /**
     * Chunks in creation order; cutChunksAt removes those starting at or after a cut point, and
     * stop concatenates what remains.
     */
    private ArrayList<VideoChunk> chunks = new ArrayList<>();

    private String filePath;
    private String chunkDir;

    /**
     * Chunk left open by pause and moved by seek; null until the first pause, and seek does
     * nothing while it is null.
     */
    private VideoChunk seekChunk;
    private VideoChunk currentChunk;

    private ChunkCallback callback;

    /**
     * False between onStart and onStop; the seek and stop threads poll it before touching chunk
     * files.
     */
    private AtomicBoolean encodeFinished = new AtomicBoolean(false);

    /**
     * Serializes seek clip threads so each one reads the nextStartTimeMs left by the one before.
     */
    private final Object clipLock = new Object();

    @Override
    public void onStart() {
        encodeFinished.set(false);

        Logger.debugTagged("VideoChunkController", "----->startEncode");
    }

    @Override
    public void onStop() {
        encodeFinished.set(true);

        Logger.debugTagged("VideoChunkController", "----->stopEncode");
    }

    public interface ChunkCallback {
        void onStopBegin();
        void onStopError(String error);
        void onStopFinish(String outputPath);
        void onSeekError(String error);
        void onContactSuccess(String resultPath);
    }

    /**
     * Difference between the expected and the clipped duration of the last seek chunk
     */
    public long getNextStartTimeMs() {
        return nextStartTimeMs;
    }

    /**
     * current time
     */
    public long getCurrentTimeMs() {
        return currentTimeMs;
    }


    /**
     * End of the paused chunk, or 0 before any pause or after init.
     */
    public long getPausedEndTimeMs() {
        return seekChunk == null ? 0 : seekChunk.endTimeMs;
    }

    /**
     * 初始化
     */
    public void init(String filePath, boolean chunkEnabled) {
        this.chunkEnabled = chunkEnabled;
        this.filePath = filePath;
        // E.g. a target of /a/out.mp4 gives /a/chunk.
        this.chunkDir = String.format("%s/chunk", new File(this.filePath).getParent());

        File dir = new File(chunkDir);
        if (!dir.exists()) {
            try {
                // Only an exception here clears chunkDir; a false return from mkdir leaves the
                // path set.
                dir.mkdir();
            } catch (Exception e) {
                chunkDir = null;
            }
        }

        // Resets every piece of state so a reused controller starts a fresh recording.
        chunks.clear();

        currentChunk = null;
        seekChunk = null;

        currentTimeMs = 0;
        nextStartTimeMs = 0;
    }

    public boolean isChunkEnabled() {
        return this.chunkEnabled;
    }

    /**
     * 创建下一个片段
     */
    public synchronized VideoChunk createNextChunk() {

        // Without a chunk directory no chunk is made and the caller gets null.
        if (TextUtils.isEmpty(chunkDir)) {
            return null;
        }
        Logger.debugTagged("VideoChunkController","----->nextVideoChunk startTimeMs: " + currentTimeMs);

        VideoChunk chunk = new VideoChunk();
        long time = System.currentTimeMillis();
        // Source and trimmed paths share the same wall-clock millis, e.g. <millis>_src.mp4 and
        // <millis>_output.mp4.
        chunk.path = String.format("%s/%d_src.mp4", chunkDir, time);
        chunk.outputPath = String.format("%s/%d_output.mp4", chunkDir, time);
        chunk.startTimeMs = currentTimeMs < 0 ? 0 : currentTimeMs;

        currentChunk = chunk;
        chunks.add(currentChunk);

        return currentChunk;
    }

    /**
     * 暂停某一个片段
     */
    public synchronized void pause(long curTime) {

        if (!chunkEnabled) {
            return;
        }

        Logger.debugTagged("VideoChunkController", String.format("----->pause curTime : %d", curTime));

        // Both fields end up on the last chunk that started before curTime, now ended at curTime,
        // or null if none did.
        seekChunk = currentChunk = cutChunksAt(curTime);
    }

    /**
     * Keeps only chunks starting before curTime and returns the last kept one in list order with
     * its end set to curTime. E.g. starts 0, 3000 and 6000 with curTime 5000 keep the first two
     * and end the 3000 chunk at 5000; curTime 0 empties the list and returns null. It also resets
     * currentChunk, which callers overwrite with the result.
     */
    private VideoChunk cutChunksAt(long curTime) {
        Iterator<VideoChunk> it = chunks.iterator();
        currentChunk = null;
        while (it.hasNext()) {
            VideoChunk chunk = it.next();

            if (chunk.startTimeMs < curTime) {
                currentChunk = chunk;
            } else {
                it.remove();
            }
        }
        if (currentChunk != null) {
            currentChunk.endTimeMs = curTime;
        }
        return currentChunk;
    }

    /**
     * 视频拖拽执行
     */
    public synchronized void seek(long seekTime) {
        if (!chunkEnabled || seekChunk == null) {
            return;
        }

        Logger.debugTagged("VideoChunkController",
                String.format("----->seek 开始 startTimeMs : %d, endTimeMs: %d, seekTime: %d",
                        seekChunk.startTimeMs, seekChunk.endTimeMs, seekTime));

        // The next chunk created after this seek starts at seekTime.
        currentTimeMs = seekTime;
        // Seeking to or before the paused chunk's start drops that chunk and any later one, making
        // the last earlier chunk the one to trim; if none is left, nothing is clipped.
        if (seekTime <= seekChunk.startTimeMs) {
            seekChunk = cutChunksAt(seekTime);

            if (seekChunk == null) {
                return;
            }
        }

        seekChunk.endTimeMs = seekTime;
        // Marks the chunk untrimmed until the thread below finishes; stop reads this flag.
        seekChunk.clipDone = false;

        final VideoChunk chunk = seekChunk;
        new Thread(new Runnable() {
            @Override
            public void run() {

                synchronized (clipLock) {
                    try {

                        // Waits for onStop for at most about 31 polls of 5 ms (about 155 ms), then
                        // goes on even if the encoder has not stopped.
                        int count = 0;
                        while (!encodeFinished.get()) {
                            count ++;
                            Thread.sleep(5);
                            if (count > 30) {
                                break;
                            }
                        }

                        // The target length includes the previous trim's shortfall; e.g. start 0,
                        // end 5000 and nextStartTimeMs 40 give 5040.
                        long chunkDuration = (chunk.endTimeMs - chunk.startTimeMs + nextStartTimeMs);

                        // Parsing throws on a non-numeric duration, and the catch below reports
                        // that through onSeekError.
                        int videoDuration = Integer.parseInt(FFmpegUtils.get().getMediaInfo(chunk.path).duration);

                        Logger.debugTagged("VideoChunkController",
                                String.format("----->seek 执行 startTimeMs: %d,  endTimeMs: %d, chunkDuration: %d,  duration: %d",
                                        chunk.startTimeMs, chunk.endTimeMs, chunkDuration,
                                        videoDuration));

                        // Only a file longer than the target is cut, from 0 to the target, and
                        // then measured again; a shorter or equal file is used as is.
                        if (videoDuration > chunkDuration) {
                            chunk.outputPath = chunk.path.replace("_src.mp4", "_output.mp4");
                            Mp4Clipper.clipVideo(chunk.path, chunk.outputPath, 0, chunkDuration);

                            videoDuration = Integer.parseInt(FFmpegUtils.get().getMediaInfo(chunk.outputPath).duration);
                        } else {
                            chunk.outputPath = chunk.path;
                        }

                        chunk.clipDone = true;

                        // E.g. a target of 5000 and a clipped length of 4960 leave 40 for the next
                        // chunk, while a 4800 file used as is leaves 200; a zero or negative
                        // length resets it to 0.
                        nextStartTimeMs = (videoDuration > 0) ? (chunkDuration - videoDuration) : 0;

                        Logger.debugTagged("VideoChunkController",
                                String.format("----->seek 结束 video duration: %d, nextStartTimeMs : %d",
                                videoDuration, nextStartTimeMs));

                    } catch (Exception e) {
                        // On failure clipDone stays false, so if this chunk is still current, stop
                        // joins its untrimmed source.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onSeekError(e.getMessage());
                        }
                    }
                }
            }
        }).start();
    }

    /***
     * 设置回调
     */
    public void setCallback(ChunkCallback callback) {
        this.callback = callback;
    }

    /**
     * 拼接视频列表
     */
    public synchronized void stop(long endTimeMs) {

        if (!chunkEnabled) {
            return;
        }

        // onStopBegin runs on the caller's thread, before the work thread starts.
        if (callback != null) {
            callback.onStopBegin();
        }

        // 拼接视频
        new Thread(new Runnable() {
            @Override
            public void run() {

                Logger.debugTagged("VideoChunkController","----->stop， endTimeMs： " + endTimeMs);

                try {

                    int count = 0;
                    while (!encodeFinished.get()) {
                        count ++;
                        Thread.sleep(5);
                        if (count > 30) {
                            break;
                        }
                    }
                    Logger.debugTagged("VideoChunkController","----->isVideoFinish");
                    // Only the current chunk is finalized here; earlier chunks are joined from
                    // whatever outputPath they already hold.
                    if (currentChunk != null) {
                        // A chunk whose clipDone is false is joined from its source file
                        // untouched.
                        if (!currentChunk.clipDone) {
                            currentChunk.outputPath = currentChunk.path;
                        } else {
                            Logger.debugTagged("VideoChunkController",
                                    String.format("----->curVideoChunk.endTimeMs: %d, endTimeMs: %d",
                                            currentChunk.endTimeMs, endTimeMs));
                            // A trimmed chunk is cut again from its source to endTimeMs minus its
                            // start, e.g. start 3000 and end 8000 keep 5000 ms; an end at or
                            // before the start keeps the earlier output.
                            if (endTimeMs > currentChunk.startTimeMs) {
                                long duration = (endTimeMs - currentChunk.startTimeMs);
                                currentChunk.outputPath = currentChunk.path.replace("_src.mp4", "_output.mp4");
                                Mp4Clipper.clipVideo(currentChunk.path, currentChunk.outputPath, 0, duration);
                            }
                        }

                        currentChunk.endTimeMs = endTimeMs;
                    }

                    // 拼接文件
                    Mp4Clipper.concatChunks(chunks, filePath, false);

                    //删除片段文件
                    FileUtils.deleteRecursively(chunkDir);

                    // Success is reported only after the chunk folder has been deleted.
                    if (callback != null) {
                        callback.onContactSuccess(filePath);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are sent to Bugly as a handled exception, then logged and passed to
                    // onStopError.
                    CrashReport.postCatchedException(new Exception(String.format("VideoChunkController contactVideo exception: %s", e.getMessage())));
                    Logger.debugTagged("VideoChunkController", "----->stop error : " + e.getMessage());
                    if (callback != null) {
                        callback.onStopError(e.getMessage());
                    }
                }

                Logger.debugTagged("VideoChunkController", "----->stop finish ");
                // onStopFinish follows both success and failure, so callers get it once per stop
                // either way.
                if (callback != null) {
                    callback.onStopFinish(filePath);
                }
            }
        }).start();
    }
}
