package sdk.stari.net;

/**
 * Who is streaming, handed to the native library by StreamConfig.setClientInfo.
 */
public class ClientInfo {
    final String appId;
    final String token;
    final String clientVersion;
    final String osVersion;
    final String networkType;
    final String deviceModel;
    final String carrier;
    final String language;

    public ClientInfo(String appId, String token, String clientVersion, String osVersion,
                      String networkType, String deviceModel, String carrier, String language) {
        this.appId = appId;
        this.token = token;
        this.clientVersion = clientVersion;
        this.osVersion = osVersion;
        this.networkType = networkType;
        this.deviceModel = deviceModel;
        this.carrier = carrier;
        this.language = language;
    }
}
