/*
 * Shows the user's own songs through the base pull-to-refresh list, using a dependency-injected
 * presenter and a MySongsRecyclerViewAdapter. A screen-view event is logged each time the fragment
 * is both visible and resumed. In live mode, empty results and failed loads post AdValueHolder(3)
 * on the RxEventBus, and non-empty results post AdValueHolder(4). With live mode off, the refresh
 * button opens the library's "Hot" deep link instead.
 */
package com.lorrenia.quasato.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adapter.MySongsRecyclerViewAdapter;
import com.lorrenia.quasato.tracking.EventLogger;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.nativead.model.AdValueHolder;

import java.util.List;

public class MySongsFragment extends BasePullRecyclerViewFragment implements PageSourceProvider {

    protected DataPresenter mPresenter;
    private MySongsRecyclerViewAdapter mySongsRecyclerViewAdapter;
    EventLogger report;
    public static MySongsFragment newInstance() {
        AppMethodBeat.i(59810);
        MySongsFragment fragment = new MySongsFragment();
        AppMethodBeat.o(59810);
        return fragment;
    }

    /**
     * This flag is protected and nothing in this class sets it, so it stays false unless a
     * subclass changes it. It must be set before onViewCreated, because onViewInitComplete reads
     * it to style the refresh button and to configure the adapter.
     */
    protected boolean isLive = false;

    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    protected AbsBaseAdapter<SongList.Song> getAdapter() {
        return mySongsRecyclerViewAdapter;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(DataPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The component is built and injected before any view exists, so the injected members are
     * ready when onViewCreated runs.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59815);
        super.onCreate(savedInstanceState);
        MySongsFragmentComponent.Builder builder = MySongsFragmentComponent.builder();
        builder.setAppComponent(QuasaToApplication.getComponent());
        builder.build().injectFragment(this);
        AppMethodBeat.o(59815);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(59821);
        super.onResume();
        publishScreenViewEvent();
        AppMethodBeat.o(59821);
    }

    /**
     * This is called from both onResume and setUserVisibleHint, and it logs only when both
     * conditions hold. Whichever of the two events completes the pair fires the log; for example,
     * becoming visible while already resumed logs once.
     */
    private void publishScreenViewEvent() {
        AppMethodBeat.i(59825);
        if (getUserVisibleHint() && isResumed()) {
            EventLogger.getInstance(getContext()).logScreen("sing", "open_sing_my_songs");
        }
        AppMethodBeat.o(59825);
    }

    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(59838);
        // The empty state shows a single line of text, so the first message is hidden.
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.app_b1);
        if (isLive) {
            tvRefresh.setText(ResourceUtils.getString(R.string.b71));
            tvRefresh.setTextColor(ResourceUtils.getColor(R.color.a5w));
            tvRefresh.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            layoutRefresh.setBackgroundResource(R.drawable.ab2);
            // In live mode only the refresh text is clickable. layoutRefresh keeps the reConnect
            // listener that the binding attached.
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(59806);
                    RxEventBus.getInstance().post(new AdValueHolder(2));
                    AppMethodBeat.o(59806);
                }
            });
        } else {
            tvRefresh.setText(R.string.am);
            // This replaces the binding's reConnect listener on layoutRefresh, so a tap navigates
            // away instead of reloading.
            layoutRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(59807);
                    if (MySongsFragment.this.getActivity() != null) {
                        LinkRouter.INSTANCE.openWithDefault(MySongsFragment.this.getActivity(), DeepLinkUtils.getLibraryUrl("Hot"));
                    }
                    AppMethodBeat.o(59807);
                }
            });
        }
        // The adapter is created in this hook because the base onViewCreated attaches whatever
        // getAdapter returns right after the hook finishes.
        mySongsRecyclerViewAdapter = new MySongsRecyclerViewAdapter(getContext(), getCurrentPageName(), getSourceName());
        mySongsRecyclerViewAdapter.setLiveEnable(isLive);
        recyclerView.setPullRefreshEnabled(true);
        AppMethodBeat.o(59838);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(59818);
        super.setUserVisibleHint(isVisibleToUser);
        publishScreenViewEvent();
        AppMethodBeat.o(59818);
    }

    /**
     * A null list leaves the adapter untouched. In live mode, a list of 3 songs posts
     * AdValueHolder(4), while an empty or null list posts AdValueHolder(3).
     */
    @Override
    public void onDataChanged(List dataList) {
        AppMethodBeat.i(59848);
        if (dataList != null && getAdapter() != null) {
            getAdapter().setItemList(dataList);
        }
        Logger.warningTagged(TAG, "tvRefresh...dataList." + dataList);
        if (isLive) {
            if (dataList != null && !dataList.isEmpty()) {
                RxEventBus.getInstance().post(new AdValueHolder(4));
            } else {
                RxEventBus.getInstance().post(new AdValueHolder(3));
            }
        }
        AppMethodBeat.o(59848);
    }

    @Override
    public void handleErrorMsg(String msg) {
        // Unlike the base version, an error message does not clear the adapter, so rows already
        // loaded stay on screen.
        AppMethodBeat.i(59850);
        handleNetError();
        AppMethodBeat.o(59850);
    }

    @Override
    public void handleNetError() {
        AppMethodBeat.i(59853);
        // The empty view is shown only when there are no rows. getAdapter is not null-checked, so
        // this relies on onViewInitComplete having already run.
        if (getAdapter().getItemCount() <= 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            recyclerView.setPullRefreshEnabled(true);
            if (isLive) {
                RxEventBus.getInstance().post(new AdValueHolder(3));
            }
        }
        AppMethodBeat.o(59853);
    }

    @Override
    public void onDetailChanged(List details) {

    }

    @Override
    public void setPresenter(Object tPresenter) {
        AppMethodBeat.i(59862);
        setPresenter((DataPresenter) tPresenter);
        AppMethodBeat.o(59862);
    }

    /**
     * The adapter receives both names when it is created. Here they are the same fixed value.
     */
    @Override
    public String getCurrentPageName() {
        return "my_songs";
    }

    @Override
    public String getSourceName() {
        return "my_songs";
    }
}
