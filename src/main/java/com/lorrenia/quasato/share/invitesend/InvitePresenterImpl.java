/*
 * Runs an invite screen for one recording. setIntent looks up the recording from the "id" extra,
 * loadFriends builds a list of friends split into sections, toggleSelection keeps up to five
 * chosen ids, and sendInvites posts those ids together with the private and friends-only flags.
 * listItems, friendList and selectedIds are shared by these steps and are rebuilt on every load,
 * so a reload drops any earlier selection. setIntent must run before sendInvites sends anything,
 * because the request and the tracking both read the recording it looks up. The view receives the
 * results as toasts, list refreshes, empty-state switches, a success callback or a finish call.
 */
package com.lorrenia.quasato.share.invitesend;

import android.app.Activity;
import android.content.Intent;

import androidx.core.util.Pair;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.bean.RequestBean.RecordingInviteBean;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.ShareParamsBuilder;
import com.lorrenia.quasato.share.ShareTracker;
import com.lorrenia.quasato.share.invite.InvitePresenter;
import com.lorrenia.quasato.share.invite.InviteView;
import com.lorrenia.quasato.share.model.FriendModel;
import com.lorrenia.quasato.share.selection.SelectableFriend;
import com.lorrenia.quasato.user.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InvitePresenterImpl extends InvitePresenter {

    protected InviteView view;
    /**
     * Rows handed to the view in display order: String section titles mixed with SelectableFriend
     * entries.
     */
    private List<Object> listItems;
    /**
     * Holds only the friend entries from listItems, without the titles. It decides the empty state
     * and supplies the models sent with invites.
     */
    private List<SelectableFriend> friendList;
    /**
     * Ids of the chosen friends, at most five through toggleSelection. Each id appears only once,
     * because an id is added only when it is absent.
     */
    private List<String> selectedIds;
    private boolean onlyFriends = false;
    /**
     * The recording looked up in setIntent. It is null until then, and dispatchInvites
     * dereferences it whenever it sends.
     */
    private MyRecordings userSession;
    private boolean isPrivate = false;

    public InvitePresenterImpl(InviteView view) {
        this.view = view;
        listItems = new ArrayList<>();
        friendList = new ArrayList<>();
        selectedIds = new ArrayList<>();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    @Override
    public Class getViewClass() {
        return InviteView.class;
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // The "id" extra picks the recording whose invites this screen sends.
        String id = intent.getStringExtra("id");
        userSession = RecordingRepository.getInstance().findRecordingByRecordingId(id);
    }

    @Override
    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    @Override
    public void setOnlyFriends(boolean onlyFriends) {
        this.onlyFriends = onlyFriends;
    }

    @Override
    public void toggleSelection(SelectableFriend friend) {
        // Adding is refused once five ids are held, while removing is always allowed. With five
        // selected, tapping an unselected friend only shows the toast; tapping a selected one
        // drops the count to four.
        if (!selectedIds.contains(friend.id) && selectedIds.size() >= 5) {
            view.showToast(ResourceUtils.getFormattedString(R.string.coe, 5));
        } else {
            if (selectedIds.contains(friend.id)) {
                selectedIds.remove(friend.id);
                friend.selected = false;
            } else {
                selectedIds.add(friend.id);
                friend.selected = true;
            }
            // Redraws the whole list. The flag set on friend shows up only when that object is one
            // of the entries in listItems.
            view.showChangedData(listItems);
        }
    }

    @Override
    public void loadFriends() {
        Observable<Pair<List<FriendModel>, List<FriendModel>>> observable = ShareParamsBuilder.INSTANCE.loadFriendList();

        DisposableCacheObserver<Pair<List<FriendModel>, List<FriendModel>>> observer =
                new ApiSubscriber<Pair<List<FriendModel>, List<FriendModel>>>() {
                    @Override
                    public void onNetworkError(Throwable e) {
                        view.showToast(ResourceUtils.getString(R.string.profile_bg4));
                    }

                    @Override
                    public void onData(Pair<List<FriendModel>, List<FriendModel>> listListPair) {
                        handleFriends(listListPair);
                    }

                    public void handleFriends(Pair<List<FriendModel>, List<FriendModel>> listListPair) {
                        // Clearing all three lists makes each load a full replacement. Because
                        // selectedIds is empty after this, the contains checks below mark every
                        // new item as unselected.
                        listItems.clear();
                        friendList.clear();
                        selectedIds.clear();

                        if (listListPair.first != null && !listListPair.first.isEmpty()) {
                            // A section title goes in front of the first group. A null or empty
                            // group adds neither a title nor any rows.
                            listItems.add(ResourceUtils.getString(R.string.coo));
                            for (FriendModel model : listListPair.first) {
                                SelectableFriend item = new SelectableFriend(model);
                                item.selected = selectedIds.contains(model.id);
                                friendList.add(item);
                                listItems.add(item);
                            }
                        }

                        if (listListPair.second != null && !listListPair.second.isEmpty()) {
                            // The second group gets its own title and follows the first, so the
                            // rows read title, friends, title, friends.
                            listItems.add(ResourceUtils.getString(R.string.col));
                            for (FriendModel model : listListPair.second) {
                                SelectableFriend item = new SelectableFriend(model);
                                item.selected = selectedIds.contains(model.id);
                                friendList.add(item);
                                listItems.add(item);
                            }
                        }
                        view.showChangedData(listItems);
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onFinished() {
                        // The empty state depends on friendList rather than listItems, so section
                        // titles alone never count as content.
                        if(friendList.isEmpty()){
                            view.showNoContent();
                        }else{
                            view.hideNoContent();
                        }
                    }
                };
        observable.subscribe(observer);
        // Registers the subscription with the base presenter rather than keeping it here.
        addDisposable(observer.getDisposable());
    }

    @Override
    public void sendInvites(int number) {
        dispatchInvites(number);
    }

    /**
     * Sends the invites for the recording to the selected friends, or closes the screen when nothing is chosen.
     */
    private void dispatchInvites(final int number) {
        // Sends when friends-only or private is on, even if no friend is chosen. For example, with
        // no selection and both flags off, nothing is sent and the screen may close instead.
        if (onlyFriends || selectedIds.size() > 0 || isPrivate) {
            // Captures the selection count at dispatch time, so the tracking calls report the
            // number that was actually sent.
            final int value = selectedIds.size();
            // The friends-only flag goes into the request as 1 or 0, and the selected id list is
            // passed in as it is.
            RecordingInviteBean data = new RecordingInviteBean(userSession.getRecordingId(), onlyFriends? 1 :0, selectedIds, isPrivate);
            List<FriendModel> selectedFriends = new ArrayList<>();
            // Picks from friendList the full models whose ids were chosen, in list order, to pass
            // along with the request.
            for (FriendModel model : friendList) {
                if (selectedIds.contains(model.id)) {
                    selectedFriends.add(model);
                }
            }
            // The request runs on the io scheduler, and its callbacks come back on the Android
            // main thread where the view is touched.
            Observable<EmptyResponse> observable = ShareLauncher.inviteFriendsToRecording(data, selectedFriends)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());


            DisposableCacheObserver observer = new ApiSubscriber<EmptyResponse>() {

                @Override
                public void onServerError(int code, String message) {
                    view.showToast(message);
                    // Server and network failures are both tracked as unsuccessful, using the
                    // count captured before sending.
                    ShareTracker.trackInviteResult(userSession.getRecordingId(), userSession.getTypeName(), value, false);
                }

                @Override
                public void onNetworkError(Throwable e) {
                    view.showToast(ResourceUtils.getString(R.string.profile_bg4));
                    ShareTracker.trackInviteResult(userSession.getRecordingId(), userSession.getTypeName(), value, false);
                }

                @Override
                public void onData(EmptyResponse libsResponse) {
                    handleInviteSuccess(libsResponse);
                }

                @Override
                public void onFinished() {
                }

                public void handleInviteSuccess(EmptyResponse response) {
                    // The flags are stored in user preferences only after a successful send.
                    UserPrefs.INSTANCE.setInvitePrivate(isPrivate);
                    UserPrefs.INSTANCE.setInviteOnlyFriends(onlyFriends);
                    // The view receives the caller's number, while the tracker receives the size
                    // of the selection.
                    view.sendInviteInfoSuccess(number);
                    ShareTracker.trackInviteResult(userSession.getRecordingId(), userSession.getTypeName(), value, true);
                }
            };
            observable.subscribe(observer);
            addDisposable(observer.getDisposable());
        } else {
            // With nothing to send, the screen is closed only when the view is an Activity.
            // Otherwise the call does nothing.
            if (view instanceof Activity) {
                view.finish();
            }
        }
    }
}
