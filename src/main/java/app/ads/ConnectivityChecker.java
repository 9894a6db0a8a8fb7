/*
 * Reports whether the device has a usable network, and AdManager checks it before each ad request.
 * A single eagerly created instance is shared, and getInstance ignores its argument. Each
 * isConnected call re-reads the active network and caches the answer in connected.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {


	//=============================================================
	// instance
	//=============================================================
	private static ConnectivityChecker instance = new ConnectivityChecker();

	//=============================================================
	// vars
	//=============================================================
	boolean connected = false;
	ConnectivityManager connectivityManager;

	//=============================================================
	// get instance
	//=============================================================
	public static ConnectivityChecker getInstance(Context ctx) {
		return instance;
	}

	//=============================================================
	// check connectivity
	//=============================================================
	public boolean isConnected(Context ctx) {
		try {
			connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// True only when an active network exists and reports itself both available and
			// connected.
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected();

			return connected;

		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		// Reached only after an exception; it returns the previous call's answer, or false if no
		// call has succeeded yet.
		return connected;
	}
}
