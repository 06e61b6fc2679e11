/*
 * Builds ffmpeg command lines as strings and runs them to separate, cut, compress, concatenate,
 * merge and watermark video, and reads media metadata with Android's MediaMetadataRetriever and
 * MediaExtractor. Public operations build a command, usually through a private builder, and pass
 * it to execute, which hands it to runWithJNI; that returns 0 when the shared service connection
 * reports cmdSuccess and -1 otherwise, and callers treat 0 as success. The multi-step pipelines
 * write intermediates into a tmp folder beside the source file, run their steps in a fixed order,
 * stop at the first non-zero result and delete the folder on every exit after creating it.
 * Progress reaches callers through ProgressListenerAdapter, which turns ffmpeg "time=" log lines
 * into a percentage of a duration in seconds. A separate method, run, starts the tool binary as a
 * shell child process through exec and reads its output line by line.
 */
package com.lorrenia.quasato.ffmpeg;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileNameUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MediaFileUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.ffmpeg.service.FFmpegServiceConnection;

import dalvik.system.PathClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton holder: one instance, handed out by get(), owns the single FFmpegServiceConnection
 * that every command goes through.
 */
public class FFmpegUtils {
    private static final String TAG = "FFmpegUtils";
    /**
     * Shared library that exec copies into files/templib and exposes to the child process through
     * LD_LIBRARY_PATH.
     */
    private static final String FFMPEG_SO_FILE_NAME = "libffmpeg.so";
    /**
     * Executable name that loadFFmpegFilePath looks for, first in nativeLibraryDir and then in the
     * class loader's native library directories.
     */
    private static final String FFMPEG_TOOL_NAME = "libffmpeg_tools.so";
    /**
     * volatile, so the double-checked locking in get() hands other threads a fully constructed
     * instance.
     */
    private static volatile FFmpegUtils mInstance;
    /**
     * Created lazily by runWithJNI on the first command and reused afterwards; its cmdSuccess flag
     * is read straight after each exeFFmpegCmd call.
     */
    private FFmpegServiceConnection mFFmpegServiceConnection;

