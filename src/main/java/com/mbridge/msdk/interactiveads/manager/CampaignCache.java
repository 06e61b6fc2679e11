/*
 * Reads the campaigns stored for a key from the local database and splits them by interactive
 * cache level, "onelevel" or "twolevel", and checks whether a campaign's zip resource has a local
 * download path. Both level getters go through the private query, which drops null entries. The
 * class is a lazily created singleton that keeps only a weak reference to the context given on the
 * first call, so later contexts are ignored.
 */
package com.mbridge.msdk.interactiveads.manager;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ItemDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.download.ResourceDownloadManager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CampaignCache {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile CampaignCache instance;
    private WeakReference<Context> context;

    private CampaignCache(Context context2) {
        AppMethodBeat.i(17793);
        this.context = new WeakReference<>(context2);
        AppMethodBeat.o(17793);
    }

    public static CampaignCache getInstance(Context context2) {
        AppMethodBeat.i(17794);
        if (instance == null) {
            synchronized (CampaignCache.class) {
                try {
                    if (instance == null) {
                        // Only the first caller's context is stored; later calls with other
                        // contexts get this same instance.
                        instance = new CampaignCache(context2);
                    }
                } catch (Throwable th) {
                    // Calls AppMethodBeat.o before rethrowing so the i/o pair for this method id
                    // is also matched on the error path.
                    AppMethodBeat.o(17794);
                    throw th;
                }
            }
        }
        CampaignCache campaignCache = instance;
        AppMethodBeat.o(17794);
        return campaignCache;
    }

    /**
     * Returns an empty list, never null, when the key is empty or nothing is stored; only
     * campaigns whose interactive cache value equals "onelevel" are kept.
     */
    public final List<CampaignEx> getOneLevelCampaigns(String str) {
        AppMethodBeat.i(17796);
        List<CampaignEx> queryCampaigns = queryCampaigns(str);
        ArrayList arrayList = new ArrayList();
        if (queryCampaigns != null && queryCampaigns.size() > 0) {
            Iterator<CampaignEx> it = queryCampaigns.iterator();
            while (it.hasNext()) {
                CampaignEx next = it.next();
                if (next.getInteractiveCache().equals("onelevel")) {
                    arrayList.add(next);
                }
            }
        }
        AppMethodBeat.o(17796);
        return arrayList;
    }

    public final List<CampaignEx> getTwoLevelCampaigns(String str) {
        AppMethodBeat.i(17800);
        List<CampaignEx> queryCampaigns = queryCampaigns(str);
        ArrayList arrayList = new ArrayList();
        if (queryCampaigns != null && queryCampaigns.size() > 0) {
            Iterator<CampaignEx> it = queryCampaigns.iterator();
            while (it.hasNext()) {
                CampaignEx next = it.next();
                // Empty or null cache values are skipped here before the "twolevel" comparison.
                if (!TextUtils.isEmpty(next.getInteractiveCache())) {
                    if (next.getInteractiveCache().equals("twolevel")) {
                        arrayList.add(next);
                    }
                }
            }
        }
        AppMethodBeat.o(17800);
        return arrayList;
    }

    // Decided by the first campaign that needs a zip download.
    public final boolean hasReadyZip(List<CampaignEx> list) {
        AppMethodBeat.i(17799);
        // Campaigns whose download flag is not 1 are passed over, and an empty list returns false.
        // Example: [flag 0, flag 1 with no local path, flag 1 with a path] returns false at the
        // second entry.
        for (CampaignEx next : list) {
            boolean z = next.getIsDownLoadZip() == 1;
            boolean isEmpty = TextUtils.isEmpty(ResourceDownloadManager.getInstance().getLocalPath(next.getKeyIaUrl()));
            if (z) {
                if (!isEmpty) {
                    AppMethodBeat.o(17799);
                    return true;
                }
                AppMethodBeat.o(17799);
                return false;
            }
        }
        AppMethodBeat.o(17799);
        return false;
    }

    private List<CampaignEx> queryCampaigns(String str) {
        AppMethodBeat.i(17801);
        ArrayList arrayList = null;
        try {
            // An empty key skips the database and returns null.
            if (!TextUtils.isEmpty(str)) {
                List<CampaignEx> e = ItemDao.getInstance(DatabaseHelper.getInstance(this.context.get())).getCampaigns(str);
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
            // Returns null, or the partly filled list if the failure came while copying.
            e2.printStackTrace();
            AppMethodBeat.o(17801);
            return arrayList;
        }
        AppMethodBeat.o(17801);
        return arrayList;
    }
}
