/*
 * Turns a received RawPacket into a GatewayFrame. The outer method id picks the inner protocol: 2
 * is a response carrying a return code and sequence, and 3 is a plain command. The body is decoded
 * and its checksum verified before the inner message body is parsed into the frame. Unknown method
 * ids and checksum mismatches both return null, so callers must check for it.
 */
package app.gateway.codec;

import app.gateway.Gateway;
import sm.gateway.protocol.GatewayFrame;
import sm.gateway.protocol.GatewayProtocol;
import sm.gateway.protocol.PlainProtocol;
import sm.gateway.protocol.RawPacket;
import sm.gateway.protocol.ResponseProtocol;

public class PacketConverter {

  public PacketConverter() {
  }

  public GatewayFrame decode(RawPacket packet) {
    GatewayFrame response = GatewayFrame.empty();
    // outerMethodId keeps the outer packet's method id. methodId later receives the inner protocol's
    // method id.
    response.outerMethodId = packet.methodId;
    GatewayProtocol srcPacket = null;
    switch (packet.methodId) {
      case 2:
        Gateway.log("Converter receive response");
        srcPacket = new ResponseProtocol();
        srcPacket.decode(packet.body);
        ResponseProtocol responseProtocol = (ResponseProtocol) srcPacket;
        response.retCode = responseProtocol.retCode;
        response.sequence = responseProtocol.sequence;
        break;
      case 3:
        Gateway.log("Converter receive command");
        srcPacket = new PlainProtocol();
        srcPacket.decode(packet.body);
        break;
      default:
        Gateway.log("Protocol Type is not support");
        return null;

    }

    // The checksum is recomputed over the whole raw body and compared with the value the decoded
    // protocol read from it.
    int checkSum = srcPacket.computeChecksum(packet.body);
    if (checkSum != srcPacket.checkSum) {
      Gateway.log("Converter read checksum error -- calCheckSum: " + checkSum + " != srcCheckSum: " + srcPacket.checkSum);
      return null;
    }
    response.parse(srcPacket.messageBody);
    response.methodId = srcPacket.methodId;
    return response;
  }

}
