/*
 * Picks a concrete stream protocol for each path and forwards calls to it. open asks
 * STStreamProtocolFactory for a delegate and returns -1 if there is none; otherwise it returns the
 * delegate's open result. getSize, read and seek forward to the delegate. With no delegate they
 * return -2, -3 and -4. close releases the delegate, so these calls only reach a stream between
 * open and close.
 */
package com.lorrenia.quasato.ffmpeg.protocols;

import androidx.annotation.Keep;

import com.lorrenia.quasato.protocols.IStreamProtocol;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;

/**
 * Keep stops shrinkers from removing or renaming the class and these methods.
 */
@Keep
public class STStreamProtocol implements IStreamProtocol {

    private static final String TAG = STStreamProtocol.class.getSimpleName();

    private IStreamProtocol streamProtocol;

    @Override
    @Keep
    public int open(String path) {
        AppMethodBeat.i(78622);
        streamProtocol = STStreamProtocolFactory.create(path);
        if (streamProtocol == null) {
            AppMethodBeat.o(78622);
            return -1;
        }
        int result = streamProtocol.open(path);
        AppMethodBeat.o(78622);
        return result;
    }

    @Override
    @Keep
    public long getSize() {
        AppMethodBeat.i(78626);
        long size;
        if (streamProtocol != null) {
            size = streamProtocol.getSize();
        } else {
            size = -2;
        }
        AppMethodBeat.o(78626);
        return size;
    }

    @Override
    @Keep
    public int read(ByteBuffer buffer, int size, int offset) {
        AppMethodBeat.i(78629);
        int readSize;
        if (streamProtocol != null) {
            readSize = streamProtocol.read(buffer, size, offset);
            // A -1 from the delegate is passed on as 0 bytes read.
            if (readSize == -1) {
                readSize = 0;
            }
        } else {
            readSize = -3;
        }
        AppMethodBeat.o(78629);
        return readSize;
    }

    @Override
    @Keep
    public int seek(long offset, int whence) {
        AppMethodBeat.i(78631);
        int result;
        if (streamProtocol != null) {
            result = streamProtocol.seek(offset, whence);
        } else {
            result = -4;
        }
        AppMethodBeat.o(78631);
        return result;
    }

    @Override
    @Keep
    public void close() {
        AppMethodBeat.i(78635);
        if (streamProtocol != null) {
            streamProtocol.close();
            // Clearing the field makes later getSize, read and seek calls return their no-delegate
            // codes until open runs again.
            streamProtocol = null;
        }
        AppMethodBeat.o(78635);
    }
}
