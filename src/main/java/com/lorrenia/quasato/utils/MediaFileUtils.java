/*
 * Provides file helpers: recursive deletion, path builders under the app's internal files
 * directory, a cache directory chosen with fallbacks, and an audio duration read through
 * MediaExtractor. The path builders only build strings and never create the directories.
 */
package com.lorrenia.quasato.utils;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;

import java.io.File;
import java.util.ArrayList;

public class MediaFileUtils {

	/**
	 * Deletes depth-first, because File.delete fails on a non-empty directory. A failed child does
	 * not stop its siblings, but it makes the result false. A null argument returns false, and a
	 * path that does not exist returns true.
	 */
	public static boolean deleteRecursively(File file) {
		AppMethodBeat.i(78789);
	    String tag = "" + file;
	    if (null == file) {
	    	AppMethodBeat.o(78789);
	        return false;
	    }

	    boolean result = true;
	    if (file.exists()) {
	        if (file.isFile()) {
	            result &= file.delete();
	        } else if (file.isDirectory()) {
	            File[] files = file.listFiles();
	            // listFiles gives null on an I/O or permission error. No children are visited
	            // then, and the directory delete after it fails if entries remain.
	            if (null == files) {
	            	// left blank by design
	            } else {
	                for (int i = 0, total = files.length; i < total; i ++) {
	                    result &= deleteRecursively(files[i]);
	                }
	            }
		        result &= file.delete();
	        } else {
	        	String strErrorTag = "" + file;
	        }
	    } else {
	    	String strErrorTag = "" + file;
	    }

	    AppMethodBeat.o(78789);
	    return result;
	}

	/**
	 * Per-file failures are ignored. A null or empty list does nothing.
	 */
	public static void deleteAll(ArrayList<File> fileList) {
	    AppMethodBeat.i(78773);
	    if (null != fileList && fileList.size() > 0) {
	        for (File f : fileList) {
	            deleteRecursively(f);
	        }
	    }
	    AppMethodBeat.o(78773);
	}


	public static String getFilesDirPath(Context context) {
	    AppMethodBeat.i(78749);
	    String path = context.getFilesDir().getAbsolutePath();
	    AppMethodBeat.o(78749);
	    return path;
	}

	/**
	 * Tries three places in order: the external cache, if preferred, mounted and creatable; then
	 * the internal cache; then a fixed path under /data/data, which is built but never created.
	 */
	public static File getCacheDirectory(Context context, boolean preferExternal) {
	    AppMethodBeat.i(78781);
	    File appCacheDir = null;

	    if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	        appCacheDir = getExternalCacheDirectory(context);
	    }

	    if (appCacheDir == null) {
	        appCacheDir = context.getCacheDir();
	    }

	    if (appCacheDir == null) {
	        String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
	        String warning = "Can't define system cache directory! use " + cacheDirPath;
	        appCacheDir = new File(cacheDirPath);
	    }

	    AppMethodBeat.o(78781);
	    return appCacheDir;
	}

	public static String getDistortionDirectory(Context context) {
	    AppMethodBeat.i(78764);
	    String path = context.getFilesDir().getAbsolutePath() + File.separator + "distortion";
	    AppMethodBeat.o(78764);
	    return path;
	}

	public static String getDownloadDirectory(Context context) {
	    AppMethodBeat.i(78768);
	    String path = context.getFilesDir().getAbsolutePath() + File.separator + "download";
	    AppMethodBeat.o(78768);
	    return path;
	}

	/**
	 * MediaFormat durations are in microseconds, and the division at the end converts them, so the
	 * result is in milliseconds. For example, 183500000 gives 183500. An empty path returns -1 at
	 * once.
	 */
	public static long getAudioDurationUs(String filePath) {
		AppMethodBeat.i(78786);
		if (TextUtils.isEmpty(filePath)) {
			AppMethodBeat.o(78786);
			return -1L;
		}

		long duration = -1L;
	    MediaExtractor extractor = new MediaExtractor();
	    try {
	    	// Content URI strings use the Uri overload, with App.INSTANCE as the context; any
	    	// other string is passed as a path.
	    	if(com.lorrenia.framework.utils.MediaFileUtils.isContentUriString(filePath))
	    		extractor.setDataSource(App.INSTANCE, Uri.parse(filePath), null);
	    	else
	    		extractor.setDataSource(filePath);

	    	int trackCount = extractor.getTrackCount();
	    	if (trackCount > 0) {
	    		MediaFormat mediaFormat;
	    		String mime;
	    		for (int k = 0; k < trackCount; k++) {
	    			mediaFormat = extractor.getTrackFormat(k);
	    			mime = mediaFormat.getString(MediaFormat.KEY_MIME);
	    			// Every audio track is selected, and the last one read sets the duration. If
	    			// getLong throws, the catch below keeps whatever earlier value there was.
	    			if (!TextUtils.isEmpty(mime) && mime.contains("audio")) {
	    				extractor.selectTrack(k);
	    				duration = mediaFormat.getLong(MediaFormat.KEY_DURATION);
	    			}
	    		}
	    	}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    } finally {
	        extractor.release();
	    }

	    // When no audio track is found or an error occurs, -1 / 1000 becomes 0 in integer
	    // division, so those cases return 0 rather than -1.
	    duration /= 1000;
		AppMethodBeat.o(78786);
	    return duration;
	}

	/**
	 * Returns null when the external cache is unavailable or its directory cannot be created,
	 * which tells getCacheDirectory to fall back.
	 */
	private static File getExternalCacheDirectory(Context context) {
		AppMethodBeat.i(78776);
	    File dataDir = context.getExternalCacheDir();
	    if (null != dataDir) {
		    if (!dataDir.exists()) {
		        if (!dataDir.mkdirs()) {
		            dataDir = null;
		        }
		    }
	    }
	    AppMethodBeat.o(78776);
	    return dataDir;
	}

	public static String getRecordDirectory(Context context) {
	    AppMethodBeat.i(78757);
	    String path = context.getFilesDir().getAbsolutePath() + File.separator + "record";
	    AppMethodBeat.o(78757);
	    return path;
	}

}
