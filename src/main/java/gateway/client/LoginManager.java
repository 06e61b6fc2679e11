/*
 * Drives one login exchange over a Gateway2 connection. When the connection reports connected, it
 * builds a LoginRequest from the client config and the global gateway config, sends it under
 * method id 16777474, and arms a 15-second timeout on a main-looper handler. The reply, the
 * timeout or a connection error ends the attempt. The loggedIn and requesting flags and
 * loginStartTime are shared by these paths, and each path that ends an attempt first removes the
 * pending timeout task so it cannot fire afterwards.
 */
package gateway.client;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.gateway.proto.Gateway$BaseRequest;
import com.lorrenia.gateway.proto.Gateway$LoginRequest;
import com.lorrenia.gateway.proto.Gateway$LoginResponse;

import app.gateway.Gateway;
import app.gateway.Gateway2;
import app.gateway.GatewayConfig;
import app.gateway.ClientConfig;
import app.gateway.listener.GatewayListener;
import app.gateway.listener.RequestCallback;
import sm.gateway.protocol.GatewayFrame;

/**
 * 授权请求
 */
public class LoginManager {

    private boolean loggedIn = false;
    private Runnable timeoutTask;
    private Handler handler;
    /**
     * True from the start of a login until success, timeout or connection error clears it;
     * startLogin uses it to ignore a second start while one is in flight.
     */
    private boolean requesting = false;
    private long loginStartTime;
    private ClientConfig config;
    private Gateway2 connection;
    private GatewayListener loginListener;

    /**
     * initCallbacks runs here, so the handler and timeout task exist before any onConnected can
     * start a login.
     */
    public LoginManager(ClientConfig config, Gateway2 connection, GatewayListener loginListener) {
        AppMethodBeat.i(1832);
        this.config = config;
        this.connection = connection;
        this.loginListener = loginListener;
        initCallbacks();
        AppMethodBeat.o(1832);
    }


    /**
     * Runs from timeoutTask and reports only if a login is still pending or unfinished and more
     * than 15000 ms have passed; e.g. started at t=0 and run at t=15001 gives 15001 > 15000. The
     * listener then gets onLoginFailed with code 2 and onLogout with type 3.
     */
    private void checkTimeout() {
        AppMethodBeat.i(1850);
        long duration = System.currentTimeMillis() - loginStartTime;
        if ((requesting || !loggedIn) && duration > 15000L) {
            Gateway.log("login time out");
            loginListener.onLoginFailed(2, "login time out");
            finishWithError(3, "login time out");
        }
        AppMethodBeat.o(1850);
    }

