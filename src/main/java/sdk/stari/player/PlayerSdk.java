package sdk.stari.player;

import sdk.stari.Stari;

/**
 * Facts about the native player library.
 */
public final class PlayerSdk {

    private PlayerSdk() {
    }

    public static String getVersion() {
        return Stari.version();
    }
}
