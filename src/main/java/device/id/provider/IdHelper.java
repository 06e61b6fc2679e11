/*
 * Offers two static pass-throughs that forward an id and token unchanged to IdCodec's encrypt and
 * decrypt routines.
 */
package device.id.provider;

import device.core.IdCodec;

public abstract class IdHelper extends com.huawei.a.a.b.b.b {
    public static String encryptIds(String id, String token) {
        return IdCodec.encryptIds(id, token);
    }

    public static String decryptIds(String id, String token) {
        return IdCodec.decryptIds(id, token);
    }
}
