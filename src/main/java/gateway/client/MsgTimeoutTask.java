/*
 * Timeout action for one pending request: when run, it fails that request's callback with code -3
 * and "msg time out".
 */
package gateway.client;

import com.tencent.matrix.trace.core.AppMethodBeat;

import app.gateway.listener.PendingRequest;

/**
 * 处理消息超时任务
 */
class MsgTimeoutTask implements Runnable {
    final PendingRequest request;

    MsgTimeoutTask(RequestManager manager, PendingRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        AppMethodBeat.i(1838);
        request.callback.onError(-3, "msg time out");
        AppMethodBeat.o(1838);
    }
}
