package com.lorrenia.framework.utils;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    private static final String TAG;

    static {
        AppMethodBeat.i(64828);
        TAG = ZipUtils.class.getSimpleName();
        AppMethodBeat.o(64828);
    }

    /**
     * Returns (true, absolute path of the first entry) or (false, null).
     */
    public static Pair<Boolean, String> unzip(File zipFile, String unzipPath) {
        AppMethodBeat.i(64815);
        Pair<Boolean, String> unzip = unzipAndGetPath(zipFile, unzipPath, false);
        AppMethodBeat.o(64815);
        return unzip;
    }

    /**
     * On any failure, including an entry that resolves outside unzipPath, the source zipFile is
     * deleted and files already extracted stay in place. An empty archive reports (true, null)
     * when the flag is false.
     */
    public static Pair<Boolean, String> unzipAndGetPath(File zipFile, String unzipPath, boolean getParentDir_fileInZip) {
        AppMethodBeat.i(64824);
        try {
            File destDir = new File(unzipPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            ZipFile zipF = new ZipFile(zipFile);
            Enumeration entries = zipF.entries();
            byte[] buf = new byte[1024];
            int len;
            String popStr = null;
            boolean isFirst = true;
            while (entries.hasMoreElements()) {
                ZipEntry zip = (ZipEntry) entries.nextElement();
                // An entry resolving outside unzipPath throws before anything is written for it.
                checkInsideDir(unzipPath, zip.getName());
                // the first entry's path is the one reported back
                if (isFirst) {
                    popStr = new File(unzipPath, zip.getName()).getAbsolutePath();
                    isFirst = false;
                }
                String str = "fileName:" + zip.getName();
                if (zip.isDirectory()) {
                    // The re-decoded directory name is checked again, since the decoded text can
                    // resolve to a different path.
                    String dirstr = new String(zip.getName().getBytes("8859_1"), "GB2312");
                    checkInsideDir(unzipPath, dirstr);
                    File f = new File(unzipPath, dirstr);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                } else {
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(FileUtils.getOrCreateFile(unzipPath, zip.getName())));
                    InputStream is = new BufferedInputStream(zipF.getInputStream(zip));
                    while (true) {
                        len = is.read(buf, 0, 1024);
                        if (len == -1) {
                            break;
                        }
                        os.write(buf, 0, len);
                    }
                    is.close();
                    os.close();
                }
            }
            zipF.close();
            // With the flag set, a first entry that is a file, e.g. "pack/a.png", reports its
            // parent ".../pack" instead.
            if (!getParentDir_fileInZip) {
                Pair pair = new Pair(Boolean.valueOf(true), popStr);
                AppMethodBeat.o(64824);
                return pair;
            }
            File popFile = new File(popStr);
            String path = popStr;
            if (!popFile.isDirectory()) {
                path = popFile.getParent();
            }
            Pair pair2 = new Pair(Boolean.valueOf(true), path);
            AppMethodBeat.o(64824);
            return pair2;
        } catch (Exception e) {
            e.printStackTrace();
            zipFile.delete();
            Pair pair3 = new Pair(Boolean.valueOf(false), null);
            AppMethodBeat.o(64824);
            return pair3;
        }
    }

    /**
     * Compares canonical paths, so ".." is resolved first. With base "/data/out", the name "../x"
     * gives "/data/x" and fails. The trailing separator stops "../output/y" from passing on a bare
     * prefix match.
     */
    private static void checkInsideDir(String dirPath, String name) throws IOException {
        String base = new File(dirPath, "").getCanonicalPath();
        String target = new File(dirPath, name).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("zip entry outside target dir: " + name);
        }
    }

    /**
     * With includeSrcFile true, a directory's children are entered under their own names, without
     * the directory's name; deeper levels get full paths. Zipping "logs" that holds "a.txt" and
     * "sub/b.txt" gives the entries "a.txt" and "sub/b.txt". A path that is neither a file nor a
     * directory adds nothing.
     */
    private static void addToZip(File srcFile, String entryName, boolean includeSrcFile, ZipOutputStream out) throws IOException {
        AppMethodBeat.i(64811);
        Logger.verboseTagged(TAG, "srcFile = " + srcFile.toString() + ", entryName = " + entryName);
        FileInputStream fileInputStream;
        if (srcFile.isFile()) {
            fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(srcFile);
                out.putNextEntry(new ZipEntry(entryName));
                byte[] buf = new byte[4096];
                while (true) {
                    int len = fileInputStream.read(buf);
                    if (len == -1) {
                        break;
                    }
                    out.write(buf, 0, len);
                }
                out.closeEntry();
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                AppMethodBeat.o(64811);
                throw th;
            }
            fileInputStream.close();
        } else if (srcFile.isDirectory()) {
            String[] fileList = srcFile.list();
            Logger.verboseTagged(TAG, "srcFile.list = " + Arrays.toString(srcFile.list()));
            // an empty directory still gets its own entry
            if (fileList.length <= 0) {
                // The trailing separator marks the entry as a directory.
                out.putNextEntry(new ZipEntry(entryName + File.separator));
                out.closeEntry();
            }
            for (String childName : fileList) {
                String entryFileName;
                if (includeSrcFile) {
                    entryFileName = childName;
                } else {
                    entryFileName = entryName + File.separator + childName;
                }
                addToZip(new File(srcFile, childName), entryFileName, false, out);
            }
        }
        AppMethodBeat.o(64811);
    }

    public static void zipFiles(List<String> files, String zipFile) throws IllegalArgumentException, IOException {
        AppMethodBeat.i(64798);
        zipFilesTo(files, zipFile, null);
        AppMethodBeat.o(64798);
    }

    /**
     * A null list or an empty zipFile throws IllegalArgumentException, and an empty list returns
     * without creating the archive. Without tempDir, empty or missing paths are skipped. Two
     * inputs with the same file name produce duplicate entries, which ZipOutputStream rejects with
     * a ZipException.
     */
    public static void zipFilesTo(List<String> files, String zipFile, String tempDir) throws IllegalArgumentException, IOException {
        AppMethodBeat.i(64805);
        if (files == null || TextUtils.isEmpty(zipFile)) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("path could not be null!");
            AppMethodBeat.o(64805);
            throw illegalArgumentException;
        } else if (files.size() <= 0) {
            AppMethodBeat.o(64805);
        } else {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            File file;
            if (TextUtils.isEmpty(tempDir)) {
                for (String filePath : files) {
                    if (!TextUtils.isEmpty(filePath)) {
                        file = new File(filePath);
                        if (file.exists()) {
                            addToZip(file, file.getName(), true, out);
                        }
                    }
                }
            } else if (FileUtils.createDirectory(tempDir)) {
                // Each source goes through FileUtils.moveFile into tempDir under its own name. The
                // archive is then built from tempDir's contents, not from the original paths.
                List<String> tempFilePathList = new ArrayList<>();
                for (String filePath2 : files) {
                    file = new File(filePath2);
                    File tempFile = new File(tempDir, file.getName());
                    FileUtils.moveFile(file, tempFile);
                    tempFilePathList.add(tempFile.getAbsolutePath());
                }
                file = new File(tempDir);
                addToZip(file, file.getName(), true, out);
            } else {
                IOException ioe = new IOException("mkdirs " + tempDir + " failed!!!");
                AppMethodBeat.o(64805);
                throw ioe;
            }
            out.finish();
            out.close();
            AppMethodBeat.o(64805);
        }
    }
}
