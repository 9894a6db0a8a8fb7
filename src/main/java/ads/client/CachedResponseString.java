/*
 * Calls provider.getDescription() once, in the constructor, and returns that captured value from
 * every toString call. If the call throws RemoteException, the exception is passed to ff0.e and
 * the value stays null.
 */
package ads.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ff0;

public final class CachedResponseString {
    private final VersionInfoSource provider;
    private final String value;

    public CachedResponseString(VersionInfoSource provider) {
        this.provider = provider;
        String str = null;
        try {
            str = provider.getDescription();
        } catch (RemoteException e) {
            ff0.e("", e);
        }
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
