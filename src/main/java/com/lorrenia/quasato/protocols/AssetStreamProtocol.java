/*
 * Reads files bundled in the app's assets, supplying the base class with the stream it opens on
 * open and again when a backward seek cannot use mark and reset. The remaining overrides only
 * delegate to the base class.
 */
package com.lorrenia.quasato.protocols;

import android.content.Context;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class AssetStreamProtocol extends BaseStreamProtocol {
    private Context context;

    public AssetStreamProtocol(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(String path) {
        // Without a context no stream can be opened; the null return becomes ERROR_OPEN in open,
        // or ERROR_SEEK when reopening.
        if (context == null) {
            return null;
        }

        path = path.replace("assets://", "");
        InputStream stream = null;

        try {
            stream = context.getAssets().open(path);
        }
        catch (Exception e) {}

        return stream;
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public long getSize() {
        return super.getSize();
    }

    @Override
    public int open(String path) {
        return super.open(path);
    }

    @Override
    public int read(ByteBuffer buffer, int offset, int length) {
        return super.read(buffer, offset, length);
    }

    @Override
    public int seek(long offset, int whence) {
        return super.seek(offset, whence);
    }
}
