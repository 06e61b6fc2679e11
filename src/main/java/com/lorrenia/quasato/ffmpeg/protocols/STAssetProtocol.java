package com.lorrenia.quasato.ffmpeg.protocols;

import android.content.Context;

import com.lorrenia.quasato.protocols.BaseStreamProtocol;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class STAssetProtocol extends BaseStreamProtocol {

    private Context mContext;

    public STAssetProtocol(Context context) {
        mContext = context;
    }

    @Override
    public void close() {
        AppMethodBeat.i(78590);
        super.close();
        AppMethodBeat.o(78590);

    }

    @Override
    public int seek(long offset, int whence) {
        AppMethodBeat.i(78593);
        int result = super.seek(offset, whence);
        AppMethodBeat.o(78593);
        return result;
    }

    @Override
    protected InputStream openStream(String path) {
        AppMethodBeat.i(78586);
        if (mContext == null) {
            AppMethodBeat.o(78586);
            return null;
        }

        String key = path.replace("assets://", "");
        InputStream in = null;
        try {
            in = mContext.getAssets().open(key);
            // The context is dropped after a successful open. Any later openStream on this
            // instance then returns null, so one instance opens only one asset.
            mContext = null;
        } catch (Exception ignored) {
        }
        AppMethodBeat.o(78586);
        return in;
    }

    @Override
    public int read(ByteBuffer buffer, int size, int offset) {
        AppMethodBeat.i(78595);
        int result = super.read(buffer, size, offset);
        AppMethodBeat.o(78595);
        return result;
    }

    @Override
    public long getSize() {
        AppMethodBeat.i(78599);
        long size = super.getSize();
        AppMethodBeat.o(78599);
        return size;
    }


    @Override
    public int open(String path) {
        AppMethodBeat.i(78601);
        int result = super.open(path);
        AppMethodBeat.o(78601);
        return result;
    }

}
