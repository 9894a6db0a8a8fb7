package app.dynamic;

import android.os.IBinder;

import com.google.android.gms.internal.ads.ej;

/**
 * Proxy for an ObjectWrapper that lives in another process.
 */
public final class ObjectWrapperProxy extends ej implements ObjectWrapper {
    ObjectWrapperProxy(IBinder binder) {
        // ObjectWrapper.Stub.asInterface returns this proxy for any binder that is not a local
        // wrapper.
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
