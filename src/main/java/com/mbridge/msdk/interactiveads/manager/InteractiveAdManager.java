/*
 * Builds id lists and lookups for interactive ads from shared preferences, the SDK config and the
 * local database. buildIdList merges the ids stored under the "interactive_unitid" preference with
 * the public unitIds array, which callers must set beforehand or the merge is skipped.
 * getCampaignIdList turns the campaigns stored for a key into a list of ids. The class is a lazily
 * created singleton that holds the first caller's context weakly, plus an enabled flag that only
 * setEnabled changes.
 */
package com.mbridge.msdk.interactiveads.manager;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.setting.ConfigManager2;
import com.mbridge.msdk.setting.UnitSetting;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CacheValueDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ItemDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.preferences.SharedPrefsHelper;
import com.mbridge.msdk.foundation.tools.IdListUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class InteractiveAdManager {
    private static volatile InteractiveAdManager instance;
    private WeakReference<Context> contextRef;
    private boolean enabled;
    /**
     * Read by buildIdList; while it is null, the stored ids are returned without merging.
     */
    public JSONArray unitIds;

    private InteractiveAdManager(Context context) {
        AppMethodBeat.i(17817);
        this.contextRef = new WeakReference<>(context);
        AppMethodBeat.o(17817);
    }

    public static InteractiveAdManager getInstance(Context context) {
        AppMethodBeat.i(17820);
        if (instance == null) {
            synchronized (InteractiveAdManager.class) {
                try {
                    if (instance == null) {
                        instance = new InteractiveAdManager(context);
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(17820);
                    throw th;
                }
            }
        }
        InteractiveAdManager interactiveAdManager = instance;
        AppMethodBeat.o(17820);
        return interactiveAdManager;
    }

    /**
     * Returns the stored ids followed by the unitIds entries as one list string. Example: stored
     * text "[a,b]" and unitIds ["c"] give "[a, b, c]". If anything throws, the value built up to
     * that point is returned, which is "" if the failure comes first.
     */
    public final String buildIdList() {
        String[] strArr;
        AppMethodBeat.i(17828);
        String str = "";
        try {
            String string = SharedPrefsHelper.getInstance().getString("interactive_unitid");
            JSONArray a = IdListUtils.getIdArray(SdkController.getInstance().getContext(), string);
            // An empty id array leaves str as "".
            if (a.length() > 0) {
                str = IdListUtils.toIdString(a);
            }
            List<String> stringList = toStringList(this.unitIds);
            if (stringList != null) {
                if (str == null || str.length() <= 0) {
                    strArr = null;
                } else {
                    // Strip the surrounding brackets before splitting.
                    int length = str.length();
                    int indexOf = str.indexOf("[") + 1;
                    int indexOf2 = str.indexOf("]");
                    // With no "]" the end index is -1, so the text is split unchanged; with no "["
                    // the start index becomes 0.
                    if (indexOf <= length && indexOf2 <= length && indexOf <= indexOf2) {
                        str = str.subSequence(indexOf, indexOf2).toString();
                    }
                    strArr = str.split(",");
                }
                if (strArr != null && strArr.length > 0) {
                    for (int i = 0; i < strArr.length; i++) {
                        // Inserting at index i keeps the stored ids ahead of the unitIds entries,
                        // each group in its original order.
                        stringList.add(i, strArr[i]);
                    }
                }
                str = stringList.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(17828);
        return str;
    }

    /**
     * Falls back to "" if the database lookup throws.
     */
    public final String getCacheValue() {
        String str;
        AppMethodBeat.i(17831);
        try {
            str = CacheValueDao.getInstance(DatabaseHelper.getInstance(this.contextRef.get())).getValue();
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        AppMethodBeat.o(17831);
        return str;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Resolves the unit settings for the current app id and the unit id saved under
     * "interactive_unitid".
     */
    public final UnitSetting getUnitInfo() {
        AppMethodBeat.i(17821);
        String appId = SdkController.getInstance().getAppId();
        String unitId = SharedPrefsHelper.getInstance().getString("interactive_unitid");
        UnitSetting unitSetting = ConfigManager2.getInstance().getUnitSetting(appId, unitId);
        AppMethodBeat.o(17821);
        return unitSetting;
    }

    /**
     * Returns null for an empty key, when the DAO returns null, or when it throws before copying
     * starts; null entries are dropped.
     */
    public final List<CampaignEx> queryCampaigns(String str, int i) {
        AppMethodBeat.i(17823);
        ArrayList arrayList = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                List<CampaignEx> e = ItemDao.getInstance(DatabaseHelper.getInstance(this.contextRef.get())).getCampaigns(str);
                if (e != null) {
                    arrayList = new ArrayList();
                    for (CampaignEx next : e) {
                        if (next != null) {
                            arrayList.add(next);
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            AppMethodBeat.o(17823);
            return arrayList;
        }
        AppMethodBeat.o(17823);
        return arrayList;
    }

    /**
     * Yields "[]" when nothing is stored; otherwise the ids in ArrayList.toString form, e.g. "[1,
     * 2]".
     */
    public final String getCampaignIdList(String str, int i) {
        AppMethodBeat.i(17830);
        ArrayList arrayList = new ArrayList();
        List<CampaignEx> queryCampaigns = queryCampaigns(str, i);
        if (queryCampaigns != null) {
            for (CampaignEx next : queryCampaigns) {
                arrayList.add(next.getId());
            }
        }
        String obj = arrayList.toString();
        AppMethodBeat.o(17830);
        return obj;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    /**
     * Returns null for a null array; entries whose get raises JSONException are skipped, and the
     * rest stay in order.
     */
    private List<String> toStringList(JSONArray jSONArray) {
        List<String> list = null;
        AppMethodBeat.i(17836);
        if (jSONArray != null) {
            list = new ArrayList<>(jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    list.add((String) jSONArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        AppMethodBeat.o(17836);
        return list;
    }
}
