/*
 * Manages local copies of the bundled effect sound assets in a cache folder named sound, which
 * getFolder resolves once and creates on first use. prefetchEffects schedules copyAssetsDir on the
 * RxJava IO scheduler to copy the files under the effect asset directory. copyAssetFile copies a
 * single asset on the calling thread and reports the written file through a CopyCallback, and
 * isCached lets callers check a path before copying. Copy errors are caught and printed rather
 * than thrown.
 */
package com.lorrenia.quasato.online.audio;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.device.CacheDirUtils;
import com.lorrenia.framework.utils.view.ActivityUtilsKt;

import io.reactivex.schedulers.Schedulers;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * @Desc 音效素材辅助类
 */
public class EffectSoundResources {

    private String tag = "EffectSoundResourcesHelper";
    private Context context;
    /**
     * Empty until getFolder first runs; after that, getFolder returns it without resolving the
     * path again.
     */
    private String folderPath;

    public EffectSoundResources(Context context) {
        AppMethodBeat.i(104023);
        // Keeps the application context rather than the caller's own context, and resolves and
        // creates the sound folder immediately.
        this.context = context.getApplicationContext();
        String folderPath = getFolder(this.context);
        boolean mkdirs = FileUtils.createDirectory(folderPath);
        Logger.warningTagged(tag, "folderPath=" + folderPath + "; mkdirs=" + mkdirs);
        AppMethodBeat.o(104023);
    }

    /**
     * Creates each missing directory along an absolute path one level at a time, skipping the
     * empty segments produced by leading or doubled slashes. For example, /a/b creates /a and then
     * /a/b. Failures are printed and ignored.
     */
    private void createFolders(String path) {
        AppMethodBeat.i(104049);
        try {
            String[] fileNames = path.split("/");
            String curPath = "";
            for (int i = 0; i < fileNames.length; i++) {
                if (!TextUtils.isEmpty(fileNames[i])) {
                    curPath += "/" + fileNames[i];
                    File file = new File(curPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(104049);
    }

    /**
     * Does nothing when the context is not alive or the helper is null. Otherwise it queues the
     * copy on an IO thread and returns immediately, without waiting for the copy.
     */
    public static void prefetchEffects(EffectSoundResources resourcesHelper, Context context) {
        AppMethodBeat.i(104055);
        if (ActivityUtilsKt.isContextAlive(context) && resourcesHelper != null) {
            Schedulers.io().scheduleDirect(() -> {
                AppMethodBeat.i(104061);
                try {
                    resourcesHelper.copyAssetsDir(context, "effect", resourcesHelper.getFolder(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppMethodBeat.o(104061);
            });
            AppMethodBeat.o(104055);
            return;
        }
        AppMethodBeat.o(104055);
    }

    /**
     * Expects a full path.
     */
    public boolean isCached(String filePath) {
        AppMethodBeat.i(104044);
        boolean isFile = FileUtils.isFile(filePath);
        AppMethodBeat.o(104044);
        return isFile;
    }

    public void copyAssetsDir(Context context, String oldPath, String newPath) {
        AppMethodBeat.i(104034);
        try {
            String[] fileNames = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
            // An empty listing is treated as a single file rather than a directory.
            if (fileNames.length > 0) {// 如果是目录
                File file = new File(newPath);
                if (!file.exists()) {
                    file.mkdirs();// 如果文件夹不存在，则创建
                }
                for (String fileName : fileNames) {
                    if (!FileUtils.isFile(newPath + fileName)) {
                        // Passes a null callback, so batch copies report to no one.
                        copyAssetFile(context, oldPath + "/" + fileName, newPath + fileName, null);
                    }
                }
            } else {// 如果是文件
                copyAssetFile(context, oldPath, oldPath, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(104034);
    }

    /**
     * Only the last segment of newPath is used, and the file always lands in getFolder(). For
     * example, newPath a/b.mp3 writes b.mp3 inside that folder, and the callback receives its
     * absolute path.
     */
    public void copyAssetFile(Context context, String oldPath, String newPath, CopyCallback callback) {
        AppMethodBeat.i(104040);
        try {
            String fileName = newPath;
            if (fileName.contains("/")) {
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
            }

            File file = new File(getFolder(context), fileName);
            Logger.warningTagged(tag, "copy file " + oldPath + " to sd  newPath=" + newPath + "; file.isFile=" + file.isFile() + "; fileName=" + fileName);
            // Opening the FileOutputStream truncates any existing file, and try-with-resources
            // closes both streams even when reading fails.
            try (InputStream inputStream = context.getAssets().open(oldPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int byteCount;
                // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                while ((byteCount = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteCount);
                }
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
            }
            // Called on the same thread and only after a successful copy; any exception skips it.
            if (callback != null) {
                callback.onCopied(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(104040);
    }

    public interface CopyCallback {
        void onCopied(String fileName);
    }

    /**
     * 获取集中存放文件的文件夹
     */
    public String getFolder(Context context) {
        AppMethodBeat.i(104028);
        if (TextUtils.isEmpty(folderPath)) {
            folderPath = CacheDirUtils.getCachePath(context.getApplicationContext(), "sound");
            createFolders(folderPath);
        }
        String path = folderPath;
        AppMethodBeat.o(104028);
        return path;
    }
}
