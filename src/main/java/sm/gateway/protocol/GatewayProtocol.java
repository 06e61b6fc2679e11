/*
 * Base for decoded gateway messages: each subclass's decode fills these shared fields from its own
 * byte layout, and toString prints them with a class tag.
 */
package sm.gateway.protocol;

import com.lorrenia.gateway.util.Adler32Checksum;

import java.util.Arrays;

/**
 * 类 名：协议基本类
 * 类 路 径：SMGatewayProtocol
 */

public abstract class GatewayProtocol {

    public abstract GatewayProtocol decode(byte[] array);

    public int length;
    public int methodId;
    public long uid;
    public byte[] messageBody;
    public int checkSum;

    @Override
    public String toString() {
        return "SMGatewayProtocol{" +
                "uid=" + uid +
                ", methodId=" + methodId +
                ", length=" + length +
                ", messageBody=" + Arrays.toString(messageBody) +
                ", checkSum=" + checkSum +
                '}';
    }

    /**
     * Sums every byte except the trailing 4, which carry the sent checksum, so the result can be
     * compared with checkSum.
     */
    public int computeChecksum(byte[] array) {
        // integrity check
        int sum = (int) Adler32Checksum.checksumRange(array, 0, array.length - 4);
        return sum;
    }
}
