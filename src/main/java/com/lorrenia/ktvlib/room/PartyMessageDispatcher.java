/*
 * Routes room events in two ways. The PartyEventListener send methods build a Message and hand it
 * synchronously to the activity, which is held weakly so the dispatcher does not keep it alive.
 * dispatchMessage fans a message out to the registered MessageHandlers, first calling
 * handleMessageAsync for each on the caller's thread, then handleMessage for each on the main
 * looper; dispatchExcept runs only the main-thread pass and skips one listener. After release the
 * handler is null, so both fan-out methods do nothing, while sends to the activity keep working.
 */
package com.lorrenia.ktvlib.room;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.callback.PartyEventListener;
import com.lorrenia.ktvlib.utils.MessageHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class PartyMessageDispatcher implements PartyEventListener {
    /**
     * Once the activity has been collected, handleOnActivity drops messages without any notice.
     */
    private final WeakReference<PartyBaseActivity> activityRef;
    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch loop iterates; each
     * loop sees the list as it was when the loop started.
     */
    private CopyOnWriteArrayList<MessageHandler> listeners = new CopyOnWriteArrayList<>();
    /**
     * Used only to post runnables onto the main thread; its handleMessage adds no behaviour of its
     * own.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public PartyMessageDispatcher(PartyBaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void sendMessage(int what, Object obj) {
        sendWithObj(what, obj);
    }

    @Override
    public void sendMessageArg1(int what, int arg1, Object obj) {
        sendWithArg1(what, arg1, obj);
    }

    @Override
    public void sendMessageArgs(int what, int arg1, int arg2, Object obj) {
        sendMessageInternal(what, arg1, arg2, obj);
    }

    public void addListener(MessageHandler eventListener) {
        listeners.add(eventListener);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 先在当前线程异步分发给所有监听者, 再在主线程分发
     *
     * @param msg
     */
    public void dispatchMessage(Message msg) {
        // The local copy keeps the null check and the post on the same object even if release
        // nulls the field in between.
        final Handler mainHandler = handler;
        final CopyOnWriteArrayList<MessageHandler> newList = listeners;
        if (mainHandler != null && newList != null && !newList.isEmpty()) {
            for (MessageHandler handler : newList) {
                if (handler != null) {//       优先处理数据. 最后再处理UI
                    handler.handleMessageAsync(msg);
                }
            }

            // Both passes get the same Message object, so changes made in handleMessageAsync are
            // visible in handleMessage; if release runs before this runnable, the main pass is
            // dropped.
            mainHandler.post(() -> {
                for (MessageHandler handler : newList) {
                    if (handler != null) {
                        handler.handleMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * There is no async pass here; the excluded listener is matched by identity, and passing null
     * excludes no one.
     */
    public void dispatchExcept(MessageHandler excludeListener, Message msg) {
        final Handler mainHandler = handler;
        if (mainHandler != null && listeners != null && !listeners.isEmpty()) {
            // The listener list is read when the runnable runs, not when it is posted, so changes
            // made in between are reflected.
            mainHandler.post(() -> dispatchToOthers(excludeListener, msg));
        }
    }

    /**
     * 交给activity处理
     *
     * @param msg
     */
    public void handleOnActivity(Message msg) {
        // Runs on the calling thread; nothing is posted to the main handler.
        PartyBaseActivity activity = activityRef.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }

    /**
     * Removes pending posts, including main-thread passes that have not run yet, then empties the
     * listener list.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        clearListeners();
    }

    private void dispatchToOthers(MessageHandler excludeListener, Message msg) {
        if (listeners != null && !listeners.isEmpty()) {
            for (MessageHandler listener : listeners) {
                if (listener != null && listener != excludeListener) {
                    listener.handleMessage(msg);
                }
            }
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void removeListener(MessageHandler eventListener) {
        listeners.remove(eventListener);
    }

    public void sendEmpty(int what) {
        sendMessageInternal(what, 0, 0, null);
    }

    /**
     * All send paths end here; the shorter variants pass 0 for the missing ints and null for the
     * missing object.
     */
    public void sendMessageInternal(int what, int arg1, int arg2, Object obj) {
        // A newly constructed Message rather than Message.obtain, so it never comes from the
        // shared pool.
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handleOnActivity(msg);
    }

    public void sendWithArg1(int what, int arg1, Object obj) {
        sendMessageInternal(what, arg1, 0, obj);
    }

    public void sendWithObj(int what, Object obj) {
        sendMessageInternal(what, 0, 0, obj);
    }
}
