/*
 * Wraps one gateway connection with its login handling and heartbeat, and gives the app connect,
 * login, send and logout calls. The constructor builds a Gateway2 connection from the
 * ClientConfig. It then creates a LoginManager fed by an internal listener that logs each event
 * and forwards it to the app's listener. That listener also starts the heartbeat after a
 * successful login and reports failed logins to the connection. login() marks the client running
 * and starts the connection, and send() is refused until then. logout() works once per login and
 * tears down the heartbeat, the login timeout and the connection.
 */
package app.gateway;

import android.text.TextUtils;

import java.util.UUID;

import gateway.client.LoginManager;
import heartbeat.HeartBeat;
import app.gateway.listener.DataListener;
import app.gateway.listener.GatewayListener;
import app.gateway.listener.RequestCallback;

public class GatewayClient {

  private Gateway2 connection;
  private ClientConfig config;

  private LoginManager loginManager;
  public HeartBeat session;
  private GatewayListener listener;
  private boolean running = false;
  /**
   * A random id made per instance; here it appears only in log lines, where it tells clients
   * apart.
   */
  public String clientId = UUID.randomUUID().toString();

  GatewayClient(ClientConfig config) {
    this.config = config;
    connection = new Gateway2(config);

    // The internal listener reads the listener and session fields each time an event arrives, so
    // later setListener() or logout() changes apply to later events.
    GatewayListener gatewayListener = new GatewayListener() {
      @Override
      public void onLoginStart() {
        Gateway.log("onLoginStart clientId: " + clientId);
        if (listener != null) {
          listener.onLoginStart();
        }
      }

      @Override
      public void onLoginSucceed(String token) {
        Gateway.log("onLoginSucceed clientId: " + clientId);
        if (session != null) {
          // The heartbeat interval override is the shared config's retry count, which setTimeout()
          // writes.
          session.setIntervalOverride(Gateway.getConfig().getRetryCount());
          session.startBeat();
        }
        if (listener != null) {
          listener.onLoginSucceed(token);
        }
      }

      @Override
      public void onLoginFailed(int code, String msg) {
        Gateway.log("onLoginFailed clientId: " + clientId);
        if (listener != null) {
          listener.onLoginFailed(code, msg);
        }
        // The failure reaches the connection as an error only after the app listener has been
        // told.
        connection.onError(code, new Throwable(msg));
      }

      @Override
      public void onLogout(int code, String reason) {
        Gateway.log("onLogout clientId: " + clientId + " -- status: " + code + " , msg: " + reason);
        if (listener != null) {
          listener.onLogout(code, reason);
        }
      }
    };
    loginManager = new LoginManager(this.config, connection, gatewayListener);
    session = new HeartBeat(connection);
  }

  /**
   * 与服务器建立连接
   */
  public void connect() {
    connection.startDispatch();
  }

  /**
   * 断开连接
   */
  public void disconnect() {
    connection.closeSession();
  }

  /**
   * 把所有相关资源回收
   */
  public void logout() {
    // Calling logout() before login(), or calling it twice, only logs and returns.
    if (!running) {
      Gateway.log("gateway is not running");
      return;
    }
    Gateway.log("gateway logout mLogoutRunnable: ");
    running = false;

    if (session != null) {
      session.destroy();
    }
    session = null;
    if (loginManager != null) {
      loginManager.cancelTimeout();
    }
    // With loginManager null, isLoggedIn() returns false from here on; the connection object is
    // kept and only stopped.
    loginManager = null;
    if (connection != null) {
      connection.stop();
    }
    listener = null;
  }

  /**
   * 是否连接到服务器
   *
   * @return true 表示连接，否则表示未连接
   */
  public boolean isConnected() {
    return connection != null && connection.isConnected();
  }

  /**
   * 是否已经登录
   *
   * @return true表示已登录，否则未登录
   */
  public boolean isLoggedIn() {
    return loginManager != null && loginManager.isLoggedIn();
  }

  /**
   * login
   */
  public void login() {
    Gateway.log("gateway login");
    running = true;
    connection.start();
  }

  /**
   * 通过Gateway发送指令
   */
  public void send(byte[] message, int protocolId, RequestCallback callback) {
    // Code -2 reports a send made before login() or after logout(); the callback, if present,
    // receives it at once on the caller's thread.
    if (!running) {
      if (callback != null) {
        callback.onError(-2, "gateway client not running");
      }
      return;
    }
    if (connection != null) {
      connection.send(message, protocolId, callback);
      if (session != null) {
        // Each outgoing send also ticks the heartbeat session.
        session.onTick();
      }
    }
  }

  /**
   * 设置超时
   */
  public void setTimeout(int seconds) {
    // This writes the shared GatewayConfig held by Gateway, so it affects every client and is
    // picked up at the next successful login.
    Gateway.getConfig().setRetryCount(seconds);
  }

  public void setListener(GatewayListener listener) {
    this.listener = listener;
  }

  public void setDataListener(DataListener listener) {
    connection.sendMessage(listener);
  }


  public void setToken(String uid) {
    // A null or empty value is ignored, so the previous token stays.
    if (config != null && !TextUtils.isEmpty(uid)) {
      config.token = uid;
    }
  }

  /**
   * 更新设备Id
   */
  public void setDeviceId(String deviceId) {
    if (config != null) {
      // Null is stored as an empty string.
      config.deviceId = deviceId != null ? deviceId : "";
    }
  }

}
