/*
 * Shows a singer's song list screen. onCreate reads a wakeup info string, inflates the layout,
 * binds the views and calls initView. initView reads the singer name, the singer id and a numeric
 * from code from the intent, and gives the singer id to the banner presenter. It then places one
 * of two list fragments in the container: a KTV variant with its own presenter when the code is 16
 * to 20, or otherwise the regular list with a presenter that is told whether the data is new. The
 * banner presenter later calls showBanner or hideBanner, and the stored from code makes showBanner
 * always hide the banner on the KTV path. Static helpers test bit flags in a from code.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.MVPActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.cache.PageSourceProvider;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.contract.BannerView2;
import com.lorrenia.quasato.diagnostics.WakeupHelper;
import com.lorrenia.quasato.fragment.BasePullRecyclerViewFragment;
import com.lorrenia.quasato.fragment.SingerSongListFragment;
import com.lorrenia.quasato.general.bean.ArtistSingerBannerBean;
import com.lorrenia.quasato.guide.LoginGuide;
import com.lorrenia.quasato.ktv.fragment.KtvSingerSongListFragment;
import com.lorrenia.quasato.playmanager.PlayManagerActivity;
import com.lorrenia.quasato.presenter.ArtistBannerPresenter;
import com.lorrenia.quasato.presenter.ArtistSongsPresenter2;
import com.lorrenia.quasato.search.presenter2.ArtistSongsPresenter;
import com.lorrenia.quasato.view.PlayStatusBar;

/**
 * 歌手主页.
 */
public class SingerSongListActivity extends MVPActivity implements PageSourceProvider, BannerView2 {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call, so
     * initView must run after it.
     */
    @BindView(R.id.d83)
    TextView titleTv;

    @BindView(R.id.ctu)
    ImageView searchIv;

    @BindView(R.id.ca2)
    PlayStatusBar playStatusBar;

    @BindView(R.id.j5)
    RelativeLayout bannerLayout;

    @BindView(R.id.a3_)
    TextView duetGuideTv;

    @BindView(R.id.mu)
    TextView btnJoin;

    /**
     * Bit flags for a from code, with the values 1, 2, 4 (1 shifted left by 2) and 8 (1 shifted
     * left by 3). A code can hold several flags at once; for example, 5 sets both KEY_FROM_SEARCH
     * and KEY_FROM_SEARCH_WITH_SUGGEST.
     */
    public static final int KEY_FROM_SEARCH = 1;
    public static final int KEY_FROM_SEARCH_RECOMMEND = 2;
    public static final int KEY_FROM_SEARCH_WITH_SUGGEST = (KEY_FROM_SEARCH << 2);
    public static final int KEY_FROM_SEARCH_SUCCESS = (KEY_FROM_SEARCH << 3);

    /**
     * Wakeup info read from the launching intent in onCreate.
     */
    private String rInfo = null;
    /**
     * The from code stored by initView and read again by showBanner. It is 0 when the extra is
     * missing or cannot be parsed.
     */
    private int from = 0;

