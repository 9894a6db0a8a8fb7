/*
 * Keeps at most one a_2 object in appOpenAd and decides when to request it or pass it to its
 * display calls as activities come and go and the process returns to the foreground. The activity
 * lifecycle callbacks keep currentActivity pointing at the last started or resumed activity. The
 * process-level ON_START handler, onStart, is the main trigger. Requests go through a_2.b with the
 * id from the "AppOpenId" preference, or the string resource when that key is absent. Each load
 * callback stores its result in appOpenAd, and each u2.h_2 handler b clears it, resets the static
 * isShowingAd and requests a replacement.
 */
package norvonor.wallpaper.waterclock;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;

import norvonor.wallpaper.waterclock.utils.AppController;

import java.util.Date;

import u2.i_2;

import w2.a_2;

import app.ads.AdFlags;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Null means nothing is held; isAdAvailable and every branch choosing between loading and
     * showing test only this reference.
     */
    public a_2 appOpenAd = null;
    /**
     * Replaced on each request, so only the latest callback is the one handed to a_2.b.
     */
    private a_2.a_3 loadCallback;
    private final Application application;
    public Activity currentActivity;
    SharedPreferences prefs;
    /**
     * Static, so it is shared by every instance; the display callbacks' e sets it and their b
     * clears it.
     */
    public static boolean isShowingAd;
    /**
     * Epoch milliseconds, recorded only when a load started by showAdThen succeeds.
     */
    public long loadTime;

    /**
     * Registering in the constructor means currentActivity and onStart begin updating as soon as
     * the object exists; prefs opens the same private file, named after the package, that
     * MainActivity reads.
     */
    public AppOpenManager(AppController appController) {
        this.application = appController;
        prefs = appController.getSharedPreferences(appController.getPackageName(), Application.MODE_PRIVATE);
        appController.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Does nothing while an object is held. Handler b stores the result; handler a ignores the
     * failure, so appOpenAd stays null and the next call tries again.
     */
    public void loadAd(boolean b) {

        if (!isAdAvailable()) {
            loadCallback =
                    new a_2.a_3() {
                        @Override
                        public void b(a_2 ad) {
                            appOpenAd = ad;
                        }
                        @Override
                        public void a(i_2 loadAdError) {
                        }
                    };

            AdRequest request = buildAdRequest();
            // Before any activity has started, or after the tracked one was destroyed,
            // loadCallback is replaced but no request is made.
            if (currentActivity == null)
                return;
            a_2.b(application,this.prefs.getString("AppOpenId",application.getResources().getString(R.string.AppOpenId)), request, 1,loadCallback);
        }
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Proceeds only when nothing is marked as showing and an object is held; otherwise it calls
     * loadAd, which does nothing if an object is already held.
     */
    public void showAdIfAvailable() {

        if (!isShowingAd && isAdAvailable()) {

            Log.d("AppOpenManager", "Will show ad.");
            // Handler b clears the used object, drops the flag and requests another; c only logs,
            // leaving appOpenAd and isShowingAd unchanged; e marks the state as showing.
            u2.h_2 fullScreenContentCallback =
                    new u2.h_2() {
                        @Override
                        public void b() {
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd(false);
                        }

                        @Override
                        public void c(u2.a_2 adError) {
                            Log.d("AppOpenManager", "Error display show ad."+adError.c());
                        }

                        @Override
                        public void e() {
                            isShowingAd = true;
                        }
                    };

            Log.d("AppOpenManager", String.valueOf(currentActivity));

            appOpenAd.c(fullScreenContentCallback);
            appOpenAd.d(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd(false);
        }
    }

    /**
     * adClosed runs on load failure, in both b and c of each u2.h_2, and directly when the
     * preference is off, so the caller's next step waits for one of these.
     */
    public void showAdThen(Activity currentActivity, AppController.OnAdClosedListener adClosed)
    {
        // Example: isShowAppOpen true and nothing held leads to a fresh request that displays on
        // success. True with an object held and nothing showing goes to the else branch. False
        // calls onAdClosed at once, whatever the state.
        if ((isShowingAd || !isAdAvailable()) && prefs.getBoolean("isShowAppOpen",false))
        {
            loadCallback =
                    new a_2.a_3() {
                        @Override
                        public void b(a_2 ad) {
                            appOpenAd = ad;
                            // This is the only place loadTime is written.
                            loadTime = (new Date()).getTime();
                            u2.h_2 fullScreenContentCallback =
                                    new u2.h_2() {
                                        @Override
                                        public void b() {
                                            appOpenAd = null;
                                            isShowingAd = false;
                                            loadAd(false);
                                            adClosed.onAdClosed();
                                        }

                                        @Override
                                        public void c(u2.a_2 adError) {
                                            adClosed.onAdClosed();
                                        }

                                        @Override
                                        public void e() {
                                            isShowingAd = true;
                                        }
                                    };
                            appOpenAd.c(fullScreenContentCallback);
                            // shown on the activity tracked by the lifecycle callbacks
                            appOpenAd.d(AppOpenManager.this.currentActivity);
                        }

                        @Override
                        public void a(i_2 loadAdError) {
                            adClosed.onAdClosed();
                        }
                    };

            AdRequest request = buildAdRequest();
            a_2.b(application,this.prefs.getString("AppOpenId",application.getResources().getString(R.string.AppOpenId)), request, 1,loadCallback);

        }else
        {
            // Getting here with the preference true means the first condition was false, so an
            // object is held and nothing is showing, and appOpenAd below is not null.
            if (prefs.getBoolean("isShowAppOpen",false))
            {
                u2.h_2 fullScreenContentCallback =
                        new u2.h_2() {
                            @Override
                            public void b() {
                                appOpenAd = null;
                                isShowingAd = false;
                                loadAd(false);
                                adClosed.onAdClosed();
                            }

                            @Override
                            public void c(u2.a_2 adError) {
                                adClosed.onAdClosed();
                            }

                            @Override
                            public void e() {
                                isShowingAd = true;
                            }
                        };
                appOpenAd.c(fullScreenContentCallback);
                // This branch uses the activity argument, while the load path above uses the
                // tracked field.
                appOpenAd.d(currentActivity);
            }else
            {
                adClosed.onAdClosed();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d("Data", "onActivityCreated: ====> create");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> destroy");
        // Clears the reference only when the tracked activity itself is destroyed, until the next
        // start or resume sets it again.
        if (currentActivity == activity)
            currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> pause");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> resume");
        // Both resume and start update the field, so it follows whichever activity reached the
        // foreground last.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d("Data", "onActivityCreated: ====> save");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> started");
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> stopped");
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the whole process comes to the foreground, not for
     * each activity. With the preference and AdFlags.adEnabled set, it displays a held object only
     * when an activity is tracked and AdFlags.adDisplayed is true; otherwise it only requests one
     * for a later start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (prefs.getBoolean("isShowAppOpen",false)) {

            if(AdFlags.adEnabled) {
                if (currentActivity != null && AdFlags.adDisplayed) {
                    showAdIfAvailable();
                } else {
                    loadAd(true);
                }
            }
        }
        Log.d("AppOpenManager", "onStart");
    }
}
