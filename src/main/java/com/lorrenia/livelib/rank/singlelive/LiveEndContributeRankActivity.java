/*
 * Shows the end-of-live contribution ranking screen. onCreate inflates the layout, and initView
 * reads the user id, live id and star count from the launching Intent, then puts a
 * LiveEndContributeRankFragment into the fragment container. The fragment reports back through
 * onShowDescription, and the activity fills the tip text from that description. If the description
 * is empty, it falls back to a star-count message built from the stored Intent value.
 */
package com.lorrenia.livelib.rank.singlelive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;

public class LiveEndContributeRankActivity extends SMBaseActivity implements LiveEndContributeRankFragment.DescriptionListener {

    public static final String KEY_STARS = "KEY_STARS";
    /**
     * Starts as "0", but initView overwrites it with the Intent extra, which is null when
     * KEY_STARS was not passed; setGuideListTipInfo then shows no star text, because
     * TextUtils.isEmpty treats null as empty.
     */
    private String mStarsCount = "0";
    private TextView mTvGuideListTip;
    private LiveEndContributeRankFragment mLiveEndContributeRankFragment;

    private void onCloseClick(View view) {
        AppMethodBeat.i(126854);
        finish();
        AppMethodBeat.o(126854);
    }

    private void initView() {
        AppMethodBeat.i(126851);
        String userId = getIntent().getStringExtra("userId");
        long liveId = getIntent().getLongExtra("liveId", 0L);
        mStarsCount = getIntent().getStringExtra(KEY_STARS);
        mTvGuideListTip = findViewById(R.id.tv_guide_list_tip);
        findViewById(R.id.back).setOnClickListener(this::onCloseClick);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mLiveEndContributeRankFragment == null) {
            // The user id arrives as a String extra and is parsed with StringUtils.parseLong;
            // liveId defaults to 0 when its extra is absent.
            mLiveEndContributeRankFragment = LiveEndContributeRankFragment.newInstance(StringUtils.parseLong(userId), liveId);
            mLiveEndContributeRankFragment.setLiveEndConfributeRankListener(this);
        }
        transaction.replace(R.id.fragment_container, mLiveEndContributeRankFragment);

        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of it not being kept across a restore.
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(126851);
    }

    /**
     * A non-empty description wins and returns early; only when it is empty or null is the star
     * tip used, e.g. stars "12" is formatted into R.string.stars_count_tip. With both empty the
     * view is still made visible, but its text stays as it was.
     */
    private void setGuideListTipInfo(String stars, String description) {
        AppMethodBeat.i(126852);
        mTvGuideListTip.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(description)) {
            mTvGuideListTip.setText(description);
            // The trace exit call is repeated before this early return so the AppMethodBeat.i
            // above has a matching o.
            AppMethodBeat.o(126852);
            return;
        }
        if (!TextUtils.isEmpty(stars)) {
            mTvGuideListTip.setText(ResourceUtils.formatString(R.string.stars_count_tip, stars));
        }
        AppMethodBeat.o(126852);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(126846);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_end_contribute_rank);
        initView();
        AppMethodBeat.o(126846);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(126849);
        // Dropping the reference lets the fragment go with the activity; a later initView would
        // build a new one.
        mLiveEndContributeRankFragment = null;
        super.onDestroy();
        AppMethodBeat.o(126849);
    }

    @Override
    public void onShowDescription(String description) {
        AppMethodBeat.i(126853);
        setGuideListTipInfo(mStarsCount, description);
        AppMethodBeat.o(126853);
    }

}
