/*
 * Loads a paged star ranking of party rooms into one shared item list and hands that list to a
 * MediaListView. showLoadingIndicator asks for page 1 as a refresh, and hideLoadingIndicator asks
 * for the next page. Both go through loadRankPage, which lets only one request run at a time by
 * way of the loading flag that onFinished clears. A refresh rebuilds the list as a head item
 * holding the top three rooms followed by the other rooms, while paging appends rooms. A single
 * "no more" marker item is appended when the list is short or a page is empty, and contains checks
 * stop it being added twice.
 */
package com.lorrenia.ktvlib.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.ktvlib.PartyStarRoomRankActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.MediaListView;
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData;
import com.lorrenia.quasato.ktv.bean.PartyRankingHeadBean;
import com.lorrenia.quasato.ktv.bean.PartyStarRankRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.binder.PartyRankNoMoreDataBinder;

import java.util.ArrayList;
import java.util.List;

public class PartyStarRankPresenter extends BasePartyPresenter {
    private String rankType;
    private long rankPeriod;
    private String rankScope;
    private String rankRegion;
    /**
     * Set just before a request is sent and cleared in onFinished; while it is true, calls to
     * loadRankPage do nothing.
     */
    private boolean loading = false;
    /**
     * Holds a PartyRankingHeadBean, then PartyRankRoomData rows, and possibly noMoreItem at the
     * end; the same list object is passed to the view on every showChangedData call.
     */
    private List<Object> items = new ArrayList();
    /**
     * One instance is reused for the whole presenter so that items.contains can tell whether the
     * marker has already been appended.
     */
    private PartyRankNoMoreDataBinder.Model noMoreItem = new PartyRankNoMoreDataBinder.Model(ResourceUtils.getString(R.string.n5));
    /**
     * Page number last requested or loaded; paging asks for pageIndex + 1.
     */
    private int pageIndex = 1;

    public PartyStarRankPresenter(MediaListView mediaListView, String rankType, String rankScope, long rankPeriod, String rankRegion) {
        super(mediaListView);
        this.rankType = rankType;
        this.rankScope = rankScope;
        this.rankPeriod = rankPeriod;
        this.rankRegion = rankRegion;
    }

