/*
 * Singleton that tracks whether the screen is usable, using screen-off, screen-on and user-present
 * broadcasts. b() registers the receiver, marks tracking as started and pushes the current state
 * to the state publisher of every registered session. c() unregisters and resets the flags and
 * listener. While tracking runs, each state change goes to all sessions first and then to the one
 * listener. a(Context) has to be called before b(), because the receiver is registered through
 * that context.
 */
package com.iab.omid.library.inmobi.b;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class b {
    @SuppressLint("StaticFieldLeak")
    private static b a_10;
    // application context
    private Context b_10;
    // true while the screen is off or locked
    private boolean e;
    /**
     * Single listener for screen changes, cleared again by c().
     */
    private a f;
    /**
     * Receiver that is live only between b() and c().
     */
    private BroadcastReceiver c;
    // true between start and stop
    private boolean d;

    static {
        AppMethodBeat.i(93133);
        a_10 = new b();
        AppMethodBeat.o(93133);
    }

    private b() {
    }

    public static b a() {
        return a_10;
    }

    /**
     * A repeated state is ignored. While tracking is stopped only the flag changes and no one is
     * notified.
     */
    private void a(boolean screenOff) {
        AppMethodBeat.i(93114);
        if (this.e != screenOff) {
            this.e = screenOff;
            if (this.d) {
                this.g();
                a screenStateListener = this.f;
                if (screenStateListener != null) {
                    screenStateListener.a(this.d());
                }
            }
        }
        AppMethodBeat.o(93114);
    }

    private void e() {
        AppMethodBeat.i(93116);
        this.c = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                AppMethodBeat.i(93076);
                // A null intent is dropped without changing the state.
                if (intent == null) {
                    AppMethodBeat.o(93076);
                    return;
                }
                // These strings are the values of Intent.ACTION_SCREEN_OFF, ACTION_USER_PRESENT
                // and ACTION_SCREEN_ON.
                if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    b.this.a(true);
                } else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                    b.this.a(false);
                } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                    // screen on only counts once no keyguard is showing
                    KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService("keyguard");
                    // If the keyguard service is missing or the keyguard is still up, screen-on is
                    // ignored and the state stays off until USER_PRESENT arrives.
                    if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
                        b.this.a(false);
                    }
                }
                AppMethodBeat.o(93076);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        this.b_10.registerReceiver(this.c, intentFilter);
        AppMethodBeat.o(93116);
    }

    private void f() {
        AppMethodBeat.i(93119);
        Context context = this.b_10;
        if (context != null) {
            BroadcastReceiver broadcastReceiver = this.c;
            // Calling c() before b() finds no receiver and does nothing; setting it to null below
            // keeps a second stop harmless.
            if (broadcastReceiver != null) {
                this.b_10.unregisterReceiver(broadcastReceiver);
                this.c = null;
            }
        }
        AppMethodBeat.o(93119);
    }

    private void g() {
        AppMethodBeat.i(93125);
        // The publishers take "screen on", the inverse of the stored off flag.
        boolean screenOn = !this.e;
        // Goes to every registered session, not just the active ones from c().
        for (com.iab.omid.library.inmobi.adsession.a adSession : com.iab.omid.library.inmobi.b.a.a().b()) {
            adSession.getAdSessionStatePublisher().a(screenOn);
        }
        AppMethodBeat.o(93125);
    }

    public void a(@NonNull Context context) {
        AppMethodBeat.i(93094);
        this.b_10 = context.getApplicationContext();
        AppMethodBeat.o(93094);
    }

    public void a(a screenStateListener) {
        this.f = screenStateListener;
    }

    public void b() {
        AppMethodBeat.i(93099);
        this.e();
        this.d = true;
        this.g();
        AppMethodBeat.o(93099);
    }

    public void c() {
        AppMethodBeat.i(93104);
        this.f();
        this.d = false;
        // Resets to screen-on, so the next b() tells all sessions the screen is on until a
        // SCREEN_OFF arrives.
        this.e = false;
        // The listener must be set again before the next start; the manager's b() does this.
        this.f = null;
        AppMethodBeat.o(93104);
    }

    public boolean d() {
        // Equivalent to !e, so it is true when the screen is on.
        return this.e ^ true;
    }

    /**
     * Callback for screen-state changes, receiving true when the screen is on.
     */
    public static interface a {
        public void a(boolean screenOn);
    }

}
