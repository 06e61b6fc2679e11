/*
 * Debugger screen that shows a sectioned list built from one state object and turns row taps into
 * opening a multi-ad screen or a titled call to r.y. initialize creates the adapter and its click
 * listener, and onCreate attaches that adapter to the list, so initialize has to run first for
 * rows to appear.
 */
package com.applovin.impl.mediation.e.c.c;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.adapters.c;
import com.applovin.impl.mediation.debugger.ui.adapters.d;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.r;
import com.applovin.mediation.MaxDebuggerMultiAdActivity;
import com.applovin.sdk.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class a
        extends com.applovin.impl.mediation.e.c.a {

    private ListView c;
    private com.applovin.impl.mediation.e.c.c.b b_10;

    public void initialize(final com.applovin.impl.mediation.e.a$f.b state) {
        AppMethodBeat.i(67282);
        setTitle(state.m());

        b_10 = new com.applovin.impl.mediation.e.c.c.b(state, this);
        b_10.b(new d.a() {
            @Override
            public void a(com.applovin.impl.mediation.e.c.d.a position, c item) {
                AppMethodBeat.i(67256);
                // Only rows whose position.a() matches the TEST_ADS ordinal check the status;
                // every other row goes straight to the "Instructions" path.
                if (position.a() == com.applovin.impl.mediation.e.c.c.b.a.TEST_ADS.ordinal()) {
                    n_2 sdk = state.x();
                    com.applovin.impl.mediation.e.a$f.b.b_2 status = state.h();
                    // READY starts MaxDebuggerMultiAdActivity and, once it exists, hands it this
                    // same state through its initialize.
                    if (com.applovin.impl.mediation.e.a$f.b.b_2.READY == status) {
                        startActivity(MaxDebuggerMultiAdActivity.class, sdk.X(), new com.applovin.impl.mediation.e.c.a.b() {
                            @Override
                            public void a(Activity activity) {
                                AppMethodBeat.i(67277);
                                b((MaxDebuggerMultiAdActivity) activity);
                                AppMethodBeat.o(67277);
                            }

                            public void b(MaxDebuggerMultiAdActivity activity) {
                                AppMethodBeat.i(67274);
                                activity.initialize(state);
                                AppMethodBeat.o(67274);
                            }
                        });
                    } else if (com.applovin.impl.mediation.e.a$f.b.b_2.DISABLED == status) {
                        sdk.h().h();
                        r.y("Restart Required", item.n(), a.this);
                    } else {
                        r.y("Instructions", item.n(), a.this);
                    }
                } else {
                    r.y("Instructions", item.n(), a.this);
                }

                AppMethodBeat.o(67256);
            }
        });
        AppMethodBeat.o(67282);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(67284);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);

        c = (ListView) findViewById(R.id.m);
        // b_10 is still null here unless initialize ran before onCreate.
        c.setAdapter(b_10);
        AppMethodBeat.o(67284);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards the focus change to AppMethodBeat, which also receives the paired i/o calls
        // around each method body.
        AppMethodBeat.at(this, hasFocus);
    }
}
