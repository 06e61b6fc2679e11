/*
 * Asks for the runtime permissions passed in the "permissions" string-array extra, then registers
 * with MiPush through MiPushHelper and closes. On API 23 and above, onCreate registers at once
 * when every permission is already granted, and otherwise requests them with request code 1.
 * onRequestPermissionsResult completes that path.
 */
package com.lorrenia.quasato.push.miuipush;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(61932);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            int i = 0;
            while (true) {
                // Reaching the end of the array means every check returned granted (0), so
                // registration happens without a prompt. The first ungranted permission triggers a
                // request for the whole array.
                if (i >= permissions.length) {
                    MiPushHelper.INSTANCE.register(this);
                    finish();
                    break;
                } else if (checkSelfPermission(permissions[i]) != 0) {
                    requestPermissions(permissions, 1);
                    break;
                } else {
                    i++;
                }
            }
        }
        AppMethodBeat.o(61932);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppMethodBeat.i(61934);
        if (requestCode != 1) {
            AppMethodBeat.o(61934);
            return;
        }
        boolean havePermission = false;
        // Registration goes ahead if any single result is granted, not only when all are. For
        // request code 1 the activity finishes either way.
        for (int result : grantResults) {
            if (result == 0) {
                havePermission = true;
            }
        }
        if (havePermission) {
            MiPushHelper.INSTANCE.register(this);
        }
        finish();
        AppMethodBeat.o(61934);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
