/*
 * Wraps one lazily opened MMKV store with typed get and put helpers, plus feature accessors that
 * fix a key and a default and turn beans into JSON strings on write and back on read. getInstance
 * builds the single instance, and its constructor already touches the store by deleting old
 * upgrade keys. getStore opens that store on first use behind a double-checked lock. The locale,
 * the media bean and the parsed recharge channel live only in fields and are gone when the process
 * ends. initStorageDirs is static and independent of the instance.
 */
package com.lorrenia.quasato.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.mmkv.MMKV;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.bean.ConfigBean;
import com.lorrenia.quasato.bean.RechargeChannel;
import com.lorrenia.quasato.bean.UpgradeRemindInfo;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.locker.domain.model.LockConfig;
import com.lorrenia.quasato.share.model.ShareCountModel;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Process-wide holder of settings kept in the "quasato" MMKV store. A value written under one
 * key is read back only under the exact same key string.
 */
public class LocalConfigManager {

    public Context context;

    /**
     * Assigned by initStorageDirs; read it only after that call.
     */
    public static String accompanimentDir;// 伴奏存储路径

    public static String crashLogDir;

    private SMMediaBean mediaBean;

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads cannot
     * build two instances.
     */
    private static LocalConfigManager instance;

    /**
     * Shared by every caller and opened by getStore; volatile so a thread that skips the lock
     * there sees a fully published reference.
     */
    private static volatile MMKV store;
    private Locale locale;
    /**
     * Parse cache for the recharge channel JSON held in UserPrefs, filled by getRechargeChannel.
     */
    private RechargeChannel rechargeChannel;


    private LocalConfigManager() {
        AppMethodBeat.i(55925);
        context = CommonUtils.getAppContext();
        String pkgName = context.getPackageName();

        // Runs on the first getInstance of each process, so the six upgrade flag keys never
        // outlive a restart; upgrade_info and upgrade_remind_nfo are different keys and stay. This
        // call is also what first opens the store, through removeKey and getStore.
        clearUpgradeInfo();
        AppMethodBeat.o(55925);
    }

    public static void initStorageDirs() {
        AppMethodBeat.i(56010);
        // getFilesDir is app-private internal storage; getExternalFilesDir(null) below is the
        // app-specific external directory.
        accompanimentDir = CommonUtils.getAppContext().getFilesDir() + "/accopaniment";
        FileUtils.createDirectory(accompanimentDir);

        crashLogDir = CommonUtils.getAppContext().getExternalFilesDir(null) + "/Crash";
        FileUtils.createDirectory(crashLogDir);

        createNoMediaFile();
        AppMethodBeat.o(56010);
    }

    private void clearUpgradeInfo() {
        AppMethodBeat.i(55931);
        removeKey("is_upgrade");
        removeKey("upgrade_force");
        removeKey("upgrade_title");
        removeKey("upgrade_content");
        removeKey("upgrade_link");
        removeKey("upgrade_version");
        AppMethodBeat.o(55931);
    }


