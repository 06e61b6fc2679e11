/*
 * Fetches the party top-room ranking and turns it into a mixed list for a MediaListView: an about
 * entry, a header holding up to the first three rooms, then each remaining room as its own item.
 * The request runs only when onPrimary(true) is called, which shows the loading state and then
 * calls showLoadingIndicator; start and hideLoadingIndicator do nothing. The response passes
 * through cacheFirst with a fixed cache key and a Gson type token. The subscription is added to
 * the inherited disposables.
 */
package com.lorrenia.ktvlib.presenter;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.MediaListView;
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData;
import com.lorrenia.quasato.ktv.bean.PartyRankingHeadBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyRankTopRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PartyRankTopRoomPresenter extends BasePartyPresenter {

    public PartyRankTopRoomPresenter(MediaListView view) {
        super(view);
    }

    @Override
    public void start() {

    }

    /**
     * Despite its name, this method performs the ranking request and builds the list shown to the
     * view.
     */
    @Override
    public void showLoadingIndicator() {
        final DisposableCacheObserver<PartyRankTopRoomBean> observer = new ApiSubscriber<PartyRankTopRoomBean>() {
            @Override
            public void onSuccess(PartyRankTopRoomBean topRoomBean) {
                showRoomRanking(topRoomBean);
            }

            public void showRoomRanking(PartyRankTopRoomBean topRoomBean) {
                final List<PartyRankRoomData> roomData = topRoomBean.getRoomData();
                // A null or empty room list shows the empty state instead of a list holding only
                // the about entry.
                if (roomData != null && roomData.size() > 0) {
                    ArrayList<Object> list = new ArrayList<>();
                    // The about entry always comes first and is filled from string resources plus
                    // a fixed page tag.
                    PartyRankingList.RankAboutBean bean = new PartyRankingList.RankAboutBean();
                    bean.guideStr = ResourceUtils.getString(R.string.party_ranking_top_rooms_guide);
                    bean.title = ResourceUtils.getString(R.string.party_ranking_about_title);
                    bean.content = ResourceUtils.getString(R.string.party_ranking_top_rooms_content);
                    bean.page = "ranking:toproooms";
                    list.add(bean);

                    // The first three rooms go into the header, the rest follow as plain items
                    if (roomData.size() > 3) {
                        PartyRankingHeadBean headBean = new PartyRankingHeadBean();
                        // Both subList calls return views backed by roomData, not copies; for
                        // example, with 5 rooms the header holds rooms 0 to 2, rooms 3 and 4
                        // follow, and the list has 4 entries.
                        headBean.datas = roomData.subList(0, 3);
                        list.add(headBean);
                        list.addAll(roomData.subList(3, roomData.size()));
                    } else {
                        PartyRankingHeadBean headBean = new PartyRankingHeadBean();
                        // With 1 to 3 rooms the header takes the whole list, so, for example, 2
                        // rooms give a list of just the about entry and the header.
                        headBean.datas = roomData;
                        list.add(headBean);
                    }
                    view.showChangedData(list, false);
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFinished() {
                // Ends the loading state after the request finishes.
                view.showLoadFinish(false);
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                // The server error page is shown only while isDelivered() returns false.
                if (!isDelivered()) {
                    view.showServerError();
                }
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                // 加载数据时候的网络异常, 显示错误提示页面
                if (!isDelivered()) {
                    view.showNetError();
                }
            }
        };


        // The anonymous subclass keeps the generic type at runtime so Gson can rebuild a
        // PartyRankTopRoomBean from the cache.
        Type type = new TypeToken<PartyRankTopRoomBean>() {
        }.getType();

        // cacheFirst is applied after the default transformer and stores the response under the
        // key party_tab_ranking_room.
        ApiServiceProvider.INSTANCE.getService()
                .getPartyRankingTopRoom()
                .compose(CacheTransformers.defaultTransformer())
                .compose(CacheTransformers.cacheFirst("party_tab_ranking_room", type))
                .subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void hideLoadingIndicator() {

    }

    @Override
    public void onPrimary(boolean isPrimary) {
        // A false value does nothing, so a request already running is not cancelled here.
        if(isPrimary) {
            view.showLoading();
            showLoadingIndicator();
        }
    }
}
