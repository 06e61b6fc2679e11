/*
 * Wraps a gateway queue response so it can travel as a single event object; a null response is
 * stored and returned unchanged.
 */
package com.lorrenia.ktvlib.event;

import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;

public class QueueHolder {

    private GetQueueRes queueRes;

    public QueueHolder(GetQueueRes queueRes) {
        this.queueRes = queueRes;
    }

    public GetQueueRes getQueueRes() {
        return queueRes;
    }
}