    private void startLogin() {
        AppMethodBeat.i(1848);
        // A repeated onConnected during an attempt returns here without sending a second request.
        if (requesting) {
            AppMethodBeat.o(1848);
            return;
        }
        // Stamped before the timeout is posted, so checkTimeout measures from this attempt.
        loginStartTime = System.currentTimeMillis();
        requesting = true;

        loginListener.onLoginStart();

        // Removing first keeps at most one timeout check pending.
        handler.removeCallbacks(timeoutTask);
        // 增加登录超时Task
        handler.postDelayed(timeoutTask, 15000L);
        GatewayFrame msg = GatewayFrame.empty();
        msg.methodId = 16777474;
        // 加载配置
        GatewayConfig config2 = Gateway.getConfig();
        Gateway$BaseRequest baseRequest = Gateway$BaseRequest.newBuilder().build();
        Gateway$LoginRequest.Builder builder = Gateway$LoginRequest.newBuilder();
        builder.setBase(baseRequest);
        // 用户的uid
        builder.setUid(config.timeout);
        // 用户 token
        builder.setUserToken(config.deviceId);
        // app version
        builder.setAppVersion(config2.getSessionId());
        //您的设备id
        builder.setDeviceId(config2.getUrl());
        builder.setUserSession(config.token);
        // Your app name.
        builder.setAppName(config2.getToken());
        // User app version.
        builder.setVersionName(config2.getTag());
        // Device OS
        builder.setOs(2);
        builder.setOsVersion(android.os.Build.VERSION.RELEASE);
        builder.setOsInfo(android.os.Build.MODEL);

        Gateway$LoginRequest request = builder.build();
        Gateway.log("login params size: " + request.getSerializedSize());
        Gateway.log("SMGateway", "login params [ uid: %d, appversion: %d, deviceId: %s]", request.getUid(), request.getAppVersion(), request.getDeviceId());
        byte[] bodys = request.toByteArray();
        msg.body = bodys;
        msg.length = bodys.length;

        // The reply callback ends the login, not this method: onData leads to onLoginSuccess
        // when the reply parses, otherwise to onLoginFail, and onError to onLoginFail.
        connection.send(request.toByteArray(), 16777474, new RequestCallback() {
            @Override
            public void onData(byte[] data, int cmdId) {
                AppMethodBeat.i(1831);
                // Only a successfully parsed token reaches onLoginSuccess; a parse failure goes to
                // onLoginFail instead.
                String token = "";
                try {
                    token = Gateway$LoginResponse.parseFrom(data).getUserToken();
                    onLoginSuccess(token);
                } catch (InvalidProtocolBufferException e) {
                    onLoginFail();
                }
                AppMethodBeat.o(1831);
            }

            @Override
            public void onError(int retcode, String msg) {
                AppMethodBeat.i(1834);
                onLoginFail();
                AppMethodBeat.o(1834);
            }
        });
        AppMethodBeat.o(1848);
    }


    /**
     * Resets loggedIn, requesting and loginStartTime so the next onConnected can start a fresh
     * login, then passes type and message to onLogout. It does not remove the timeout task, so
     * callers that need that do it first.
     */
    private void finishWithError(int type, String msg) {
        AppMethodBeat.i(1853);
        loggedIn = false;
        requesting = false;
        loginStartTime = 0;
        loginListener.onLogout(type, msg);
        AppMethodBeat.o(1853);
    }


    private void initCallbacks() {
        AppMethodBeat.i(1835);
        // Main-looper handler, so the timeout check runs on the main thread whichever thread
        // started the login.
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(1818);
                checkTimeout();
                AppMethodBeat.o(1818);
            }
        };
        // onConnected starts a login; onError cancels any pending timeout and ends with logout
        // type 2.
        connection.addListener(new Gateway2.Listener() {
            @Override
            public void onConnected() {
                AppMethodBeat.i(1822);
                startLogin();
                AppMethodBeat.o(1822);
            }

            @Override
            public void onError(int errorType, Throwable error) {
                AppMethodBeat.i(1826);
                if (handler != null) {
                    handler.removeCallbacks(timeoutTask);
                }
                // 登录，断开socket链接
                finishWithError(2, "socket disconnect");
                AppMethodBeat.o(1826);
            }
        });
        AppMethodBeat.o(1835);
    }


    public boolean isLoggedIn() {
        return loggedIn;
    }


    /**
     * Only removes the pending check; the login flags stay as they are.
     */
    public void cancelTimeout() {
        AppMethodBeat.i(1837);
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        AppMethodBeat.o(1837);
    }

    /**
     * Cancels the timeout and reports failure code 3 but leaves requesting set, so startLogin
     * keeps returning early until onLoginSuccess or finishWithError clears it.
     */
    public void onLoginFail() {
        AppMethodBeat.i(1858);
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        loginListener.onLoginFailed(3, "login fail");
        AppMethodBeat.o(1858);
    }

    /**
     * Marks the session logged in, stores the returned token in config.deviceId (the field the
     * next request sends as its user token), cancels the timeout, then notifies the listener.
     */
    public void onLoginSuccess(String token) {
        AppMethodBeat.i(1855);
        loggedIn = true;
        requesting = false;
        loginStartTime = 0;
        // refresh device id
        config.deviceId = token;
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        loginListener.onLoginSucceed(token);
        AppMethodBeat.o(1855);
    }
}
