package ads.client;

import android.os.RemoteException;

/**
 * Remote source of a version description, read once by CachedResponseString.
 */
public interface VersionInfoSource {
    /**
     * CachedResponseString calls this only on its first toString, and a RemoteException leaves it
     * null.
     */
    String getDescription() throws RemoteException;
}
