/*
 * Receiving side of the IOnAdInspectorClosedListener interface: x5 turns transaction code 1 into
 * an h0_2 read with its CREATOR and passes it to the subclass's Z4.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.h0_2;
import com.google.android.gms.ads.internal.client.v_2;
import com.google.android.gms.internal.ads.fj;
import com.google.android.gms.internal.ads.gj;

public abstract class AdInspectorClosedStub extends fj implements v_2 {

    public AdInspectorClosedStub() {
        super("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    protected final boolean x5(int code, Parcel parcel, Parcel parcel2, int flags) {
        if (code == 1) {
            h0_2 error = (h0_2) gj.a(parcel, h0_2.CREATOR);
            gj.c(parcel);
            Z4(error);
            // Written only after Z4 has returned normally.
            parcel2.writeNoException();
            return true;
        }
        // Any other code returns false, so this stub leaves the transaction unhandled.
        return false;
    }
}
