/*
 * Builds dated log file paths and copies files into zip streams for FileLog. Log names take the
 * form <prefix>_<yyyyMMdd>.xlog, and the log directory is created on demand when a path is built.
 * Directory zipping filters child names by substring and writes each file as a flat entry named
 * after the file alone.
 */
package app.filelog;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class LogFileUtils {
    /**
     * Eight-digit local date, so each calendar day gets its own file.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    static String separator = "_";
    static String logSuffix = ".xlog";

    /**
     * For example, "app" gives "app_" followed by the current yyyyMMdd date.
     */
    static String buildDatedName(String name) {
        return String.format(name + "%s%s", separator, dateFormat.format(new Date()));
    }

    /**
     * Throws IllegalArgumentException for an empty dir and RuntimeException when the directory
     * cannot be created; logDir must end in "/" because the name is appended directly.
     */
    static String buildLogPath(String logDir, String namePrefix) throws Exception {
        if (TextUtils.isEmpty(logDir)) {
            throw new IllegalArgumentException("log dir is null");
        }

        if (ensureDirectory(logDir)) {
            return logDir + buildDatedName(namePrefix) + logSuffix;
        } else {
            throw new RuntimeException("create log dir fail");
        }
    }

    private static boolean makeDirectories(File dir) {
        // True if the directory already exists or mkdirs created it along with any missing
        // parents.
        if (dir.exists() || dir.mkdirs()) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean ensureDirectory(String path) {
        return makeDirectories(new File(path));
    }


    public static void addToZip(ZipOutputStream zos, File srcFile, String namePrefix) {
        // Fixes the suffix filter to ".xlog" for every level of recursion.
        addFileToZip(zos, srcFile, namePrefix, logSuffix);
    }

    public static void addFileToZip(ZipOutputStream zos, File srcFile, String namePrefix, String nameSuffix) {
        FileInputStream fis = null;
        try {
            // Directory children must contain both strings, and each one goes through addToZip,
            // which reapplies the ".xlog" filter.
            if (srcFile.isDirectory()) {
                File[] files = srcFile.listFiles((dir, name) -> {
                    if (name.contains(namePrefix) && name.contains(nameSuffix)) {
                        return true;
                    } else {
                        return false;
                    }
                });
                for (File f : files) {
                    addToZip(zos, f, namePrefix);
                }
            } else {
                byte[] buffer = new byte[1024];
                fis = new FileInputStream(srcFile);
                // The entry uses only the file name, so zipped files sit flat without directory
                // paths.
                zos.putNextEntry(new ZipEntry(srcFile.getName()));
                int length;
                // Copies in 1 KB chunks until read returns -1; an IOException is printed and
                // swallowed, and the finally block still closes the input stream.
                while ((length = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, length);
                }
                zos.closeEntry();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
