/*
 * Static helpers for the app's file work: existence and size checks, copying, moving and deleting
 * files and folder trees, reading and writing text, locating app storage folders, estimating free
 * space, and zipping and unzipping. Most methods signal failure by returning false, null, an empty
 * string or zero, often after printing the exception, instead of throwing. copyRawResource and the
 * protected copyFileOrDirectory throw IOException instead. copyFile and moveFile funnel into
 * copyFileOrDirectory, moveFile falls back on deleteRecursively, and unzip relies on
 * getOrCreateFile and ensureInsideDirectory. Methods that take no Context reach resources and the
 * content resolver through App.INSTANCE, and most bodies are bracketed by AppMethodBeat.i and .o
 * trace calls.
 */
package com.lorrenia.framework.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * 文件是否存在
     */
    public static boolean fileExists(File f) {
        AppMethodBeat.i(64223);
        // True for directories as well as regular files; use isFile when only a regular file
        // should count.
        boolean exist = (f != null && f.exists());
        AppMethodBeat.o(64223);
        return exist;
    }

    /**
     * 文件是否存在
     */
    public static boolean fileExists(String path) {
        AppMethodBeat.i(64225);
        // An empty or null path short-circuits to false before a File is built.
        boolean exist = (!TextUtils.isEmpty(path) && fileExists(new File(path)) ? true : false);
        AppMethodBeat.o(64225);
        return exist;
    }

    /**
     * 文件是否有效
     */
    public static boolean isFile(String path) {
        AppMethodBeat.i(64229);
        if (TextUtils.isEmpty(path)) {
            AppMethodBeat.o(64229);
            return false;
        }
        File file = new File(path);
        boolean exists = file.exists() && file.isFile();
        AppMethodBeat.o(64229);
        return exists;
    }

    /**
     * 获取文件长度
     */
    public static long getFileLength(String path) {
        AppMethodBeat.i(64231);
        // Returns 0 for an empty path or a missing file, and File.length also gives 0 for an
        // existing empty file, so callers cannot tell these cases apart from the result.
        long length = 0;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                length = file.length();
            }
        }
        AppMethodBeat.o(64231);
        return length;
    }

    /**
     * 复制Uri到内部cache
     */
    public static File copyUriToCache(Uri uri, String fileName) {
        AppMethodBeat.i(64237);
        InputStream input = null;
        FileOutputStream output = null;
        File file;
        // The target is the app cache folder plus fileName; an existing file with that name is
        // overwritten.
        String filePath = getCacheDir(App.INSTANCE) + File.separator + fileName;
        try {
            input = App.INSTANCE.getContentResolver().openInputStream(uri);
            output = new FileOutputStream(filePath);
            byte[] buffer = new byte[1024];

            int rc = 0;
            // Stops on a read result of 0 as well as on end of stream (-1).
            while ((rc = input.read(buffer)) > 0) {
                output.write(buffer, 0, rc);
            }

        } catch (FileNotFoundException e) {
            // Errors are only printed, so the method still returns a File for filePath, which may
            // be missing or hold a partial copy.
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Runs before the return below, so the trace exit is recorded even when the copy
            // failed.
            AppMethodBeat.o(64237);
        }

        file = new File(filePath);
        return file;
    }

    /**
     * 赋值Ram资源到文件
     */
    public static boolean copyRawResource(int rawResId, String filePathName) throws IOException {
        AppMethodBeat.i(64240);
        InputStream input = App.INSTANCE.getResources().openRawResource(rawResId);
        FileOutputStream output;
        try {
            // If the output cannot be opened, the resource stream is closed before the exception
            // is rethrown, because the finally block further down does not cover this step.
            output = new FileOutputStream(filePathName);
        } catch (IOException e) {
            IoUtils.closeQuietly(input);
            AppMethodBeat.o(64240);
            throw e;
        }
        byte[] buffer = new byte[1024];
        int rc = 0;
        try {
            while ((rc = input.read(buffer)) > 0) {
                output.write(buffer, 0, rc);
            }
        } finally {
            // Input is closed before output; if input.close throws, output.close is skipped.
            input.close();
            output.close();
            AppMethodBeat.o(64240);
        }
        // Only reached when the copy succeeded, since read and write failures propagate as
        // IOException.
        return true;
    }

    /**
     * 移动文件/文件夹
     */
    public static boolean moveFile(@NonNull File src, @NonNull File dest) {
        AppMethodBeat.i(64261);
        Logger.traceTagged("FileUtils", "Move file from " + src + " to " + dest);
        boolean result = false;
        // A rename is tried first and fails, for example, across mount points; the
        // copy-then-delete path covers those cases.
        if (src.renameTo(dest)) {
            result = true;
        } else if (copyFile(src, dest)) {
            // If the copy succeeds but the source cannot be fully deleted, the result stays false
            // while the copy is already at dest.
            if (deleteRecursively(src)) {
                result = true;
            }
        }
        AppMethodBeat.o(64261);
        return result;
    }

    /**
     * 拷贝文件
     */
    public static boolean copyFile(@NonNull File srcFile, @NonNull File dstFile) {
        AppMethodBeat.i(64244);
        Logger.traceTagged("FileUtils", "Copy file from " + srcFile + " to " + dstFile);
        try {
            // Handles both single files and whole folder trees; any IOException from the copy
            // turns into a false result.
            copyFileOrDirectory(srcFile, dstFile);
            AppMethodBeat.o(64244);
            return true;
        } catch (IOException ignore) {
            AppMethodBeat.o(64244);
            return false;
        }
    }

    /**
     * 拷贝文件
     */
    public static boolean copyFile(@NonNull String srcPath, @NonNull String dstPath) {
        AppMethodBeat.i(64247);
        boolean result = copyFile(new File(srcPath), new File(dstPath));
        AppMethodBeat.o(64247);
        return result;
    }

    /**
     * 重命名文件
     */
    public static boolean renameFile(String src, String dest) {
        AppMethodBeat.i(64252);
        boolean result = false;
        File srcFile = new File(src);
        File destFile = new File(dest);
        // Unlike moveFile there is no copy fallback, so a rename that the file system refuses
        // simply returns false.
        if (srcFile.renameTo(destFile)) {
            result = true;
        }
        AppMethodBeat.o(64252);
        return result;
    }

    /**
     * 删除文件/文件夹
     */
    public static boolean deleteRecursively(@NonNull File file) {
        AppMethodBeat.i(64256);
        Logger.traceTagged("FileUtils", "Delete " + file);
        if (file.isDirectory()) {
            // Children are deleted first because File.delete fails on a non-empty directory.
            for (File child : file.listFiles()) {
                // Stops at the first child that cannot be deleted, leaving the rest of the tree in
                // place and returning false.
                if (!deleteRecursively(child)) {
                    AppMethodBeat.o(64256);
                    return false;
                }
            }
        }
        boolean result = file.delete();
        AppMethodBeat.o(64256);
        return result;
    }

    public static boolean deleteRecursively(@NonNull String path) {
        AppMethodBeat.i(64258);
        boolean result = deleteRecursively(new File(path));
        AppMethodBeat.o(64258);
        return result;
    }

    /**
     * 创建文件夹
     */
    public static boolean createDirectory(File file) {
        AppMethodBeat.i(64266);
        // Succeeds when the path already exists, otherwise creates any missing parent folders as
        // well.
        boolean result = file.exists() || file.mkdirs();
        AppMethodBeat.o(64266);
        return result;
    }

    /**
     * 创建文件夹
     */
    public static boolean createDirectory(String path) {
        AppMethodBeat.i(64269);
        boolean result = createDirectory(new File(path));
        AppMethodBeat.o(64269);
        return result;
    }

    /**
     * 读取文件到String
     */
    @Nullable
    public static String readFileToString(File file) {
        AppMethodBeat.i(64272);
        if (!file.exists()) {
            AppMethodBeat.o(64272);
            return null;
        }

        BufferedReader fileReader;
        try {
            fileReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        } catch (FileNotFoundException e) {
            AppMethodBeat.o(64272);
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();

        String line = null;
        try {
            // readLine strips line terminators and none are added back, so a file containing
            // "a\nb" yields "ab".
            while ((line = fileReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the reader is closed and null is returned instead of a partial
            // result.
            IoUtils.closeQuietly(fileReader);
            AppMethodBeat.o(64272);
            return null;
        }

        try {
            // A failure while closing also yields null even though the content was read
            // completely.
            fileReader.close();
        } catch (IOException e) {
            AppMethodBeat.o(64272);
            return null;
        }

        String result = stringBuilder.toString();
        AppMethodBeat.o(64272);
        return result;
    }

    /**
     * 读取文件到String
     */
    @Nullable
    public static String readFileToString(String filePath) {
        AppMethodBeat.i(64274);
        String result = readFileToString(new File(filePath));
        AppMethodBeat.o(64274);
        return result;
    }

    /**
     * 获取文件的Uri
     */
    @Nullable
    public static Uri getFileUri(File file) {
        AppMethodBeat.i(64277);
        Uri uri = null;
        if (file != null && file.exists()) {
            uri = Uri.fromFile(file);
        }
        AppMethodBeat.o(64277);
        return uri;
    }

    @Nullable
    public static Uri getFileUri(String path) {
        AppMethodBeat.i(64280);
        Uri uri = getFileUri(new File(path));
        AppMethodBeat.o(64280);
        return uri;
    }

    /**
     * 获取外置存储上数据文件夹的目录
     */
    public static File getExternalFilesDir(Context context) {
        AppMethodBeat.i(64283);
        File dir = context.getExternalFilesDir(null);
        AppMethodBeat.o(64283);
        return dir;
    }

    public static String getExternalFilesDirPath(Context context) {
        AppMethodBeat.i(64286);
        String path = getExternalFilesDir(context).getAbsolutePath();
        AppMethodBeat.o(64286);
        return path;
    }

    /**
     * 获取内置存储上数据文件夹的目录
     */
    public static File getInternalFilesDir(Context context) {
        AppMethodBeat.i(64290);
        File dir = context.getFilesDir();
        AppMethodBeat.o(64290);
        return dir;
    }

    /**
     * 获取内置存储上缓存文件夹的目录
     */
    public static File getCacheDir(Context context) {
        AppMethodBeat.i(64293);
        File dir = context.getCacheDir();
        AppMethodBeat.o(64293);
        return dir;
    }

    /**
     * Folder for temporary files (downloads being merged, cropped images): "temp" under the
     * cache folder, created when missing.
     */
    public static File getTempDir(Context context) {
        // Unlike the other folder getters this one creates the "temp" subfolder; the mkdirs result
        // is not checked.
        File dir = new File(context.getCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取存储上剩余空间大小（单位为字节）
     */
    public static long getFreeSpace2(String path) {
        AppMethodBeat.i(64297);
        // An empty path returns 0 without touching the file system.
        if (TextUtils.isEmpty(path)) {
            AppMethodBeat.o(64297);
            return 0;
        }
        long freeSpace = 0;
        try {
            File file = new File(path);
            // File.getFreeSpace returns 0 when the path does not exist or the value cannot be
            // read, which triggers the StatFs fallback below.
            freeSpace = file.getFreeSpace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (freeSpace <= 0) {
            try {
                StatFs sf = new StatFs(path);
                // getAvailableBytes exists from API 18; older devices multiply block count by
                // block size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    freeSpace = sf.getAvailableBytes();
                } else {
                    // Both factors are cast to long before multiplying so that large volumes do
                    // not overflow int arithmetic.
                    freeSpace = (long) sf.getAvailableBlocks() * (long) sf.getBlockSize();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(64297);
        return freeSpace;
    }

    /**
     * 判断存储上是否有足够的空间（以字节为单位）
     */
    public static boolean hasEnoughFreeSpace2(int audioBitraCount, int videoBitrate, long duration, File dir) {
        AppMethodBeat.i(64302);
        if (dir == null) {
            AppMethodBeat.o(64302);
            return false;
        }
        // A null directory returns false before any size is computed.
        long freeSpaceInBytes = getFreeSpace2(dir.getAbsolutePath());
        Logger.verboseTagged("FileUtils", "hasEnoughFreeSpace()--->freeSpaceInBytes = " + freeSpaceInBytes + '\n' + "freeSpaceInM = " + (freeSpaceInBytes / 1024L / 1024L) + "M");
        // Integer division happens before the factor of 15, so any remainder is truncated.
        // Example: audio 128000 and video 1872000 give 2000000; times duration 10000 is
        // 20000000000; divided by 8000 is 2500000; times 15 is 37500000 bytes required.
        long paddedSpaceRequired = (audioBitraCount + videoBitrate) * duration / 8000L * 15L; // Required space with compensation.

        Logger.traceTagged("FileUtils", "hasEnoughFreeSpace()\t -- freeSpaceInBytes: " + freeSpaceInBytes + "\t -- paddedSpaceRequired: " + paddedSpaceRequired + "\t -- duration: " + duration + "\t -- videoBitRate: " + videoBitrate + "\t -- audioBitRate: " + audioBitraCount);

        // Strictly greater, so free space exactly equal to the requirement counts as not enough.
        boolean result = (freeSpaceInBytes > paddedSpaceRequired);
        AppMethodBeat.o(64302);
        return result;
    }

    /**
     * 文件拷贝
     */
    protected static void copyFileOrDirectory(File srcFile, File destFile) throws IOException {
        AppMethodBeat.i(64310);
        if (srcFile.isDirectory()) {
            // The destination tree is created first so each child copy below has its parent folder
            // in place.
            destFile.mkdirs();
            for (File child : srcFile.listFiles()) {
                copyFileOrDirectory(child, new File(destFile, child.getName()));
            }
            AppMethodBeat.o(64310);
        } else {
            if (destFile.exists()) {
                // Any existing destination file is removed and recreated empty before the channel
                // copy writes into it.
                destFile.delete(); //delete the dest file, if it exists.
            }
            destFile.createNewFile();

            FileInputStream srcFIS = null;
            FileOutputStream destFOS = null;
            FileChannel source = null;
            FileChannel destination = null;
            try {
                srcFIS = new FileInputStream(srcFile);
                destFOS = new FileOutputStream(destFile);
                source = srcFIS.getChannel();
                destination = destFOS.getChannel();

                long offset = 0;
                // The source size is read once up front; bytes appended to the source during the
                // copy are not included.
                long count = source.size();
                long size = 0x100000;    // 1 Mb
                // Copies in 1 MiB chunks, advancing offset by what each transferFrom actually
                // moved. A 2.5 MiB file takes three passes of 1048576, 1048576 and 524288 bytes.
                // The do-while runs at least once, so a zero-length file makes one transfer of 0
                // bytes and then stops.
                do {
                    offset += destination.transferFrom(source, offset, size);
                } while (offset < count);
            } finally {
                // Channels are closed before the streams that own them; closeQuietly keeps a close
                // failure from hiding an exception thrown in the try block.
                IoUtils.closeQuietly(destination);
                IoUtils.closeQuietly(destFOS);
                IoUtils.closeQuietly(source);
                IoUtils.closeQuietly(srcFIS);
                AppMethodBeat.o(64310);
            }
        }
    }

    public static String readStreamToString(InputStream inputStream) {
        AppMethodBeat.i(64337);
        // The caller hands over the stream; it is closed in the finally block whether or not
        // reading succeeds.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuilder sb = new StringBuilder();

        try {
            while ((line = reader.readLine()) != null) {
                // Line terminators are dropped, as in readFileToString.
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sb = new StringBuilder();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            sb = new StringBuilder();
            System.gc();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(64337);
        }

        return sb.toString();
    }

    /**
     * 返回文件，如果不存在就创建所有文件夹
     *
     * @param path     根路径
     * @param fileName 相对根路径的相对路径
     */
    public static File getOrCreateFile(String path, String fileName) {
        AppMethodBeat.i(64340);
        // Every segment but the last is a folder to create under path. Example: "a/b/c.txt"
        // creates path/a and path/a/b, and returns path/a/b/c.txt without creating that file.
        String[] pathArray = fileName.split("/");
        File targetFolder = new File(path);
        for (int i = 0; i < pathArray.length - 1; i++) {
            File folder = new File(targetFolder, pathArray[i]);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            targetFolder = folder;
        }

        File result = new File(targetFolder, pathArray[pathArray.length - 1]);
        AppMethodBeat.o(64340);
        return result;
    }

    /**
     * 打开文件输入流，文件不存在时返回null
     */
    public static FileInputStream openFileInputStream(String path) {
        AppMethodBeat.i(64326);
        FileInputStream inputStream = null;
        try {
            File file = new File(path);
            // A missing file gives null instead of an exception; the caller owns and must close
            // any stream returned.
            if (file.exists()) {
                inputStream = new FileInputStream(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppMethodBeat.o(64326);
        return inputStream;
    }

    public static String readTextFile(String path) {
        AppMethodBeat.i(64330);
        String jsonString = "";
        try {
            File file = new File(path);
            // A missing file or a read error leaves the result as an empty string, never null.
            if (file.exists()) {
                jsonString = readStreamToString(new FileInputStream(file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(64330);
        return jsonString;
    }

    public static void clearFileContent(String path) {
        AppMethodBeat.i(64401);
        File settingsFile = new File(path);
        try {
            if (settingsFile.exists()) {
                // Opening a FileWriter without append truncates the file to zero length; a missing
                // file is left missing instead of being created.
                FileWriter fileWriter = new FileWriter(settingsFile);
                fileWriter.write("");
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(64401);
    }

    public static boolean deleteQuietly(File file) {
        AppMethodBeat.i(64372);
        // Unlike deleteRecursively, child results are ignored and deletion continues after a
        // failure.
        if (file.isFile()) {
            boolean result = file.delete();
            AppMethodBeat.o(64372);
            return result;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                boolean result = file.delete();
                AppMethodBeat.o(64372);
                return result;
            }

            for (File f : files) {
                deleteQuietly(f);
            }

            // The folder delete only succeeds if every child was removed above; otherwise false is
            // returned and the remaining content stays.
            boolean result = file.delete();
            AppMethodBeat.o(64372);
            return result;
        }

        // A path that is neither a file nor a folder, for example a missing one, returns false.
        AppMethodBeat.o(64372);
        return false;
    }

    public static boolean hasFileWithExtension(String path, final String... extensions) {
        AppMethodBeat.i(64376);
        File file = new File(path);
        if (!file.exists()) {
            AppMethodBeat.o(64376);
            return false;
        }

        // File.list returns null when path is not a directory, which yields false below.
        String[] fileNames = file.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                AppMethodBeat.i(64206);
                for (String extension : extensions) {
                    if (endsWithExtension(name, extension)) {
                        AppMethodBeat.o(64206);
                        return true;
                    }
                }
                AppMethodBeat.o(64206);
                return false;
            }

            boolean endsWithExtension(String name, String extension) {
                AppMethodBeat.i(64210);
                // Only the file name is lowercased, so extensions must be passed in lowercase:
                // "Clip.MP4" matches "mp4" but not "MP4".
                boolean result = name.toLowerCase().endsWith("." + extension);
                AppMethodBeat.o(64210);
                return result;
            }
        });

        boolean result = (fileNames != null && fileNames.length > 0);
        AppMethodBeat.o(64376);
        return result;
    }

    public static String removeExtension(String path) {
        AppMethodBeat.i(64378);
        if (path == null) {
            AppMethodBeat.o(64378);
            return null;
        }

        // Cuts at the last dot only: "archive.tar.gz" becomes "archive.tar", and a path without a
        // dot is returned unchanged.
        int index = path.lastIndexOf('.');
        if (index == -1) {
            AppMethodBeat.o(64378);
            return path;
        }

        String result = path.substring(0, index);
        AppMethodBeat.o(64378);
        return result;
    }

    public static String getFileName(String path) {
        AppMethodBeat.i(64363);
        if (StringUtils.isEmpty(path)) {
            AppMethodBeat.o(64363);
            return path;
        }

        // Keeps the part after the last separator, so "/a/b/c.mp4" gives "c.mp4"; a null or empty
        // path is returned as is.
        int lastSeparator = path.lastIndexOf(File.separator);
        if (lastSeparator != -1) {
            path = path.substring(lastSeparator + 1);
        }

        AppMethodBeat.o(64363);
        return path;
    }


    public static boolean unzip(File zipFile, String targetDir) {
        AppMethodBeat.i(64368);
        int BUFFEREDSIZE = 1024;
        ZipFile zipInput = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            File targetDirFile = new File(targetDir);
            if (!targetDirFile.exists()) {
                targetDirFile.mkdirs();
            }
            zipInput = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> zipFileEntry = zipInput.entries();
            byte[] bytes = new byte[BUFFEREDSIZE];
            while (zipFileEntry.hasMoreElements()) {
                ZipEntry entry = zipFileEntry.nextElement();
                // Each entry's destination is resolved against the target folder and rejected when
                // it would land outside it; the IOException ends the whole extraction through the
                // catch below.
                ensureInsideDirectory(targetDirFile, new File(targetDirFile, entry.getName()));
                String szName = "fileName:" + entry.getName();
                if (entry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = entry.getName();
                    szName = targetDir + File.separator + szName;
                    // The folder name is re-encoded by taking its ISO-8859-1 bytes and reading
                    // them as GB2312 before creating the folder.
                    szName = new String(szName.getBytes("8859_1"), "GB2312");
                    File file = new File(szName);
                    ensureInsideDirectory(new File(targetDir).getAbsoluteFile().getParentFile(), file);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    continue;
                }
                // File entries get their parent folders created by getOrCreateFile, so archives
                // without explicit folder entries still extract.
                File file = getOrCreateFile(targetDir, entry.getName());
                os = new BufferedOutputStream(new FileOutputStream(file));
                is = new BufferedInputStream(zipInput.getInputStream(entry));
                int readLen = 0;
                while ((readLen = is.read(bytes, 0, BUFFEREDSIZE)) != -1) {
                    os.write(bytes, 0, readLen);
                }
                is.close();
                os.close();
            }
            zipInput.close();
        } catch (Exception e) {
            e.printStackTrace();
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            if (zipInput != null) {
                try {
                    zipInput.close();
                } catch (IOException ignore) {
                }
            }
            zipFile.delete();
            AppMethodBeat.o(64368);
            return false;
        }
        AppMethodBeat.o(64368);
        return true;
    }

    private static void ensureInsideDirectory(File dir, File file) throws IOException {
        if (dir == null) {
            return;
        }
        // Canonical paths resolve "..", "." and symbolic links before the comparison, so
        // "target/../x" is seen as lying outside target.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/data/outX" from passing as inside
        // "/data/out".
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        if (!filePath.equals(dirPath) && !filePath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + file);
        }
    }

    public static boolean writeStringToFile(File file, String content, boolean append) {
        AppMethodBeat.i(64385);
        FileWriter fileWriter = null;
        try {
            // append true adds content to the end of the file; false replaces the file's previous
            // content.
            fileWriter = new FileWriter(file, append);
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            IoUtils.closeQuietly(fileWriter);
            AppMethodBeat.o(64385);
            return false;
        }
        AppMethodBeat.o(64385);
        return true;
    }

    public static void addFileToZip(ZipOutputStream out, File f) {
        AppMethodBeat.i(64397);
        FileInputStream in = null;
        try {
            if (!f.isDirectory()) {
                byte[] data = new byte[1024];
                in = new FileInputStream(f);
                // Entries are named by file name only, so nested folders are flattened:
                // "dir/sub/x.txt" becomes entry "x.txt", and two files with the same name raise an
                // exception that is only printed.
                out.putNextEntry(new ZipEntry(f.getName()));
                int int_len = 0;
                while ((int_len = in.read(data)) != -1) {
                    out.write(data, 0, int_len);
                }
                // The caller owns out and must finish and close it after adding all files.
                out.closeEntry();
            } else {
                File[] fl = f.listFiles();
                for (File file : fl) {
                    addFileToZip(out, file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            AppMethodBeat.o(64397);
        }
    }
}
