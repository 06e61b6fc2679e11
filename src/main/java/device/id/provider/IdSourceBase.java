/*
 * Chooses one device identifier and its IdType, first from the subclass's configured UDID, IMEI
 * and serial values, then from device readings selected by the subclass's flag bits. Device
 * readings are cached in the shared DeviceInfo and re-read only while the cached value is empty.
 */
package device.id.provider;

import android.content.Context;
import android.text.TextUtils;

import device.id.model.IdResult;
import device.id.model.IdType;
import device.info.DeviceInfo;
import device.info.DeviceInfoManager;

public abstract class IdSourceBase {
    /**
     * Used when checkHuaweiFlag is false; with flags 5 (bits 4 and 1) it returns the encoded
     * serial typed UDID even if the serial is empty.
     */
    private IdResult buildIdFromFlags(int flags, Context context) {
        if ((flags & 0x4) != 0 && (flags & 0x1) != 0)
            return new IdResult(IdType.UDID, encodeId(getSerialNumber(context)));
        String sn = "";
        if ((flags & 0x1) != 0) {
            sn = getSerialNumber(context);
            if (!TextUtils.isEmpty(sn))
                return new IdResult(IdType.SN, sn);
        }
        // Returns the IMEI whenever bit 2 is set, even if the read value is empty.
        if ((flags & 0x2) != 0) {
            String imei = getImei(context);
            return new IdResult(IdType.IMEI, imei);
        }
        // Reached with flags 0 or 4, or with bit 1 set and an empty serial; sn then holds that
        // empty value.
        return new IdResult(IdType.EMPTY, sn);
    }

    /**
     * Any nonzero flags try the cached UDID first, even when only the IMEI or serial bit is set.
     */
    private IdResult buildIdFallback(int flags, Context context) {
        String id = "";
        if (flags != 0) {
            id = getCachedUdid();
            if (!TextUtils.isEmpty(id))
                return new IdResult(IdType.UDID, id);
        }
        if ((flags & 0x2) != 0) {
            id = getImei(context);
            if (!TextUtils.isEmpty(id))
                return new IdResult(IdType.IMEI, id);
        }
        if ((flags & 0x1) != 0) {
            id = getSerialNumber(context);
            return new IdResult(IdType.SN, id);
        }
        // Carries whatever empty value was read last, which may be null from the UDID read.
        return new IdResult(IdType.EMPTY, id);
    }

    private String getSerialNumber(Context context) {
        DeviceInfo dvi = DeviceInfoManager.getInstance().getDeviceInfo();
        if (TextUtils.isEmpty(dvi.getSerialNumber()))
            dvi.setSerialNumber(DeviceIdReader.readSerialNumber(context));
        return dvi.getSerialNumber();
    }

    private String getImei(Context context) {
        DeviceInfo dvi = DeviceInfoManager.getInstance().getDeviceInfo();
        if (TextUtils.isEmpty(dvi.getImei()))
            dvi.setImei(DeviceIdReader.readImei(context));
        return dvi.getImei();
    }

    /**
     * Caches the outside value in DeviceInfo and reports only whether it is non-empty.
     */
    private boolean checkHuaweiFlag() {
        DeviceInfo dvi = DeviceInfoManager.getInstance().getDeviceInfo();
        if (TextUtils.isEmpty(dvi.getHuaweiFlag()))
            dvi.setHuaweiFlag(com.huawei.a.a.b.b.a.c());
        return !TextUtils.isEmpty(dvi.getHuaweiFlag());
    }

    private String getCachedUdid() {
        DeviceInfo dvi = DeviceInfoManager.getInstance().getDeviceInfo();
        if (TextUtils.isEmpty(dvi.getUdid()))
            dvi.setUdid(DeviceIdReader.readUdid());
        return dvi.getUdid();
    }

    /**
     * Configured UDID wins, then configured IMEI; a configured serial is returned raw when the
     * flag is present, otherwise encoded and typed UDID.
     */
    public IdResult getIdResult(Context context) {
        String udid = getUdidSource();
        if (!TextUtils.isEmpty(udid))
            return new IdResult(IdType.UDID, udid);
        String imei = getImeiSource();
        if (!TextUtils.isEmpty(imei))
            return new IdResult(IdType.IMEI, imei);
        boolean checkHuaweiFlag = checkHuaweiFlag();
        String sn = getSnSource();
        if (!TextUtils.isEmpty(sn)) {
            if (checkHuaweiFlag)
                return new IdResult(IdType.SN, sn);
            return new IdResult(IdType.UDID, encodeId(sn));
        }
        // The flag also decides which fallback runs, so the same flags can yield different results
        // on different devices.
        if (checkHuaweiFlag)
            return buildIdFallback(getFlags(), context);
        return buildIdFromFlags(getFlags(), context);
    }

    public abstract String encodeId(String value);

    public abstract int getFlags();

    public abstract String getImeiSource();

    public abstract String getSnSource();

    public abstract String getUdidSource();
}
