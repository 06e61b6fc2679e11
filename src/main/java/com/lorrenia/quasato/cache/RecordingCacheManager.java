package com.lorrenia.quasato.cache;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.utils.MediaFileUtils;

import java.io.File;

/**
 * The recordings cache: the files under the app's record directory
 * (MediaFileUtils.getRecordDirectory), which the clear-cache page shows as "videos and audio".
 */
public class RecordingCacheManager {

    private static final RecordingCacheManager INSTANCE = new RecordingCacheManager();

    private RecordingCacheManager() {
    }

    public static RecordingCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes everything in the record directory. With keepDirectory the directory itself stays
     * (empty), so later recordings need not create it again.
     */
    public void clearCache(boolean keepDirectory) {
        File dir = new File(MediaFileUtils.getRecordDirectory(App.INSTANCE));
        if (!dir.exists()) {
            return;
        }
        if (!keepDirectory) {
            MediaFileUtils.deleteRecursively(dir);
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                MediaFileUtils.deleteRecursively(child);
            }
        }
    }
}
