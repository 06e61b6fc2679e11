/*
 * Binder IPC contract the command service uses to report back to a client: complete carries a
 * boolean outcome and logcatCallback carries a text line. Stub.asInterface returns the local
 * object or a Proxy2. Proxy2 parcels the argument behind the interface token and sends it with a
 * blocking transact. Stub.onTransact checks the token, unpacks the argument and calls the
 * implementation.
 */
package com.lorrenia.quasato.mediacore;

import com.tencent.matrix.trace.core.AppMethodBeat;

public interface IFFmpegLogcatCallback extends android.os.IInterface {
    void complete(boolean result) throws android.os.RemoteException;

    void logcatCallback(String msg) throws android.os.RemoteException;

    /**
     * Base that the receiving side extends. Its binder is what
     * IFFmpegCmdAidlInterface.registerCallback sends across.
     */
    abstract class Stub extends android.os.Binder implements IFFmpegLogcatCallback {
        /**
         * These codes must match between Proxy2 and onTransact for calls to reach the right
         * method.
         */
        static final int TRANSACTION_complete = 1;
        static final int TRANSACTION_logcatCallback = 2;

        public Stub() {
            this.attachInterface(this, "com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback");
        }

        /**
         * Null gives null, a same-process object is returned as is, and any other binder is
         * wrapped in Proxy2.
         */
        public static IFFmpegLogcatCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback");
            if (((iin != null) && (iin instanceof IFFmpegLogcatCallback))) {
                return ((IFFmpegLogcatCallback) iin);
            }
            return new IFFmpegLogcatCallback.Stub.Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback");
                    return true;
                }
                case TRANSACTION_complete: {
                    data.enforceInterface("com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback");
                    // The proxy writes 1 or 0, and any nonzero int is read as true.
                    this.complete(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logcatCallback: {
                    data.enforceInterface("com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback");
                    // Each string is read in the order the proxy wrote it and handed to the
                    // implementation.
                    this.logcatCallback(data.readString());
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes that are not matched get Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Sender-side proxy. Both calls use flags 0, so the sender waits for the receiver's reply.
         */
        private static class Proxy2 implements IFFmpegLogcatCallback {
            /**
             * Fallback target used when transact returns false; getDefaultImpl reads it.
             */
            public static IFFmpegLogcatCallback sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void complete(boolean result) throws android.os.RemoteException {
                AppMethodBeat.i(78696);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback");
                    _data.writeInt(((result) ? 1 : 0));
                    boolean _status = this.mRemote.transact(IFFmpegLogcatCallback.Stub.TRANSACTION_complete, _data, _reply, 0);
                    // When the remote does not handle the code and a default is set, the call is
                    // redirected there. Otherwise readException surfaces any remote exception.
                    if (!_status && IFFmpegLogcatCallback.Stub.getDefaultImpl() != null) {
                        IFFmpegLogcatCallback.Stub.getDefaultImpl().complete(result);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(78696);
                }
            }

            @Override
            public void logcatCallback(String msg) throws android.os.RemoteException {
                AppMethodBeat.i(78699);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback");
                    _data.writeString(msg);
                    boolean _status = this.mRemote.transact(IFFmpegLogcatCallback.Stub.TRANSACTION_logcatCallback, _data, _reply, 0);
                    // Same fallback rule as complete: the default implementation receives the
                    // message only if transact returns false.
                    if (!_status && IFFmpegLogcatCallback.Stub.getDefaultImpl() != null) {
                        IFFmpegLogcatCallback.Stub.getDefaultImpl().logcatCallback(msg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    AppMethodBeat.o(78699);
                }
            }
        }

        /**
         * Yields null until sDefaultImpl is assigned, which disables the fallback.
         */
        public static IFFmpegLogcatCallback getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
