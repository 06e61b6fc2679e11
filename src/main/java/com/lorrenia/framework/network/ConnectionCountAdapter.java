/*
 * Fixes the file downloader's connection count at 1 per task, ignoring the task id, URL, path and
 * bytes already fetched.
 */
package com.lorrenia.framework.network;

public class ConnectionCountAdapter implements com.liulishuo.filedownloader.util.FileDownloadHelper.ConnectionCountAdapter {
    // one connection per download task
    @Override
    public int determineConnectionCount(int id, String url, String path, long sofar) {
        return 1;
    }
}