    private FFmpegUtils() {
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static FFmpegUtils get() {
        if (mInstance == null) {
            synchronized (FFmpegUtils.class) {
                if (mInstance == null) {
                    mInstance = new FFmpegUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 分离音视频，读取 Uri 文件的音视频，输入到本地分别为一个音频文件和一个视频文件，这两个文件一一对应。
     */
    public boolean separateAudioVideo(@NonNull Uri inUri,
                                      @NonNull File outVideo,
                                      @Nullable File outAudio,
                                      boolean includeAudio) {

        // buildSeparateCmd returns an empty string when inUri or outVideo is null, so that case
        // returns false without running anything.
        final String cmdStr = buildSeparateCmd(inUri, outVideo, outAudio, includeAudio);
        if (StringUtils.isEmpty(cmdStr)) {
            return false;
        }
        // The listener only forwards lines to the verbose log; success is judged solely by execute
        // returning 0.
        return execute(cmdStr, new FFmpegUtils.FFmpegListener() {
            @Override
            public void onStartProcess(@Nullable Process process) {
            }

            @Override
            public void onStdOut(boolean isError, String log) {
                Logger.verbose(log);
            }

            @Override
            public void onComplete(boolean complete) {

            }
        }) == 0;
    }

    /**
     * 简单切割一段视频到本地
     *
     * @param startTime 单位为毫秒
     * @param duration  单位为毫秒
     * @return 是否执行成功
     */
    public boolean simpleCutVideo(@NonNull File inFile, @NonNull File outFile, long startTime, long duration) {
        // -ss is placed before -i, so the input is seeked before decoding; -c copy keeps the
        // streams without re-encoding.
        final String cmdStr = "-y -ss %s -i %s -t %s -c copy %s";
        // Milliseconds become seconds as float text: startTime 1500 and duration 3000 give -ss 1.5
        // and -t 3.0.
        String realCmdStr = String.format(cmdStr, Float.toString(startTime / 1000f), inFile.getAbsolutePath(), Float.toString(duration / 1000f), outFile.getAbsolutePath());

        if (StringUtils.isEmpty(realCmdStr)) {
            return false;
        }
        return execute(realCmdStr, new FFmpegUtils.FFmpegListener() {
            @Override
            public void onStartProcess(@Nullable Process process) {
            }

            @Override
            public void onStdOut(boolean isError, String log) {
                Logger.verbose(log);
            }

            @Override
            public void onComplete(boolean complete) {

            }
        }) == 0;
    }

    /**
     * @param videoBitrate 压缩视频的码率，单位 k，最低为 200
     * @param videoWidth   输出视频宽度，小于 120 时不缩放
     */
    public boolean compressVideoFile(@NonNull Uri inputVideUri, @Nullable File outputFile, @Nullable File outAudio, int videoBitrate, int videoWidth, boolean outPutAudio) {
        // buildCompressCmd raises the bitrate to at least 200k and drops scaling for widths under
        // 120; an empty string means inUri or outputFile was null.
        final String cmdStr = buildCompressCmd(inputVideUri, outputFile, outAudio, videoBitrate, videoWidth, outPutAudio);
        if (StringUtils.isEmpty(cmdStr)) {
            return false;
        }

        int result = execute(cmdStr, new FFmpegListener() {
            @Override
            public void onStartProcess(@Nullable Process process) {

            }

            @Override
            public void onStdOut(boolean isError, String log) {
                Logger.verbose(log);
            }

            @Override
            public void onComplete(boolean complete) {

            }
        });

        // Only a zero result counts as success; the listener above does nothing but log.
        return result == 0;
    }

    /**
     * Receives a percentage; ProgressListenerAdapter sends 0 at start, a parsed value for each
     * output line, and 100 at completion.
     */
    public interface FFmpegProgressListener {
        void onProgress(long progress);
    }

    /**
     * Callbacks a command runner reports to: run calls onStartProcess once before reading output,
     * onStdOut once per line with isError true for the error stream, and onComplete once with
     * whether the exit code was 0.
     */
    public interface FFmpegListener {
        void onStartProcess(@Nullable Process process);

        void onStdOut(boolean isError, String line);

        void onComplete(boolean complete);
    }

    /**
     * Inner, non-static class, so it needs an FFmpegUtils instance to create; it adapts the
     * line-based FFmpegListener to a percentage listener, with totalDuration in seconds as the 100
     * mark.
     */
    public class ProgressListenerAdapter implements FFmpegListener {

        private FFmpegProgressListener progressListener;
        private long totalDuration;

        public ProgressListenerAdapter(FFmpegProgressListener progressListener, long totalDuration) {
            this.progressListener = progressListener;
            this.totalDuration = totalDuration;
        }

        @Override
        public void onStartProcess(@Nullable Process process) {
            // A null progressListener is allowed; every callback then reports nothing and onStdOut
            // only logs.
            if (progressListener != null) {
                progressListener.onProgress(0);
            }
        }

        @Override
        public void onStdOut(boolean isError, String line) {
            if (progressListener != null) {
                // Each line is parsed on its own; a line without time= yields 0, so the reported
                // progress can fall back to 0 between status lines.
                progressListener.onProgress(parseProcess(line, totalDuration));
            }
            Logger.debug(line);
        }

        @Override
        public void onComplete(boolean complete) {
            if (progressListener != null) {
                // 100 is sent even when complete is false, so this value alone does not tell
                // success from failure.
                progressListener.onProgress(100);
            }
        }
    }

    /**
     * A null or empty command returns -1 without touching the service connection; otherwise
     * runWithJNI's 0 or -1 is returned, with no listener.
     */
    public int execute(String cmd) {

        if (TextUtils.isEmpty(cmd)) {
            return -1;
        }
        return runWithJNI(cmd, null);
    }

    /**
     * Same as the one-argument form but forwards listener, which may be null.
     */
    public int execute(String cmd, FFmpegListener listener) {
        if (TextUtils.isEmpty(cmd)) {
            return -1;
        }
        return runWithJNI(cmd, listener);
    }

    /**
     * input is the path of a concat list file such as createIntputFilesListFile writes; a missing
     * list file returns false without running ffmpeg, while a null path throws.
     */
    public boolean concatFiles(String output, String input, ProgressListenerAdapter listener) {
        if (output == null || input == null) {
            throw new IllegalArgumentException("output or input can not be null or empty");
        }
        File file = new File(input);
        if (file.exists()) {
            Logger.warning("FFmpegUtils concatFiles Start: ");

            // The concat demuxer with -safe 0 accepts absolute paths in the list, and -c copy
            // joins the parts without re-encoding, so they need matching stream parameters.
            String cmd = " -y -f concat -safe 0 -i " +
                    file.getAbsolutePath() +
                    " -c copy " + output;
            // Goes through the singleton; listener may be null, as generateWatermarkVideoV1
            // passes.
            int result = get().execute(cmd, listener);
            Logger.warning("FFmpegUtils concatFiles end: ");
            return result == 0;
        } else {
            return false;
        }
    }

    /**
     * Writes input_files.txt into workPath, deleting any earlier copy first, with one
     * concat-demuxer line per key, and returns the file's absolute path. A null or empty key list
     * throws.
     */
    public String createIntputFilesListFile(String workPath, List<String> videoKeys) {
        if (videoKeys == null || videoKeys.size() == 0) {
            throw new IllegalArgumentException("output or input can not be null or empty");
        }
        File file = new File(workPath, "input_files.txt");
        if (file.exists()) {
            file.delete();
        }
        StringBuilder content = new StringBuilder();
        for (String key : videoKeys) {
            String path = key;
            // Keys without a leading slash are made absolute: "a/b.mp4" becomes "/a/b.mp4", so
            // such keys resolve from the filesystem root, not from workPath.
            if (!key.startsWith("/")) {
                path = String.format("/%s", key);
            }
            // Produces lines like file '/x/a.mp4' followed by a newline, in list order, which is
            // the order concat plays them.
            content.append("file '").append(path).append("'\n");
        }
        FileNameUtils.writeStringToFile(file.getAbsolutePath(), content.toString());
        return file.getAbsolutePath();
    }

    public boolean mergeAudioVideo(String videoPath, String audioPath, String output) {
        // getVideoInfo gives the audio file's duration in milliseconds; dividing by 1000 gives
        // seconds, so 12345 ms becomes 12.345.
        float duration = get().getVideoInfo(audioPath).duration / 1000.0f;
        return mergeAudioVideo(videoPath, audioPath, output, duration, null);
    }

    public boolean mergeAudioVideo(String videoPath, String audioPath, String output, float duration, FFmpegProgressListener listener) {
        // -loop 1 makes ffmpeg loop the first input, which is encoded with libopenh264 at 25 fps
        // while audio is copied; -t and -shortest cap the output length. Locale.US keeps %.2f
        // using a dot, so 12.345 is written as 12.35 whatever the device locale.
        String mergeVideoAndAudioCmd =
                String.format(Locale.US, " -ss 0 -y -loop 1 -i %s  -i %s -c:a copy -c:v libopenh264 -r 25 -t %.2f  -shortest %s", videoPath,
                        audioPath,
                        duration,
                        output);
        // The progress total is rounded up to whole seconds: 12.345 becomes 13, so a last time=
        // line near 12.34 reports 94 before onComplete sends 100.
        return get().execute(mergeVideoAndAudioCmd, new ProgressListenerAdapter(listener, (long) Math.ceil(duration))) == 0;
    }

    /**
     * Chooses the pipeline: the single-pass V2 when enableFFmpegV2 is true, otherwise the
     * multi-step V1.
     */
    public boolean generateWatermarkVideo(VideoAssemblyParam user, VideoAssemblyParam bg, VideoAssemblyParam wat, String output, boolean enableFFmpegV2) {
        if (!enableFFmpegV2) {
            return generateWatermarkVideoV1(user, bg, wat, output);
        }
        return generateWatermarkVideoV2(user, bg, wat, output);
    }

    /**
     * Up to six ffmpeg runs in order: re-encode the user video without audio, copy out its audio,
     * rescale the watermark if a size is set, overlay it on bg, concat the user video with that
     * overlay, then mux the audio back in. Any non-zero result deletes tmp and returns false.
     */
    public boolean generateWatermarkVideoV1(VideoAssemblyParam user, VideoAssemblyParam bg, VideoAssemblyParam wat, String output) {
        boolean result = false;
        try {
            File src = new File(user.path);
            File bgFile = new File(bg.path);
            File wFile = new File(wat.path);
            // Any missing input returns false before tmp exists; a null path makes the File
            // constructor throw NullPointerException, which the catch turns into false.
            if (!src.exists()
                    || !bgFile.exists() || !wFile.exists()) {
                return result;
            }
        } catch (Exception e) {
            return false;
        }

        long startTime = System.currentTimeMillis();
        // Every intermediate goes into tmp beside the user video, and the folder is removed
        // recursively on each exit from here on.
        String tmpPath = new File(user.path).getParent() + "/tmp";
        File tmp = new File(tmpPath);
        if (!tmp.exists()) {
            // mkdir, not mkdirs, so the parent must exist; it does, because user.path was checked
            // above.
            boolean mkd = tmp.mkdir();
            if (!mkd) {
                return result;
            }
        }
//第一步，取出原视频
        String userVideoPath = tmpPath + "/user_single_video.mp4";
        // getVideoCmd re-encodes with libopenh264 at 25 fps without audio, using the source
        // bitrate when it is known.
        String videoCode = getVideoCmd(user.path, userVideoPath);
        int resultCode = get().execute(videoCode);
        result = resultCode == 0;
        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }

//第二步，取出音频
        String userAudioPath = tmpPath + "/user_single_audio.aac";
        // Audio is stream-copied into an .aac file, so it keeps its original codec.
        String audioCode = getAudioCmd(user.path, userAudioPath);
        resultCode = get().execute(audioCode);
        result = resultCode == 0;
        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }

// 第三步：bitRate  water
        ArrayList<VideoAssemblyParam> wats = new ArrayList<>(1);
        String watTmpPath = tmpPath + "/scale_watermark" + ".mp4";

        // Rescaling runs only when both sizes are positive; otherwise the original watermark file
        // is overlaid at its own size.
        if (wat.width > 0 && wat.height > 0) {
            String scaleCmd = scaleVideo(wat.path, watTmpPath, wat.width, wat.height);
            resultCode = get().execute(scaleCmd);
            result = resultCode == 0;
            if (!result) {
                FileUtils.deleteRecursively(tmpPath);
                return result;
            }
            // Changes the caller's wat object: afterwards wat.path points into tmp, which is
            // deleted before the method returns.
            wat.path = watTmpPath;
        }

        wats.add(wat);
        String assemblyPath = tmpPath + "/user_watermark" + ".mp4";
        // bg is padded to its own width and height and the watermark is overlaid at wat.x:wat.y,
        // then a one-second fade-in is added; see generateAssemblyVideoCmd.
        String assemblyCmd = generateAssemblyVideoCmd(bg, wats, assemblyPath);
        resultCode = get().execute(assemblyCmd);
        result = resultCode == 0;
        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }
        ArrayList<String> inputs = new ArrayList<>(2);
        inputs.add(userVideoPath);
        inputs.add(assemblyPath);
        // The user clip is listed first and the overlay second, so the watermark part plays after
        // the recording.
        String txtPath = get().createIntputFilesListFile(tmpPath, inputs);

        String prepareMergeVideo = tmpPath + "/prepareMergeVideo" + ".mp4";

        // With a null listener this pipeline reports no progress.
        result = get().concatFiles(prepareMergeVideo, txtPath, null);
        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }

// 合并音视频
        String cmd = mergeVideoAndAudioFile(prepareMergeVideo, userAudioPath, output);
        // Runs the mux built just above: the concatenated video and the copied audio, both
        // stream-copied, written to output.
        int cmdResult = get().execute(cmd);
        result = cmdResult == 0;

        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }
        // Reached only when every step returned 0.
        FileUtils.deleteRecursively(tmpPath);
        long costTime = System.currentTimeMillis() - startTime;
        Logger.debugTagged("generateWatermarkVideo", "costTime: " + costTime);
        result = true;
        return result;
    }

