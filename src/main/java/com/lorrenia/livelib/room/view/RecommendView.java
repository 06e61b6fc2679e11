/*
 * Shows a vertical list of recommended live rooms as a room switch layout. Callers fill the public
 * adapter and call one of three show methods to display the list, an empty view or a loading
 * indicator. Item clicks come back from the adapter through onItemClick and go on to the
 * RecommendListener set by setListener, until release clears that listener.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.RecommendAdapter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.model.LiveModel;

public class RecommendView extends RoomSwitchLayout implements RecommendAdapter.OnItemClickListener {
    public interface RecommendListener {
        void onRecommendItemClick(LiveModel liveModel);
    }

    /**
     * Public so outside code can feed data straight to the adapter that the recycler view
     * displays.
     */
    public RecommendAdapter adapter;
    private RecommendListener listener;
    /**
     * Kept for building the layout manager and the adapter in initRecyclerView.
     */
    private Context context;
    private XRecyclerView recyclerView;
    private View emptyView;
    private STLoadingView loadingView;

    /**
     * initRecyclerView runs after the superclass constructor returns, so the views it looks up
     * must already be children of this layout by then.
     */
    public RecommendView(Context context) {
        super(context);
        this.context = context;
        initRecyclerView();
    }

    /**
     * Pull-to-refresh and load-more are both turned off, so the list changes only when the
     * adapter's contents change.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.q8);
        loadingView = findViewById(R.id.r7);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new RecommendAdapter(context, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        emptyView = findViewById(R.id.l7);
    }

    @Override
    protected void setup() {
        super.setup();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_b1_recommend_view;
    }

    /**
     * Each of the three show methods makes exactly one of the list, the empty view and the loading
     * view visible and sets the other two to GONE.
     */
    public void showRecyclerView() {
        recyclerView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    public void showEmptyView() {
        recyclerView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    public void showLoading() {
        recyclerView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * The click is dropped silently when no listener is set, which includes any time after
     * release.
     */
    @Override
    public void onItemClick(LiveModel liveModel) {
        if (listener != null) {
            listener.onRecommendItemClick(liveModel);
        }
    }

    public void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing the listener means later adapter clicks reach no one.
     */
    @Override
    public void release() {
        super.release();
        listener = null;
    }
}
