/*
 * Writes the format string as given under the SMGateway tag, without applying the arguments.
 */
package app.gateway.log;

public class LogcatLogger extends Logger {

  @Override
  public void write(String msg, Object... obj) {
    com.lorrenia.gateway.util.Logger.log("SMGateway", msg);
  }
}
