package ads.client;

import android.os.RemoteException;

/**
 * Ad listener of a loader; told the error code when a load fails.
 */
public interface AdCallback {
    /**
     * The lite loaders of LiteClientManager report code 1 here, on the main thread.
     */
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
