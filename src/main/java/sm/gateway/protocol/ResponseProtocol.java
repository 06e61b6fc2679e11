/*
 * Decodes a response laid out as uid, method id, sequence, return code, length, body and checksum.
 * All fields are read at fixed offsets into local arrays and assigned to the object only after
 * every read succeeds. Unlike the request, it has no encoder or checksum builder.
 */
package sm.gateway.protocol;

import com.lorrenia.gateway.util.ArrayCopy;
import com.lorrenia.gateway.util.ByteConverter;

/**
 * 类 名：网关响应协议
 * 类 路 径：SMGatewayResponseProtocol
 */

public class ResponseProtocol extends GatewayProtocol {
    // protocol mark
    /*
     * uid <8>
     * methodid<4>
     * sequence<4>
     * code <4>
     * method length <4>
     * method body <n>
     * checksum<4>
     *
     * */

    public int sequence;
    /**
     * Status code from the response header, read at offset 16.
     */
    public int retCode;

    @Override
    public GatewayProtocol decode(byte[] array) {
        return this.decodeBody(array);
    }

    public ResponseProtocol decodeBody(byte[] array) {

        byte[] uidBytes = new byte[8];
        ArrayCopy.copyRange(array, 0, uidBytes);

        byte[] methodBytes = new byte[4];
        ArrayCopy.copyRange(array, 8, methodBytes);

        byte[] sequenceBytes = new byte[4];
        ArrayCopy.copyRange(array, 12, sequenceBytes);

        byte[] codeBytes = new byte[4];
        ArrayCopy.copyRange(array, 16, codeBytes);

        byte[] lengthBytes = new byte[4];
        ArrayCopy.copyRange(array, 20, lengthBytes);

        int length = ByteConverter.bytesToInt(lengthBytes);
        // Rejects a negative length or a body and checksum running past the array.
        if (length < 0 || length > array.length - 28) {
            throw new IndexOutOfBoundsException("invalid message length: " + length);
        }
        byte[] messageBytes = new byte[length];
        ArrayCopy.copyRange(array, 24, messageBytes);
        // Checksum sits right after the body, e.g. offset 36 for a 12-byte body.
        int checksumBegin = 24 + length;

        byte[] checksumBytes = new byte[4];
        ArrayCopy.copyRange(array, checksumBegin, checksumBytes);

        this.uid = ByteConverter.bytesToLong(uidBytes);
        this.methodId = ByteConverter.bytesToInt(methodBytes);
        this.sequence = ByteConverter.bytesToInt(sequenceBytes);
        this.retCode = ByteConverter.bytesToInt(codeBytes);
        this.length = ByteConverter.bytesToInt(lengthBytes);
        this.messageBody = messageBytes;
        this.checkSum = ByteConverter.bytesToInt(checksumBytes);

        return this;
    }

    @Override
    public String toString() {
        return super.toString() + "SMGatewayResponseProtocol{" +
                "sequence=" + sequence +
                ", retCode=" + retCode +
                '}';
    }
}
