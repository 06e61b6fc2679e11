package com.lorrenia.framework.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Maps a file extension to its MIME type; unknown extensions give "*&#47;*".
 */

public class MimeTypeUtils {

    /**
     * A null fPath throws NullPointerException at the first lastIndexOf call; any non-null string
     * returns a value.
     */
    public static String getMimeType(String fPath) {
        // Every exit calls AppMethodBeat.o with the same id as this entry call, so any new return
        // branch must do the same.
        AppMethodBeat.i(64365);
        // With no dot anywhere, control skips straight to the wildcard return.
        if (fPath.lastIndexOf('.') != -1) {
            // The extension is everything after the last dot: "song.tar.mp3" gives "mp3", and
            // "file." gives "". A dot in a directory name counts too, so "dir.v2/readme" gives
            // "v2/readme", which matches nothing.
            String ext = fPath.substring(fPath.lastIndexOf('.') + 1);
            // equalsIgnoreCase makes "PHOTO.AMR" and "photo.amr" give the same result.
            if ("amr".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/amr";
            } else if ("voice".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/amr";
            } else if ("mp3".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/mpeg";
            } else if ("aac".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/aac";
            } else if ("wav".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/wav";
            } else if ("ogg".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/ogg";
            } else if ("mid".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/midi";
            } else if ("midi".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/midi";
            } else if ("wma".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/x-ms-wma";
            } else if ("m4a".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "audio/m4a";
            } else if ("mp4".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "video/mp4";
            } else if ("avi".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "video/x-msvideo";
            } else if ("wmv".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "video/x-ms-wmv";
            } else if ("png".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "image/png";
            } else if ("jpg".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "image/jpeg";
            } else if ("jpe".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "image/jpeg";
            } else if ("jpeg".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "image/jpeg";
            } else if ("gif".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "image/gif";
            } else if ("xml".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "text/xml";
            } else if ("txt".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "text/plain";
            } else if ("cfg".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "text/plain";
            } else if ("csv".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "text/plain";
            } else if ("conf".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "text/plain";
            } else if ("rc".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "text/plain";
            } else if ("htm".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "text/html";
            } else if ("html".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "text/html";
            } else if ("pdf".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "application/pdf";
            } else if ("apk".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "application/vnd.android.package-archive";
            } else if ("zip".equalsIgnoreCase(ext)) {
                AppMethodBeat.o(64365);
                return "application/zip";
            }
        }
        // Reached when there is no dot, when the extension is empty, or when it matches none of
        // the branches above.
        AppMethodBeat.o(64365);
        return "*/*";
    }

}
