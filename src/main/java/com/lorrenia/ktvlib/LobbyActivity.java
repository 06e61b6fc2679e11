/*
 * Lobby screen with a back button, a search button and a fixed title; on creation it sets its
 * layout and logs a visit under page name "party_home" with the caller's "source" extra.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;

public class LobbyActivity extends SMBaseActivity {

    @BindView(R.id.L)
    ImageView mImgBackward;
    @BindView(R.id.ge)
    ImageView mImgSearch;
    @BindView(R.id.jf)
    TextView mTxtTitle;

    @OnClick({
            R.id.L
    })
    public void clickBack(View view) {
        finish();
    }

    @OnClick({
            R.id.ge
    })
    public void clickSearch(View view) {
        KtvActivityJumper.openSearchRoom(this);
    }

    @Override
    public String getCurrentPageName() {
        return "party_home";
    }

    @Override
    public String getSourceName() {
        // Null when the starting intent carries no "source" extra.
        return getIntent().getStringExtra("source");
    }

    /**
     * setContentView in onCreate triggers this, so views are bound and the title is set before the
     * visit is logged.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        mTxtTitle.setText(R.string.B6);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktv_h);
        AppEventLogger.getInstance().trackVisit(getCurrentPageName(), null, getSourceName(), null);
    }
}
