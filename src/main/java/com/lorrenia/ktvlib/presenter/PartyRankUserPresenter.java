/*
 * Loads a ranked list of users for one room, party and user into a PullListView, paging with the
 * callback token from each response. start loads the first page only until one response has
 * succeeded; cancelRequest fetches the next page with the stored token and appends it.
 * getPageTitle returns the description from the first-page response, which also reveals the reason
 * button. stop cancels every pending request through the shared composite.
 */
package com.lorrenia.ktvlib.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.ktvlib.contract.DataPresenter;
import com.lorrenia.ktvlib.contract.PullListView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class PartyRankUserPresenter implements DataPresenter {

    private PullListView<PartyRankingList.RankUserBean> view;
    /**
     * Created in start before the first load; first-page results replace its contents and later
     * pages append to it.
     */
    ArrayList<PartyRankingList.RankUserBean> users;
    private CompositeDisposable disposables;
    private String nextPageCallback;
    /**
     * Becomes true only in onListLoaded, so a first load that failed or was cancelled by stop lets
     * the next start try again.
     */
    private boolean started = false;
    RoomBean room;
    String partyId;
    String userId;
    /**
     * Stays null until a first-page response carries a non-empty description.
     */
    private String description;

    public PartyRankUserPresenter(PullListView<PartyRankingList.RankUserBean> view, RoomBean room, String partyId, String userId) {
        this.view = view;
        this.room = room;
        this.partyId = partyId;
        this.userId = userId;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public String getPageTitle() {
        return description;
    }

    /**
     * Despite its name, this loads the next page of users when a token is stored.
     */
    @Override
    public void cancelRequest() {
        // With no token there is no next page, so the view is told loading more is finished.
        if (TextUtils.isEmpty(nextPageCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<PartyRankingList> observer = new DisposableCacheObserver<PartyRankingList>() {
                @Override
                public void onResult(PartyRankingList body) {
                    onUsersLoaded(body);

                }

                @Override
                public void onError(Throwable e) {
                    // The token is left as it was and true is reported, allowing the same page to
                    // be requested again.
                    view.onLoadMoreFinish(true);

                }

                @Override
                public void onComplete() {
                    // After a successful page this repeats the value onUsersLoaded already
                    // reported from the same token.
                    view.onLoadMoreFinish(!TextUtils.isEmpty(nextPageCallback));

                }

                public void onUsersLoaded(PartyRankingList body) {
                    nextPageCallback = body.callback;
                    // A null userList adds nothing, but the token is still updated and the view
                    // still receives the current list.
                    if (body.userList != null) {
                        PartyRankUserPresenter.this.users.addAll(body.userList);
                    }
                    view.onDataChanged(PartyRankUserPresenter.this.users);

                    if (!TextUtils.isEmpty(nextPageCallback)) {
                        view.onLoadMoreFinish(true);
                    } else {
                        view.onLoadMoreFinish(false);
                    }

                }
            };
            ApiServiceProvider.INSTANCE.getService()
                    .rankRoomMore(nextPageCallback)
                    .compose(CacheTransformers
                            .defaultTransformer())
                    .subscribe(observer);
            disposables.add(observer.getDisposable());
        }
    }

    @Override
    public void loadData() {
        view.onLoading();
        DisposableCacheObserver<PartyRankingList> observer = new DisposableCacheObserver<PartyRankingList>() {
            @Override
            public void onResult(PartyRankingList body) {

                onListLoaded(body);

            }

            @Override
            public void onError(Throwable e) {
                view.onLoadFinish();
                // Errors are always passed with code 0 and the throwable's message.
                view.handleErrorMsg(0, e.getMessage());

            }

            @Override
            public void onComplete() {
                view.onLoadFinish();
                if (!TextUtils.isEmpty(nextPageCallback)) {
                    view.onLoadMoreFinish(true);
                } else {
                    view.onLoadMoreFinish(false);
                }

            }

            public void onListLoaded(PartyRankingList body) {
                // Set even when the returned list is empty, so later start calls will not reload.
                started = true;
                nextPageCallback = body.callback;
                // An empty description keeps any earlier value and leaves the reason button
                // hidden.
                if (!StringUtils.isEmpty(body.description)) {
                    description = body.description;
                    view.showReasonButton();
                }
                // An empty or null userList shows the empty state and leaves users as it was; the
                // clear happens only when new users arrive.
                if(body.userList == null || body.userList.isEmpty()) {
                    view.onShowEmpty();
                } else {
                    users.clear();
                    users.addAll(body.userList);
                    view.onDataChanged(users);
                }
            }
        };
        // room must be non-null here, because its id is read when the request is built.
        ApiServiceProvider.INSTANCE.getService().rankRoom(room.id, partyId, userId, 1)
                .compose(CacheTransformers
                        .defaultTransformer())
                .subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void start() {
        // Once a first page has succeeded, a later start keeps the existing users and makes no
        // request.
        if(!started) {
            users = new ArrayList<>();
            loadData();
        }

    }

    @Override
    public void stop() {
        // Disposes in-flight requests and leaves the composite usable for the next start.
        disposables.clear();
    }
}
