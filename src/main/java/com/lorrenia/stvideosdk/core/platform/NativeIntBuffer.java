/*
 * Wraps a direct, native-order byte buffer viewed as ints, filled by index and passed to native
 * code through NativeBridge.pushOption.
 */
package com.lorrenia.stvideosdk.core.platform;

import com.lorrenia.stvideosdk.core.jni.NativeBridge;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class NativeIntBuffer {
    private int capacity;

    protected final ByteBuffer buffer;
    protected final IntBuffer intBuffer;

    public NativeIntBuffer(int count) {
        capacity = capacity;

        // count * 32 / 8 is four bytes per int, so 256 ints take 1024 bytes; the int view shares
        // this memory, so setInt writes show up in getBuffer.
        buffer = ByteBuffer.allocateDirect((count * 32) / 8);
        buffer.order(ByteOrder.nativeOrder());
        intBuffer = buffer.asIntBuffer();
        intBuffer.position(0);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public void setInt(int index, int value) {
        // Absolute put: it does not move the position, and an index outside 0 to count - 1 throws.
        intBuffer.put(index, value);
    }

    public void free() {
        NativeBridge.pushOption(getBuffer());
    }

}
