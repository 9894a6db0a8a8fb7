/*
 * Application subclass that, on creation, publishes itself and its context through static fields,
 * opens the package-named private preferences that WallpaperSettings reads, applies a global ad
 * request configuration and builds the app-open ad manager. Other code reaches all of these
 * through the statics, so they are only usable after onCreate has run.
 */
package norvonor.wallpaper.waterclock.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import norvonor.wallpaper.waterclock.AppOpenManager;

import java.util.Arrays;
import java.util.List;

public class AppController extends Application {

    public static volatile Context appContext;
    public static AppOpenManager appOpenManager;
    public static AppController currentApp;
    private static AppController instance;
    SharedPreferences preferences;

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public void showAppOpenAd(Activity activity, final OnAdClosedListener onAdClosedListener) {
        appOpenManager.showAdThen(activity, onAdClosedListener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentApp = this;
        appContext = getApplicationContext();

        preferences = getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);

        // Khởi tạo Google Mobile Ads SDK
        List<String> testDeviceIds = Arrays.asList();
        // The empty test device list and the "PG" content ceiling apply to every later ad request
        // made through MobileAds.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).setMaxAdContentRating("PG").build();
        MobileAds.setRequestConfiguration(configuration);
        appOpenManager = new AppOpenManager(this);
    }

    public interface OnAdClosedListener {

        void onAdClosed();
    }
}
