// Stand-in for the ad SDK's IOnAdInspectorClosedListener interface.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface v_2 extends IInterface {
    void Z4(h0_2 error);
}
