/*
 * Buffers room chat messages in six per-priority queues and hands them out in batches by a fixed
 * mix. enqueue routes each message by its priority field to a bounded queue that drops its oldest
 * entry when full. pollMessages first takes at most one message each from priorities 6 and 4, then
 * fills the rest in rounds from 1, 5, 3 and 2 by shares of what remains. The queues are
 * concurrent, but a batch is not taken atomically.
 */
package com.lorrenia.livelib.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.bean.RoomChatMsgBean;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RoomChatMessageQueue {
    private ConcurrentLinkedQueue<RoomChatMsgBean> priority1Queue;
    private ConcurrentLinkedQueue<RoomChatMsgBean> priority2Queue;
    private ConcurrentLinkedQueue<RoomChatMsgBean> priority3Queue;
    private ConcurrentLinkedQueue<RoomChatMsgBean> priority4Queue;
    private ConcurrentLinkedQueue<RoomChatMsgBean> priority5Queue;
    private ConcurrentLinkedQueue<RoomChatMsgBean> priority6Queue;

    public RoomChatMessageQueue() {
        AppMethodBeat.i(132263);
        priority1Queue = new ConcurrentLinkedQueue<>();
        priority2Queue = new ConcurrentLinkedQueue<>();
        priority3Queue = new ConcurrentLinkedQueue<>();
        priority4Queue = new ConcurrentLinkedQueue<>();
        priority5Queue = new ConcurrentLinkedQueue<>();
        priority6Queue = new ConcurrentLinkedQueue<>();
        AppMethodBeat.o(132263);
    }

    /**
     * The size check runs before adding, so this queue holds at most 51: at 51 the oldest is
     * dropped and the new message brings it back to 51.
     */
    private void addToPriority1(RoomChatMsgBean msg) {
        AppMethodBeat.i(132291);
        if (priority1Queue.size() > 50) {
            priority1Queue.poll();
        }
        priority1Queue.add(msg);
        AppMethodBeat.o(132291);
    }

    /**
     * Same drop-oldest rule: priorities 2 and 5 hold at most 31, and priorities 3, 4 and 6 hold at
     * most 11.
     */
    private void addToPriority2(RoomChatMsgBean msg) {
        AppMethodBeat.i(132294);
        if (priority2Queue.size() > 30) {
            priority2Queue.poll();
        }
        priority2Queue.add(msg);
        AppMethodBeat.o(132294);
    }

    private void addToPriority3(RoomChatMsgBean msg) {
        AppMethodBeat.i(132297);
        if (priority3Queue.size() > 10) {
            priority3Queue.poll();
        }
        priority3Queue.add(msg);
        AppMethodBeat.o(132297);
    }

    private void addToPriority5(RoomChatMsgBean msg) {
        AppMethodBeat.i(132300);
        if (priority5Queue.size() > 30) {
            priority5Queue.poll();
        }
        priority5Queue.add(msg);
        AppMethodBeat.o(132300);
    }

    private void addToPriority6(RoomChatMsgBean msg) {
        AppMethodBeat.i(132302);
        if (priority6Queue.size() > 10) {
            priority6Queue.poll();
        }
        priority6Queue.add(msg);
        AppMethodBeat.o(132302);
    }

    private void addToPriority4(RoomChatMsgBean msg) {
        AppMethodBeat.i(132306);
        if (priority4Queue.size() > 10) {
            priority4Queue.poll();
        }
        priority4Queue.add(msg);
        AppMethodBeat.o(132306);
    }

    /**
     * 依照消息优先级分别放进不同队列
     */
    public void enqueue(RoomChatMsgBean msg) {
        AppMethodBeat.i(132269);
        // A priority outside 1 to 6 matches no case, and the message is dropped without notice.
        switch (msg.priority) {
            case 1:
                addToPriority1(msg);
                break;
            case 2:
                addToPriority2(msg);
                break;
            case 3:
                addToPriority3(msg);
                break;
            case 4:
                addToPriority4(msg);
                break;
            case 5:
                addToPriority5(msg);
                break;
            case 6:
                addToPriority6(msg);
                break;
        }
        AppMethodBeat.o(132269);
    }

    /**
     * Empties all six queues; the class keeps no other state.
     */
    public void clearAll() {
        AppMethodBeat.i(132283);
        if (priority1Queue != null) {
            priority1Queue.clear();
        }

        if (priority2Queue != null) {
            priority2Queue.clear();
        }

        if (priority3Queue != null) {
            priority3Queue.clear();
        }

        if (priority4Queue != null) {
            priority4Queue.clear();
        }

        if (priority5Queue != null) {
            priority5Queue.clear();
        }

        if (priority6Queue != null) {
            priority6Queue.clear();
        }
        AppMethodBeat.o(132283);
    }

    /**
     * 根据权重规则从各队列取消息
     */
    public List<RoomChatMsgBean> pollMessages(int count) {
        AppMethodBeat.i(132277);
        List<RoomChatMsgBean> msgs = new LinkedList<>();
        // Priorities 6 and 4 go ahead of the weighted rounds with at most one message each per
        // call. With count 1, only priority 6 is taken if it has any.
        if (priority6Queue.size() > 0 && msgs.size() < count) {
            RoomChatMsgBean p6 = priority6Queue.poll();
            if (p6 != null) {
                msgs.add(p6);
            }
        }

        if (priority4Queue.size() > 0 && msgs.size() < count) {
            RoomChatMsgBean p4 = priority4Queue.poll();
            if (p4 != null) {
                msgs.add(p4);
            }
        }

        // Rounds repeat until count is reached or queues 1, 2, 3 and 5 are all empty; 6 and 4 are
        // not revisited. Every share is at least 1, so a round can overshoot and the list may
        // exceed count.
        int size = msgs.size();
        while (size < count) {
            if (priority1Queue.size() > 0 ||
                    priority5Queue.size() > 0 ||
                    priority3Queue.size() > 0 ||
                    priority2Queue.size() > 0) {

                // Example: count 10 with 2 taken leaves 8 remaining, giving priority 1 a share of
                // 4, priority 5 int(1.6)=1, priority 3 1 and priority 2 int(2.4)=2. With 1
                // remaining, each of the four gets 1, so up to 4 messages are added.
                int remains = count - size;
                int priority1 = (int) (remains * 0.5);
                if (priority1 == 0) {
                    priority1 = 1;
                }
                while (priority1 > 0 && priority1Queue.size() > 0) {
                    RoomChatMsgBean p1 = priority1Queue.poll();
                    if (p1 != null) {
                        msgs.add(p1);
                        priority1--;
                    }
                }

                int priority5 = (int) (remains * 0.2);
                // Priority 3 gets the same share as 5, copied before 5's zero is raised to 1.
                int priority3 = priority5;
                if (priority5 == 0) {
                    priority5 = 1;
                }
                while (priority5 > 0 && priority5Queue.size() > 0) {
                    RoomChatMsgBean p5 = priority5Queue.poll();
                    if (p5 != null) {
                        msgs.add(p5);
                        priority5--;
                    }
                }

                if (priority3 == 0) {
                    priority3 = 1;
                }
                while (priority3 > 0 && priority3Queue.size() > 0) {
                    RoomChatMsgBean p3 = priority3Queue.poll();
                    if (p3 != null) {
                        msgs.add(p3);
                        priority3--;
                    }
                }

                int priority2 = (int) (remains * 0.3);
                if (priority2 == 0) {
                    priority2 = 1;
                }
                while (priority2 > 0 && priority2Queue.size() > 0) {
                    RoomChatMsgBean p2 = priority2Queue.poll();
                    if (p2 != null) {
                        msgs.add(p2);
                        priority2--;
                    }
                }

                // Recounting here ends the loop once count is met. If the four queues are empty at
                // the next check, the else branch exits, so the loop does not spin.
                size = msgs.size();

            } else {
                break;
            }
        }

        AppMethodBeat.o(132277);
        return msgs;
    }

    /**
     * Same effect as clearAll.
     */
    public void clear(){
        AppMethodBeat.i(132280);
        clearAll();
        AppMethodBeat.o(132280);
    }
}
