/*
 * Enforces a minimum gap between loads by saving the time of the last load under a string key
 * through n_2 and comparing it with the clock. recordPacing and isPacingBlocked use "pacing_" plus
 * the ad source id. recordPacingAsync and isAdPacingBlocked use "pacing_", the source type, an
 * underscore and the ad id, so each check sees only times written by its matching record method. A
 * pacing time of -1 means no pacing, and a null strategy counts as blocked.
 */
package ad.frequency;

import com.anythink.core.common.adid.e;
import com.anythink.core.common.adid.h_2;
import com.anythink.core.common.l.a$b;
import com.anythink.core.common.l.n_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ad.strategy.PlaceStrategy;

public final class PacingController {
    private static PacingController instance;

    public static PacingController getInstance() {
        AppMethodBeat.i(93581);
        if (instance == null) {
            instance = new PacingController();
        }
        PacingController result = instance;
        AppMethodBeat.o(93581);
        return result;
    }

    /**
     * Write failures are swallowed, so the check then reads the default of 0 for an absent
     * timestamp.
     */
    public static void recordPacing(String adSourceId) {
        AppMethodBeat.i(93584);
        try {
            n_2.d(h_2.d().x(), e.b, "pacing_".concat(String.valueOf(adSourceId)), System.currentTimeMillis());
        } catch (Exception e) {
        }
        AppMethodBeat.o(93584);

    }

    public static boolean isPacingBlocked(String adSourceId, PlaceStrategy pacing) {
        AppMethodBeat.i(93588);
        if (pacing == null) {
            AppMethodBeat.o(93588);
            return true;
        } else if (pacing.getPacingTime() == -1) {
            AppMethodBeat.o(93588);
            return false;
        } else {
            long lastTime = n_2.a(h_2.d().x(), e.b, "pacing_".concat(String.valueOf(adSourceId)), 0L);
            // A timestamp in the future means the clock moved back: reset it
            if (System.currentTimeMillis() - lastTime < 0) {
                recordPacing(adSourceId);
                AppMethodBeat.o(93588);
                return false;
            } else if (System.currentTimeMillis() - lastTime < (long)pacing.getPacingTime()) {
                AppMethodBeat.o(93588);
                return true;
            } else {
                AppMethodBeat.o(93588);
                return false;
            }
        }
    }

    public final void recordPacingAsync(final String sourceType, final String adSourceId) {
        AppMethodBeat.i(93590);
        // The parameters are final because the anonymous Runnable captures them.
        a$b.a().c(new Runnable() {
            @Override
            public final void run() {
                AppMethodBeat.i(93560);
                try {
                    n_2.d(h_2.d().x(), e.b, "pacing_" + sourceType + "_" + adSourceId, System.currentTimeMillis());
                } catch (Exception e) {
                }
                AppMethodBeat.o(93560);
            }
        });
        AppMethodBeat.o(93590);
    }

    public final boolean isAdPacingBlocked(String sourceType, PlaceStrategy.Event pacing) {
        AppMethodBeat.i(93594);
        if (pacing == null) {
            AppMethodBeat.o(93594);
            return true;
        } else if (pacing.pacingTime == -1) {
            AppMethodBeat.o(93594);
            return false;
        } else {
            long lastTime = n_2.a(h_2.d().x(), e.b, "pacing_" + sourceType + "_" + pacing.adId, 0L);
            // A timestamp in the future means the clock moved back: reset it
            if (System.currentTimeMillis() - lastTime < 0) {
                // The reset goes through recordPacingAsync, so it writes under the same source
                // type and ad id key that was just read.
                recordPacingAsync(sourceType, pacing.adId);
                AppMethodBeat.o(93594);
                return false;
            } else if (System.currentTimeMillis() - lastTime < (long)pacing.pacingTime) {
                AppMethodBeat.o(93594);
                return true;
            } else {
                AppMethodBeat.o(93594);
                return false;
            }
        }
    }
}
