/*
 * Receives a payload's bytes together with its command id.
 */
package app.gateway.listener;

public interface DataListener {

  void onData(byte[] data, int cmdId);

}
