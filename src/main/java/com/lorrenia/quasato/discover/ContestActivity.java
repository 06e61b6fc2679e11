/*
 * Shows a list of contest banner items in a RecyclerView and tags the page for event logging by
 * where it was opened from. onCreate reads the "channel" and "SOURCE" intent extras, then
 * setContentView triggers onContentChanged, which binds the views and picks the title, item binder
 * and listeners based on that source. A presenter is created lazily with the channel, started in
 * onStart and stopped in onStop. It answers through showLoading, showChangedData, showLoadError
 * and showLoadFinish, while refresh and load-more gestures call back into it. AppMethodBeat.i/o
 * pairs only mark method entry and exit for Matrix tracing.
 */
package com.lorrenia.quasato.discover;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.quasato.contest.ContestRecordManager;
import com.lorrenia.quasato.discover.binder.ContestBinder;
import com.lorrenia.quasato.discover.contract.BannerView2;
import com.lorrenia.quasato.discover.contract.ContentView;
import com.lorrenia.quasato.discover.data.ContestPresenter;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

import com.lorrenia.framework.utils.ResourceUtils;

import java.util.List;

public class ContestActivity extends SMBaseActivity implements BannerView2, View.OnClickListener {
    @BindView(R.id.ik)
    protected ImageView mImgBackward;
    @BindView(R.id.d83)
    protected TextView mTxtTitle;
    @BindView(R.id.ctu)
    protected View mVewRight;
    @BindView(R.id.bup)
    protected View mLytError;
    @BindView(R.id.boe)
    protected View mLytRefresh;
    @BindView(R.id.cfa)
    protected TypeRecyclerView mRccList;
    private ContentView mPresenter;
    /**
     * Set by initLogRecord and never null afterwards, because it falls back to "discover"; every
     * equals call on it relies on initLogRecord having run first.
     */
    private String page_source = null;
    /**
     * Stays 0 when the "channel" extra is missing or not numeric; it is read only once, when the
     * presenter is first created.
     */
    private int mChannel = 0;

    /**
     * A null or empty list switches to the error layout, undoing the visibility showChangedData
     * just set, and may clear the recording contest; otherwise it replaces all adapter items and
     * redraws the whole list.
     */
    private void dealDatas(List<BannerBean> datas) {
        AppMethodBeat.i(58273);
        if (CollectionUtils2.isEmpty(datas)) {
            showLoadError();
            recheckRecordingContest();
            AppMethodBeat.o(58273);
            return;
        }
        // The cast holds because onContentChanged always installs a MultiTypeAdapter before any
        // data can arrive.
        MultiTypeAdapter withOutCreateGroup = (MultiTypeAdapter) mRccList.getAdapter();
        withOutCreateGroup.setItems(datas);
        withOutCreateGroup.notifyDataSetChanged();
        AppMethodBeat.o(58273);
    }

    /**
     * Built on first use, normally from onStart, so mChannel must already be parsed by then.
     */
    private ContentView getPresenter() {
        AppMethodBeat.i(58244);
        if (this.mPresenter == null) {
            this.mPresenter = new ContestPresenter(this, this.mChannel);
        }
        ContentView contentView = this.mPresenter;
        AppMethodBeat.o(58244);
        return contentView;
    }

    private void initLogRecord() {
        AppMethodBeat.i(58251);
        if (getIntent() != null) {
            this.page_source = getIntent().getStringExtra("SOURCE");
        }
        // The fallback also keeps the later equals calls from throwing on a missing extra.
        if (TextUtils.isEmpty(this.page_source)) {
            this.page_source = "discover";
        }
        // getCurrentPageName reads page_source, so the source must be resolved before this call.
        AppEventLogger.getInstance().trackVisit(getCurrentPageName(), null, this.page_source, null);
        AppMethodBeat.o(58251);
    }

    /**
     * Only when the page was opened from a source other than "discover" is the shared recording
     * contest reset and listeners told; for example "search" with an empty result resets it.
     */
    private void recheckRecordingContest() {
        AppMethodBeat.i(58278);
        if (!this.page_source.equals("discover")) {
            ContestRecordManager.Companion recordManager = ContestRecordManager.Companion;
            recordManager.resetRecordingContest();
            recordManager.notifyRecordingContestChanged();
        }
        AppMethodBeat.o(58278);
    }

    /**
     * Maps the source to a log page name, for example "search" gives "content_events", while
     * "discover" or any unknown source gives "events".
     */
    @Override
    public String getCurrentPageName() {
        AppMethodBeat.i(58237);
        if (this.page_source.equals("party_home")) {
            AppMethodBeat.o(58237);
            return "party_hot_event";
        } else if (this.page_source.equals("search")) {
            AppMethodBeat.o(58237);
            return "content_events";
        } else if (this.page_source.equals("family_main")) {
            AppMethodBeat.o(58237);
            return "family_chat_event";
        } else {
            AppMethodBeat.o(58237);
            return "events";
        }
    }

