/*
 * Binder interface whose Stub converts an IBinder into an ObjectWrapper. A null binder gives null,
 * a same-process object is returned as it is, and a remote binder is wrapped in
 * ObjectWrapperProxy.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import ipc.BaseStub;

public interface ObjectWrapper extends IInterface {
    abstract class Stub extends BaseStub implements ObjectWrapper {
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // For a binder in the same process this returns its own object under the same
            // descriptor, which avoids a proxy.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            // Remote binder: wrap it in a proxy
            return new ObjectWrapperProxy(binder);
        }

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
