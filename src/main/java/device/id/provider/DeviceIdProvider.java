/*
 * Hands out device identifiers for the SDK from one process-wide instance that must receive a
 * Context through initContext before any lookup uses it. createResult wraps an appId and secret in
 * DefaultSource, whose overrides feed IdConfig values into IdSourceBase.getIdResult. getUuid and
 * getIdPair cache their values, in SdkGlobals and SharedPreferences or in the shared DeviceInfo,
 * so later calls skip regeneration. Each AppMethodBeat.i call is paired with an AppMethodBeat.o
 * call using the same number before every return, so Matrix tracing sees balanced entry and exit.
 */
package device.id.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.matrix.trace.core.AppMethodBeat;

import device.core.IdConfig;
import device.core.SdkGlobals;
import device.id.model.IdResult;
import device.info.DeviceInfoManager;
import device.security.IdEncoder;
import device.storage.SharedPrefsUtil;

import java.util.UUID;

public class DeviceIdProvider {
    private static DeviceIdProvider instance;

    private Context context;

    /**
     * Lazily creates the singleton under the class lock, so concurrent first calls still get one
     * shared instance.
     */
    public static DeviceIdProvider getInstance() {
        AppMethodBeat.i(101038);
        synchronized (DeviceIdProvider.class) {
            if (instance == null)
                instance = new DeviceIdProvider();
            DeviceIdProvider deviceIdProvider = instance;
            AppMethodBeat.o(101038);
            return deviceIdProvider;
        }
    }

    /**
     * Until initContext has run, this.context is null and that null is what getIdResult receives.
     */
    public IdResult createResult(String s, String s1) {
        AppMethodBeat.i(101041);
        IdResult idResult = new DefaultSource(s, s1).getIdResult(this.context);
        AppMethodBeat.o(101041);
        return idResult;
    }

    /**
     * Lookup order is the SdkGlobals memory copy, then the "global_v2" preferences file, then a
     * fresh UUID; when valid is false it returns "" and touches nothing.
     */
    public String getUuid(boolean valid) {
        AppMethodBeat.i(101057);
        if (!valid) {
            AppMethodBeat.o(101057);
            return "";
        }
        String cachedUuid = SdkGlobals.getUuid();
        if (TextUtils.isEmpty(cachedUuid)) {
            cachedUuid = SharedPrefsUtil.getString(this.context, "global_v2", "uuid", "");
            if (TextUtils.isEmpty(cachedUuid)) {
                // A UUID string is 36 characters, so removing its 4 dashes leaves 32 hex
                // characters; it is persisted at once so later process starts reuse it.
                cachedUuid = UUID.randomUUID().toString().replace("-", "");
                SharedPrefsUtil.putString(this.context, "global_v2", "uuid", cachedUuid);
            }
            // Also runs when the value came from preferences, so only the first call per process
            // reads storage.
            SdkGlobals.setUuid(cachedUuid);
        }
        AppMethodBeat.o(101057);
        return cachedUuid;
    }

    /**
     * Only the first non-null context is kept; later calls cannot replace it.
     */
    public void initContext(Context context) {
        if (this.context == null)
            this.context = context;
    }

    /**
     * Returns ("", "") when IdConfig disables the pair for this appId and secret; otherwise it
     * reuses the pair cached in DeviceInfo.
     */
    public Pair<String, String> getIdPair(String appId, String secret) {
        AppMethodBeat.i(101044);
        Pair<String, String> pair = null;
        if (IdConfig.isIdPairEnabled(appId, secret)) {
            String dvi = DeviceInfoManager.getInstance().getDeviceInfo().getIdPairFirst();
            String dvi2 = DeviceInfoManager.getInstance().getDeviceInfo().getIdPairSecond();
            // If either half is empty, both halves are re-read and both cached values are
            // overwritten, so the pair always comes from a single read.
            if (TextUtils.isEmpty(dvi) || TextUtils.isEmpty(dvi2)) {
                pair = DeviceIdReader.readIdPair(this.context);
                DeviceInfoManager.getInstance().getDeviceInfo().setIdPairFirst((String)pair.first);
                DeviceInfoManager.getInstance().getDeviceInfo().setIdPairSecond((String)pair.second);
            } else {
                pair = new Pair(dvi, dvi2);
            }
        } else {
            pair = new Pair("", "");
        }
        AppMethodBeat.o(101044);
        return pair;
    }

    /**
     * Passes appId and secret to IdHelper.decryptIds and returns its result unchanged.
     */
    public String getSecureId(String appId, String secret) {
        AppMethodBeat.i(101047);
        String id = IdHelper.decryptIds(appId, secret);
        AppMethodBeat.o(101047);
        return id;
    }

    public String getHuaweiId(String appId, String secret) {
        AppMethodBeat.i(101050);
        String id = com.huawei.a.a.b.b.b.a(this.context, appId, secret);
        AppMethodBeat.o(101050);
        return id;
    }

    public String getHuaweiUdid(String appId, String secret) {
        AppMethodBeat.i(101052);
        String udid = com.huawei.a.a.b.b.b.b(this.context, appId, secret);
        AppMethodBeat.o(101052);
        return udid;
    }

    /**
     * Passes appId and secret to IdHelper.encryptIds and returns its result unchanged.
     */
    public String getSecondaryId(String appId, String secret) {
        AppMethodBeat.i(101055);
        String id = IdHelper.encryptIds(appId, secret);
        AppMethodBeat.o(101055);
        return id;
    }

    /**
     * Binds one appId and secret so every IdSourceBase hook resolves through IdConfig with the
     * same credentials.
     */
    private static class DefaultSource extends IdSourceBase {
        String appId;

        String secret;

        public DefaultSource(String appId, String secret) {
            this.appId = appId;
            this.secret = secret;
        }

        @Override
        public String getUdidSource() {
            AppMethodBeat.i(101043);
            String udid = IdConfig.getUdid(this.appId, this.secret);
            AppMethodBeat.o(101043);
            return udid;
        }

        @Override
        public String encodeId(String data) {
            AppMethodBeat.i(101054);
            data = IdEncoder.getInstance().encode(data);
            AppMethodBeat.o(101054);
            return data;
        }

        @Override
        public String getImeiSource() {
            AppMethodBeat.i(101046);
            String imei = IdConfig.getImei(this.appId, this.secret);
            AppMethodBeat.o(101046);
            return imei;
        }

        @Override
        public String getSnSource() {
            AppMethodBeat.i(101048);
            String sn = IdConfig.getSn(this.appId, this.secret);
            AppMethodBeat.o(101048);
            return sn;
        }

        /**
         * Bit 4 means UDID, 2 IMEI and 1 serial; for example UDID and serial enabled gives 4 | 1 =
         * 5, which buildIdFromFlags turns into an encoded serial typed UDID.
         */
        @Override
        public int getFlags() {
            AppMethodBeat.i(101051);
            int flag = 0;
            if (IdConfig.isUdidEnabled(this.appId, this.secret)) {
                flag = 4;
            }
            if (IdConfig.isImeiEnabled(this.appId, this.secret)) {
                flag |= 0x2;
            }
            if (IdConfig.isSnEnabled(this.appId, this.secret))
                flag |= 0x1;
            AppMethodBeat.o(101051);
            return flag;
        }
    }
}
