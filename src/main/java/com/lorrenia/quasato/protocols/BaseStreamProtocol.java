/*
 * Implements open, read, seek and close for any source that yields an InputStream, leaving
 * subclasses only openStream. open saves the path, opens the stream, takes its size from
 * available() and marks the start when marking is supported. read advances a byte position. seek
 * skips forward, and for a backward move first rewinds by reset or by reopening through
 * openStream. open must come before read or seek; after close both return errors until open is
 * called again.
 */
package com.lorrenia.quasato.protocols;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class BaseStreamProtocol implements IStreamProtocol {

    /**
     * Kept so seek can reopen the same source when the stream cannot reset.
     */
    private String path;
    private InputStream stream;
    /**
     * Stays -1 until open succeeds; also the base for whence 2.
     */
    private long size = -1;
    /**
     * Offset from the start of the next byte to be read, advanced by read and seek.
     */
    private long position = 0;

    // whence: 0 = from start, 1 = from current position, 2 = from end
    private long resolvePosition(long offset, int whence) {
        switch (whence) {
            case 1:
                offset += position;
                break;

            case 2:
                offset += size;
                break;
        }

        return offset;
    }

    protected abstract InputStream openStream(String path);

    @Override
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {}
            // Dropping the stream makes later read and seek calls return their error codes.
            stream = null;
        }
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public int open(String path) {
        this.path = path;
        stream = openStream(path);

        if (stream == null) {
            return ERROR_OPEN;
        }

        try {
            // Size comes from available(), and the same value is the mark's read limit, so reset
            // can return to the start after up to that many bytes.
            size = stream.available();
            if (stream.markSupported()) {
                stream.mark((int)size);
            }
        }
        catch (Exception e) {
            return ERROR_OPEN;
        }

        return SUCCESS;
    }

    @Override
    public int read(ByteBuffer buffer, int offset, int length) {
        int count = ERROR_READ;

        if (stream == null) {
            return ERROR_READ;
        }

        try {
            ((Buffer) buffer).clear();
            count = stream.read(buffer.array(), buffer.arrayOffset() + offset, length);
            // At end of stream read gives -1, which is returned as is while the position stays
            // put.
            if (count > 0) {
                position += count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public int seek(long offset, int whence) {
        long newPosition = 0;

        if (stream == null) {
            return ERROR_SEEK;
        }

        try {
            newPosition = resolvePosition(offset, whence);
            // E.g. position 300 and target 120 give -180, which forces a rewind.
            long skipOffset = newPosition - position;

            if (skipOffset < 0) {
                if (stream.markSupported()) {
                    stream.reset();
                } else {
                    stream.close();
                    stream = openStream(this.path);
                    if (stream == null) {
                        return ERROR_SEEK;
                    }
                }

                position = 0;
                // After rewinding to byte 0 the whole target has to be skipped, e.g. all 120
                // bytes.
                skipOffset = newPosition;
            }

            // skip may move fewer bytes than asked, so it repeats; it stops early when skip
            // returns 0 or less, e.g. past the end, leaving position short of the target.
            do {
                long count = stream.skip(skipOffset);
                if (count <= 0) {
                    break;
                }
                position += count;
                skipOffset -= count;
            } while (skipOffset > 0);
        }
        catch (Exception e) {
            return ERROR_SEEK;
        }

        // Returns the position actually reached, cast to int, rather than SUCCESS.
        return (int)position;
    }
}
