/*
 * Sends messages and lifecycle calls out to a list of room controllers. postMessage queues
 * delivery on the main looper, so onMessage runs later on the main thread rather than inside the
 * caller, and the sender is skipped when one is given. The lifecycle methods call each controller
 * at once, in the order they were added. destroy cancels pending deliveries and drops the handler,
 * after which postMessage does nothing.
 */
package com.lorrenia.livelib.room.call;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理分发器
 */
public class DelegateDispatcher {

    /**
     * Insertion order is the order of every dispatch. Duplicates are not filtered, so a controller
     * added twice is called twice.
     */
    private List<BaseRoomDelegate> delegates = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 为控制器添加新的控制器
     *
     * @param delegate 控制器
     */
    public void addDelegate(BaseRoomDelegate delegate) {
        delegates.add(delegate);
    }

    /**
     * 向控制器分发Message
     *
     * @param msg Message
     */
    public void postMessage(BaseRoomDelegate source, Message msg) {
        // Copied to a local so that the check and the post use the same handler, even if destroy
        // sets the field to null in between.
        final Handler mainHandler = handler;
        if (mainHandler != null && delegates != null && !delegates.isEmpty()) {
            // The list is read when the runnable runs, not when the message is posted, so
            // controllers added in between also receive it.
            mainHandler.post(() -> dispatchMessage(source, msg));
        }
    }

    /**
     * 分发消息
     *
     * @param msg Message
     */
    private void dispatchMessage(BaseRoomDelegate source, Message msg) {
        // An exception from one controller ends the loop, so controllers later in the list miss
        // that message.
        try {
            if (delegates != null && !delegates.isEmpty()) {
                for (BaseRoomDelegate delegate : delegates) {
                    if (delegate != null) {
                        if (source != null) {
                            // Identity comparison: a controller never receives its own posted
                            // message. A null source sends the message to every controller.
                            if (delegate != source) {
                                delegate.onMessage(msg);
                            }
                        } else {
                            delegate.onMessage(msg);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁所有代理对象
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The list is kept after destroy. clearDelegates empties it separately.
        if (delegates != null && !delegates.isEmpty()) {
            for (BaseRoomDelegate item : delegates) {
                item.onDestroy();
            }
        }
    }

    public void resume() {
        if (delegates != null && !delegates.isEmpty()) {
            for (BaseRoomDelegate delegate : delegates) {
                delegate.onResume();
            }
        }
    }

    public void pause() {
        if (delegates != null && !delegates.isEmpty()) {
            for (BaseRoomDelegate delegate : delegates) {
                delegate.onPause();
            }
        }
    }

    public void start() {
        if (delegates != null && !delegates.isEmpty()) {
            for (BaseRoomDelegate delegate : delegates) {
                delegate.onStart();
            }
        }
    }

    public void stop() {
        if (delegates != null && !delegates.isEmpty()) {
            for (BaseRoomDelegate delegate : delegates) {
                delegate.onStop();
            }
        }
    }

    public void hide() {
        if (delegates != null && !delegates.isEmpty()) {
            for (BaseRoomDelegate delegate : delegates) {
                delegate.onHide();
            }
        }
    }

    public void clearDelegates() {
        if (delegates != null) {
            delegates.clear();
        }
    }

}
