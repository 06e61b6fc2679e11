/*
 * Reads the device advertising id by binding to the Google Play services id service and driving
 * its binder interface by hand. fetchAdvertisingId blocks the calling thread: the connection
 * callback drops the binder into a one-slot queue, and takeBinder waits on that queue. A proxy
 * then sends two transactions over the binder, one for the id and one for the tracking flag. Once
 * binding has succeeded, the service is unbound whether those calls succeed or throw.
 */
package com.anythink.core.common.adid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdIdFetcher {

    public final AdIdInfo fetchAdvertisingId(Context context) throws Exception {
        AppMethodBeat.i(94175);
        // The wait on the binder queue below blocks the calling thread, so the main thread is
        // refused outright.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            IllegalStateException illegalStateException = new IllegalStateException("Cannot be called from the main thread");
            AppMethodBeat.o(94175);
            throw illegalStateException;
        }
        // The exception from the package lookup is passed to the caller unchanged.
        try {
            // Fails when the Play Store is not installed
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            AppMethodBeat.o(94175);
            throw e;
        }
        AdIdConnection adIdConnection = new AdIdConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // This throws before the try block, so unbindService is not reached on this path.
        if (!context.bindService(intent, adIdConnection, 1)) {
            IOException iOException = new IOException("Google Play connection failed");
            AppMethodBeat.o(94175);
            throw iOException;
        }
        try {
            // takeBinder blocks until onServiceConnected supplies the binder. Both proxy calls use
            // that binder, and the finally block unbinds afterwards.
            AdIdServiceProxy adIdServiceProxy = new AdIdServiceProxy(adIdConnection.takeBinder());
            return new AdIdInfo(adIdServiceProxy.getAdvertisingId(), adIdServiceProxy.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            AppMethodBeat.o(94175);
            throw e;
        } finally {
            context.unbindService(adIdConnection);
            AppMethodBeat.o(94175);
        }
    }

    /**
     * Links the asynchronous connect callback to the blocking caller through a queue that holds at
     * most one binder.
     */
    private final class AdIdConnection implements ServiceConnection {
        private final LinkedBlockingQueue<IBinder> binderQueue;
        /**
         * Set by the first takeBinder call. After that call the queue is empty, so a second call
         * throws instead of waiting forever.
         */
        boolean connected;

        private AdIdConnection() {
            AppMethodBeat.i(94139);
            this.connected = false;
            this.binderQueue = new LinkedBlockingQueue<>(1);
            AppMethodBeat.o(94139);
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AppMethodBeat.i(94142);
            try {
                // put blocks while the single slot is full, for example when a second connect
                // callback arrives before the first binder was taken.
                this.binderQueue.put(iBinder);
            } catch (InterruptedException unused) {
            }
            AppMethodBeat.o(94142);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }

        // The binder can only be taken once
        public final IBinder takeBinder() throws InterruptedException {
            AppMethodBeat.i(94145);
            if (!this.connected) {
                this.connected = true;
                IBinder take = this.binderQueue.take();
                AppMethodBeat.o(94145);
                return take;
            }
            IllegalStateException illegalStateException = new IllegalStateException();
            AppMethodBeat.o(94145);
            throw illegalStateException;
        }
    }

    /**
     * Each call writes the service's interface token, sends a numbered transaction and checks the
     * reply for a remote exception before reading the result.
     */
    private final class AdIdServiceProxy implements IInterface {
        private IBinder remote;

        public AdIdServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        public final String getAdvertisingId() throws RemoteException {
            AppMethodBeat.i(94150);
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.remote.transact(1, obtain, obtain2, 0);
                // readException rethrows any exception the service wrote into the reply, so a
                // failed call raises here instead of returning a value.
                obtain2.readException();
                return obtain2.readString();
            } finally {
                // Both parcels come from Parcel.obtain's pool and are given back on every path,
                // including when transact or readException throws.
                obtain2.recycle();
                obtain.recycle();
                AppMethodBeat.o(94150);
            }
        }

        public final boolean isLimitAdTrackingEnabled() throws RemoteException {
            AppMethodBeat.i(94152);
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                obtain.writeInt(1);
                this.remote.transact(2, obtain, obtain2, 0);
                obtain2.readException();
                // Any nonzero int counts as true: a reply of 1 gives true and 0 gives false.
                return obtain2.readInt() != 0;
            } finally {
                obtain2.recycle();
                obtain.recycle();
                AppMethodBeat.o(94152);
            }
        }
    }

    /**
     * Exposes just the id string read from the service.
     */
    public final class AdIdInfo {
        private final String advertisingId;

        AdIdInfo(String str, boolean z) {
            this.advertisingId = str;
        }

        public final String getAdvertisingId() {
            return this.advertisingId;
        }
    }
}
