/*
 * Raw socket packet; the read thread fills it from the wire and the write thread writes its fields
 * in order.
 */
package sm.gateway.protocol;

public class RawPacket {

    public int magic;

    public int methodId;

    public int length;

    public byte[] body;

    public static RawPacket create() {
        RawPacket rawPacket = new RawPacket();
        // magic number that starts every packet
        rawPacket.magic = 1470577171;
        return rawPacket;
    }
}