    private void loadRankPage(final boolean refresh) {
        // A paging call on a list of 6 or fewer items sends no request: it appends the marker and
        // tells the view there is nothing more. For example, a refresh that returned 6 rooms
        // leaves a head plus 3 rows, 4 items, so the next page call only adds the marker.
        if (!refresh && this.items.size() <= 6 && !this.items.contains(this.noMoreItem)) {
            this.items.add(this.noMoreItem);
            this.view.showChangedData(this.items, false);
        } else if (this.loading) {
            // a request is already running
        } else {
            this.loading = true;
            int page;
            if (refresh) {
                page = 1;
            } else {
                // When paging, the index moves forward before the request is sent; a refresh
                // leaves it alone until the success handler sets it to targetPage.
                page = this.pageIndex + 1;
                this.pageIndex = page;
            }
            // Final copy of the page number so the anonymous observer can read it when the
            // response arrives.
            final int targetPage = page;
            final DisposableCacheObserver<PartyStarRankRoomBean> disposableCacheObserverSubscriber = new ApiSubscriber() {
                @Override
                public void onSuccess(Object data) {
                    handleRankData((PartyStarRankRoomBean) data);
                }

                public void handleRankData(PartyStarRankRoomBean partyStarRankRoomBean) {
                    PartyStarRankRoomBean.StarRankRoomList starRankRoomList = partyStarRankRoomBean.getRoomData();
                    if (starRankRoomList != null && starRankRoomList.getRoomList() != null && !starRankRoomList.getRoomList().isEmpty()) {
                        // The page is recorded only when it actually returned rooms.
                        PartyStarRankPresenter.this.pageIndex = targetPage;
                        List<PartyRankRoomData> roomList = starRankRoomList.getRoomList();
                        if (refresh) {
                            // The rule URL is taken only on a refresh, and only when it is
                            // non-empty; otherwise the value already on the activity is kept.
                            String ruleUrl = starRankRoomList.getRuleUrl();
                            if (!TextUtils.isEmpty(ruleUrl)) {
                                PartyStarRoomRankActivity.Companion.setRuleUrl(ruleUrl);
                            }
                            PartyStarRankPresenter.this.items.clear();
                            // The first three rooms share one head item and the rest become
                            // separate rows. For example, 10 rooms give a head over rooms 0 to 2
                            // plus 7 rows, 8 items in all; 3 or fewer rooms give a head only.
                            if (roomList.size() > 3) {
                                PartyRankingHeadBean headBean = new PartyRankingHeadBean();
                                headBean.datas = roomList.subList(0, 3);
                                PartyStarRankPresenter.this.items.add(headBean);
                                PartyStarRankPresenter.this.items.addAll(roomList.subList(3, roomList.size()));
                            } else {
                                PartyRankingHeadBean headBean = new PartyRankingHeadBean();
                                headBean.datas = roomList;
                                PartyStarRankPresenter.this.items.add(headBean);
                            }
                        } else {
                            PartyStarRankPresenter.this.items.addAll(roomList);
                        }
                        boolean hasMore = false;
                        // The head item is not counted. With 8 items the count is 7 and more pages
                        // are offered; a refresh of 9 rooms gives 7 items, a count of 6, so the
                        // marker is appended and hasMore stays false.
                        int size = PartyStarRankPresenter.this.items.size() - 1;
                        if (size > 6) {
                            hasMore = true;
                        }
                        if (!hasMore && !PartyStarRankPresenter.this.items.contains(PartyStarRankPresenter.this.noMoreItem)) {
                            PartyStarRankPresenter.this.items.add(PartyStarRankPresenter.this.noMoreItem);
                        }
                        PartyStarRankPresenter.this.view.showChangedData(PartyStarRankPresenter.this.items, hasMore);
                    } else if (!refresh && !PartyStarRankPresenter.this.items.isEmpty()) {
                        if (!PartyStarRankPresenter.this.items.contains(PartyStarRankPresenter.this.noMoreItem)) {
                            PartyStarRankPresenter.this.items.add(PartyStarRankPresenter.this.noMoreItem);
                            PartyStarRankPresenter.this.view.showChangedData(PartyStarRankPresenter.this.items, false);
                        }
                    } else {
                        // Reached on a refresh with no rooms, or on an empty page when the list is
                        // empty; items is left as it was.
                        PartyStarRankPresenter.this.view.showEmpty();
                    }
                }

                @Override
                public void onNetworkError(Throwable throwable) {
                    // The error view is shown only when isDelivered() returns false.
                    if (!isDelivered()) {
                        PartyStarRankPresenter.this.view.showNetError();
                    }
                }

                @Override
                public void onServerError(int code, String message) {
                    if (!isDelivered()) {
                        PartyStarRankPresenter.this.view.showServerError();
                    }
                }

                @Override
                public void onFinished() {
                    // Clearing the flag here lets the next showLoadingIndicator or
                    // hideLoadingIndicator call send a request.
                    PartyStarRankPresenter.this.loading = false;
                    PartyStarRankPresenter.this.view.showLoadFinish(false);
                }
            };
            ApiServiceProvider.INSTANCE.getService().getStarRankingRoom(this.rankType, this.rankScope, this.rankPeriod, this.rankRegion, targetPage).compose(CacheTransformers.defaultTransformer()).subscribe(disposableCacheObserverSubscriber);
            // Kept in the inherited disposables so the presenter can dispose of the request along
            // with its other subscriptions.
            this.disposables.add(disposableCacheObserverSubscriber.getDisposable());
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void showLoadingIndicator() {
        loadRankPage(true);
    }

    @Override
    public void hideLoadingIndicator() {
        loadRankPage(false);
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        // Becoming primary shows the loading view and starts a refresh from page 1; losing primary
        // does nothing.
        if (isPrimary) {
            this.view.showLoading();
            showLoadingIndicator();
        }
    }
}
