/*
 * Runnable that calls onAdFailedToLoad(1) on the listener of the manager behind a LiteSdkFallback.
 * It reads the listener again through LiteClientManager.getAdListener, skips the call when no
 * listener is set, and passes a RemoteException to ff0.h with a message.
 */
package ads.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ff0;

final class FailedLoadNotifier implements Runnable {
    final LiteSdkFallback owner;

    FailedLoadNotifier(LiteSdkFallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (LiteClientManager.getAdListener(owner.owner) != null) {
            try {
                LiteClientManager.getAdListener(owner.owner).onAdFailedToLoad(1);
            } catch (RemoteException e) {
                ff0.h("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
