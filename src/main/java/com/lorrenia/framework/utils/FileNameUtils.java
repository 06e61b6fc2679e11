package com.lorrenia.framework.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File name, type and content helpers by path; most of the work is done by FileUtils and
 * MimeTypeUtils.
 */
public class FileNameUtils {

    /** The last part of the path, after the final separator. */
    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }

    /** The MIME type from the file's extension, or null when it is not known. */
    public static String getMimeType(String path) {
        return path == null ? null : MimeTypeUtils.getMimeType(path);
    }

    public static String getContentType(String path) {
        return getMimeType(path);
    }

    public static boolean deleteRecursively(String path) {
        return path != null && FileUtils.deleteRecursively(path);
    }

    /** Replaces the file's content with the text; false when it can't be written. */
    public static boolean writeStringToFile(String path, String content) {
        return FileUtils.writeStringToFile(new File(path), content, false);
    }

    /**
     * Copies the stream into the file (replacing it) and closes the stream; false when reading
     * or writing fails.
     */
    public static boolean writeStreamToFile(String path, InputStream input) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