    /**
     * Single-pass variant: normalises the user clip's timestamps into tmp, then one filter graph
     * overlays the watermark on bg, fades the user clip out and puts it in front of the overlay.
     */
    public boolean generateWatermarkVideoV2(VideoAssemblyParam user, VideoAssemblyParam bg, VideoAssemblyParam wat, String output) {
        boolean result = false;
        try {
            File src = new File(user.path);
            File bgFile = new File(bg.path);
            File wFile = new File(wat.path);
            if (!src.exists()
                    || !bgFile.exists() || !wFile.exists()) {
                return result;
            }
        } catch (Exception e) {
            return false;
        }

        long startTime = System.currentTimeMillis();
        String tmpPath = new File(user.path).getParent() + "/tmp";
        File tmp = new File(tmpPath);
        if (!tmp.exists()) {
            boolean mkd = tmp.mkdir();
            if (!mkd) {
                return result;
            }
        }
        String userInputPath = tmpPath + "/userInputVideo.mp4";
        String cacheUserVideoPath = user.path;
        // From here user.path names the tmp copy, and the caller's object keeps that value after
        // the method returns.
        user.path = userInputPath;
        // -copyts with -start_at_zero keeps the input timestamps but shifts them to start at 0; -c
        // copy means no re-encoding.
        String ffTimeCmd = " -y -start_at_zero " + " -copyts -ss " + 0 + " -i " + cacheUserVideoPath + " -c copy " + userInputPath;
        int resultCode = get().execute(ffTimeCmd);
        result = resultCode == 0;
        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }

        // Built after the copy, so getVideoInfo inside generateUserAndWatermarkVideo reads the
        // duration of the tmp file.
        String overlayCmd = generateUserAndWatermarkVideo(user, bg, wat, output);
        resultCode = get().execute(overlayCmd);
        result = resultCode == 0;

