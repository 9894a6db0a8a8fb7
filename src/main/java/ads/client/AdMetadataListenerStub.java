/*
 * Receiving side of IAdMetadataListener, plus the asInterface factory that picks an implementation
 * for a binder. asInterface returns null for a null binder. If the binder's local interface
 * already implements AdMetadataListener, it returns that object directly. Otherwise it wraps the
 * binder in AdMetadataListenerProxy. x5 maps transaction code 1 to onAdMetadataChanged.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.fj;

public abstract class AdMetadataListenerStub extends fj implements AdMetadataListener {
    public static AdMetadataListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Uses the same descriptor string as the constructor and the proxy.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");
        if (queryLocalInterface instanceof AdMetadataListener) {
            return (AdMetadataListener) queryLocalInterface;
        }
        return new AdMetadataListenerProxy(binder);
    }

    protected AdMetadataListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override
    protected boolean x5(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            onAdMetadataChanged();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
