/*
 * Stand-in for Cronet's HttpURLConnection implementation (org.chromium.net.urlconnection, part of
 * cronet-common/cronet-embedded, which no registry serves; only cronet-api is served). The app only
 * tests a connection against this type and reads its negotiated protocol from the private
 * mResponseInfo field; connections of this type come from a Cronet engine implementation, which is
 * not on the class path here either.
 */
package org.chromium.net.urlconnection;

import org.chromium.net.UrlResponseInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CronetHttpURLConnection extends HttpURLConnection {
    private UrlResponseInfo mResponseInfo;

    public CronetHttpURLConnection(URL url) {
        super(url);
    }

    @Override
    public void connect() throws IOException {
        throw new IOException("Cronet engine implementation is not available");
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean usingProxy() {
        return false;
    }
}
