/*
 * Holds a gateway frame: three 4-byte integers (version, compress flag, body length) followed by
 * the body. A frame comes from empty() and is filled by parse, which checks the declared length
 * before copying the body and gunzips it when the flag is 1. toBytes writes the same header order
 * and the body as held, without compressing.
 */
package sm.gateway.protocol;

import com.lorrenia.gateway.util.ArrayCopy;
import com.lorrenia.gateway.util.ByteConverter;
import com.lorrenia.gateway.util.GzipUtil;

/**
 * 类 名：网关协议的包装头
 */

public class GatewayFrame {
    /** protocol version number */
    public int version;

    /** Whether compressed </ br>
     * 0：Uncompressed </ br>
     * 1：gzip compression
     */
    public int compressFlag;

    // body length
    public int length;

    // method ids, return code and sequence; toBytes does not write them
    public int outerMethodId;
    public int methodId;
    public int retCode;
    public int sequence;

    // actual protocol data
    public byte[] body;

    /**
     * Gives a zero version and flag and a non-null empty body, so toBytes works before any parse.
     */
    public static GatewayFrame empty() {
        GatewayFrame smGatewayFrame = new GatewayFrame();
        smGatewayFrame.version = 0;
        smGatewayFrame.compressFlag = 0;
        smGatewayFrame.body = new byte[0];
        smGatewayFrame.length = smGatewayFrame.body.length;
        return smGatewayFrame;
    }

    public GatewayFrame parse(byte[] array) {
        int offset = 0;
        int length = 4;
        byte[] versionBytes = new byte[length];
        ArrayCopy.copyRange(array, offset, versionBytes);
        offset += length;

        byte[] compressFlagBytes = new byte[4];
        ArrayCopy.copyRange(array, offset, compressFlagBytes);
        offset += 4;

        byte[] lengthBytes = new byte[4];
        ArrayCopy.copyRange(array, offset, lengthBytes);
        offset += 4;

        int bodyLength = ByteConverter.bytesToInt(lengthBytes);
        // The header uses 12 bytes, so a 20-byte array allows a body of at most 8; a declared 9 or
        // a negative value throws before allocation.
        if (bodyLength < 0 || bodyLength > array.length - offset) {
            throw new IndexOutOfBoundsException("invalid frame length: " + bodyLength);
        }
        byte[] body = new byte[bodyLength];
        ArrayCopy.copyRange(array, offset, body);

        // Fields are set only after the length check passes, so a rejected array leaves the
        // earlier values in place.
        this.version = ByteConverter.bytesToInt(versionBytes);
        this.compressFlag = ByteConverter.bytesToInt(compressFlagBytes);
        this.length = ByteConverter.bytesToInt(lengthBytes);

        if (this.compressFlag == 1) {
            body = GzipUtil.gunzip(body);
            // After gunzip, length holds the decompressed size, or 0 when gunzip yields null,
            // instead of the header value.
            this.length = body == null ? 0 : body.length;
        }

        this.body = body;

        return this;
    }

    public byte[] toBytes() {

        byte[] versionBytes = ByteConverter.intToBytes(version);
        byte[] compressFlagBytes = ByteConverter.intToBytes(compressFlag);
        byte[] length = ByteConverter.intToBytes(this.length);
        byte[] body = this.body;

        byte[] array = new byte[versionBytes.length + compressFlagBytes.length + length.length + body.length];
        int offset = 0;
        ArrayCopy.copyInto(versionBytes, array, offset);
        offset += versionBytes.length;
        ArrayCopy.copyInto(compressFlagBytes, array, offset);
        offset += compressFlagBytes.length;
        ArrayCopy.copyInto(length, array, offset);
        offset += length.length;
        ArrayCopy.copyInto(body, array, offset);
        return array;
    }

    /**
     * Private, so instances come only from empty().
     */
    private GatewayFrame() {

    }
}
