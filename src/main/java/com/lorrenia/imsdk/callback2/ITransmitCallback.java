/*
 * Defines callbacks that report on a MissiveEntity across processes: progress with a current and a
 * total size, success, failure, or an error code. The side that receives reports subclasses
 * ITransmitCallbackStub and passes it on as a binder. The reporting side wraps that binder with
 * asInterface and calls the four methods on the resulting proxy. Each call marshals the entity
 * behind a presence flag, then any numbers, and onTransact reads them back in that order before
 * invoking the subclass. Calls use flag 0, so the reporter waits until the receiver's method has
 * returned.
 */
package com.lorrenia.imsdk.callback2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.imsdk.entity.MissiveEntity;

public interface ITransmitCallback extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class ITransmitCallbackStub extends Binder implements ITransmitCallback {
        /**
         * Compared as-is by enforceInterface and queryLocalInterface, so both processes must be
         * built with this exact string.
         */
        private static final String DESCRIPTOR = "com.lorrenia.imsdk.callback.ITransmitCallback";
        /**
         * Codes 1 to 4 overlap IimClient's codes; only the descriptor token keeps the two
         * interfaces apart on the wire.
         */
        static final int TRANSCATION_onProgress = 1;
        static final int TRANSCATION_onSuccess = 2;
        static final int TRANSCATION_onFailure = 3;
        static final int TRANSCATION_onError = 4;

        /**
         * Construct the stub at attach it to the interface.
         */
        public ITransmitCallbackStub() {
            // Lets asInterface hand this object straight back to callers in the same process, so
            // callbacks there run directly with no Parcel involved.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITransmitCallback interface,
         * generating a proxy if needed.
         */
        public static ITransmitCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Returns the local stub when the binder lives in this process. For a null binder it
            // returns null, and otherwise it wraps the binder in a new proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITransmitCallback))) {
                return ((ITransmitCallback) iin);
            }
            return new ITransmitCallbackProxy(obj);
        }

        /**
         * Fallback shared by all proxies; it stays null unless ITransmitCallbackProxy.defaultImpl
         * is assigned.
         */
        public static ITransmitCallback getDefaultImpl() {
            return ITransmitCallbackProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * For remote calls this runs on a Binder thread of the process that owns the callback, so
         * subclass methods cannot assume the main thread.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSCATION_onProgress: {
                    data.enforceInterface(descriptor);
                    MissiveEntity entity;
                    // Entity presence flag: 0 gives null, and any other value means the entity's
                    // fields follow.
                    if ((0 != data.readInt())) {
                        entity = MissiveEntity.CREATOR.createFromParcel(data);
                    } else {
                        entity = null;
                    }
                    long currentSize;
                    // The two longs follow the entity in the order the proxy wrote them,
                    // currentSize then totalSize. For example, 512 of 2048 arrives as currentSize
                    // 512 and totalSize 2048; swapping these reads would invert the report.
                    currentSize = data.readLong();
                    long totalSize;
                    totalSize = data.readLong();
                    this.onProgress(entity, currentSize, totalSize);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_onSuccess: {
                    data.enforceInterface(descriptor);
                    MissiveEntity entity;
                    if ((0 != data.readInt())) {
                        entity = MissiveEntity.CREATOR.createFromParcel(data);
                    } else {
                        entity = null;
                    }
                    this.onSuccess(entity);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_onFailure: {
                    data.enforceInterface(descriptor);
                    MissiveEntity entity;
                    if ((0 != data.readInt())) {
                        entity = MissiveEntity.CREATOR.createFromParcel(data);
                    } else {
                        entity = null;
                    }
                    this.onFailure(entity);
                    reply.writeNoException();
                    return true;
                }
                case TRANSCATION_onError: {
                    data.enforceInterface(descriptor);
                    MissiveEntity entity;
                    if ((0 != data.readInt())) {
                        entity = MissiveEntity.CREATOR.createFromParcel(data);
                    } else {
                        entity = null;
                    }
                    int errorCode;
                    // The error code is read after the entity, so the proxy must keep writing it
                    // after the entity.
                    errorCode = data.readInt();
                    this.onError(entity, errorCode);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side half used by the reporting process. Each method obtains two parcels, writes
         * the token and arguments, transacts, reads the exception marker and recycles the parcels.
         */
        private static class ITransmitCallbackProxy implements ITransmitCallback {
            public static ITransmitCallback defaultImpl;
            private IBinder remote;

            ITransmitCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onProgress(MissiveEntity entity, long currentSize, long totalSize) throws android.os.RemoteException {
                // The i and o calls share an id that differs for each method, and o sits in
                // finally so it runs even when transact throws.
                AppMethodBeat.i(3591);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((entity != null)) {
                        _data.writeInt(1);
                        entity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeLong(currentSize);
                    _data.writeLong(totalSize);
                    // A blocking call: a slow onProgress on the receiving side holds up the
                    // reporting thread for as long as it runs.
                    boolean _status = remote.transact(TRANSCATION_onProgress, _data, _reply, 0);
                    // When transact returns false and a default implementation is set, the report
                    // is delivered to it instead and no reply is read.
                    if (!_status && ITransmitCallbackStub.getDefaultImpl() != null) {
                        ITransmitCallbackStub.getDefaultImpl().onProgress(entity, currentSize, totalSize);
                        return;
                    }
                    // Rethrows an exception written by the receiver; after writeNoException it
                    // returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(3591);
                }
            }

            @Override
            public void onSuccess(MissiveEntity entity) throws android.os.RemoteException {
                AppMethodBeat.i(5695);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((entity != null)) {
                        _data.writeInt(1);
                        entity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(TRANSCATION_onSuccess, _data, _reply, 0);
                    if (!_status && ITransmitCallbackStub.getDefaultImpl() != null) {
                        ITransmitCallbackStub.getDefaultImpl().onSuccess(entity);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(5695);
                }
            }

            @Override
            public void onFailure(MissiveEntity entity) throws android.os.RemoteException {
                AppMethodBeat.i(5698);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((entity != null)) {
                        _data.writeInt(1);
                        entity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(TRANSCATION_onFailure, _data, _reply, 0);
                    if (!_status && ITransmitCallbackStub.getDefaultImpl() != null) {
                        ITransmitCallbackStub.getDefaultImpl().onFailure(entity);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(5698);
                }
            }

            @Override
            public void onError(MissiveEntity entity, int errorCode) throws android.os.RemoteException {
                AppMethodBeat.i(5704);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((entity != null)) {
                        _data.writeInt(1);
                        entity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Written after the entity to match the read order in onTransact.
                    _data.writeInt(errorCode);
                    boolean _status = remote.transact(TRANSCATION_onError, _data, _reply, 0);
                    if (!_status && ITransmitCallbackStub.getDefaultImpl() != null) {
                        ITransmitCallbackStub.getDefaultImpl().onError(entity, errorCode);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(5704);
                }
            }
        }
    }

    /**
     * Both sizes are plain longs; nothing here checks that currentSize stays within totalSize or
     * that either is positive.
     */
    public void onProgress(MissiveEntity missiveEntity, long currentSize, long totalSize) throws android.os.RemoteException;

    public void onSuccess(MissiveEntity missiveEntity) throws android.os.RemoteException;

    public void onFailure(MissiveEntity missiveEntity) throws android.os.RemoteException;

    /**
     * errorCode is passed through unchanged; any meaning it has is set by whoever reports it.
     */
    public void onError(MissiveEntity missiveEntity, int errorCode) throws android.os.RemoteException;
}
