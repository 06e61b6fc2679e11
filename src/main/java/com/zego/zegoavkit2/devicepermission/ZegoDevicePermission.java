/*
 * Reports the camera permission state as an enum value read from the native layer.
 */
package com.zego.zegoavkit2.devicepermission;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ZegoDevicePermission {
    public static ZegoDevicePermissionStatus getCameraPermissionStatus(){
        AppMethodBeat.i(26470);
        // The native integer is used as an ordinal into values(), so a number outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        ZegoDevicePermissionStatus status = ZegoDevicePermissionStatus.values()[ZegoDevicePermissionJNI.getCameraPermissionStatus()];
        AppMethodBeat.o(26470);
        return status;
    }
}
