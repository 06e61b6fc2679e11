/*
 * Builds storage paths for shared videos and scratch files, and copies videos into place. Video
 * files live in the app's external Movies directory under a name derived from the recording id and
 * media type. getVideoFilePath composes that name and directory, and both isVideoDownloaded and
 * saveVideoFile go through it, so they agree on the location. Temporary files go in a temp folder
 * under the external cache directory.
 */
package com.lorrenia.quasato.share;

import android.os.Environment;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.QuasaToApplication;

import java.io.File;
import java.io.IOException;

public class ShareFileHelper {
    /**
     * Returns true only if a file exists at the computed Movies path; its size and content are not
     * checked.
     */
    public static boolean isVideoDownloaded(String recordingId, String mediaType) {
        AppMethodBeat.i(58355);
        if (!FileUtils.fileExists(getVideoFilePath(recordingId, mediaType))) {
            String logMessage = "download file = " + getVideoFilePath(recordingId, mediaType);
            AppMethodBeat.o(58355);
            return false;
        }
        AppMethodBeat.o(58355);
        return true;
    }

    public static String getCacheFilePath(String filename) {
        AppMethodBeat.i(58325);
        // Uses a folder named by the app config under the external cache directory, created on
        // demand.
        File cacheDir = new File(App.INSTANCE.getExternalCacheDir(), AppConfig.INSTANCE.getAppDirName());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String absolutePath = new File(cacheDir, filename).getAbsolutePath();
        AppMethodBeat.o(58325);
        return absolutePath;
    }

    public static String getMoviesFilePath(String finename) {
        AppMethodBeat.i(58347);
        File moviesDir = QuasaToApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir can return null when external storage is unavailable, and the
        // directory is created only when it is non-null and missing. With null, new File(null,
        // name) is just the bare name, resolved against the working directory.
        if (!(moviesDir == null || moviesDir.exists())) {
            moviesDir.mkdirs();
        }
        String absolutePath = new File(moviesDir, finename).getAbsolutePath();
        AppMethodBeat.o(58347);
        return absolutePath;
    }

    public static String getVideoFilePath(String recordingId, String mediaType) {
        AppMethodBeat.i(58340);
        String moviesFilePath = getMoviesFilePath(buildVideoFileName(recordingId, mediaType));
        AppMethodBeat.o(58340);
        return moviesFilePath;
    }

    /**
     * Example: ("r 1", "solo video") formats to "r 1_solo video.mp4", then becomes
     * "r_1_solo_video.mp4" because every space is turned into an underscore.
     */
    public static String buildVideoFileName(String recordingId, String mediaType) {
        AppMethodBeat.i(58329);
        String format = String.format("%s_%s.mp4", recordingId, mediaType).replace(" ", "_");
        AppMethodBeat.o(58329);
        return format;
    }

    /**
     * Unlike the other members, this is an instance method; it copies sourcePath to the same path
     * that isVideoDownloaded checks.
     */
    public void saveVideoFile(String recording_id, String media_type, String sourcePath) {
        AppMethodBeat.i(58353);
        FileUtils.copyFile(sourcePath, getVideoFilePath(recording_id, media_type));
        AppMethodBeat.o(58353);
    }

    public static String createTempFilePath() {
        AppMethodBeat.i(58344);
        try {
            // Creates an empty file whose name starts with "quasato" and ends with ".temp". On
            // an IOException the caller gets null.
            String absolutePath = File.createTempFile("quasato", ".temp", getTempDir()).getAbsolutePath();
            AppMethodBeat.o(58344);
            return absolutePath;
        } catch (IOException e) {
            e.printStackTrace();
            AppMethodBeat.o(58344);
            return null;
        }
    }

    private static File getTempDir() {
        AppMethodBeat.i(58351);
        File cacheDir = QuasaToApplication.getAppContext().getExternalCacheDir();
        File tempDir = new File(cacheDir, "temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        } else if (tempDir.isFile()) {
            // A plain file occupies the directory's name; replace it with a directory.
            tempDir.delete();
            tempDir.mkdirs();
        }
        AppMethodBeat.o(58351);
        return tempDir;
    }
}