    protected void initView() {
        AppMethodBeat.i(59194);
        Intent intent = getIntent();
        // With no intent, nothing is read and no fragment is added, so the container stays empty.
        if (intent != null) {
            String fromPageSource = PageSourceHelper.getFromPageSource(intent);
            String name = getIntent().getStringExtra("name");
            String singerId = getIntent().getStringExtra("singerId");
            ((ArtistBannerPresenter) presenter()).setSongId(singerId);
            if (!TextUtils.isEmpty(name)) {
                titleTv.setText(name);

                // When a name is present, a 50 dp end margin is applied. The cast needs titleTv's
                // parent to be a RelativeLayout, or it throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
                params.setMarginEnd(ResourceUtils.dp2px(50));
                titleTv.setLayoutParams(params);
            }

            int pushFrom = 0;
            boolean isNewData = false;

            // If "from" is missing, Integer.valueOf(null) throws NumberFormatException and the
            // handler catches it. pushFrom then stays 0, and isNewData is never read, so it stays
            // false. Boolean.valueOf gives true only for "true" in any letter case.
            try {
                pushFrom = Integer.valueOf(getIntent().getStringExtra("from"));
                String isNewDataStr = getIntent().getStringExtra("isNewData");
                if (!TextUtils.isEmpty(isNewDataStr)) {
                    isNewData = Boolean.valueOf(isNewDataStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            from = pushFrom;


            BasePullRecyclerViewFragment fragment;

            // On the KTV or live path, search is made INVISIBLE, so it keeps its space, while the
            // play status bar is GONE.
            if (isFromKtvOrLive(pushFrom)) {
                searchIv.setVisibility(View.INVISIBLE);
                playStatusBar.setVisibility(View.GONE);
                fragment = KtvSingerSongListFragment.newInstance(pushFrom, singerId);
                ((KtvSingerSongListFragment) fragment).setPresenter(new ArtistSongsPresenter(singerId, fragment));
            } else {
                // The regular path also passes the page source read from the intent into the
                // fragment.
                fragment = SingerSongListFragment.newInstance(pushFrom, singerId, fromPageSource);
                ((SingerSongListFragment) fragment).setPresenter(new ArtistSongsPresenter2(singerId, isNewData, fragment));
            }

            // replace swaps out any fragment already in the container. commit runs asynchronously,
            // after initView returns.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.a96, fragment);
            transaction.commit();
        }
        AppMethodBeat.o(59194);
    }

    /**
     * Matches only the codes 16 to 20 inclusive; for example, 18 gives true and 21 gives false.
     */
    private boolean isFromKtvOrLive(int pushFrom) {
        return pushFrom == 16 || pushFrom == 17 || pushFrom == 18 || pushFrom == 19 || pushFrom == 20;
    }

    /**
     * For example, from = 5 gives 5 & 1 = 1, so this returns true, while isFromSearchRecommend(5)
     * gives 5 & 2 = 0, so it returns false.
     */
    public static boolean isFromSearch(int from) {
        return (from & KEY_FROM_SEARCH) == KEY_FROM_SEARCH;
    }

    public static boolean isFromSearchRecommend(int from) {
        return (from & KEY_FROM_SEARCH_RECOMMEND) == KEY_FROM_SEARCH_RECOMMEND;
    }

    /**
     * For example, from = 12 gives 12 & 4 = 4, so this returns true, and isFromSearchSuccess(12)
     * gives 12 & 8 = 8, also true.
     */
    public static boolean isFromSearchWithSuggest(int from) {
        return (from & KEY_FROM_SEARCH_WITH_SUGGEST) == KEY_FROM_SEARCH_WITH_SUGGEST;
    }

    public static boolean isFromSearchSuccess(int from) {
        return (from & KEY_FROM_SEARCH_SUCCESS) == KEY_FROM_SEARCH_SUCCESS;
    }

    @Override
    public String getPageSource() {
        // A fixed page source used for both the visit log and the duet button click log.
        return "artist_list";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(59185);
        // Read from the launching intent before super.onCreate runs.
        rInfo = WakeupHelper.INSTANCE.getWakeupInfo(this.getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es);
        // Binding must follow setContentView and come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();

        // Logs one visit for each onCreate.
        AppEventLogger.getInstance().trackVisit(getPageSource(), null, "", null);
        AppMethodBeat.o(59185);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(59186);
        // The wakeup source is cleared before super.onPause.
        WakeupHelper.INSTANCE.clearWakeupSource();
        super.onPause();
        AppMethodBeat.o(59186);
    }

    public ArtistBannerPresenter createBannerPresenter() {
        AppMethodBeat.i(59188);
        ArtistBannerPresenter artistBannerPresenter = new ArtistBannerPresenter();
        AppMethodBeat.o(59188);
        return artistBannerPresenter;
    }

    @Override
    public BasePresenter createPresenter() {
        AppMethodBeat.i(59215);
        // Returns the ArtistBannerPresenter that initView later casts presenter() to.
        ArtistBannerPresenter bannerPresenter = createBannerPresenter();
        AppMethodBeat.o(59215);
        return bannerPresenter;
    }

    @OnClick
    public void back() {
        AppMethodBeat.i(59196);
        finish();
        AppMethodBeat.o(59196);
    }

    @OnClick
    public void search() {
        AppMethodBeat.i(59199);
        // Opens search with the source code 9.
        SearchActivity.launchSearch(this, 9);
        AppMethodBeat.o(59199);
    }

    @OnClick
    public void onPlayStatusClick() {
        AppMethodBeat.i(59202);
        PlayManagerActivity.launch(this);
        AppMethodBeat.o(59202);
    }

    @Override
    public void showBanner(ArtistSingerBannerBean bannerBean) {
        AppMethodBeat.i(59212);
        // Uses the stored from code, so a call before initView, when from is 0, takes the non-KTV
        // path.
        if (isFromKtvOrLive(from)) {
            hideBanner();
            AppMethodBeat.o(59212);
            return;
        }
        // The banner shows only when bannerBean is non-null and its desc, btn and url are all
        // non-null and non-empty. Otherwise the banner is hidden.
        if (bannerBean != null &&  bannerBean.getDesc() != null && !bannerBean.getDesc().isEmpty() &&
                bannerBean.getBtn() != null && !bannerBean.getBtn().isEmpty() &&
                bannerBean.getUrl() != null && !bannerBean.getUrl().isEmpty()) {
            bannerLayout.setVisibility(View.VISIBLE);
            duetGuideTv.setText(bannerBean.getDesc());
            btnJoin.setText(bannerBean.getBtn());
            // Each showBanner call replaces the listener, and the new listener captures that
            // call's bannerBean, so a tap logs the click and opens the latest url.
            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(59167);
                    AppEventLogger.getInstance().trackClick(getPageSource(), "duet_button", "", null);
                    LinkRouter.INSTANCE.openWithDefault(SingerSongListActivity.this, bannerBean.getUrl());
                    AppMethodBeat.o(59167);
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        AppMethodBeat.o(59212);
    }

    @Override
    public void hideBanner() {
        AppMethodBeat.i(59208);
        bannerLayout.setVisibility(View.GONE);
        AppMethodBeat.o(59208);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(59205);
        // The login guide check runs before super.onResume.
        LoginGuide.INSTANCE.maybeShowContentBootstrap(this);
        super.onResume();
        AppMethodBeat.o(59205);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
