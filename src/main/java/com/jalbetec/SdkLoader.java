/*
 * Sets up SDK context for an Application and answers log-folder questions. setSDKContext first
 * initialises Spdlog and the AudioContextHolder singleton, then reaches SdkLoaderZego through
 * reflection. The two folder lookups also call SdkLoaderZego's static methods through reflection.
 * Every reflective step catches any Exception, prints it and carries on, so a failed lookup leaves
 * the result at its empty-string default instead of throwing.
 */
package com.jalbetec;

import android.app.Application;

import com.jalbetec.log.Spdlog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.AudioContextHolder;

import java.lang.reflect.Method;

public class SdkLoader {

  private static final String TAG = SdkLoader.class.getSimpleName();

  public static void setSDKContext(Application application) {
    // Matrix method-trace markers: each i here is matched by an o before the method returns.
    AppMethodBeat.i(24958);
    Spdlog.init(application);
    AudioContextHolder.getInstance().setContext(application);
    // Runs after the two direct setups, so those still happen when the Zego step fails.
    try {
      Class pSdkLoaderZego = Class.forName("com.jalbetec.SdkLoaderZego");
      Method setZegoSDKContext = pSdkLoaderZego.getMethod("setZegoSDKContext", Application.class);
      setZegoSDKContext.invoke(null, application);
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppMethodBeat.o(24958);
  }

  public static String getSubLogFolder() {
    AppMethodBeat.i(24961);
    // Returned unchanged when the class or method can't be found or the call throws.
    String folder = "";
    try {
      Class pSdkLoaderZego = Class.forName("com.jalbetec.SdkLoaderZego");
      Method getZegoSubLogFolder = pSdkLoaderZego.getDeclaredMethod("getZegoSubLogFolder");
      folder = (String) getZegoSubLogFolder.invoke(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppMethodBeat.o(24961);
    return folder;
  }

  public String getRootPath(Application application) {
    AppMethodBeat.i(24962);
    String path = getSDKLogRootPath(application);
    AppMethodBeat.o(24962);
    return path;
  }

  private String getSDKLogRootPath(Application application) {
    AppMethodBeat.i(24964);
    String path = "";
    try {
      Class pSdkLoaderZego = Class.forName("com.jalbetec.SdkLoaderZego");
      Method getZegoSubLogFolder =
          pSdkLoaderZego.getDeclaredMethod("getSDKLogRootPath", Application.class);
      path = (String) getZegoSubLogFolder.invoke(null, application);
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppMethodBeat.o(24964);
    return path;
  }
}
