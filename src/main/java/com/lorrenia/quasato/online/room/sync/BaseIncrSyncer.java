/*
 * Keeps a local version for one source and pulls incremental packets from a GatewayRequester until
 * that version reaches the highest version the server has announced. onServerSyncCommand records
 * that target and starts requestSync unless a request is already in flight, as tracked by the
 * syncing flag. Responses go through applySyncResponse, which walks the packets in order, advances
 * version and hands each payload to the subclass's parseData and then dispatchData. It then calls
 * onSyncComplete and asks again while still behind. setSyncSource must be called before any
 * request is sent, and unbind stops further requests by dropping the source.
 */
package com.lorrenia.quasato.online.room.sync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.bugly.crashreport.CrashReport;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.RandomUtils;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.request.GatewayRequester;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncData;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket;
import com.lorrenia.quasato.online.smgateway.bean.response.IncrSyncRes;
import com.lorrenia.quasato.online.smgateway.exception.IncrSyncException;

import app.filelog.FileLog;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseIncrSyncer {
    private static final String TAG = "SMGateway";

    /**
     * Version of the last accepted packet; it is sent with every request and only grows, because
     * isPacketNewer rejects anything not strictly greater.
     */
    private long version;
    /**
     * Retries left after a failed request; every response, including one that then fails to apply,
     * resets it to 1.
     */
    private int retryCount = 1;

    /**
     * Target version from the server; -1 means no command has arrived, so the check version <
     * serverMaxVersion is false for the initial version of 0.
     */
    private long serverMaxVersion = -1;

    /**
     * True while a request is outstanding, so onServerSyncCommand does not start a second one.
     */
    private AtomicBoolean syncing = new AtomicBoolean(false);

    protected GatewayRequester syncSource;

    protected long sourceId;

    BaseIncrSyncer(long sourceId) {
        this.sourceId = sourceId;
    }

    private void requestSync() {
        FileLog.info(TAG, "requestSync");
        // With no source bound nothing is sent and syncing is left unchanged.
        if (syncSource == null) return;
        syncing.set(true);
        syncSource.incrSync(getSourceName(), getSyncType(), sourceId, version, new GatewayCallback<IncrSyncRes>(10000) {
            @Override
            public void onError(int code, String msg) {
                syncing.set(false);
                FileLog.info(TAG, "incrSyncRequest fail code:" + code);
                // This error code ends the attempt without using a retry.
                if (code == 100101) return;
                if (retryCount > 0) {
                    retryCount--;
                    // The retry runs on the IO scheduler after a random delay of 3 to 5 seconds,
                    // and only if the version is still behind at that moment; if another request
                    // has caught up in the meantime, it does nothing.
                    Schedulers.io().scheduleDirect(() -> {
                        if (version < serverMaxVersion) {
                            requestSync();
                        }
                    }, RandomUtils.randomInt(3, 5), TimeUnit.SECONDS);
                }
            }

            @Override
            public void onSuccess(IncrSyncRes data) {
                handleResponse(data);
            }

            public void handleResponse(IncrSyncRes response) {
                retryCount = 1;
                // Both kinds of failure only clear syncing and log; no retry is scheduled, so the
                // next server command starts the next attempt.
                try {
                    applySyncResponse(response);
                } catch (IncrSyncException e) {
                    syncing.set(false);
                    FileLog.info(TAG, "incrSyncRequest error: " + e.getMessage());
                } catch (Exception e) {
                    syncing.set(false);
                    FileLog.info(TAG, "incrSyncRequest error: " + e.getMessage());
                }
            }
        });
    }

    private void applySyncResponse(IncrSyncRes response) throws IncrSyncException {
        FileLog.info(TAG, "start syncServerData - version: " + response.reqDataAfterVersion);

        if (isResponseValid(response)) {
            List<IncrSyncPacket> packetList = response.packetList;
            // An empty list means the server has nothing newer; if the local version is still
            // below the target, the mismatch is reported to crash reporting.
            if (CollectionUtils.isCollectionEmpty(packetList)) {
                FileLog.info(TAG, "the version is newest");
                syncing.set(false);

                if (version < serverMaxVersion) {
                    CrashReport.postCatchedException(new IncrSyncException("req_incr_with_empty_resp"));
                }

            } else {

                long versionBefore = version;

                for (IncrSyncPacket packet : packetList) {
                    if (!isPacketNewer(packet)) {
                        continue;
                    }

                    // The version advances before parsing, so empty or unparsable packets still
                    // count as consumed. For example, with version 5 and packets 6 and 7 where 7
                    // fails to parse, the version ends at 7.
                    version = packet.version;
                    // 解析 data
                    byte[] data = packet.data;
                    if (data == null || data.length <= 0) continue;
                    try {
                        IncrSyncData syncData = parseData(packet.type, data);
                        // A null result from parseData means an unknown type, and that packet is
                        // skipped.
                        if (syncData != null) {
                            dispatchData(packet.type, syncData);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        FileLog.info(TAG, "syncServerData error: " + e.getMessage());
                    }
                }

                FileLog.info(TAG, "incrsync handle packet list finish - version: " + response.reqDataAfterVersion);

                // syncing is cleared before the follow-up request so that requestSync can set it
                // again.
                syncing.set(false);
                onSyncComplete();
                // For example, if every packet was at or below the current version, the version is
                // unchanged and an outdated response is reported.
                if (versionBefore == version) {
                    CrashReport.postCatchedException(new IncrSyncException("req_incr_with_outdated_resp"));
                }
                // Keeps requesting from the new version until it reaches the target, which may
                // have been raised while this response was in flight.
                if (version < serverMaxVersion) {
                    requestSync();
                }
            }
        } else {
            // A null packet list is an error; handleResponse catches it and clears syncing.
            throw new IncrSyncException("version error");
        }
    }

    abstract int getSyncType();

    protected abstract String getSourceName();

    /**
     * Later requestSync calls return at once, but a callback already in flight still applies its
     * response.
     */
    public void unbind() {
        syncSource = null;
    }

    protected long getVersion() {
        return version;
    }

    protected abstract IncrSyncData parseData(String type, byte[] data) throws InvalidProtocolBufferException;

    protected abstract void dispatchData(String itemDataType, IncrSyncData data);

    public long getSourceId() {
        return this.sourceId;
    }

    protected abstract void onSyncComplete();

    /**
     * 返回的数据是否有效
     */
    boolean isResponseValid(IncrSyncRes response) {
        return response.packetList != null;
    }

    /**
     * packet的版本比现在的新
     */
    protected boolean isPacketNewer(IncrSyncPacket packet) {
        boolean v = packet.version > version;
        if (!v) {
            FileLog.info(TAG, "syncServerData packet version error: curVersion=%d packetVersion=%d", version, packet.version);
        }
        return v;
    }

    public void onServerSyncCommand(long serverMaxVersion) {
        FileLog.info(TAG, "onServerSyncCommand:" + serverMaxVersion);
        // A target lower than the recorded one is never stored. For example, with 10 recorded and
        // a command for 4, resync calls this method again with 10, which passes the check and
        // sends a request.
        if (serverMaxVersion < this.serverMaxVersion) {
            syncing.set(false);
            resync();
            return;
        }

        setServerMaxVersion(serverMaxVersion);
        if (!syncing.get()) {
            requestSync();
        } else {
            FileLog.info(TAG, "IncrSync is syncing");
        }
    }

    public void setSyncSource(GatewayRequester syncSource) {
        this.syncSource = syncSource;
    }

    protected void setServerMaxVersion(long serverMaxVersion) {
        FileLog.info(TAG, "setServerMAxVersion: " + serverMaxVersion);
        this.serverMaxVersion = serverMaxVersion;
    }

    /**
     * Resends the stored target, which starts a request whenever none is in flight, even if the
     * version is already caught up.
     */
    public void resync() {
        onServerSyncCommand(serverMaxVersion);
    }
}
