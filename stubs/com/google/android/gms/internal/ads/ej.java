// Stand-in for the ad SDK's binder proxy base: K() starts a request parcel with the interface
// token, G0 sends it to the remote binder and checks the reply for an exception.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ej implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected ej(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel K() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /** Sends the parcel as transaction {@code code}; a failed call is thrown as IllegalStateException. */
    protected final void G0(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            if (!remote.transact(code, data, reply, 0)) {
                throw new IllegalStateException("Transaction " + code + " not handled");
            }
            reply.readException();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
