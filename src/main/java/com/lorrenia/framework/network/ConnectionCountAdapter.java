package com.lorrenia.framework.network;

public class ConnectionCountAdapter implements com.liulishuo.filedownloader.k0.c.a {
    // one connection per download task
    @Override
    public int a(int id, String url, String path, long sofar) {
        return 1;
    }
}
