/*
 * Connects the Zego live-room SDK to the app. setZegoSDKContext first asks a native loader, found
 * by reflection, to initialise the Zego library, then registers a ZegoLiveRoom.SDKContext that
 * hands back the Application and a log directory. The log directory comes from getZegoRootPath,
 * which appends "/zego/" to the per-app sdk root built by getSDKLogRootPath.
 */
package com.jalbetec;

import android.app.Application;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.io.File;
import java.lang.reflect.Method;

public class SdkLoaderZego {

  public static void setZegoSDKContext(Application application) {
    AppMethodBeat.i(24960);

    // Failures here are printed and ignored, so the SDKContext below is still registered.
    try {
      Class pStari = Class.forName("sdk.stari.Stari");
      Method initZego = pStari.getMethod("initZego", String.class);
      initZego.invoke(null, "libzegoliveroom.so");
    } catch (Exception e) {
      e.printStackTrace();
    }

    ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContext() {
      @Override public String getSoFullPath() {
        return null;
      }

      @Override public String getLogPath() {
        AppMethodBeat.i(24959);
        String logRoot = getZegoRootPath(application);
        AppMethodBeat.o(24959);
        return logRoot;
      }

      @Override public Application getAppContext() {
        return application;
      }
    });
    AppMethodBeat.o(24960);
  }

  public static String getZegoSubLogFolder() {
    return "log";
  }

  public static String getZegoRootPath(Application application) {
    AppMethodBeat.i(24963);
    String root = getSDKLogRootPath(application) + "/zego/";
    AppMethodBeat.o(24963);
    return root;
  }

  public static String getSDKLogRootPath(Application application) {
    AppMethodBeat.i(24965);
    // getExternalFilesDir returns null when shared storage is unavailable, so internal storage is
    // the fallback; either way "/sdk" is appended, e.g. /a/files gives /a/files/sdk and a Zego log
    // root of /a/files/sdk/zego/.
    File externalFilesDir = application.getExternalFilesDir("");
    if (externalFilesDir != null) {
      String logRootPath = externalFilesDir.getAbsolutePath() + "/sdk";
      AppMethodBeat.o(24965);
      return logRootPath;
    } else {
      String logRootPath = application.getFilesDir().getAbsolutePath() + "/sdk";
      AppMethodBeat.o(24965);
      return logRootPath;
    }
  }
}