    /**
     * A .nomedia file in the external files directory tells the media scanner to skip media files
     * under it; the exists check makes repeat calls do nothing.
     */
    private static void createNoMediaFile() {
        AppMethodBeat.i(56014);
        File file = new File(CommonUtils.getAppContext().getExternalFilesDir(null), ".nomedia");
        if (!file.exists()) {
            try {
                // An IOException is swallowed, so a failure only leaves the marker absent and
                // startup goes on.
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
        AppMethodBeat.o(56014);
    }


    public static synchronized LocalConfigManager getInstance() {
        AppMethodBeat.i(55928);
        if (instance == null) {
            instance = new LocalConfigManager();
        }
        LocalConfigManager localConfigManager = instance;
        AppMethodBeat.o(55928);
        return localConfigManager;
    }

    @Nullable
    private RechargeChannel getRechargeChannel() {
        AppMethodBeat.i(56055);
        String rechargeChannelJson = UserPrefs.INSTANCE.getUserRechargeChannel();
        // Parses only while the cache is empty, so once a channel is held, later changes to the
        // UserPrefs JSON are not picked up in this process. A null parse result leaves the cache
        // empty, and the next call tries again.
        if (rechargeChannel == null && !StringUtils.isEmpty(rechargeChannelJson)) {
            rechargeChannel = JsonUtils.fromJsonSafe(rechargeChannelJson, RechargeChannel.class);
        }
        RechargeChannel rechargeChannel = this.rechargeChannel;
        AppMethodBeat.o(56055);
        return rechargeChannel;
    }

    public UpgradeRemindInfo getUpgradeRemindInfo() {
        AppMethodBeat.i(56045);
        String nfo = getString4("upgrade_remind_nfo", "");
        // An empty string means nothing is stored (setUpgradeRemindInfo writes "" for null); a
        // null from either branch is replaced by a default object, so callers never get null.
        UpgradeRemindInfo upgradeRemindInfo = TextUtils.isEmpty(nfo) ? null : JsonUtils.fromJsonSafe(nfo, UpgradeRemindInfo.class);
        if (upgradeRemindInfo == null) {
            upgradeRemindInfo = new UpgradeRemindInfo();
        }
        AppMethodBeat.o(56045);
        return upgradeRemindInfo;
    }

    @Nullable
    @Deprecated
    public String getLegacyUserKey() {
        AppMethodBeat.i(55968);
        String currentUserId = UserManager2.INSTANCE.getCurrentUserId();
        AppMethodBeat.o(55968);
        return currentUserId;
    }

    public String getUserKey() {
        AppMethodBeat.i(55970);
        // The result is UserManager2's stage name, not the user id.
        String currentUserId = UserManager2.INSTANCE.getStageName();
        AppMethodBeat.o(55970);
        return currentUserId;
    }

    public boolean isClickIncome() {
        AppMethodBeat.i(56123);
        boolean isClickIncome = getBoolean("is_click_income", false);
        AppMethodBeat.o(56123);
        return isClickIncome;
    }

    public boolean isClickIncomeSetting() {
        AppMethodBeat.i(56135);
        boolean isClickIncomeSetting = getBoolean("is_click_income_setting", false);
        AppMethodBeat.o(56135);
        return isClickIncomeSetting;
    }

    public boolean isLinkMarked() {
        AppMethodBeat.i(56132);
        boolean isLinkMarked = getBoolean("is_link_marker", false);
        AppMethodBeat.o(56132);
        return isLinkMarked;
    }

    public boolean isFirstChatOpen() {
        AppMethodBeat.i(56142);
        // Defaults to true, so a key that was never written reads as a first open.
        boolean first = getBoolean("is_first_openapp_has_chat", true);
        AppMethodBeat.o(56142);
        return first;
    }

    @Deprecated
    public boolean isLegacyUserFlag() {
        AppMethodBeat.i(55991);
        // Reports only the login state from UserManager2; nothing is read from the store.
        boolean isUserSession = UserManager2.INSTANCE.isLoggedIn();
        AppMethodBeat.o(55991);
        return isUserSession;
    }

    public boolean isDelayTestOpen() {
        AppMethodBeat.i(56109);
        boolean isDelayTestOpen = getBoolean("key_is_open_delay_test", false);
        AppMethodBeat.o(56109);
        return isDelayTestOpen;
    }

    public boolean isDirectRecharge() {
        AppMethodBeat.i(56048);
        this.rechargeChannel = getRechargeChannel();
        // Only rechargeType 1 gives true; a channel with type 2, or no stored channel at all,
        // gives false.
        boolean z = rechargeChannel != null && rechargeChannel.getRechargeType() == 1;
        AppMethodBeat.o(56048);
        return z;
    }

    @Deprecated
    public boolean isLegacyUserKey(String userKey) {
        AppMethodBeat.i(55975);
        if (TextUtils.isEmpty(userKey)) {
            AppMethodBeat.o(55975);
            return false;
        }
        // A null or empty key has already returned false; a null current user id also gives false,
        // since equals(null) is false.
        boolean equals = userKey.equals(UserManager2.INSTANCE.getCurrentUserId());
        AppMethodBeat.o(55975);
        return equals;
    }

    public void setLinkMarked() {
        AppMethodBeat.i(56128);
        putBoolean3("is_link_marker", true);
        AppMethodBeat.o(56128);
    }

    public void removeKey(String key) {
        AppMethodBeat.i(55964);
        getStore().remove(key);
        AppMethodBeat.o(55964);
    }

    public void putBoolean3(String key, boolean value) {
        AppMethodBeat.i(55949);
        // Writes straight to MMKV, which persists each put, so no separate commit step follows.
        getStore().putBoolean(key, value);
        AppMethodBeat.o(55949);
    }


    public void setChartCountry(CountryBean country) {
        AppMethodBeat.i(56113);
        putString3("chart_country", JsonUtils.toJson(country));
        AppMethodBeat.o(56113);
    }

    public void setLockerConfig(LockConfig lockConfig) {
        AppMethodBeat.i(56033);
        // Null is stored as "", and getLockerConfig maps "" back to null, so clearing round-trips.
        putString3("locker_config", lockConfig != null ? JsonUtils.toJson(lockConfig) : "");
        AppMethodBeat.o(56033);
    }

    public void putLong(String key, long value) {
        AppMethodBeat.i(55945);
        getStore().putLong(key, value);
        AppMethodBeat.o(55945);
    }

    public void putString3(String key, String value) {
        AppMethodBeat.i(55940);
        getStore().putString(key, value);
        AppMethodBeat.o(55940);
    }

    public void setTestUrlArray(String urlArray) {
        AppMethodBeat.i(56072);
        // Same literal key as getTestUrlArray, which reads "" when unset.
        getStore().putString("TEST_URL_ARRAY_KEY", urlArray);
        AppMethodBeat.o(56072);
    }

    public void setUpgradeInfo(ConfigBean.UpgradeBean upgradeInfo) {
        AppMethodBeat.i(56025);
        putString3("upgrade_info", upgradeInfo != null ? JsonUtils.toJson(upgradeInfo) : "");
        AppMethodBeat.o(56025);
    }

    public void setUpgradeRemindInfo(UpgradeRemindInfo upgradeRemindInfo) {
        AppMethodBeat.i(56041);
        putString3("upgrade_remind_nfo", upgradeRemindInfo != null ? JsonUtils.toJson(upgradeRemindInfo) : "");
        AppMethodBeat.o(56041);
    }

    public void setCosUploadCredential(String json_uploadCredential) {
        AppMethodBeat.i(56191);
        // Stored as given; getCosUploadCredential reads it back with a null default.
        putString3("key_credential_of_upload_by_cos", json_uploadCredential);
        AppMethodBeat.o(56191);
    }

    public void setLastFailedPublishId(long id) {
        AppMethodBeat.i(56086);
        putLong("last_failed_publish_id", id);
        AppMethodBeat.o(56086);
    }


    public void setLocale(Locale locale) {
        // Memory only: getLocale returns null after a restart until this is called again.
        this.locale = locale;
    }

    public void setClickIncome(boolean clickIncome) {
        AppMethodBeat.i(56120);
        putBoolean3("is_click_income", clickIncome);
        AppMethodBeat.o(56120);
    }

    public void incrementLoginCount() {
        AppMethodBeat.i(56066);
        // A missing key counts as 0, so the first call stores 1; 4 stored becomes 5.
        long loginCount = getLong("login_count", 0L);
        putLong("login_count", loginCount + 1L);
        AppMethodBeat.o(56066);
    }

    public void setClickIncomeSetting(boolean isClick) {
        AppMethodBeat.i(56125);
        putBoolean3("is_click_income_setting", isClick);
        AppMethodBeat.o(56125);
    }

    public void setDelayTestOpen(boolean isOpen) {
        AppMethodBeat.i(56105);
        putBoolean3("key_is_open_delay_test", isOpen);
        AppMethodBeat.o(56105);
    }

    public void clearSessionKeys() {
        AppMethodBeat.i(55996);
        // Removes the nine session and social-login keys; other settings such as gaid or
        // login_count stay.
        removeKey("sessionId");
        removeKey("useId");
        removeKey("userName");
        removeKey("facebook_token");
        removeKey("userAccountType");
        removeKey("oauth_token");
        removeKey("oauth_token_secret");
        removeKey("facebook_find_friend_userid");
        removeKey("facebook_find_friend_token");
        AppMethodBeat.o(55996);
    }

    public void setMediaBean(SMMediaBean mediaBean) {
        // Memory only, not written to the store.
        this.mediaBean = mediaBean;
    }

    public void setShareCountList(ArrayList<ShareCountModel> shareModels) {
        AppMethodBeat.i(55978);
        // Null becomes "", which getShareCountList turns back into null.
        putString3("share_count", shareModels != null ? JsonUtils.toJson(shareModels) : "");
        AppMethodBeat.o(55978);
    }

    public void setContactsUploadTime(long time) {
        AppMethodBeat.i(55988);
        putLong("contacts_upload_time", time);
        AppMethodBeat.o(55988);
    }

    @Nullable
    public String getAppsFlyerUid() {
        AppMethodBeat.i(56058);
        try {
            String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(CommonUtils.getAppContext());
            AppMethodBeat.o(56058);
            return appsFlyerUID;
        } catch (Throwable ex) {
            AppMethodBeat.o(56058);
            return null;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        AppMethodBeat.i(55961);
        boolean aBoolean = getStore().getBoolean(key, def);
        AppMethodBeat.o(55961);
        return aBoolean;
    }

    @Nullable
    public CountryBean getChartCountry() {
        AppMethodBeat.i(56118);
        String countryJson = getString4("chart_country", "");
        // An empty string means never set, so null is returned without parsing.
        if (!TextUtils.isEmpty(countryJson)) {
            CountryBean countryBean = JsonUtils.fromJsonSafe(countryJson, CountryBean.class);
            AppMethodBeat.o(56118);
            return countryBean;
        } else {
            AppMethodBeat.o(56118);
            return null;
        }
    }

    public String getCosUploadCredential() {
        AppMethodBeat.i(56194);
        // The default is null, unlike most string reads here, so an absent credential comes back
        // as null rather than "".
        String credential = getString4("key_credential_of_upload_by_cos", null);
        AppMethodBeat.o(56194);
        return credential;
    }

    public long getLastFailedPublishId() {
        AppMethodBeat.i(56084);
        // -1 means no failed publish has been recorded.
        long long2 = getLong("last_failed_publish_id", -1);
        AppMethodBeat.o(56084);
        return long2;
    }


    public Locale getLocale() {
        return locale;
    }

    public String getGaid() {
        AppMethodBeat.i(56060);
        String gaid = getString4("gaid", "");
        // Fetches only when nothing non-empty is cached. The result is stored whatever it is, so
        // an empty id is fetched again on the next call, while a non-empty one is reused from then
        // on.
        if (TextUtils.isEmpty(gaid)) {
            gaid = CommonUtils.getAdvertisingId();
            putString3("gaid", gaid);
        }
        AppMethodBeat.o(56060);
        return gaid;
    }

    public String getCachedGaid() {
        AppMethodBeat.i(56063);
        // Never fetches; returns "" until getGaid has stored an id.
        String gaid = getString4("gaid", "");
        AppMethodBeat.o(56063);
        return gaid;
    }

    public int getInt(String key, int def) {
        AppMethodBeat.i(55957);
        int anInt = getStore().getInt(key, def);
        AppMethodBeat.o(55957);
        return anInt;
    }

    public long getContactsUploadTime() {
        AppMethodBeat.i(55986);
        long localTime = getLong("contacts_upload_time", 0L);
        AppMethodBeat.o(55986);
        return localTime;
    }

    public LockConfig getLockerConfig() {
        AppMethodBeat.i(56037);
        String config = getString4("locker_config", "");
        LockConfig lockConfig = !TextUtils.isEmpty(config) ? JsonUtils.fromJsonSafe(config, LockConfig.class) : null;
        AppMethodBeat.o(56037);
        return lockConfig;
    }

    public long getLong(String key, long def) {
        AppMethodBeat.i(55959);
        long aLong = getStore().getLong(key, def);
        AppMethodBeat.o(55959);
        return aLong;
    }

    public SMMediaBean getMediaBean() {
        return mediaBean;
    }

    public String getRechargeUrl() {
        AppMethodBeat.i(56051);
        this.rechargeChannel = getRechargeChannel();
        // An empty string, not null, when no channel is stored.
        String url = rechargeChannel != null ? rechargeChannel.getUrl() : "";
        AppMethodBeat.o(56051);
        return url;
    }

    public int getAudioRecorderChannelCount() {
        AppMethodBeat.i(56189);
        int int2 = getInt("key_audio_recorder_channel_count", 1);
        AppMethodBeat.o(56189);
        return int2;
    }

    @Nullable
    public ArrayList<ShareCountModel> getShareCountList() {
        AppMethodBeat.i(55982);
        String shareCount = getString4("share_count", "");
        // Null when nothing is stored, so callers must null-check rather than expect an empty
        // list.
        ArrayList<ShareCountModel> models = !TextUtils.isEmpty(shareCount) ? JsonUtils.fromJsonList(shareCount, ShareCountModel.class) : null;
        AppMethodBeat.o(55982);
        return models;
    }

    public MMKV getStore() {
        AppMethodBeat.i(55937);
        // The unlocked read avoids taking the class lock on each access; the second check inside
        // stops two threads that both saw null from opening the store twice.
        if (store == null) {
            synchronized (LocalConfigManager.class) {
                if (store == null) {
                    store = MMKVHelper.INSTANCE.openWithMigration("quasato", "quasato", null);
                }
            }
        }
        MMKV mmkv = store;
        AppMethodBeat.o(55937);
        return mmkv;
    }

    public String getString4(String key, String def) {
        AppMethodBeat.i(55953);
        String string = getStore().getString(key, def);
        AppMethodBeat.o(55953);
        return string;
    }

    public String getTestUrlArray() {
        AppMethodBeat.i(56075);
        String testUrlArray = getStore().getString("TEST_URL_ARRAY_KEY", "");
        AppMethodBeat.o(56075);
        return testUrlArray;
    }


    public ConfigBean.UpgradeBean getUpgradeInfo() {
        AppMethodBeat.i(56029);
        ConfigBean.UpgradeBean upgradeBean = null;
        String upgradeJson = getString4("upgrade_info", "");
        // Empty means cleared or never set, since setUpgradeInfo stores "" for null.
        if (!TextUtils.isEmpty(upgradeJson)) {
            upgradeBean = JsonUtils.fromJsonSafe(upgradeJson, ConfigBean.UpgradeBean.class);
        }
        AppMethodBeat.o(56029);
        return upgradeBean;
    }
}
