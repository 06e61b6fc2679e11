/*
 * Keeps a per ad-source load cap: a count of loads inside a time window, cached in the caps map
 * and saved as a string through n_2 under the ad source id. Both methods fill a map entry from the
 * saved string on first use, so either may be called first. Both are synchronized on the instance,
 * so a check and an update never interleave.
 */
package ad.frequency;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.adid.e;
import com.anythink.core.common.f$h;
import com.anythink.core.common.l.n_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ad.strategy.PlaceStrategy;

import java.util.concurrent.ConcurrentHashMap;

public class CapStore {
    private static CapStore instance;
    final String tag = CapStore.class.getSimpleName();

    /**
     * Cache of cap records by ad source id. Either method fills it lazily, and recordCap then
     * changes the records in place.
     */
    ConcurrentHashMap<String, f$h> caps = new ConcurrentHashMap<>();

    public CapStore() {
        AppMethodBeat.i(93564);
        AppMethodBeat.o(93564);
    }

    public static synchronized CapStore getInstance() {
        AppMethodBeat.i(93567);
        if (instance == null) {
            instance = new CapStore();
        }

        CapStore result = instance;
        AppMethodBeat.o(93567);
        return result;
    }

    public final synchronized boolean isCapped(Context context, String adSourceId, PlaceStrategy cap) {
        AppMethodBeat.i(93571);
        // A load cap count of zero or less turns the cap off, so nothing is read or cached.
        if (cap.getLoadCapCount() <= 0) {
            AppMethodBeat.o(93571);
            return false;
        } else {
            f$h capInfo = caps.get(adSourceId);
            if (capInfo == null) {
                String savedCapInfo = n_2.g(context, e.f, adSourceId, "");
                capInfo = new f$h();
                if (!TextUtils.isEmpty(savedCapInfo)) {
                    capInfo.a(savedCapInfo);
                }
                caps.put(adSourceId, capInfo);
            }

            com.anythink.core.common.l.e.b(tag, "Load Cap info:" + adSourceId + ":" + capInfo.toString());
            // Example: count 3 and duration 60000 ms. A record with a = 3 and b set 20 s ago is
            // capped. One with b set 70 s ago is not, because its window has lapsed even though a
            // is not reset until recordCap runs.
            if (capInfo.a >= cap.getLoadCapCount() && System.currentTimeMillis() - capInfo.b <= (long)cap.getLoadCapDuration()) {
                AppMethodBeat.o(93571);
                return true;
            } else {
                AppMethodBeat.o(93571);
                return false;
            }


        }
    }

    public final synchronized void recordCap(Context context, String adSourceId, PlaceStrategy cap) {
        AppMethodBeat.i(93575);
        f$h capInfo = caps.get(adSourceId);
        if (capInfo == null) {
            String savedCapInfo = n_2.g(context, e.f, adSourceId, "");
            capInfo = new f$h();
            if (!TextUtils.isEmpty(savedCapInfo)) {
                capInfo.a(savedCapInfo);
            }
            caps.put(adSourceId, capInfo);

        }

        // Start a new counting window once the previous one has expired
        if (System.currentTimeMillis() - capInfo.b > (long)cap.getLoadCapDuration()) {
            capInfo.b = System.currentTimeMillis();
            capInfo.a = 0;
        }
        // The count is raised after any reset, so the first load of a fresh window leaves a at 1.
        // The record is then saved in its toString form, the same form the lazy load passes to
        // a(String).
        capInfo.a++;

        com.anythink.core.common.l.e.b(tag, "After save load cap:" + adSourceId + ":" + capInfo.toString());
        n_2.e(context, e.f, adSourceId, capInfo.toString());
        AppMethodBeat.o(93575);
    }
}
