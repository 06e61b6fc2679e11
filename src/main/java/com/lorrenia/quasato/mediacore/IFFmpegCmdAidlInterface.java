/*
 * Binder IPC contract for running command strings in another component. A client calls
 * Stub.asInterface to get either the local object or a Proxy2. Proxy2 writes the interface token
 * and arguments into a Parcel, sends them with transact under a fixed code, and reads back an
 * exception marker and any result. On the serving side, Stub.onTransact matches the code, checks
 * the token, reads the arguments in the same order and calls the implementation. registerCallback
 * passes an IFFmpegLogcatCallback binder so the service can call back into the client.
 */
package com.lorrenia.quasato.mediacore;

import com.tencent.matrix.trace.core.AppMethodBeat;

public interface IFFmpegCmdAidlInterface extends android.os.IInterface {
    void init() throws android.os.RemoteException;

    void registerCallback(IFFmpegLogcatCallback callback) throws android.os.RemoteException;

    void unRegisterCallback() throws android.os.RemoteException;

    boolean exeCmd(String cmd) throws android.os.RemoteException;

    void release() throws android.os.RemoteException;

    /**
     * Server-side base: subclasses implement the five methods, and onTransact turns incoming
     * transactions into calls on them.
     */
    abstract class Stub extends android.os.Binder implements IFFmpegCmdAidlInterface {
        /**
         * Proxy2 and onTransact must agree on these codes. Renumbering one side alone would route
         * calls to the wrong method.
         */
        static final int TRANSACTION_exeCmd = 4;
        static final int TRANSACTION_init = 1;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_release = 5;
        static final int TRANSACTION_unRegisterCallback = 3;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object for callers
            // in the same process.
            this.attachInterface(this, "com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
        }

        /**
         * A null binder yields null. A same-process binder holding this interface is returned
         * directly with no parceling. Any other binder is wrapped in a Proxy2.
         */
        public static IFFmpegCmdAidlInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
            if (((iin != null) && (iin instanceof IFFmpegCmdAidlInterface))) {
                return ((IFFmpegCmdAidlInterface) iin);
            }
            return new IFFmpegCmdAidlInterface.Stub.Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // INTERFACE_TRANSACTION only asks for the descriptor, so no token check is
                    // made.
                    reply.writeString("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    return true;
                }
                case TRANSACTION_init: {
                    // enforceInterface throws if the caller's token differs from this descriptor.
                    data.enforceInterface("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    this.init();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    // A null binder becomes a null callback through asInterface. A binder from
                    // another process becomes a callback proxy.
                    this.registerCallback(IFFmpegLogcatCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterCallback: {
                    data.enforceInterface("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    this.unRegisterCallback();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_exeCmd: {
                    data.enforceInterface("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    boolean _result = this.exeCmd(data.readString());
                    reply.writeNoException();
                    // The boolean travels as int 1 or 0.
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes that are not matched fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy2 implements IFFmpegCmdAidlInterface {
            /**
             * Fallback target used when transact reports the code as unhandled; getDefaultImpl
             * reads it.
             */
            public static IFFmpegCmdAidlInterface sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void init() throws android.os.RemoteException {
                AppMethodBeat.i(78692);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    // A false status means the remote did not handle the code. If a default
                    // implementation is set, the call goes there instead. Otherwise the code falls
                    // through to readException.
                    boolean _status = this.mRemote.transact(IFFmpegCmdAidlInterface.Stub.TRANSACTION_init, _data, _reply, 0);
                    if (!_status && IFFmpegCmdAidlInterface.Stub.getDefaultImpl() != null) {
                        IFFmpegCmdAidlInterface.Stub.getDefaultImpl().init();
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(78692);
                }
            }

            @Override
            public void registerCallback(IFFmpegLogcatCallback callback) throws android.os.RemoteException {
                AppMethodBeat.i(78694);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    // A null callback is sent as a null binder, which the server turns back into
                    // null.
                    _data.writeStrongBinder(((callback != null) ? callback.asBinder() : null));
                    boolean _status = this.mRemote.transact(IFFmpegCmdAidlInterface.Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    if (!_status && IFFmpegCmdAidlInterface.Stub.getDefaultImpl() != null) {
                        IFFmpegCmdAidlInterface.Stub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(78694);
                }
            }

            @Override
            public void unRegisterCallback() throws android.os.RemoteException {
                AppMethodBeat.i(78697);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    boolean _status = this.mRemote.transact(IFFmpegCmdAidlInterface.Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
                    if (!_status && IFFmpegCmdAidlInterface.Stub.getDefaultImpl() != null) {
                        IFFmpegCmdAidlInterface.Stub.getDefaultImpl().unRegisterCallback();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(78697);
                }
            }

            @Override
            public boolean exeCmd(String cmd) throws android.os.RemoteException {
                AppMethodBeat.i(78700);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    _data.writeString(cmd);
                    boolean _status = this.mRemote.transact(IFFmpegCmdAidlInterface.Stub.TRANSACTION_exeCmd, _data, _reply, 0);
                    // The fallback's result is returned directly, skipping the reply read below.
                    if (!_status && IFFmpegCmdAidlInterface.Stub.getDefaultImpl() != null) {
                        boolean defaultResult = IFFmpegCmdAidlInterface.Stub.getDefaultImpl().exeCmd(cmd);
                        return defaultResult;
                    }
                    _reply.readException();
                    // Any nonzero int reads as true. The server writes 1 for true and 0 for false.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(78700);
                }
                return _result;
            }

            @Override
            public void release() throws android.os.RemoteException {
                AppMethodBeat.i(78702);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface");
                    boolean _status = this.mRemote.transact(IFFmpegCmdAidlInterface.Stub.TRANSACTION_release, _data, _reply, 0);
                    if (!_status && IFFmpegCmdAidlInterface.Stub.getDefaultImpl() != null) {
                        IFFmpegCmdAidlInterface.Stub.getDefaultImpl().release();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(78702);
                }
            }
        }

        /**
         * Returns null until sDefaultImpl has been assigned, in which case proxies never fall
         * back.
         */
        public static IFFmpegCmdAidlInterface getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
