package com.lorrenia.quasato.user;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ResourceUtils;

/**
 * Static blocks and field initializers run top to bottom, so the first AppMethodBeat call runs
 * before any string is read and the last one after all of them.
 */
public class LoginConfig {
    static {
        AppMethodBeat.i(74985);
    }

    public static String googleLoginText = ResourceUtils.getString(R.string.V0);
    public static String facebookLoginText = ResourceUtils.getString(R.string.Q0);
    public static String twitterLoginText = ResourceUtils.getString(R.string.O0);
    public static String emailLoginText = ResourceUtils.getString(R.string.S0);
    public static String phoneLoginText = ResourceUtils.getString(R.string.R0);

    public static String GUEST_LOGIN_TEXT;

    static {
        GUEST_LOGIN_TEXT = ResourceUtils.getString(R.string.U0);
    }

    public static String signupText = ResourceUtils.getString(R.string.T0);
    public static String otherLoginText = ResourceUtils.getString(R.string.P0);

    /**
     * Melodi is checked before Desi, so Melodi's address wins if both flags are set. Every other
     * build gets the third address.
     */
    public static String getSupportEmail() {
        AppMethodBeat.i(74979);
        if (AppConfig.isMelodi()) {
            AppMethodBeat.o(74979);
            return "support@app-one.example";
        } else if (AppConfig.isDesi()) {
            AppMethodBeat.o(74979);
            return "ops@app-two.example";
        } else {
            AppMethodBeat.o(74979);
            return "support@app-three.example";
        }
    }

    private static final String[] fullPermissions = {"public_profile", "email", "user_friends", "user_birthday", "user_gender"};
    private static final String[] basicPermissions = {"public_profile", "email", "user_friends"};

    /**
     * Returns the shared array itself, not a copy, so callers must not modify it. Suaraku gets the
     * shorter list without birthday and gender.
     */
    public static String[] getLoginPermissions() {
        AppMethodBeat.i(74974);
        if (AppConfig.isSuaraku()) {
            AppMethodBeat.o(74974);
            return basicPermissions;
        }
        AppMethodBeat.o(74974);
        return fullPermissions;
    }


    /**
     * Re-reads the same resources the static initializers used, so the text fields follow the
     * current resources.
     */
    public static void reloadStrings() {
        AppMethodBeat.i(74977);
        googleLoginText = ResourceUtils.getString(R.string.V0);
        facebookLoginText = ResourceUtils.getString(R.string.Q0);
        twitterLoginText = ResourceUtils.getString(R.string.O0);
        emailLoginText = ResourceUtils.getString(R.string.S0);
        phoneLoginText = ResourceUtils.getString(R.string.R0);
        GUEST_LOGIN_TEXT = ResourceUtils.getString(R.string.U0);
        signupText = ResourceUtils.getString(R.string.T0);
        otherLoginText = ResourceUtils.getString(R.string.P0);
        AppMethodBeat.o(74977);
    }

    /**
     * Distinct values 1 to 3. Nothing in this class checks against them.
     */
    public static int STATE_ENABLED = 1;
    public static int STATE_PENDING = 2;
    public static int STATE_DISABLED = 3;

    static {
        AppMethodBeat.o(74985);
    }
}
