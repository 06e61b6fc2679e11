/*
 * Re-establishes a SocketManager connection after it drops, using delayed attempts with random
 * jitter on a main-looper handler and reacting to connectivity broadcasts. start must run first:
 * it creates the handler and registers the receiver, and doReconnect acts only while active is
 * true. The connecting, reconnectScheduled and pendingNetCheck flags are shared by the scheduler,
 * the receiver and the public controls. stop unregisters the receiver and cancels anything queued.
 */
package gateway.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.gateway.util.App;
import com.lorrenia.gateway.util.NetworkUtil;

import java.util.Random;

import app.gateway.Gateway;

/**
 * 重连操作
 */
public class ReconnectManager {

    private Handler handler;
    private boolean started;
    private SocketManager socketManager;
    private boolean active = false;
    private Runnable reconnectTask;
    private int attemptCount = 0;
    /**
     * Delay in seconds used for every scheduled attempt once start has set started.
     */
    private int fixedDelay = 6;
    /**
     * Delays in seconds by attempt number, used only while started is false; attempts past the end
     * reuse the last entry, e.g. attemptCount 7 gives 30.
     */
    private int[] delaySchedule = {6, 6, 10, 20, 30};
    private volatile boolean connecting = false;
    private boolean reconnectScheduled = false;
    /**
     * Set by suspend and resume; only while it is true does a connectivity broadcast lead to a
     * network check.
     */
    private boolean pendingNetCheck = false;
    private BroadcastReceiver netReceiver;

    public ReconnectManager(SocketManager socketManager) {
        AppMethodBeat.i(1867);
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppMethodBeat.i(1864);
                Gateway.log("NetStatusReceiver onReceive");
                // With the network available it reconnects at once; otherwise it drops any queued
                // attempt.
                if (pendingNetCheck && !connecting) {
                    Gateway.log("NetStatusReceiver check net state");
                    android.app.Application app = App.INSTANCE;
                    final boolean isNetworkOK = NetworkUtil.isNetworkAvailable(app);
                    if (isNetworkOK) {
                        reconnectNow();
                    } else {
                        cancelReconnect();
                    }
                    AppMethodBeat.o(1864);
                    return;
                }
                AppMethodBeat.o(1864);
            }
        };
        reconnectTask = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(1862);
                doReconnect(false);
                AppMethodBeat.o(1862);
            }
        };
        this.socketManager = socketManager;
        AppMethodBeat.o(1867);
    }


    /**
     * Queues one attempt unless one is already queued or running, the socket is connected, or no
     * network is available.
     */
    private synchronized void scheduleReconnect() {
        AppMethodBeat.i(1885);
        if (reconnectScheduled || connecting) {
            AppMethodBeat.o(1885);
            return;
        }
        if (socketManager == null || socketManager.isConnected() || !NetworkUtil.isNetworkAvailable(App.INSTANCE)) {
            AppMethodBeat.o(1885);
            return;
        }
        reconnectScheduled = true;
        int range = 5;
        // Jitter in [-5, 5]: nextInt(11) yields 0..10, minus 5; with a delay of 6 the attempt runs
        // after 1 to 11 seconds.
        int rand = new Random().nextInt(range * 2 + 1) - range;
        int delay;
        if (started) {
            delay = fixedDelay;
        } else {
            int scheduleIndex = attemptCount >= delaySchedule.length ? delaySchedule.length - 1 : attemptCount;
            delay = delaySchedule[scheduleIndex];
        }
        int realDelay = delay + rand;
        Gateway.log("%s秒后进行重连", realDelay);
        handler.removeCallbacks(reconnectTask);
        handler.postDelayed(reconnectTask, realDelay * 1000);
        AppMethodBeat.o(1885);
    }

    /**
     * force skips the already-connected check. Clearing reconnectScheduled lets another attempt be
     * queued, while connecting stays true after connect until cancelReconnect, suspend, resume or
     * stop clears it.
     */
    private void doReconnect(boolean force) {
        AppMethodBeat.i(1879);
        if (!active) {
            AppMethodBeat.o(1879);
            return;
        }
        connecting = true;
        reconnectScheduled = false;
        if (null == socketManager) {
            Gateway.log("mClientManager or mSocketManager is null");
            connecting = false;
            AppMethodBeat.o(1879);
            return;
        }
        if (!force && socketManager.isConnected()) {
            Gateway.log("当前已经是连接状态,不需要重连了");
            connecting = false;
            AppMethodBeat.o(1879);
            return;
        }
        // The old socket is torn down before the attempt is counted and a new connection opened.
        socketManager.disconnect();
        Gateway.log("已进行了 %s 次重连,现在是第 %s 次", attemptCount, (attemptCount + 1));
        attemptCount++;
        socketManager.connect();
        AppMethodBeat.o(1879);
    }


    private void resetAttempts() {
        attemptCount = 0;
    }


    public void cancelReconnect() {
        AppMethodBeat.i(1887);
        if (handler != null) {
            handler.removeCallbacks(reconnectTask);
        }
        reconnectScheduled = false;
        connecting = false;
        AppMethodBeat.o(1887);
    }

    /**
     * Clears connecting without cancelling a queued task and arms the broadcast network check.
     */
    public void suspend() {
        connecting = false;
        pendingNetCheck = true;
    }

    public void stop() {
        AppMethodBeat.i(1869);
        active = false;
        cancelReconnect();
        connecting = false;
        reconnectScheduled = false;
        try {
            // 注销上网监听器
            App.INSTANCE.unregisterReceiver(netReceiver);
        } catch (Exception e) {
        }
        AppMethodBeat.o(1869);
    }

    public void resume() {
        AppMethodBeat.i(1888);
        connecting = false;
        pendingNetCheck = true;
        scheduleReconnect();
        AppMethodBeat.o(1888);
    }

    public void start() {
        AppMethodBeat.i(1872);
        handler = new Handler(Looper.getMainLooper());
        started = true;
        try {
            // 注册上网监听器
            App.INSTANCE.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
        }
        active = true;
        AppMethodBeat.o(1872);
    }


    /**
     * Drops any queued attempt and resets the counter, so later delays taken from the schedule
     * start again at its first entry.
     */
    public void reconnectNow() {
        AppMethodBeat.i(1876);
        if (connecting || socketManager.isConnected()) {
            AppMethodBeat.o(1876);
            return;
        }
        handler.removeCallbacks(reconnectTask);
        resetAttempts();
        Gateway.log("立即重连操作被激活,之前的重连计划被清空");
        doReconnect(false);
        AppMethodBeat.o(1876);
    }
}
