/*
 * Online-sing page that places a PartyOnlineSingFragment in its container, wires a close button
 * and a search button that asks KtvRouter to search party rooms, and logs a visit as
 * "vocal_party".
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.ktvlib.fragment.PartyOnlineSingFragment;
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter;

/**
 * 在线唱模式页面
 */
public class PartyOnlineSingActivity extends SMBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktv_o);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        PartyOnlineSingFragment fragment = new PartyOnlineSingFragment();
        ft.replace(R.id.Pb, fragment);
        // Allows committing even after state is saved, at the cost of the transaction possibly
        // being lost; each onCreate, including after recreation, puts a new fragment in the
        // container.
        ft.commitAllowingStateLoss();

        findViewById(R.id.V3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartyOnlineSingActivity.this.finish();
            }
        });

        findViewById(R.id.g4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KtvRouter.INSTANCE.searchPartyRoom();
            }
        });

        logRecord();
    }

    private void logRecord() {
        // Logging failures are caught and printed so they never stop the page from opening.
        try {
            AppEventLogger.getInstance().trackVisit("vocal_party", "vocal_party_page", "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
