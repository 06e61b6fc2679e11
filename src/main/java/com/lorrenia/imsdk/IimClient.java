/*
 * Defines the cross-process contract for driving an IM connection and carries it over Binder by
 * hand. A caller turns an IBinder into an IimClient through IimClientStub.asInterface. Inside the
 * owning process that returns the stub itself. Elsewhere it returns an IimClientProxy, which packs
 * each call's arguments into a Parcel under a numeric transaction code. On the serving side
 * onTransact matches that code, unpacks the arguments in the same order, calls the concrete
 * subclass's method and writes an empty success reply. Every proxy call uses flag 0, so the caller
 * waits for that reply before returning.
 */
package com.lorrenia.imsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.imsdk.entity.ControlEntity;
import com.lorrenia.imsdk.entity.MissiveEntity;

import java.util.List;
import java.util.Map;

/**
 * 访问IM 发送 MissiveEntity
 */
public interface IimClient extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class IimClientStub extends Binder implements IimClient {
        /**
         * Interface token written first in every request and checked by enforceInterface on
         * arrival. Both processes must use the identical string; otherwise each call fails its
         * token check and an INTERFACE_TRANSACTION query reports a different name.
         */
        private static final String DESCRIPTOR = "com.lorrenia.imsdk.IimClient";
        /**
         * Transaction codes shared by proxy and stub: each proxy method sends one of them and
         * onTransact switches on it. Renumbering one side without the other routes calls to the
         * wrong method. The values start at 1, the same value as IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSCATION_connect = 1;
        static final int TRANSCATION_login = 2;
        static final int TRANSCATION_setReportInterval = 3;
        static final int TRANSCATION_setRetryLimit = 4;
        static final int TRANSCATION_setTimeout = 5;
        static final int TRANSCATION_disconnect = 6;
        static final int TRANSCATION_sendMessage = 7;
        static final int TRANSCATION_sendControl = 8;
        static final int TRANSCATION_updateConfig = 9;
        static final int TRANSCATION_updateExtras = 10;
        static final int TRANSCATION_sendMessages = 11;

        /**
         * Construct the stub at attach it to the interface.
         */
        public IimClientStub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface returns it. That is
            // what lets asInterface skip the proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IimClient interface,
         * generating a proxy if needed.
         */
        public static IimClient asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result
            // before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the attached stub only when obj lives in this process.
            // The instanceof check keeps a different interface registered under the same
            // descriptor from being cast.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IimClient))) {
                return ((IimClient) iin);
            }
            // A remote binder gets a new proxy on each call. Proxies hold no state besides the
            // binder, so several can wrap the same one.
            return new IimClientProxy(obj);
        }

        /**
         * Returns the fallback the proxies use when a transaction is not handled remotely; it
         * stays null until IimClientProxy.defaultImpl is assigned.
         */
        public static IimClient getDefaultImpl() {
            return IimClientProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case first checks the token, then reads arguments in exactly the order the matching
         * proxy method wrote them. It then calls the subclass and writes the no-exception marker
         * that the proxy's readException expects. Returning true tells the caller the code was
         * handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // System query for the interface name. It carries no token to check, and the reply
                // holds only the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSCATION_connect: {
                    // enforceInterface throws SecurityException when the token at the start of
                    // data is not this descriptor, so connect is never reached with a foreign
                    // token.
                    data.enforceInterface(descriptor);
                    this.connect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_login: {
                    data.enforceInterface(descriptor);
                    java.lang.String key;
                    key = data.readString();
                    this.login(key);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_setReportInterval: {
                    data.enforceInterface(descriptor);
                    int interval;
                    interval = data.readInt();
                    this.setReportInterval(interval);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_setRetryLimit: {
                    data.enforceInterface(descriptor);
                    int retryLimit;
                    retryLimit = data.readInt();
                    this.setRetryLimit(retryLimit);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_setTimeout: {
                    data.enforceInterface(descriptor);
                    int timeout;
                    timeout = data.readInt();
                    this.setTimeout(timeout);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_disconnect: {
                    data.enforceInterface(descriptor);
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_sendMessage: {
                    data.enforceInterface(descriptor);
                    MissiveEntity entity;
                    // The proxy writes 1 before a non-null entity and 0 for null. For example,
                    // sendMessage(null) sends just the 0, so the subclass receives null and must
                    // accept it.
                    if ((0 != data.readInt())) {
                        entity = MissiveEntity.CREATOR.createFromParcel(data);
                    } else {
                        entity = null;
                    }
                    this.sendMessage(entity);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_sendControl: {
                    data.enforceInterface(descriptor);
                    ControlEntity entity;
                    // Same presence flag as sendMessage: any non-zero int means a ControlEntity
                    // follows and is rebuilt through its CREATOR.
                    if ((0 != data.readInt())) {
                        entity = ControlEntity.CREATOR.createFromParcel(data);
                    } else {
                        entity = null;
                    }
                    this.sendControl(entity);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_updateConfig: {
                    data.enforceInterface(descriptor);
                    Map config;
                    // readHashMap needs a class loader to rebuild Parcelable or Serializable
                    // values. The stub's own loader is passed, so those value classes must be
                    // visible to it. The map always arrives as a HashMap whatever Map type the
                    // caller sent, and a null map arrives as null.
                    ClassLoader cl = this.getClass().getClassLoader();
                    config = data.readHashMap(cl);
                    this.updateConfig(config);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_updateExtras: {
                    data.enforceInterface(descriptor);
                    Map extras;
                    // Decoded exactly like updateConfig, with the same class loader rule.
                    ClassLoader cl = this.getClass().getClassLoader();
                    extras = data.readHashMap(cl);
                    this.updateExtras(extras);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_sendMessages: {
                    data.enforceInterface(descriptor);
                    java.util.ArrayList<MissiveEntity> entities;
                    // Reads the count written by writeTypedList and then each entity. A null list
                    // on the proxy side arrives as null, and null elements arrive as null entries.
                    entities = data.createTypedArrayList(MissiveEntity.CREATOR);
                    this.sendMessages(entities);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles its own system codes and otherwise
                    // returns false; that false comes back to the proxy as _status.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side half, used when the serving object lives in another process. Each method
         * obtains two parcels, writes the token and arguments, transacts, reads the exception
         * marker and recycles the parcels.
         */
        private static class IimClientProxy implements IimClient {
            /**
             * Shared by all proxies. When non-null it receives any call whose transact returns
             * false, and the proxy then returns without reading a reply.
             */
            public static IimClient defaultImpl;
            private IBinder remote;

            IimClientProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void connect() throws android.os.RemoteException {
                // AppMethodBeat.i here and AppMethodBeat.o in the finally block carry the same id,
                // so an exit is recorded even when transact or readException throws.
                AppMethodBeat.i(3547);
                // Both parcels come from the platform pool and are handed back in finally, whether
                // the call succeeds or throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking two-way call: the thread waits until onTransact
                    // in the serving process has finished.
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_connect, _data, _reply, 0);
                    // false means the remote did not handle the code. The call is then replayed on
                    // defaultImpl if one is set; otherwise execution falls through to
                    // readException.
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().connect();
                        return;
                    }
                    // Rethrows any exception the serving side wrote into the reply; after
                    // writeNoException it consumes the marker and returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3547);
                }
            }

            @Override
            public void login(String key) throws android.os.RemoteException {
                AppMethodBeat.i(3548);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The key is written as a string, null included, and read back by readString
                    // in the same position; nothing else accompanies it.
                    _data.writeString(key);
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_login, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().login(key);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3548);
                }
            }

            @Override
            public void setReportInterval(int interval) throws android.os.RemoteException {
                AppMethodBeat.i(3549);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Single int payload read back with readInt, so no unit conversion or range
                    // check happens in transit.
                    _data.writeInt(interval);
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_setReportInterval, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().setReportInterval(interval);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3549);
                }
            }

            @Override
            public void setRetryLimit(int retry) throws android.os.RemoteException {
                AppMethodBeat.i(3550);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int, read on the other side in the same slot; negative values pass
                    // through unchanged.
                    _data.writeInt(retry);
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_setRetryLimit, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().setRetryLimit(retry);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3550);
                }
            }

            @Override
            public void setTimeout(int timeout) throws android.os.RemoteException {
                AppMethodBeat.i(3551);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same single-int layout as setReportInterval and setRetryLimit.
                    _data.writeInt(timeout);
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_setTimeout, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().setTimeout(timeout);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3551);
                }
            }

            @Override
            public void disconnect() throws android.os.RemoteException {
                AppMethodBeat.i(3552);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like connect, the request holds only the interface token.
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_disconnect, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().disconnect();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3552);
                }
            }

            @Override
            public void sendMessage(MissiveEntity entity) throws android.os.RemoteException {
                AppMethodBeat.i(3554);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag the stub tests: 1 followed by the entity's own
                    // fields, or 0 alone for null.
                    if ((entity != null)) {
                        _data.writeInt(1);
                        // Flag 0 carries no return-value hint. The entity's writeToParcel must
                        // write its fields in the order its CREATOR reads them, or every later
                        // read in the stub is misaligned.
                        entity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_sendMessage, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().sendMessage(entity);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3554);
                }
            }

            @Override
            public void sendControl(ControlEntity entity) throws android.os.RemoteException {
                AppMethodBeat.i(3556);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null encoding as sendMessage, so a null ControlEntity reaches the
                    // subclass as null.
                    if ((entity != null)) {
                        _data.writeInt(1);
                        entity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_sendControl, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().sendControl(entity);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3556);
                }
            }

            @Override
            public void updateConfig(Map config) throws android.os.RemoteException {
                AppMethodBeat.i(3558);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeMap accepts only keys and values Parcel can write; an unsupported value
                    // makes it throw before any transaction is sent. A null map is written as a -1
                    // length and read back as null.
                    _data.writeMap(config);
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_updateConfig, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().updateConfig(config);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3558);
                }
            }

            @Override
            public void updateExtras(Map extras) throws android.os.RemoteException {
                AppMethodBeat.i(3560);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded exactly like updateConfig, with the same limits on value types.
                    _data.writeMap(extras);
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_updateExtras, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().updateExtras(extras);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3560);
                }
            }

            @Override
            public void sendMessages(java.util.List<MissiveEntity> entities) throws android.os.RemoteException {
                AppMethodBeat.i(3561);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the size, then each element behind a null marker. A
                    // null list is sent as -1, and the stub's createTypedArrayList returns null
                    // for it.
                    _data.writeTypedList(entities);
                    boolean _status = remote.transact(IimClientStub.TRANSCATION_sendMessages, _data, _reply, 0);
                    if (!_status && IimClientStub.getDefaultImpl() != null) {
                        IimClientStub.getDefaultImpl().sendMessages(entities);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3561);
                }
            }
        }
    }

    /**
     * The only operation here without a doc comment. It is sent under code 3 with a single int and
     * no other data.
     */
    public void setReportInterval(int interval) throws android.os.RemoteException;

    /**
     * 尝试连接
     */
    public void connect() throws android.os.RemoteException;

    /**
     * 发送数据
     */
    public void sendControl(ControlEntity controlEntity) throws android.os.RemoteException;

    /**
     * 发送数据的集合
     *
     * @param missiveEntityList
     */
    public void sendMessages(List<MissiveEntity> missiveEntityList) throws android.os.RemoteException;

    /**
     * 设置连接超时
     */
    public void setTimeout(int time) throws android.os.RemoteException;

    /**
     * 登录用户
     */
    public void login(String key) throws android.os.RemoteException;

    /**
     * 断开连接
     */
    public void disconnect() throws android.os.RemoteException;

    /**
     * 设置重试次数上限
     */
    public void setRetryLimit(int retryLimit) throws android.os.RemoteException;

    /**
     * 更新配置数据
     */
    public void updateConfig(Map configMap) throws android.os.RemoteException;

    /**
     * 更新额外数据
     */
    public void updateExtras(Map extrasMap) throws android.os.RemoteException;

    /**
     * 发送数据
     */
    public void sendMessage(MissiveEntity missiveEntity) throws android.os.RemoteException;
}
