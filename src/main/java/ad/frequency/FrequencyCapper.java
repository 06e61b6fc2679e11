/*
 * Tracks daily and hourly impression counts per ad source and ad, and answers whether a placement
 * or a single ad has reached its day or hour cap. Most methods stamp the current time as a day key
 * (yyyyMMdd) and an hour key (yyyyMMddHH) and pass them to the f_2 store, which does all reads and
 * writes. recordImpression reads the current counter, rolls it over when a key changes, counts the
 * impression and hands it back to the store. The two cap checks only read, and a cap of -1
 * disables that limit.
 */
package ad.frequency;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.e.f_2;
import com.anythink.core.common.f$c0;
import com.anythink.core.common.l.a$b;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ad.strategy.PlaceStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class FrequencyCapper {
    f_2 store;
    private static FrequencyCapper instance;
    /**
     * These formats are shared by the methods below. Comparing the formatted keys turns a change
     * of day or hour into a plain string mismatch.
     */
    SimpleDateFormat dayFormat;
    SimpleDateFormat hourFormat;

    private FrequencyCapper(Context context) {
        AppMethodBeat.i(93577);
        store = f_2.d(com.anythink.core.common.e.c.g(context));
        dayFormat = new SimpleDateFormat("yyyyMMdd");
        hourFormat = new SimpleDateFormat("yyyyMMddHH");
        AppMethodBeat.o(93577);

    }

    /**
     * The instance is created from the context of the first call; later calls ignore their context
     * argument.
     */
    public static FrequencyCapper getInstance(Context context) {
        AppMethodBeat.i(93574);
        if (instance == null) {
            instance = new FrequencyCapper(context);
        }
        FrequencyCapper result = instance;
        AppMethodBeat.o(93574);
        return result;
    }

    public final f$c0.a getCounter(String adSourceId, String adId) {
        AppMethodBeat.i(93591);
        long curTime = System.currentTimeMillis();

        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));
        f$c0.a counter = store.e(adSourceId, adId, day, hour);
        AppMethodBeat.o(93591);
        return counter;
    }

    public final f$c0 getCapCounts(String adType) {
        AppMethodBeat.i(93589);
        long curTime = System.currentTimeMillis();

        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));
        f$c0 counts = store.g(adType, day, hour);
        AppMethodBeat.o(93589);
        return counts;
    }

    public final Map<String, f$c0> getCountsByType(int sourceType) {
        AppMethodBeat.i(93595);
        long curTime = System.currentTimeMillis();

        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));

        Map<String, f$c0> counts = store.h(sourceType, day, hour);
        AppMethodBeat.o(93595);
        return counts;
    }

    public final void saveDay() {
        AppMethodBeat.i(93578);
        a$b.a().c(new Runnable() {
            @Override
            public final void run() {
                AppMethodBeat.i(93587);
                // The body builds its own formatter instead of using dayFormat and passes today's
                // day key to store.i.
                store.i(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
                AppMethodBeat.o(93587);
            }
        });
        AppMethodBeat.o(93578);
    }

    public final void recordImpression(String sourceType, String adSourceId, String adId) {
        AppMethodBeat.i(93598);
        long curTime = System.currentTimeMillis();
        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));
        // sourceType must be a decimal integer string. Otherwise parseInt throws
        // NumberFormatException before anything is stored.
        int type = Integer.parseInt(sourceType);
        f$c0.a counter = getCounter(adSourceId, adId);
        // With no stored counter, a new one is started for this ad, and the period checks below
        // set its counts.
        if (counter == null) {
            counter = new f$c0.a();
            counter.a = adId;
        }
        // Restart the daily and hourly counts when the period changes
        if (!TextUtils.equals(day, counter.c)) {
            counter.d = 1;
            counter.c = day;
        } else {
            counter.d++;
        }
        if (!TextUtils.equals(hour, counter.b)) {
            counter.e = 1;
            counter.b = hour;
        } else {
            counter.e++;
        }
        // Example: a counter with d = 4 and e = 2 from the same day but an earlier hour ends with
        // d = 5 and e = 1. Field f takes this impression's time before store.c writes the counter
        // under the parsed type.
        counter.f = curTime;
        store.c(type, adSourceId, counter);
        AppMethodBeat.o(93598);
    }

    public final boolean isCapped(PlaceStrategy cap, String adSourceId) {
        AppMethodBeat.i(93583);
        // With both caps at -1 there is no limit, so the store is not queried.
        if (cap.getDayCap() == -1 && cap.getHourCap() == -1) {
            AppMethodBeat.o(93583);
            return false;
        }
        long curTime = System.currentTimeMillis();
        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));
        f$c0 counter = store.g(adSourceId, day, hour);
        int impressionTimes = 0;
        int clickTime = 0;

        if (counter != null) {
            impressionTimes = counter.a;
            clickTime = counter.b;
        }

        // Counts a and b of the stored record are tested against the day cap and the hour cap in
        // turn, and a missing record counts as zero. With a day cap of 5 and a = 5 the result is
        // true.
        if ((cap.getDayCap() != -1 && impressionTimes >= cap.getDayCap()) || (cap.getHourCap() != -1 && clickTime >= cap.getHourCap())) {
            AppMethodBeat.o(93583);
            return true;
        }


        AppMethodBeat.o(93583);
        return false;
    }

    public final boolean isAdCapped(String adSourceId, PlaceStrategy.Event cap) {
        AppMethodBeat.i(93585);
        if (cap.hourCap == -1 && cap.dayCap == -1) {
            AppMethodBeat.o(93585);
            return false;
        }
        long curTime = System.currentTimeMillis();
        String day = dayFormat.format(new Date(curTime));
        String hour = hourFormat.format(new Date(curTime));

        // A missing counter becomes a new one, so the comparisons below read its initial values.
        f$c0.a counter = store.e(adSourceId, cap.adId, day, hour);
        if (counter == null) {
            counter = new f$c0.a();
        }

        // As recordImpression sets them, e is the hourly count and d the daily count. For example,
        // hourCap 2 with e = 2 blocks even when the day cap is -1.
        if ((cap.hourCap != -1 && counter.e >= cap.hourCap) || (cap.dayCap != -1 && counter.d >= cap.dayCap)) {
            AppMethodBeat.o(93585);
            return true;
        }

        AppMethodBeat.o(93585);
        return false;
    }
}
