/*
 * Static entry point that holds one shared GatewayConfig, at most one tracked GatewayClient and
 * one Logger for the process. initialize() must run before open(): it stores the config and
 * installs a LogcatLogger when none was set. open() logs out the previously tracked client before
 * creating and tracking the new one. log() forwards to the logger.
 */
package app.gateway;

import androidx.annotation.NonNull;

import app.gateway.log.LogcatLogger;
import app.gateway.log.Logger;

/**
 * App 可以自定义Gateway的日志
 */

public final class Gateway {

  private static boolean initialized = false;
  private static GatewayConfig config = GatewayConfig.Companion.createDefault();

  private static GatewayClient client;
  private static Logger logger;

  public static void setLogger(Logger logger) {
    Gateway.logger = logger;
  }

  public static void closeClient(GatewayClient client) {
    if (client != null) {
      client.logout();
      // The tracked reference is cleared only when the current client is the one being closed;
      // logging out an older instance leaves it in place.
      if (Gateway.client == client) {
        Gateway.client = null;
      }
    }
  }

  public static GatewayConfig getConfig() {
    return config;
  }

  public static void initialize(@NonNull GatewayConfig config) {
    initialized = true;
    Gateway.config = config;
    if (logger == null) {
      logger = new LogcatLogger();
    }
    com.lorrenia.gateway.util.Logger.log("SMGateway", "gateway initialize");
  }

  public static GatewayClient open(ClientConfig config) {
    if (!initialized) {
      throw new IllegalArgumentException("not call initialize()");
    }
    if (client != null) {
      com.lorrenia.gateway.util.Logger.log("SMGateway", "gateway open with close pre client");
      closeClient(client);
    }
    client = new GatewayClient(config);
    return client;
  }

  public static boolean isLoggedIn() {
    return client != null && client.isLoggedIn();
  }

  /**
   * Called by the transport right before each packet is written.
   */
  public static void beforeSend() {
    log("send packet");
  }

  public static void log(String format, Object... args) {
    if (logger != null) {
      logger.log(format, args);
    }
  }

}
