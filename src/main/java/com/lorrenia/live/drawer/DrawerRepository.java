/*
 * Loads drawer data for a live room and shares it through GiftManager fields and sticky events on
 * RxEventBus. preloadDrawerList sends the drawer-info request, guarded by a loading flag, and then
 * calls fetchDrawerGroup, which requests the play-center drawer groups. Each success with non-null
 * data stores the list in a GiftManager field and posts a sticky event, and failures post nothing.
 */
package com.lorrenia.live.drawer;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.drawer.group.DrawerGroupEvent;
import com.lorrenia.live.drawer.group.DrawerGroupHolder;
import com.lorrenia.live.model.response.DrawerGroupResponse;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;

public class DrawerRepository {
    private static final String TAG = DrawerRepository.class.getSimpleName();
    /**
     * Created on the first getInstance call without synchronization.
     */
    private static DrawerRepository instance;
    /**
     * Blocks repeat preloads while a drawer-info request is in flight; direct fetchDrawerGroup
     * calls are not guarded by it.
     */
    private boolean loading = false;

    private DrawerRepository() {
    }

    public static DrawerRepository getInstance() {
        if (DrawerRepository.instance == null)
            DrawerRepository.instance = new DrawerRepository();
        return DrawerRepository.instance;
    }

    public void fetchDrawerGroup(long roomId){
        ResponseCallback<DrawerGroupResponse> callback = new ResponseCallback<DrawerGroupResponse>() {
            public void handleDrawerGroups(DrawerGroupResponse dataList) {

                // A null response or null data leaves pendingDrawerGroups unchanged and posts
                // nothing.
                if (dataList != null && dataList.getData() != null){
                    GiftManager.pendingDrawerGroups = dataList.getData();
                    RxEventBus.getInstance().postSticky(new DrawerGroupEvent(dataList));
                }
            }

            @Override
            public void onSuccess(DrawerGroupResponse response) {
                handleDrawerGroups(response);
            }

            // Failures are dropped, with no event posted and no state changed.
            @Override
            public void onFailure(int code, String msg) {

            }
        };

        ResponseSubscriber<DrawerGroupResponse> subscriber = new ResponseSubscriber<>(callback);
        // Only subscribeOn is set, with no observeOn, so the request is made on an RxJava io
        // thread and nothing here moves the callbacks to the main thread.
        LiveApi.INSTANCE.getService()
                .getPlayCenterDrawer(roomId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }


    public void preloadDrawerList(long roomId){
        if(loading){
            return;
        }
        Logger.verboseTagged(TAG, "preloaded drawer list");
        loading = true;
        ResponseCallback<DrawerGroupResponse> callback = new ResponseCallback<DrawerGroupResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                // Reset on failure too, so one failed preload does not block later ones.
                loading = false;
            }

            public void handleDrawerGroups(DrawerGroupResponse dataList) {
                // Reset before the data check, so an empty response also frees the guard.
                loading = false;

                if (dataList != null && dataList.getData() != null){
                    GiftManager.drawerGroups = dataList.getData();
                    // Posts a DrawerGroupHolder, not fetchDrawerGroup's DrawerGroupEvent, so
                    // subscribers tell the two results apart by type.
                    RxEventBus.getInstance().postSticky(new DrawerGroupHolder(dataList));

                    Logger.verboseTagged(TAG, "preloaded drawer list success");

                }
            }

            @Override
            public void onSuccess(DrawerGroupResponse response) {
                handleDrawerGroups(response);
            }



        };

        ResponseSubscriber<DrawerGroupResponse> subscriber = new ResponseSubscriber<>(callback);
        LiveApi.INSTANCE.getService()
                .getDrawerInfo(roomId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(subscriber);

        // Sent after the drawer-info request is subscribed, so both requests run at once and their
        // events may arrive in either order.
        this.fetchDrawerGroup(roomId);
    }


}
