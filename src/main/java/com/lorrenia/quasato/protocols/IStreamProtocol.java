/*
 * Defines the open, read, seek, getSize and close contract with integer status codes, kept by
 * @Keep so the names survive code shrinking.
 */
package com.lorrenia.quasato.protocols;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public interface IStreamProtocol {
    int SUCCESS = 0;

    int ERROR_OPEN = -1;
    /**
     * Shares -1 with ERROR_OPEN, so a caller can tell them apart only by which call failed.
     */
    int ERROR_SEEK = -1;
    int ERROR_GET_SIZE = -2;
    int ERROR_READ = -3;

    @Keep
    void close();

    @Keep
    long getSize();

    @Keep
    int open(String path);

    @Keep
    int read(ByteBuffer buffer, int offset, int length);

    @Keep
    int seek(long offset, int whence);
}
