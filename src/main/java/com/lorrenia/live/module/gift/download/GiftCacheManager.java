/*
 * Lazily created single gift resource whose folder is the app's gift cache path. When that folder
 * does not exist on disk, it uses a gift subfolder of the disk cache directory instead, ending in
 * a path separator.
 */
package com.lorrenia.live.module.gift.download;

import com.lorrenia.common.device.CacheDirUtils;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileUtils;

import java.io.File;

public class GiftCacheManager extends GiftResource {

    private static GiftCacheManager instance;

    private GiftCacheManager() {
        super(CacheDirUtils.getCachePath(App.INSTANCE, "gift"));
        if (!FileUtils.fileExists(folderPath)) {
            folderPath = CacheDirUtils.getDiskCacheDir(App.INSTANCE, false)
                    .getAbsolutePath() + File.separator + "gift" + File.separator;
        }
    }

    public static GiftCacheManager getInstance() {
        if (instance == null) {
            instance = new GiftCacheManager();
        }
        return instance;
    }

}
