/*
 * Reports whether the current Android user is unlocked, using one eagerly created instance that
 * holds the context taken from SdkGlobals when the class loads.
 */
package device.unlock;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

import device.core.SdkGlobals;

public class UserUnlockChecker {
    private static UserUnlockChecker instance;

    static {
        AppMethodBeat.i(100918);
        instance = new UserUnlockChecker();
        AppMethodBeat.o(100918);
    }

    private Context context;

    private boolean unlocked;

    private UserUnlockChecker() {
        AppMethodBeat.i(100909);
        this.unlocked = false;
        // Captured once; if SdkGlobals has no context yet, isUserUnlocked returns false for the
        // life of the process.
        this.context = SdkGlobals.getContext();
        AppMethodBeat.o(100909);
    }

    public static UserUnlockChecker getInstance() {
        return instance;
    }

    @TargetApi(24)
    public boolean isUserUnlocked() {
        AppMethodBeat.i(100916);
        // Only a true result is kept for later calls; false is queried again on every call, so a
        // later unlock is noticed.
        if (!this.unlocked) {
            Context context = this.context;
            if (context == null) {
                AppMethodBeat.o(100916);
                return false;
            }
            // Below API 24 there is no unlock query, so the user is treated as unlocked.
            if (Build.VERSION.SDK_INT >= 24) {
                UserManager userManager = (UserManager) context.getSystemService("user");
                if (userManager == null) {
                    this.unlocked = false;
                } else {
                    this.unlocked = userManager.isUserUnlocked();
                }
            } else {
                this.unlocked = true;
            }
        }
        boolean result = this.unlocked;
        AppMethodBeat.o(100916);
        return result;
    }
}
