/*
 * Caller side of IAdMetadataListener: onAdMetadataChanged sends a call with no arguments as
 * transaction code 1 through G0, matching the code that AdMetadataListenerStub handles.
 */
package ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.ej;

public final class AdMetadataListenerProxy extends ej implements AdMetadataListener {
    AdMetadataListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override
    public final void onAdMetadataChanged() {
        G0(1, K());
    }
}
