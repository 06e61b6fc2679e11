/*
 * Base class for live-room controllers. It holds the hosting Activity and a bound root view, finds
 * child views through that root, and offers empty lifecycle and message hooks for subclasses to
 * override. onDestroy clears both references, so lookups and context access return null after it.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;

/**
 * 直播间控制器
 */
abstract public class BaseRoomDelegate {

    protected Activity activity;

    public BaseRoomDelegate(Activity activity) {
        this.activity = activity;
    }

    protected View rootView;


    /**
     * 绑定给定的{@link View}
     *
     * @param rootView 给定的View
     */
    public void bindView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns null before bindView and after onDestroy.
     */
    public <T extends View> T findView(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getAppContext() {
        // Returns null once onDestroy has cleared the activity, instead of throwing.
        return activity != null ? activity.getApplicationContext() : null;
    }

    public void onMessage(Message msg) {}

    public void onDestroy() {
        rootView = null;
        activity = null;
    }

    public void onResume() {
    }

    public void onPause() {}

    public void onStart() {}

    public void onStop() {}

    public void onHide() {}
}