        // tmp is deleted whether or not the overlay command succeeded.
        FileUtils.deleteRecursively(tmpPath);
        long costTime = System.currentTimeMillis() - startTime;
        Logger.debugTagged("generateWatermarkVideo", "costTime: " + costTime);
        return result;

    }

    /**
     * Starts the binary found by loadFFmpegFilePath through sh -c with the command appended, after
     * making sure a copy of libffmpeg.so is in files/templib and pointing LD_LIBRARY_PATH at that
     * folder. Returns null when no binary is found.
     */
    private Process exec(String command) throws IOException {
        String libPath = loadFFmpegFilePath();
        if (TextUtils.isEmpty(libPath)) {
            return null;
        }
        ProcessBuilder builder = new ProcessBuilder();

        final String nativeLibrariesPath = App.INSTANCE.getApplicationContext().getApplicationInfo().nativeLibraryDir;
        Logger.verboseTagged(TAG, " nativeLibrariesPath = " + nativeLibrariesPath);
        File tempLibDir = new File(App.INSTANCE.getApplicationContext().getFilesDir(), "templib");
        if (!tempLibDir.exists()) {
            tempLibDir.mkdirs();
        }
        File ffmpegSo = new File(nativeLibrariesPath, FFMPEG_SO_FILE_NAME);
        File tempSo = new File(tempLibDir, FFMPEG_SO_FILE_NAME);

        // The copy is refreshed when it is missing or its size differs from the bundled library; a
        // change that keeps the same size is not detected.
        if (!tempSo.exists() || ffmpegSo.length() != tempSo.length()) {
            FileUtils.copyFile(ffmpegSo, tempSo);
        }


        Map<String, String> env = builder.environment();
        env.put("LD_LIBRARY_PATH", tempLibDir.getAbsolutePath());

        // The whole line goes through the shell, so quotes in the command, such as those
        // buildSeparateCmd adds, are interpreted by sh and unquoted spaces split arguments.
        String _cmd = String.format("%s %s", libPath, command);
        Logger.verboseTagged(TAG, "_cmd:" + _cmd);
        builder.command("sh", "-c", _cmd);
        return builder.start();
    }

    @SuppressWarnings("unchecked")
    private static Object getField(Object target, Class cl, String field) throws NoSuchFieldException, IllegalAccessException {

        Field localField = cl.getDeclaredField(field);
        localField.setAccessible(true);
        return localField.get(target);
    }

    private static Object getPathList(Object baseDexClassLoader) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        // pathList is a field of BaseDexClassLoader, the superclass of PathClassLoader, so it is
        // looked up on that class rather than on the loader's own class.
        return getField(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    /**
     * Returns the loader's nativeLibraryDirectories value, or null if any reflective step throws;
     * the cast to PathClassLoader throws ClassCastException for other loaders, and that is caught
     * too.
     */
    private Object getExSoFilePathList() {
        try {

            Object dexPathList = getPathList((PathClassLoader) this.getClass().getClassLoader());
            Field field = dexPathList.getClass().getDeclaredField("nativeLibraryDirectories");
            field.setAccessible(true);
            Object nativeLibraryDirectories = field.get(dexPathList);
            if (nativeLibraryDirectories != null) {
                return nativeLibraryDirectories;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the tool's absolute path or an empty string; the app's nativeLibraryDir is checked
     * first, and the class loader's native directories only when that misses.
     */
    private String loadFFmpegFilePath() {
        String path = "";
        String nativeLibrariesPath = App.INSTANCE.getApplicationContext().getApplicationInfo().nativeLibraryDir;
        File exeFile = new File(nativeLibrariesPath, FFMPEG_TOOL_NAME);
        boolean exists = exeFile.exists();
        if (exists) {
            path = exeFile.getAbsolutePath();
            Logger.warning("FFmpegUtils loadFFmpegFile nativeLibraryDir:" + nativeLibrariesPath);
        } else {
            // 在类加载器的 native 库目录中查找
            try {

                Object dexPathList = getExSoFilePathList();
                // The field is only known to be some List; a list that is not an ArrayList throws
                // on the cast below and is caught, leaving path empty.
                if (dexPathList != null && dexPathList instanceof List) {
                    ArrayList<File> pathArray = (ArrayList<File>) dexPathList;
                    if (pathArray.size() > 0) {
                        for (int i = 0; i < pathArray.size(); i++) {
                            File path_file = (File) pathArray.get(i);
                            // The first existing directory that holds the tool wins, in the
                            // loader's own directory order.
                            if (path_file.exists() && path_file.isDirectory()) {
                                File tempSoExeFile = new File(path_file.getAbsoluteFile(), FFMPEG_TOOL_NAME);
                                if (tempSoExeFile.exists()) {
                                    path = tempSoExeFile.getAbsolutePath();
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return path;
    }

    /**
     * Runs the command as a child process via exec and returns its exit code, or -1 when no binary
     * is found or an exception occurs. The error stream, where ffmpeg writes its log, is read to
     * the end first, then standard output, then the exit code is awaited.
     */
    private int run(String cmd, FFmpegListener listener) {
        int result = -1;
        Process process = null;
        try {
            process = exec(cmd);
            if (process != null && listener != null) {
                listener.onStartProcess(process);
            }

            if (process != null) {
                // 输出
                BufferedReader output = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                for (String log = output.readLine(); log != null; log = output.readLine()) {
                    if (listener != null) {
                        // Error-stream lines go out with isError true; ffmpeg's time= status lines
                        // arrive here for ProgressListenerAdapter.
                        listener.onStdOut(true, log);
                    }
                    Logger.warningTagged(TAG, log);

                }
                BufferedReader inputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String iLog = inputStream.readLine(); iLog != null; iLog = inputStream.readLine()) {
                    if (listener != null) {
                        listener.onStdOut(false, iLog);
                    }
                    Logger.warningTagged(TAG, iLog);
                }
                result = process.waitFor();

                if (listener != null) {
                    listener.onComplete(result == 0);
                }
            } else {
                if (listener != null) {
                    listener.onStdOut(true, "libffmpeg_exe.so isn't exists!");
                    listener.onComplete(false);
                }
                // -1 also stays the result when the catch below runs, since only waitFor sets it
                // otherwise.
                result = -1;
            }
        } catch (Exception e) {
            Logger.debugTagged(TAG, "exe error: " + e.getMessage());
            if (listener != null) {
                listener.onStdOut(true, e.getMessage());
                listener.onComplete(false);
            }
        } finally {
            if (process != null) {
                // destroy runs on every path, ending the child process if reading stopped on an
                // exception.
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Sends the command, prefixed with the literal program name "ffmepg", to the shared service
     * connection with the listener as is, and maps its cmdSuccess flag to 0 or -1.
     */
    private int runWithJNI(String cmd, FFmpegListener listener) {
        Logger.debug(String.format("------ffmpeg run width jni: %s", cmd));
        int result = 0;
        if (mFFmpegServiceConnection == null) {
            mFFmpegServiceConnection = new FFmpegServiceConnection();
        }
        mFFmpegServiceConnection.exeFFmpegCmd(String.format("ffmepg %s", cmd), listener);
        // cmdSuccess is read right after exeFFmpegCmd returns, so the result is whatever that call
        // left in the flag.
        if (!mFFmpegServiceConnection.cmdSuccess) {
            result = -1;
        }
        Logger.debug("------ffmpeg runWithJNI ret: " + result);
        return result;
    }

    /**
     * Turns one log line into a percentage of totalDuration seconds. The lookbehind takes the
     * digits, colons and dots after time=; the part before the dot is parsed as HH:mm:ss in GMT,
     * so getTime gives plain milliseconds, and the fraction is added. Example: time=00:01:05.50
     * with a total of 130 gives 65500 ms, and 65500 * 100 / 1000 / 130 = 50.
     */
    private long parseProcess(String line, long totalDuration) {
        long duration = 0;
        // A zero or negative total returns 0, so the division below never divides by zero.
        if (totalDuration <= 0) {
            return 0;
        }
        Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
        Matcher timeMatcher = timePattern.matcher(line);
        if (timeMatcher.find()) {
            String realTime = timeMatcher.group();
            // parse HH:mm:ss.S into milliseconds
            int dot = realTime.indexOf('.');
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                duration = sdf.parse(dot >= 0 ? realTime.substring(0, dot) : realTime).getTime();
                if (dot >= 0 && dot < realTime.length() - 1) {
                    // Prefixing "0" turns ".50" into 0.50, adding 500 ms; a trailing dot with
                    // nothing after it is skipped by the length check.
                    duration += (long) (Double.parseDouble("0" + realTime.substring(dot)) * 1000);
                }
            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The value is not clamped, so a time past totalDuration gives more than 100.
        return (long) (duration * 100.0f / 1000.0f / totalDuration);
    }


    /**
     * buildSeparateCmd
     *
     * @param inUri 输入文件uri
     * @return cmd
     */
    private String buildSeparateCmd(@NonNull Uri inUri, @NonNull File outVideo, @Nullable File outAudio, boolean getAudio) {
        StringBuilder cmdBuilder = new StringBuilder();
        if (inUri != null && outVideo != null) {
            cmdBuilder.append("-y ")
                    .append("-i ")
                    .append("\"")
                    .append("stmedia:" + inUri.toString())
                    .append("\" ")
                    .append("-threads 4 ")
                    .append("-vcodec copy ")
                    .append("-f mp4 ")
                    .append("-movflags faststart ")
                    .append("-strict -2 ")
                    .append("-an ")
                    .append("\"")
                    .append(outVideo.getAbsolutePath());
            // The video path's closing quote is written either here or by the final append, so
            // both branches end with balanced quotes; outAudio must not be null when getAudio is
            // true.
            if (getAudio) {
                cmdBuilder.append("\" ")
                        .append("-acodec aac ")
                        .append("-vn ")
                        .append("\"")
                        .append(outAudio.getAbsolutePath());
            }
            cmdBuilder.append("\"");
        }
        return cmdBuilder.toString();
    }

    /**
     * Builds a re-encode command: libopenh264 video at videoBitrate kbit/s, optional width scaling
     * that keeps the aspect ratio, audio removed from the video output, and an optional audio-only
     * AAC second output. Returns an empty string when inUri or outVideo is null.
     */
    private String buildCompressCmd(@NonNull Uri inUri, @NonNull File outVideo, @Nullable File outAudio,
                                    int videoBitrate, int videoWidth, boolean getAudio) {

        StringBuilder cmdBuilder = new StringBuilder();
        if (inUri == null || outVideo == null) {
            return cmdBuilder.toString();
        }

        // Widths below 120 become -1, which the check below skips, so no scale filter is added:
        // 100 gives no scaling, while 720 gives scale=720:-1.
        videoWidth = videoWidth < 120 ? -1 : videoWidth;
        // Bitrate floor of 200k: 150 becomes 200 and 800 stays 800.
        videoBitrate = videoBitrate < 200 ? 200 : videoBitrate;

        cmdBuilder.append("-y ")
                .append("-i ")
                .append("\"")
                .append("stmedia:" + inUri.toString())
                .append("\" ")
                .append("-threads 4 ")
                .append("-b:v ")
                .append(videoBitrate)
                .append("k ")
                .append("-vcodec libopenh264 ")
                .append("-async 1 -vsync 1 ")
                .append("-f mp4 ")
                .append("-movflags faststart ");
        if (videoWidth >= 120) {
            // Height -1 tells the scale filter to pick the height that keeps the aspect ratio.
            cmdBuilder.append("-vf scale=").append(videoWidth).append(":").append(-1).append(" ");
        }

        cmdBuilder.append("-strict -2 ")
                .append("-an ")
                .append("\"")
                .append(outVideo.getAbsolutePath());
        // Same quoting scheme as buildSeparateCmd; outAudio must not be null when getAudio is
        // true.
        if (getAudio) {
            cmdBuilder.append("\" ")
                    .append("-acodec aac ")
                    .append("-vn ")
                    .append("\"")
                    .append(outAudio.getAbsolutePath());
        }
        cmdBuilder.append("\"");

        return cmdBuilder.toString();
    }

    /**
     * Fills a MediaInfo from MediaMetadataRetriever, then corrects videoBitrate using
     * MediaExtractor's track formats. Content Uri strings and file paths are opened differently.
     * On any exception the partly filled object is still returned, with unset fields keeping
     * defaults such as -1.
     */
    public MediaInfo getMediaInfo(String path) {
        MediaInfo mediaInfo = new MediaInfo();
        long startTime = System.currentTimeMillis();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (MediaFileUtils.isContentUriString(path)) {
                mmr.setDataSource(App.INSTANCE, Uri.parse(path));
            } else {
                mmr.setDataSource(path);
            }
            String widthText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String durationText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String bitrateText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String rotationText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            boolean hasAudio = !TextUtils.isEmpty(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            boolean hasVideo = !TextUtils.isEmpty(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            String frameCountText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);

            //获取宽
            int width = Integer.valueOf(TextUtils.isEmpty(widthText) ? "0" : widthText);
            //获取高
            int height = Integer.valueOf(TextUtils.isEmpty(heightText) ? "0" : heightText);
            //获取时长
            int duration = Integer.valueOf(TextUtils.isEmpty(durationText) ? "0" : durationText);
            //获取码率
            int bitrate = Integer.valueOf(TextUtils.isEmpty(bitrateText) ? "0" : bitrateText);
            //获取旋转角度
            int rotate = Integer.valueOf(TextUtils.isEmpty(rotationText) ? "0" : rotationText);
            //获取帧率
            int videoFps = Integer.valueOf(TextUtils.isEmpty(frameCountText) ? "0" : frameCountText);
            // Frame count divided by whole seconds gives frames per second, and clips under one
            // second divide by 1: 750 frames over 30500 ms gives 750 / 30 = 25.
            videoFps = videoFps / (duration / 1000 > 0 ? (duration / 1000) : 1);

            mediaInfo.mimeType = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            mediaInfo.width = width;
            mediaInfo.height = height;
            // duration keeps the raw millisecond text, which is null when the key is missing.
            mediaInfo.duration = durationText;
            mediaInfo.startTime = "0";
            // bitrate is stored in kbit/s, while videoBitrate starts as the total stream bitrate
            // in bit/s and is reduced and converted below.
            mediaInfo.bitrate = bitrate / 1000;
            mediaInfo.videoBitrate = hasVideo ? bitrate : 0;
            mediaInfo.videoFps = videoFps;
            mediaInfo.hasAudioStream = hasAudio;
            mediaInfo.rotate = rotate;
            // Released here on success; the catch releases it only when an exception came first.
            mmr.release();

            if (hasAudio || hasVideo) {
                MediaExtractor media = new MediaExtractor();
                try {
                    if (MediaFileUtils.isContentUriString(path)) {
                        media.setDataSource(App.INSTANCE, Uri.parse(path), null);
                    } else {
                        media.setDataSource(path);
                    }
                    int trackCount = media.getTrackCount();
                    for (int i = 0; i < trackCount; i++) {
                        MediaFormat format = media.getTrackFormat(i);
                        String mime = format.getString(MediaFormat.KEY_MIME);

                        if (!TextUtils.isEmpty(mime) && mime.contains("audio")) {
                            if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                                int bi = format.getInteger(MediaFormat.KEY_BIT_RATE);
                                // When videoBitrate is already 0, meaning no video, nothing is
                                // subtracted. Example: 1,128,000 total minus a 128,000 audio track
                                // leaves 1,000,000, which the division below makes 1000.
                                bi = mediaInfo.videoBitrate == 0 ? 0 : bi;
                                mediaInfo.videoBitrate -= bi;
                            }
                        }
                        if (!TextUtils.isEmpty(mime) && mime.contains("video")) {
                            // Only AVC tracks are labelled h264; other video codecs give an empty
                            // string, and the last video track seen decides.
                            mediaInfo.videoCodec = mime.contains("avc") ? "h264" : "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    media.release();
                }
                // Converted to kbit/s even if the extractor failed, in which case it is the total
                // stream bitrate.
                mediaInfo.videoBitrate = mediaInfo.videoBitrate / 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debugTagged("ffmpeg", e.getMessage());
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        Logger.debugTagged("ffmpeg", "costTime: " + costTime);
        return mediaInfo;
    }


    /**
     * Returns "h264" for an AVC video track, "" for another video codec, or null when the path is
     * null, there is no video track, or setDataSource throws an IOException. The last video track
     * wins.
     */
    @Nullable
    public String getVideoCodec(@Nullable String videoPath) {
        if (videoPath == null) {
            return null;
        }

        final String[] videoCodecRef = new String[1];

        MediaExtractor media = new MediaExtractor();
        try {
            if (MediaFileUtils.isContentUriString(videoPath)) {
                media.setDataSource(App.INSTANCE, Uri.parse(videoPath), null);
            } else {
                media.setDataSource(videoPath);
            }
            int trackCount = media.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = media.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (!TextUtils.isEmpty(mime) && mime.contains("video")) {
                    videoCodecRef[0] = mime.contains("avc") ? "h264" : "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            media.release();
        }
        return videoCodecRef[0];
    }

    /**
     * 合并视频和音频
     */
    private String mergeVideoAndAudioFile(String vFile, String aFile, String output) {
        // Takes video from vFile and audio from aFile and stream-copies both into output, without
        // re-encoding.
        String cmd = " -y -i " + vFile
                + " -i " + aFile + " -acodec copy -vcodec copy " + output;
        return cmd;
    }

    /**
     * 抽取音频
     */
    private String getAudioCmd(String video, String output) {

        // -vn drops the video, and -acodec copy keeps the original audio codec whatever the output
        // extension says.
        return " -y -i " + video +
                " -acodec copy -vn " + output;
    }

    /**
     * 获取视频信息
     */
    public VideoAssemblyParam getVideoInfo(String video) {
        // Reads width, height, duration in milliseconds and bitrate in bit/s for a file path and
        // returns them as a VideoAssemblyParam with bitrate in kbit/s. There is no catch: a failed
        // setDataSource or number parse reaches the caller after release.
        long startTime = System.currentTimeMillis();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        int width;
        int height;
        int duration;
        int bitrate;
        try {
            mmr.setDataSource(video);
            String widthText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String durationText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String bitrateText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
//获取宽
            width = Integer.valueOf(TextUtils.isEmpty(widthText) ? "0" : widthText);
//获取高
            height = Integer.valueOf(TextUtils.isEmpty(heightText) ? "0" : heightText);
//获取时长
            duration = Integer.valueOf(TextUtils.isEmpty(durationText) ? "0" : durationText);

            bitrate = Integer.valueOf(TextUtils.isEmpty(bitrateText) ? "0" : bitrateText);
        } finally {
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        Logger.debugTagged("getVideoInfo", "width-height: " + width + "-" + height + "; duration: " + duration + "; costTime: " + costTime + "; biteRate: " + bitrate);
        // Integer division to kbit/s: 2,500,000 becomes 2500.
        return new VideoAssemblyParam()
                .configPath(video)
                .configSize(width, height)
                .configDuration(duration)
                .configBitrate(bitrate / 1000);
    }

    /**
     * 视频大小调整
     */
    private String scaleVideo(String video, String outputVideo, int w, int h) {
        // Scales to exactly w:h, so the aspect ratio changes whenever w:h differs from the source,
        // and re-encodes with libopenh264.
        String cmd = " -i " + video + " -filter_complex scale=" + w + ":" + h
                + " -vcodec libopenh264 "
                + outputVideo + " -y ";
        return cmd;
    }

    /**
     * 按原视频尺寸缩放并裁剪水印视频
     */
    private static String scaleWaterVideo(VideoAssemblyParam src, VideoAssemblyParam water, String outputVideo) {
        // Makes the watermark clip cover the source frame and crops the overflow, adds a
        // one-second fade-in, and re-encodes at 25 fps with the source bitrate, at least 500k.
        String waterPath = water.path;
        int waterWidth = water.width;
        int srcWidth = src.width;
        // Ratio of watermark to source size on each axis; a zero source size divides by the
        // watermark's own size, giving 1.
        float widthRatio = waterWidth * 1.0f / (srcWidth > 0 ? srcWidth : waterWidth);
        int waterHeight = water.height;
        int srcHeight = src.height;
        float heightRatio = waterHeight * 1.0f / (srcHeight > 0 ? srcHeight : waterHeight);
        int bitrate = src.bitrate;
        if (bitrate < 500) {
            bitrate = 500;
        }
        int scaleWidth;
        int scaleHeight;
        // 以比例较小的一边对齐原视频，另一边按比例缩放后再裁剪
        if (widthRatio < heightRatio) {
            // Width ratio is smaller, so width matches the source and height scales by the same
            // factor: a 500x1000 watermark on a 1000x1800 source gives ratios 0.5 and 0.556,
            // scales to 1000x2000 and crops 200 rows.
            scaleHeight = (int) (waterHeight / (widthRatio != 0.0f ? widthRatio : 1.0f));
            scaleWidth = srcWidth;
        } else {
            // Otherwise height matches: a 1000x500 watermark on an 1800x1000 source gives ratios
            // 0.556 and 0.5, scales to 2000x1000, then crops to 1800x1000.
            scaleWidth = (int) (waterWidth / (heightRatio != 0.0f ? heightRatio : 1.0f));
            scaleHeight = srcHeight;
        }
        // crop with only width and height centres its window, so the overflow is cut evenly from
        // both sides.
        String cmd = " -i " + waterPath + " -filter_complex \"scale=" + scaleWidth + ":" + scaleHeight
                + ",crop=" + srcWidth + ":" + srcHeight + ",fade=type=in:st=0:d=1.0\""
                + " -r 25 -b:v "
                + bitrate + "k"
                + " -vcodec libopenh264 "
                + outputVideo + " -y ";
        return cmd;
    }

    /**
     * 调整水印视频尺寸
     */
    private String scaleWaterVideo(String video, String outputVideo, int w, int h, long bitrate) {
        // Overload with an explicit size and bitrate; unlike the static overload it scales to w:h
        // without cropping.
        String cmd = " -i " + video + " -filter_complex \"scale=" + w + ":" + h + ",fade=type=in:st=0:d=1.0\""
                + " -r 25 -b:v "
                + bitrate + "k"
                + " -vcodec libopenh264 "
                + outputVideo + " -y ";
        return cmd;
    }

    // 生成用户视频淡出后接水印视频的合成命令
    private String generateUserAndWatermarkVideo(VideoAssemblyParam user, VideoAssemblyParam bg, VideoAssemblyParam wat, String assemblyPath) {
        // Reads the user clip's duration so the 0.2 s fade-out ends at its last frame: a 10,000 ms
        // clip fades from 9.8 s for 0.2 s.
        VideoAssemblyParam userInfo = getVideoInfo(user.path);

        float fadeTime = 200 / 1000.0f;
        float inTime = 500 / 1000.0f;
        float userOffset = userInfo.duration / 1000.0f;
        float offset = userOffset - fadeTime;

        StringBuilder ffCmd = new StringBuilder();
        // Inputs 0 and 1 are bg and the watermark; the user clip enters the graph through movie
        // and amovie filters instead of a numbered input, so its path sits inside the filter
        // string.
        ffCmd.append(" -y -i ").append(bg.path);
        ffCmd.append(" -i ").append(wat.path);
        ffCmd.append(" -filter_complex \"");

        // The watermark is scaled to wat.width:wat.height, overlaid at wat.x:wat.y on bg, then
        // faded in over 0.5 s from the start.
        ffCmd.append("[1:v] scale=").append(wat.width).append(":").append(wat.height).append("[v1];");
        ffCmd.append(" [0:v] [v1] overlay=").append(wat.x).append(":").append(wat.y).append("[v2];");
        ffCmd.append("[v2] fade=in:s=0:d=").append(inTime).append(" [v3] ;");

        ffCmd.append("movie=").append(user.path).append("[v4];");
        ffCmd.append("amovie=").append(user.path).append("[a4];");
        ffCmd.append("[v4]fade=out:st=").append(offset).append(":").append("d=").append(fadeTime).append(" [v5];");
        // concat puts the faded user video [v5] before the overlay [v3]; only that video and the
        // user clip's audio [a4] are mapped, so the audio of bg and of the watermark is not used.
        ffCmd.append(" [v5] [v3] concat [outv]\"").append(" -map \"[outv]\" -map \"[a4]\"");

        // -b takes kbit/s from getVideoInfo and is left out when the bitrate is unknown, that is
        // 0.
        if (userInfo.bitrate > 0) {
            ffCmd.append(" -b ").append(userInfo.bitrate).append("k");
        }
        ffCmd.append(" -vcodec libopenh264 ").append(assemblyPath);
        return ffCmd.toString();
    }

    /**
     * 提取不含音频的视频
     */
    private String getVideoCmd(String videoPath, String output) {
        // Probes the input for its bitrate; the output has no audio, is forced to 25 fps, and
        // reuses the source kbit/s when known, otherwise the encoder's default.
        VideoAssemblyParam info = getVideoInfo(videoPath);
        StringBuilder ffCmd = new StringBuilder(" -y -i ");
        ffCmd.append(videoPath).append(" -an -r 25 ");
        if (info.bitrate > 0) {
            ffCmd.append(" -b ").append(info.bitrate).append("k");
        }
        ffCmd.append(" -vcodec libopenh264 ").append(output);
        return ffCmd.toString();
    }

    /**
     * 视频淡出效果
     */
    private int fadeOut(String video, float offset, String outPutVideo) {
        // offset is the fade length in seconds, and the fade starts offset seconds before the end.
        VideoAssemblyParam info = getVideoInfo(video);
        // Integer division happens before the float conversion, so 10,500 ms counts as 10 s and a
        // 0.5 s fade starts at 9.5.
        float inputDuration = info.duration / 1000;
        float startOffset = inputDuration - offset;
        int at = get()
                .execute(" -i " + video + " -vf fade=type=out:st=" + startOffset + ":d="
                        + offset + "  -vcodec libopenh264 " + outPutVideo + " -y");
        return at;
    }

    /**
     * 视频淡入效果
     */
    private int fadeIn(String video, float offset, String outPutVideo) {
        // Fade-in from time 0 lasting offset seconds, re-encoded with libopenh264; returns
        // execute's 0 or -1.
        int at = get()
                .execute(" -i " + video + " -vf fade=type=in:st=" + 0 + ":d="
                        + offset + "  -vcodec libopenh264 " + outPutVideo + " -y");
        return at;
    }

    /**
     * 生成视频的合成命令
     * 主要解决多个视频的编辑问题
     *
     * @param mainInputVideo 主视频
     * @param videos         要合成的多个视频
     * @param outVideo       输出路径
     * @return 返回要执行的命令
     */
    public static String generateAssemblyVideoCmd(VideoAssemblyParam mainInputVideo, List<VideoAssemblyParam> videos,
                                                  String outVideo) {
        // Builds one filter graph that pads input 0 to its own size and overlays each further
        // input in turn, chaining labels f0, f1 and so on, with a fade-in on the last filter.
        // Example with two parts:
        // [0:v]pad=W:H[f0];[f0][1:v]overlay=x1:y1[f1];[f1][2:v]overlay=x2:y2,fade=type=in:st=0:d=1.
        StringBuilder ffCmd = new StringBuilder();
        StringBuffer ffFilter = new StringBuffer();
        ffCmd.append("-i").append(" ").append(mainInputVideo.path).append(" ");
        ffFilter.append("\"");
        ffFilter.append("[0:v]").append("pad=").append(mainInputVideo.width).append(":")
                .append(mainInputVideo.height)
                .append("[f").append(0).append("]")
                .append(";");
        int videoSize = videos.size();
        int trackIndex = 0;
        for (int i = 0; i < videoSize; i++) {
            VideoAssemblyParam part = videos.get(i);
            ffCmd.append("-i").append(" ").append(part.path).append(" ");
            // Pre-increment makes the overlay input index one more than the previous label,
            // matching the -i order, so part i is input i+1.
            ffFilter.append("[f").append(trackIndex).append("]").append("[").append(++trackIndex).append(":v]")
                    .append("overlay=")
                    .append(part.x).append(":").append(part.y);
            //不是最后一个元素才添加分号
            if (i < videoSize - 1) {
                // The last overlay gets no output label, so the fade appended below joins it with
                // a comma and becomes the graph's output.
                ffFilter.append("[f").append(trackIndex).append("]").append(";");
            }
        }
        String sourceFadeDuration = "1";
        String fade =
                ",fade=type=in:st=0:d=" + sourceFadeDuration;
        ffFilter.append(fade).append("\"");
        // The command starts with -i; -y is appended at the very end.
        ffCmd.append(" -filter_complex ").append(ffFilter).append(" -vcodec libopenh264" + " ").append(outVideo)
                .append(" -y");
        return ffCmd.toString();
    }

    /**
     * Appends the watermark clip after the source video: re-encode the video, copy the audio,
     * scale and crop the watermark to the source frame, concat, then mux the source audio. Each of
     * the five steps maps its own 0 to 100 into a 20-point band: 0-20, 20-40, 40-60, 60-80 and
     * 80-100.
     */
    public boolean recordingAppendWasterMark(VideoAssemblyParam src, VideoAssemblyParam water, String outPath, FFmpegProgressListener listener) {
        // Both clips' seconds, rounded up, are the 100 mark for the concat and mux steps: 10,200
        // ms plus 5,000 ms gives 15.2, rounded up to 16.
        long inputDuration = (long) Math.ceil((src.duration + water.duration) / 1000.0);
        boolean result = false;
        try {
            File videoFile = new File(src.path);
            File bgFile = new File(water.path);
            if (!videoFile.exists()
                    || !bgFile.exists()) {
                return result;
            }
        } catch (Exception e) {
            return false;
        }

        String tmpPath = new File(src.path).getParent() + "/tmp";
        File tmp = new File(tmpPath);
        if (!tmp.exists()) {
            boolean mkd = tmp.mkdir();
            if (!mkd) {
                return false;
            }
        }
//第一步，取出原视频
        String inputVideoPath = tmpPath + "/input_v.mp4";
        String videoCode = getVideoCmd(src.path, inputVideoPath);
        int resultCode = get().execute(videoCode, new ProgressListenerAdapter(
                (progress) -> {
                    if (listener != null) {
                        // First band: the step's own 50 becomes 10 overall, and the adapter's
                        // final 100 becomes 20.
                        listener.onProgress((long) (progress * 0.2f));
                    }
                }, (long) Math.ceil(src.duration / 1000.0)));
        result = resultCode == 0;
        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }
//第二步，取出音频
        String inputAudioPath = tmpPath + "/input_a.aac";
        String audioCode = getAudioCmd(src.path, inputAudioPath);
        resultCode = get().execute(audioCode, new ProgressListenerAdapter(
                (progress) -> {
                    if (listener != null) {
                        // Second band: the step's own 50 becomes 30.
                        listener.onProgress((long) (progress * 0.2f + 20));
                    }
                }, (long) Math.ceil(src.duration / 1000.0)));
        // result is carried forward, so one failure anywhere keeps it false.
        result = resultCode == 0 && result;
        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }
// 第三步：bitRate  water
        String watTmpPath = tmpPath + "/water_v.mp4";
        // The static overload sizes the watermark from src's width and height and uses src's
        // bitrate with a 500k floor.
        String scaleCmd = scaleWaterVideo(src, water, watTmpPath);
        // This step's progress total is the watermark's duration, since it processes only that
        // clip.
        resultCode = get().execute(scaleCmd, new ProgressListenerAdapter(
                (progress) -> {
                    if (listener != null) {
                        listener.onProgress((long) (progress * 0.2f + 40));
                    }
                }, (long) Math.ceil(water.duration / 1000.0)));
        result = resultCode == 0 && result;
        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }

        ArrayList<String> inputs = new ArrayList<>(2);
        inputs.add(inputVideoPath);
        inputs.add(watTmpPath);
        // Source video first and watermark second, so the watermark plays after the recording.
        String txtPath = get().createIntputFilesListFile(tmpPath, inputs);

        String prepareMergeVideo = tmpPath + "/output_v.mp4";

        // concatFiles returns false when the list file is missing; it throws only for null paths.
        result = get().concatFiles(prepareMergeVideo, txtPath, new ProgressListenerAdapter(
                (progress) -> {
                    if (listener != null) {
                        listener.onProgress((long) (progress * 0.2f + 60));
                    }
                }, inputDuration));
        result = result && resultCode == 0;
        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }

// 合并音视频
        String cmd = mergeVideoAndAudioFile(prepareMergeVideo, inputAudioPath, outPath);
        // Muxes the concatenated video with the source audio, both stream-copied, into outPath.
        int cmdResult = get().execute(cmd, new ProgressListenerAdapter(
                (progress) -> {
                    if (listener != null) {
                        listener.onProgress((long) (progress * 0.2f + 80));
                    }
                }, inputDuration));
        result = cmdResult == 0 && result;

        if (!result) {
            FileUtils.deleteRecursively(tmpPath);
            return result;
        }
        // Reached on success; tmp is removed on every exit after its creation.
        FileUtils.deleteRecursively(tmpPath);

        return result;
    }

    /**
     * Inner, non-static value holder filled by getMediaInfo; -1 marks a numeric field that was not
     * set. getMediaInfo leaves path, format, audioCodec, audioChannels, audioBitrate,
     * audioQuality, audioVolume and both bit stream filter fields at their defaults.
     */
    public class MediaInfo {
        public int width = -1;
        public int height = -1;
        /**
         * Total stream bitrate in kbit/s as getMediaInfo stores it.
         */
        public int bitrate = -1;
        public String videoCodec;
        /**
         * Whole frames per second from frame count over whole seconds of duration.
         */
        public int videoFps;
        /**
         * Video-only kbit/s: the total minus the audio tracks' bitrates, or 0 without video.
         */
        public int videoBitrate = -1;
        public String videoBitStreamFilter;
        /**
         * Degrees from the container's rotation metadata.
         */
        public int rotate = 0;
        public boolean hasAudioStream = false;
        public String audioCodec;
        public int audioChannels = -1;
        public int audioBitrate = -1;
        public String audioQuality;
        public int audioVolume = -1;
        public String audioBitStreamFilter;
        public String path;
        public String format;
        public String mimeType;
        /**
         * getMediaInfo always sets this to "0".
         */
        public String startTime;
        /**
         * Milliseconds as text, copied from the metadata; null when the key is missing.
         */
        public String duration;

        @Override
        public String toString() {
            return "MediaInfo{" +
                    "width=" + width +
                    ", height=" + height +
                    ", bitrate=" + bitrate +
                    ", videoCodec='" + videoCodec + '\'' +
                    ", videoFps=" + videoFps +
                    ", videoBitrate=" + videoBitrate +
                    ", videoBitStreamFilter='" + videoBitStreamFilter + '\'' +
                    ", rotate=" + rotate +
                    ", hasAudioStream=" + hasAudioStream +
                    ", audioCodec='" + audioCodec + '\'' +
                    ", audioChannels=" + audioChannels +
                    ", audioBitrate=" + audioBitrate +
                    ", audioQuality='" + audioQuality + '\'' +
                    ", audioVolume=" + audioVolume +
                    ", audioBitStreamFilter='" + audioBitStreamFilter + '\'' +
                    ", path='" + path + '\'' +
                    ", format='" + format + '\'' +
                    ", mimeType='" + mimeType + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", duration='" + duration + '\'' +
                    '}';
        }
    }
}
