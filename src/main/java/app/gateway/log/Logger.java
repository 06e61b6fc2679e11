/*
 * Base for gateway loggers. log() runs only while Gateway reports a logged-in client and formats
 * the message when arguments are given. It writes the text in chunks of at most 300 characters,
 * then also passes the raw format and arguments to the subclass's write(). Exceptions and
 * out-of-memory errors during logging are swallowed.
 */
package app.gateway.log;

import android.text.TextUtils;

import app.gateway.Gateway;

public abstract class Logger {

  private static int maxLength = 300;

  private void writeChunked(final String tag, String msg) {
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    int strLength = msg.length();
    int endIndex = maxLength;
    if (strLength > endIndex) {
      int startIndex = 0;
      // For a 650-character message, count is 2: characters 0–300 go out tagged tag0 and 300–600
      // tagged tag1, then the last 50 under the plain tag.
      int count = strLength / endIndex;
      for (int i = 0; i <= count; i++) {
        if (strLength <= endIndex) {
          com.lorrenia.gateway.util.Logger.log(tag, msg.substring(startIndex, strLength));
          break;
        } else {
          com.lorrenia.gateway.util.Logger.log(tag + i, msg.substring(startIndex, endIndex));
          startIndex = endIndex;
          endIndex = maxLength + endIndex;
        }
      }
    } else {
      com.lorrenia.gateway.util.Logger.log(tag, msg);
    }
  }
  public final void log(final String logFormat, final Object... args) {
    try {
      if (Gateway.isLoggedIn()) {
        //细化，日志分段输出
        if (args != null && args.length != 0) {
          String msg = String.format(logFormat, args);
          writeChunked("SMGateway", msg);
        } else {
          writeChunked("SMGateway", logFormat);
        }
        write(logFormat, args);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      System.gc();
    }
  }


  public abstract void write(String logFormat, Object... args);

}
