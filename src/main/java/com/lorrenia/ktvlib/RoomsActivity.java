/*
 * Sets layout ktv_j and logs one visit on creation, using its page name "party_myroom" with no
 * source or extra parameters.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;

import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;

public class RoomsActivity extends SMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktv_j);
        AppEventLogger.getInstance().trackVisit(getCurrentPageName(), null, null, null);
    }

    @Override
    public String getCurrentPageName() {
        return "party_myroom";
    }
}
