/*
 * Maps a country code to one of six region-specific ShareCountProvider instances. The static block
 * builds each provider once when the class loads, and every call to resolveChannel reuses them.
 * resolveChannel lets a non-empty current code replace the given one. It then tests the providers
 * in a fixed order and returns the first whose region code contains the code, or null.
 */
package com.lorrenia.quasato.share;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

class ChannelResolver {
    /**
     * All six providers are assigned only in the static block and are shared across calls.
     */
    private static ShareCountProvider socialChannels;
    private static ShareCountProvider messagingChannels;
    private static ShareCountProvider videoChannels;
    private static ShareCountProvider linkChannels;
    private static ShareCountProvider systemChannels;
    private static ShareCountProvider otherChannels;

    static {
        AppMethodBeat.i(58316);
        socialChannels = new ShareCountProviderGlobal();
        messagingChannels = new ShareCountListProvider();
        videoChannels = new VnShareCountProvider();
        linkChannels = new ShareCountProviderPhilippines();
        systemChannels = new MyShareCountProvider();
        otherChannels = new InShareCountProvider();
        AppMethodBeat.o(58316);
    }

    public static ShareCountProvider resolveChannel(String countryCode, String currentCountryCode) {
        AppMethodBeat.i(58314);
        // A non-empty current code takes precedence.
        if (!TextUtils.isEmpty(currentCountryCode)) {
            countryCode = currentCountryCode;
        }
        // When both codes are null or empty, no provider is consulted and null is returned.
        if (TextUtils.isEmpty(countryCode)) {
            AppMethodBeat.o(58314);
            return null;
        }
        // Order settles overlaps: a code listed by two providers resolves to the earlier one here.
        // Example: ("AA", null) looks up "AA", while ("AA", "BB") looks up "BB".
        if (socialChannels.getRegionCode().contains(countryCode)) {
            ShareCountProvider provider = socialChannels;
            AppMethodBeat.o(58314);
            return provider;
        } else if (messagingChannels.getRegionCode().contains(countryCode)) {
            ShareCountProvider provider = messagingChannels;
            AppMethodBeat.o(58314);
            return provider;
        } else if (videoChannels.getRegionCode().contains(countryCode)) {
            ShareCountProvider provider = videoChannels;
            AppMethodBeat.o(58314);
            return provider;
        } else if (linkChannels.getRegionCode().contains(countryCode)) {
            ShareCountProvider provider = linkChannels;
            AppMethodBeat.o(58314);
            return provider;
        } else if (systemChannels.getRegionCode().contains(countryCode)) {
            ShareCountProvider provider = systemChannels;
            AppMethodBeat.o(58314);
            return provider;
        } else if (otherChannels.getRegionCode().contains(countryCode)) {
            ShareCountProvider provider = otherChannels;
            AppMethodBeat.o(58314);
            return provider;
        } else {
            AppMethodBeat.o(58314);
            // No provider lists the code, so callers get null here as well as for empty input and
            // must handle both cases.
            return null;
        }
    }
}
