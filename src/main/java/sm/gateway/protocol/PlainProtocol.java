package sm.gateway.protocol;

import com.lorrenia.gateway.util.ArrayCopy;
import com.lorrenia.gateway.util.ByteConverter;

/**
 * 类 名：平凡的请求
 */

public class PlainProtocol extends GatewayProtocol {
    // protocol mark
    /*
     * uid <8>
     * methodid<4>
     * method length <4>
     * method body <n>
     * checksum<4>
     *
     * */

    @Override
    public GatewayProtocol decode(byte[] array) {
        // decode
        return this.decodeBody(array);
    }

    /**
     * Layout is uid at 0, method id at 8, body length at 12, body from 16, then a 4-byte checksum
     * at 16 + length. A 10-byte body puts the checksum at 26 in a 30-byte array.
     */
    public PlainProtocol decodeBody(byte[] array) {

        byte[] uidBytes = new byte[8];
        ArrayCopy.copyRange(array, 0, uidBytes);

        byte[] methodBytes = new byte[4];
        ArrayCopy.copyRange(array, 8, methodBytes);

        byte[] lengthBytes = new byte[4];
        ArrayCopy.copyRange(array, 12, lengthBytes);

        int length = ByteConverter.bytesToInt(lengthBytes);
        // Rejects a negative length or one whose body and checksum would run past the array, before
        // the body is allocated.
        if (length < 0 || length > array.length - 20) {
            throw new IndexOutOfBoundsException("invalid message length: " + length);
        }
        byte[] messageBytes = new byte[length];
        ArrayCopy.copyRange(array, 16, messageBytes);
        int checksumBegin = 16 + length;

        byte[] checksumBytes = new byte[4];
        ArrayCopy.copyRange(array, checksumBegin, checksumBytes);

        this.uid = ByteConverter.bytesToLong(uidBytes);
        this.methodId = ByteConverter.bytesToInt(methodBytes);
        this.length = length;
        this.messageBody = messageBytes;
        this.checkSum = ByteConverter.bytesToInt(checksumBytes);

        return this;
    }
}
