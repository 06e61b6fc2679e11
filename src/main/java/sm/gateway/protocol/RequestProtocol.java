/*
 * Decodes and encodes a request laid out as uid, method id, sequence, length, body and checksum.
 * decodeBody reads the fields at fixed offsets and assigns them only after the length check.
 * checksum rebuilds the bytes that come before the checksum and runs Adler-32 over them, so a
 * caller can compare the result with checkSum. toBytes writes the same layout with the stored
 * checkSum appended.
 */
package sm.gateway.protocol;

import com.lorrenia.gateway.util.Adler32Checksum;
import com.lorrenia.gateway.util.ArrayCopy;
import com.lorrenia.gateway.util.ByteConverter;

/**
 * 类 名：网关请求协议
 * 类 路 径：SMGatewayRequestProtocol
 */

public class RequestProtocol extends GatewayProtocol {
    // protocol mark
    /*
     * uid <8>
     * methodid<4>
     * sequence<4>
     * method length <4>
     * method body <n>
     * checksum<4>
     *
     * */

    public int sequence;

    /**
     * Returns this so callers can chain on the decoded object.
     */
    @Override
    public GatewayProtocol decode(byte[] array) {
        // decode
        this.decodeBody(array);

        return this;
    }

    public RequestProtocol decodeBody(byte[] array) {

        byte[] uidBytes = new byte[8];
        ArrayCopy.copyRange(array, 0, uidBytes);

        byte[] methodBytes = new byte[4];
        ArrayCopy.copyRange(array, 8, methodBytes);

        byte[] sequenceBytes = new byte[4];
        ArrayCopy.copyRange(array, 12, sequenceBytes);

        byte[] lengthBytes = new byte[4];
        ArrayCopy.copyRange(array, 16, lengthBytes);

        int length = ByteConverter.bytesToInt(lengthBytes);
        // Rejects a negative length and any length larger than the array minus the 20-byte header.
        if (length < 0 || length > array.length - 20) {
            throw new IndexOutOfBoundsException("invalid message length: " + length);
        }
        byte[] messageBytes = new byte[length];
        ArrayCopy.copyRange(array, 20, messageBytes);
        // The checksum follows the body, e.g. a 10-byte body puts it at offset 30.
        int checksumBegin = 20 + length;

        byte[] checksumBytes = new byte[4];
        ArrayCopy.copyRange(array, checksumBegin, checksumBytes);

        this.uid = ByteConverter.bytesToLong(uidBytes);
        this.methodId = ByteConverter.bytesToInt(methodBytes);
        this.sequence = ByteConverter.bytesToInt(sequenceBytes);
        // Decodes the same bytes as the local length, so both values match.
        this.length = ByteConverter.bytesToInt(lengthBytes);
        this.messageBody = messageBytes;
        this.checkSum = ByteConverter.bytesToInt(checksumBytes);

        return this;
    }

    /**
     * Uses the length field rather than messageBody.length, so both must agree for the sum to
     * match the one a sender computed over the same layout; messageBody must be non-null.
     */
    public int checksum() {
        byte[] arr1 = ByteConverter.longToBytes(uid);
        byte[] arr2 = ByteConverter.intToBytes(methodId);
        byte[] arr3 = ByteConverter.intToBytes(sequence);
        byte[] arr4 = ByteConverter.intToBytes(length);

        // Header is 8+4+4+4 = 20 bytes plus the body.
        byte[] array = new byte[arr1.length + arr2.length + arr3.length + arr4.length + messageBody.length];
        int offset = 0;
        ArrayCopy.copyInto(arr1, array, offset);
        offset += arr1.length;
        ArrayCopy.copyInto(arr2, array, offset);
        offset += arr2.length;
        ArrayCopy.copyInto(arr3, array, offset);
        offset += arr3.length;
        ArrayCopy.copyInto(arr4, array, offset);
        offset += arr4.length;
        ArrayCopy.copyInto(messageBody, array, offset);

        int sum;
        sum = (int) Adler32Checksum.checksum(array);
        return sum;
    }

    /**
     * Emits the stored checkSum unchanged; call checksum() and assign it first if the fields
     * changed. With a 10-byte body the result is 20+10+4 = 34 bytes.
     */
    public byte[] toBytes() {

        byte[] arr1 = ByteConverter.longToBytes(uid);
        byte[] arr2 = ByteConverter.intToBytes(methodId);
        byte[] arr3 = ByteConverter.intToBytes(sequence);
        byte[] arr4 = ByteConverter.intToBytes(length);
        byte[] arr5 = ByteConverter.intToBytes(checkSum);

        // Sized from messageBody.length, which must equal length for the written length field to
        // describe the body.
        byte[] array = new byte[arr1.length + arr2.length + arr3.length + arr4.length + messageBody.length + arr5.length];
        int offset = 0;
        ArrayCopy.copyInto(arr1, array, offset);
        offset += arr1.length;
        ArrayCopy.copyInto(arr2, array, offset);
        offset += arr2.length;
        ArrayCopy.copyInto(arr3, array, offset);
        offset += arr3.length;
        ArrayCopy.copyInto(arr4, array, offset);
        offset += arr4.length;
        ArrayCopy.copyInto(messageBody, array, offset);
        offset += messageBody.length;
        ArrayCopy.copyInto(arr5, array, offset);
        return array;
    }

    @Override
    public String toString() {
        return super.toString() + "SMGatewayRequestProtocol{" +
                "sequence=" + sequence +
                '}';
    }
}
