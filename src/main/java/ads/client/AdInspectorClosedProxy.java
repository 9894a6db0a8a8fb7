/*
 * Caller side of the IOnAdInspectorClosedListener Binder interface: Z4 writes the error object
 * into the parcel returned by K and hands it to G0 with transaction code 1, the same code that
 * AdInspectorClosedStub.x5 accepts.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.h0_2;
import com.google.android.gms.ads.internal.client.v_2;
import com.google.android.gms.internal.ads.ej;
import com.google.android.gms.internal.ads.gj;

public final class AdInspectorClosedProxy extends ej implements v_2 {
    AdInspectorClosedProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final void Z4(h0_2 errorCode) {
        Parcel parcel = K();
        gj.d(parcel, errorCode);
        G0(1, parcel);
    }
}
