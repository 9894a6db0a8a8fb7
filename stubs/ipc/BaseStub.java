// Stand-in for the binder stub base that ObjectWrapper.Stub extends: the ad SDK's stub base fj.
package ipc;

import com.google.android.gms.internal.ads.fj;

public abstract class BaseStub extends fj {
    protected BaseStub(String descriptor) {
        super(descriptor);
    }
}
