/*
 * Reads the display size and network state through AppController.appContext, so every call needs
 * that context set first. Each size call builds fresh DisplayMetrics with getRealMetrics, which
 * counts the whole display including the system bars, so a rotation shows up at once.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import norvonor.wallpaper.waterclock.utils.AppController;

/**
 * The display's size and aspect, and the network state, read through AppController.appContext.
 */
public class AspectRatios {

    private static DisplayMetrics displayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AppController.appContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth() {
        return displayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics().heightPixels;
    }

    /**
     * The crop's aspect is the screen's: width to height.
     */
    public static float getRatioX() {
        // Returns a raw pixel count, not a reduced ratio: a 1080 by 2340 screen gives 1080 here
        // and 2340 from getRatioY.
        return getScreenWidth();
    }

    public static float getRatioY() {
        return getScreenHeight();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppController.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields null and so false; a network that is still connecting also
        // gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
