/*
 * Pairs a request callback with the System.currentTimeMillis() value from when the entry was
 * created.
 */
package app.gateway.listener;

public class PendingRequest {

  public final RequestCallback callback;
  public final long timestamp;

  public PendingRequest(int sequence, RequestCallback callback) {
    this.callback = callback;
    this.timestamp = System.currentTimeMillis();
  }
}
