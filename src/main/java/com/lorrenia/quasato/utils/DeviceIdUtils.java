/*
 * Builds a device identifier by hashing the secure ANDROID_ID setting with MD5 and returning it as
 * uppercase hex. md5Hex does the hashing and hex encoding, and getDeviceId fetches, hashes and
 * uppercases the result.
 */
package com.lorrenia.quasato.utils;

import android.content.Context;
import android.provider.Settings;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdUtils {

    public DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        AppMethodBeat.i(66998);
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceId = md5Hex(deviceId);
        deviceId = deviceId.toUpperCase();
        AppMethodBeat.o(66998);
        return deviceId;
    }

    public static final String md5Hex(String src) {
        AppMethodBeat.i(67003);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            md.update(src.getBytes());
            byte[] byteArray = md.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            String str;
            for (int i = 0; i < byteArray.length; ++i) {
                // The 0xFF mask turns a signed byte into 0 to 255, and the padding keeps two
                // digits per byte. For example, 0x0A gives "0a" and -1 gives "ff", so the 16
                // digest bytes give 32 characters.
                str = Integer.toHexString(0xFF & byteArray[i]);
                while (str.length() < 2) {
                    str = "0" + str;
                }
                md5StrBuff.append(str);
            }
            src = md5StrBuff.toString();
            AppMethodBeat.o(67003);
            return src;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            AppMethodBeat.o(67003);
            return "";
        }
    }
}
