/*
 * Muxes a video file and an audio file into one output by running an ffmpeg stream-copy command
 * through FFmpegUtils, and reports a failure code or the finished output path to a Listener.
 * mergeByFFmpeg validates the inputs, deletes any old output, builds the command and passes a
 * callback that records the started Process. cancel destroys that process and also cancels the two
 * task fields when they are set.
 */
package com.lorrenia.quasato.muxer;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.Cancelable;
import com.lorrenia.quasato.ffmpeg.FFmpegUtils;
import com.lorrenia.quasato.utils.MediaFileUtils;

import java.io.File;

public class FFmpegMuxer implements Cancelable {

    private static final String TAG;

    static {
        AppMethodBeat.i(78780);
        TAG = FFmpegMuxer.class.getSimpleName();
        AppMethodBeat.o(78780);
    }

    private String outputPath;
    private AudioMuxTask muxTask;
    private FileMuxTask subTask;
    /**
     * Written by the onStartProcess callback and read by cancel. Being volatile makes that write
     * visible to whichever thread calls cancel.
     */
    private volatile Process ffmpegProcess;

    private Listener listener;

    public FFmpegMuxer(String outputPath) {
        AppMethodBeat.i(78727);
        this.outputPath = outputPath;
        // Constructing a Muxer briefly opens and releases a MediaMuxer on the output path, and the
        // instance is not kept.
        new Muxer(outputPath);
        AppMethodBeat.o(78727);
    }

    @Override
    public void cancel() {
        AppMethodBeat.i(78746);
        if (muxTask != null) {
            muxTask.cancel();
        }
        if (subTask != null) {
            subTask.cancel();
        }
        // The field is read once so that the null check and destroy act on the same Process.
        Process process = ffmpegProcess;
        if (process != null) {
            process.destroy();
        }
        AppMethodBeat.o(78746);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void merge(String videoPath, String audioPath) {
        AppMethodBeat.i(78740);
        // A duration of -1 selects the untrimmed command.
        mergeByFFmpeg(videoPath, audioPath, -1);
        AppMethodBeat.o(78740);
    }

    /**
     * 使用ffmpeg使音视频合成
     *
     */
    public void mergeByFFmpeg(String videoPath, String audioPath, long duration) {
        // Failure codes are 4 for missing video, 5 for missing audio, 8 for a null output path and
        // 10 when ffmpeg reports failure. The duration is in milliseconds, and only a positive
        // value trims.
        AppMethodBeat.i(78738);
        StringBuilder infoBuffer = new StringBuilder();
        infoBuffer.append("startMuxerByFFmpeg()");
        infoBuffer.append("\n");

        infoBuffer.append(" -- muxerOutputFilePath: ");
        infoBuffer.append(outputPath);
        infoBuffer.append("\n");

        infoBuffer.append(" -- videoPath: ");
        infoBuffer.append(videoPath);
        infoBuffer.append("\n");

        infoBuffer.append(" -- audioPath: ");
        infoBuffer.append(audioPath);

        // Check video file
        if (!new File(videoPath).exists()) {
            if (listener != null) {
                listener.onFailure(4);
            }
            AppMethodBeat.o(78738);
            return;
        }

        // Check audio file
        if (!new File(audioPath).exists()) {
            if (listener != null) {
                listener.onFailure(5);
            }
            AppMethodBeat.o(78738);
            return;
        }

        // Check output file
        if (outputPath != null) {
            // An existing output is removed before ffmpeg writes a new one.
            File file = new File(outputPath);
            if (file.exists()) {
                MediaFileUtils.deleteRecursively(file);
            }
        } else {
            listener.onFailure(8);
            AppMethodBeat.o(78738);
            return;
        }

        // To mux an audio file with a video file.
        String ffCmd;
        if (duration > 0) {
            // Trims from 0 for the given number of seconds and forces MP4 output, so 2500 ms
            // becomes "2.5".
            ffCmd = String.format("-ss 0 -t %s -i %s -i %s -f mp4 -c copy %s",
                    Float.toString(duration / 1000f), videoPath, audioPath, outputPath);
        } else {
            // Without a duration, both inputs are stream-copied whole into the output.
            ffCmd = String.format("-i %s -i %s -c copy %s",
                    videoPath, audioPath, outputPath);
        }

        infoBuffer.append("cmd:");
        infoBuffer.append(ffCmd);

        FFmpegUtils.get().execute(ffCmd, new FFmpegUtils.FFmpegListener() {
            @Override
            public void onComplete(boolean isSuccess) {
                AppMethodBeat.i(78715);
                if (listener != null) {
                    if (isSuccess) {
                        // Progress is reported only once, as 100, just before onFinish.
                        listener.onProgress(100);
                        listener.onFinish(outputPath);
                    } else {
                        listener.onFailure(10);
                    }
                }
                AppMethodBeat.o(78715);
            }

            @Override
            public void onStdOut(boolean isError, String line) {
                AppMethodBeat.i(78718);
                AppMethodBeat.o(78718);
            }

            @Override
            public void onStartProcess(@Nullable Process process) {
                // The process is kept so that cancel can destroy the running ffmpeg. It may be
                // null.
                ffmpegProcess = process;
            }
        });
        AppMethodBeat.o(78738);
    }

    /**
     * Callbacks for one merge: either onFailure alone, or onProgress(100) followed by onFinish.
     */
    public interface Listener {

        void onFailure(int failCode);

        void onProgress(int percentage);

        void onFinish(String outputFilePath);

    }

}
