/*
 * Holds one client's app id, version, token, device id and timeout. The nested Builder collects
 * them through chained setters, and build() copies them into a new instance. Its fields are public
 * and mutable, so GatewayClient later replaces the token and device id in place.
 */
package app.gateway;

public class ClientConfig {

  public String appId;
  public int version;
  public String token;
  public String deviceId;
  public long timeout;

  private ClientConfig(Builder builder) {
    appId = builder.appId;
    version = builder.version;
    timeout = builder.timeout;
    token = builder.token;
    deviceId = builder.deviceId;
  }

  public static final class Builder {

    private String appId;
    private int version;
    public String token;
    private String deviceId;
    private long timeout;

    public Builder() {
    }

    public Builder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder setVersion(int version) {
      this.version = version;
      return this;
    }

    public Builder setToken(String token) {
      this.token = token;
      return this;
    }

    public Builder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder setTimeout(long timeout) {
      this.timeout = timeout;
      return this;
    }

    /**
     * Each call creates a separate ClientConfig from the builder's current values; any field never
     * set keeps its Java default of null or 0.
     */
    public ClientConfig build() {
      return new ClientConfig(this);
    }
  }
}
