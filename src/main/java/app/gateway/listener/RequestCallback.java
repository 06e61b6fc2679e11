/*
 * Handler for one request's result, either an error code with a message or data bytes; its timeout
 * is 60000 unless given.
 */
package app.gateway.listener;

public abstract class RequestCallback {

  public long timeout;

  public RequestCallback() {
    this.timeout = 60000;
  }

  public RequestCallback(long timeout) {
    this.timeout = timeout;
  }

  public abstract void onError(int code, String message);

  public abstract void onData(byte[] data, int cmdId);
}
