/*
 * Login lifecycle events; GatewayClient relays LoginManager's events to an implementation.
 */
package app.gateway.listener;

public interface GatewayListener {

  void onLoginStart();

  void onLoginSucceed(String message);

  void onLoginFailed(int code, String msg);

  void onLogout(int code, String message);
}
