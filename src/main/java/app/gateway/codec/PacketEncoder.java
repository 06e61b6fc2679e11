/*
 * Wraps an outgoing GatewayFrame in a RequestProtocol stamped with this encoder's client id, and
 * takes the checksum last, after every other field is set. The result goes into a RawPacket with
 * outer method id 1.
 */
package app.gateway.codec;

import sm.gateway.protocol.GatewayFrame;
import sm.gateway.protocol.RawPacket;
import sm.gateway.protocol.RequestProtocol;

public class PacketEncoder {

  private long clientId;

  public PacketEncoder(long clientId) {
    this.clientId = clientId;
  }

  public RawPacket encode(GatewayFrame cmd) {
    RequestProtocol requestPacket = new RequestProtocol();
    requestPacket.methodId = cmd.methodId;
    requestPacket.sequence = cmd.sequence;
    requestPacket.messageBody = cmd.toBytes();
    requestPacket.length = requestPacket.messageBody.length;
    requestPacket.uid = clientId;
    requestPacket.checkSum = requestPacket.checksum();

    RawPacket packet = RawPacket.create();
    packet.methodId = 1;
    packet.body = requestPacket.toBytes();
    packet.length = packet.body.length;
    return packet;
  }
}