    @Override
    public String getSourceName() {
        return this.page_source;
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(58260);
        // The ids match the bindings of mLytRefresh (retry loading) and mImgBackward (close the
        // page).
        switch (view.getId()) {
            case R.id.boe:
                getPresenter().reload();
                break;
            case R.id.ik:
                finish();
                break;
        }
        AppMethodBeat.o(58260);
    }

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(58255);
        super.onContentChanged();
        // Fills the @BindView fields through ContestActivity_ViewBinding; the view setup below
        // needs them non-null.
        ButterKnife.bind(this);
        this.mImgBackward.setOnClickListener(this);
        if (this.page_source.equals("party_home")) {
            this.mTxtTitle.setText(R.string.all);
        } else if (this.page_source.equals("family_main")) {
            this.mTxtTitle.setText(R.string.a8_);
        } else {
            this.mTxtTitle.setText(R.string.ca);
        }
        this.mVewRight.setVisibility(View.GONE);
        this.mLytRefresh.setOnClickListener(this);
        this.mRccList.setLoadMoreBesideNum(5);
        this.mRccList.setLayoutManager(new LinearLayoutManager(this));
        MultiTypeAdapter typeAdapter = new MultiTypeAdapter();
        // The four listed sources get a binder with an empty contest id; any other source passes
        // the contest currently held by ContestRecordManager.
        if (this.page_source.equals("discover") || this.page_source.equals("search") || this.page_source.equals("family_main") || this.page_source.equals("party_home")) {
            typeAdapter.register(BannerBean.class, new ContestBinder(this, "", getCurrentPageName()));
        } else {
            typeAdapter.register(BannerBean.class, new ContestBinder(this, ContestRecordManager.Companion.getRecordingContestId(), getCurrentPageName()));
        }
        this.mRccList.setAdapter(typeAdapter);
        this.mRccList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(58221);
                // Adds a 10dp top gap to every row except positions 0, 1 and the last; with five
                // items only positions 2 and 3 get it.
                int position = parent.getChildLayoutPosition(view);
                if (!(position == 0 || position == parent.getAdapter().getItemCount() - 1 || position == 1)) {
                    outRect.top = ResourceUtils.dp2px(10.0f);
                }
                AppMethodBeat.o(58221);
            }
        });
        // Pull-to-refresh and the error layout's refresh button both end in the same presenter
        // reload.
        this.mRccList.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                AppMethodBeat.i(58233);
                ContestActivity.this.getPresenter().loadMore();
                AppMethodBeat.o(58233);
            }

            @Override
            public void onRefresh() {
                AppMethodBeat.i(58229);
                ContestActivity.this.getPresenter().reload();
                AppMethodBeat.o(58229);
            }
        });
        AppMethodBeat.o(58255);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(58249);
        // Parsed before super.onCreate so the value is ready before any lifecycle step can create
        // the presenter; "12" gives 12, while "abc" throws NumberFormatException, which is
        // swallowed, leaving 0.
        if (getIntent() != null) {
            String channel = getIntent().getStringExtra("channel");
            if (!TextUtils.isEmpty(channel)) {
                try {
                    this.mChannel = Integer.valueOf(channel).intValue();
                } catch (Exception e) {
                }
            }
        }
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since that call fires onContentChanged, which
        // dereferences page_source.
        initLogRecord();
        setContentView(R.layout.ay);
        AppMethodBeat.o(58249);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(58258);
        super.onStart();
        getPresenter().start();
        AppMethodBeat.o(58258);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(58259);
        // The presenter is stopped before the superclass handles onStop, the reverse of the order
        // used in onStart.
        getPresenter().stop();
        super.onStop();
        AppMethodBeat.o(58259);
    }

    @Override
    public String pageSource() {
        AppMethodBeat.i(58274);
        String sourceName = getSourceName();
        AppMethodBeat.o(58274);
        return sourceName;
    }

    public void setPresenter(ContentView presenter) {
    }

    /**
     * Clears the error state first; dealDatas may restore it if the data turns out empty.
     */
    @Override
    public void showChangedData(List<BannerBean> data) {
        AppMethodBeat.i(58268);
        this.mLytError.setVisibility(View.GONE);
        this.mRccList.setVisibility(View.VISIBLE);
        dealDatas(data);
        AppMethodBeat.o(58268);
    }

    @Override
    public void showLoadError() {
        AppMethodBeat.i(58270);
        this.mLytError.setVisibility(View.VISIBLE);
        this.mRccList.setVisibility(View.GONE);
        AppMethodBeat.o(58270);
    }

    @Override
    public void showLoadFinish(boolean hasMore) {
        AppMethodBeat.i(58267);
        this.mRccList.refreshComplete();
        if (hasMore) {
            this.mRccList.onLoadingMoreComplete();
        } else {
            this.mRccList.onLoadingMoreComplete(false, false);
        }
        AppMethodBeat.o(58267);
    }

    @Override
    public void showLoading() {
        AppMethodBeat.i(58263);
        this.mRccList.showRefreshing(true);
        AppMethodBeat.o(58263);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes window focus changes on to the Matrix tracer.
        AppMethodBeat.at(this, hasFocus);
    }
}
