/*
 * Drains chat messages from a RoomChatMessageQueue on its own background thread and hands them in
 * batches to a ChatBatchListener. The constructor creates the thread but does not run it. start()
 * launches it, and stop() clears the listener and raises the volatile stopped flag, so the loop
 * exits at its next check after the current sleep. The listener is called on that background
 * thread, not on the caller's thread.
 */
package com.lorrenia.livelib.room;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.utils.RoomChatMessageQueue;

import java.util.List;

public class ChatMessageDispatcher {

    public interface ChatBatchListener {
        void onMessages(List<RoomChatMsgBean> messages);
    }

    class ChatConsumerThread extends Thread {

        public ChatConsumerThread() {
            super("ConsumerChatThread");
        }

        @Override
        public void run() {
            AppMethodBeat.i(127018);
            while (!stopped) {
                // Fast mode wakes every 450 ms and asks the queue for 2 messages per pass. Normal
                // mode wakes every 1000 ms and asks for 20, so fast mode delivers smaller batches
                // more often.
                int interval = fastMode ? 450 : 1000;
                int batchSize = fastMode ? 2 : 20;
                if (listener != null && chatQueue != null) {
                    List<RoomChatMsgBean> messages = chatQueue.pollMessages(batchSize);
                    // The listener is read once into a local. A concurrent stop() that nulls the
                    // field between the check above and the call below then cannot cause a null
                    // invocation.
                    ChatBatchListener currentListener = listener;
                    if (currentListener != null && messages != null && messages.size() > 0) {
                        currentListener.onMessages(messages);
                    }
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            AppMethodBeat.o(127018);
        }
    }

    private ChatConsumerThread consumerThread;
    private ChatBatchListener listener;
    private RoomChatMessageQueue chatQueue;

    private volatile boolean stopped = false;
    private boolean fastMode;

    public ChatMessageDispatcher(RoomChatMessageQueue chatQueue) {
        AppMethodBeat.i(127017);
        this.chatQueue = chatQueue;
        consumerThread = new ChatConsumerThread();
        AppMethodBeat.o(127017);
    }

    public void setListener(ChatBatchListener listener) {
        this.listener = listener;
    }

    public void start() {
        AppMethodBeat.i(127022);
        consumerThread.start();
        AppMethodBeat.o(127022);
    }

    public void stop() {
        listener = null;
        stopped = true;
    }
}
