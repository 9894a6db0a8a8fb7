/*
 * Shows the splash screen, fetches a remote ad configuration, stores it in shared preferences and
 * then opens MainActivity. onCreate resets the total click counter once it reaches 1000 and calls
 * loadRemoteConfig. When the device is connected, loadRemoteConfig posts the package name and, on
 * success, parses an '@'-separated reply into 47 preference entries, preloads full-screen ads and
 * shows an app-open ad. Every path then goes through checkStoragePermission, and the launch is
 * scheduled either directly or from onRequestPermissionsResult once write-storage permission is
 * granted. launchRunnable runs 2.5 seconds later: it starts MainActivity, flips the splash ad
 * rotation and finishes.
 */
package norvonor.wallpaper.waterclock.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import app.ads.AdFlags;
import app.ads.AdManager;
import app.ads.ConnectivityChecker;
import norvonor.wallpaper.waterclock.R;
import norvonor.wallpaper.waterclock.utils.AppController;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and launchRunnable runs there; onBackPressed removes the runnable from this same
     * handler.
     */
    Handler handler = new Handler();
    SharedPreferences prefs;
    /**
     * One editor is shared by onCreate, the config callback and alternateSplashAds. It is only
     * assigned in onCreate, so every use depends on onCreate having run first.
     */
    SharedPreferences.Editor editor;
    AdManager adManager;
    /**
     * alternateSplashAds runs after startActivity, so the rotation flag changes once per launch.
     * finish then takes the splash screen off the back stack.
     */
    Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            alternateSplashAds();
            finish();
        }
    };

    /**
     * Offline, no request is made and the preferences saved by an earlier run stay as they are.
     */
    private void loadRemoteConfig() {
        if (ConnectivityChecker.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
            AsyncHttpClient client = new AsyncHttpClient();

            RequestParams params = new RequestParams();
            params.put("PName", "" + getPackageName());

            // The stored host is padded with filler letters that are stripped here
            String urlText = getResources().getString(R.string.app_uri_id);
            // These ten replaces remove Q, W, P, Z and X in both cases, wherever they occur in the
            // resource text.
            urlText = urlText.replace("Q", "");
            urlText = urlText.replace("q", "");
            urlText = urlText.replace("W", "");
            urlText = urlText.replace("w", "");
            urlText = urlText.replace("P", "");
            urlText = urlText.replace("p", "");
            urlText = urlText.replace("Z", "");
            urlText = urlText.replace("z", "");
            urlText = urlText.replace("X", "");
            urlText = urlText.replace("x", "");
            // The script name is appended with no separator, so the cleaned resource text must
            // already end with a slash.
            urlText = urlText + "New_Wallpaper_and_Keyboards.php";
            String url = "http://" + "" + urlText;

            // The response handler is created on the main thread, so loopj delivers onSuccess and
            // onFailure there, and they can start ads and touch the activity directly.
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] resp) {
                    try {
                        // The response holds the ad settings separated by '@'
                        String response = new String(resp);
                        // split drops trailing empty strings, so a short reply or one whose last
                        // fields are blank throws ArrayIndexOutOfBoundsException when a missing
                        // index is read. For example, "a@b" gives length 2 and fails at index 2.
                        // Puts made before that index stay pending in the shared editor and are
                        // written by its next commit, such as the one in alternateSplashAds for
                        // "ad-adx".
                        String[] spresponse = response.split("@");
                        // Each field is trimmed. A blank field falls back to a string resource, to
                        // "none", or to false for flags. "none" for isSplash matches no branch in
                        // loadSplashAd or alternateSplashAds, so no splash ad is preloaded.
                        if (!spresponse[0].trim().equals("")) {
                            editor.putString("isSplash", spresponse[0].trim());
                        } else {
                            editor.putString("isSplash", "none");
                        }
                        if (!spresponse[1].trim().equals("")) {
                            editor.putString("AAppId", spresponse[1].trim());
                        } else {
                            editor.putString("AAppId", getResources().getString(R.string.App_ids));
                        }
                        if (!spresponse[2].trim().equals("")) {
                            editor.putString("ABanner", spresponse[2].trim());
                        } else {
                            editor.putString("ABanner", getResources().getString(R.string.Ad_banner));
                        }
                        if (!spresponse[3].trim().equals("")) {
                            editor.putString("AFull", spresponse[3].trim());
                        } else {
                            editor.putString("AFull", getResources().getString(R.string.Ad_full));
                        }

                        if (!spresponse[4].trim().equals("")) {
                            editor.putString("ANative", spresponse[4].trim());
                        } else {
                            editor.putString("ANative", getResources().getString(R.string.Ad_native));
                        }
                        if (!spresponse[5].trim().equals("")) {
                            editor.putString("AReward", spresponse[5].trim());
                        } else {
                            editor.putString("AReward", getResources().getString(R.string.Ad_reward));
                        }

                        if (!spresponse[6].trim().equals("")) {
                            // parseBoolean yields true only for "true" in any letter case. Any
                            // other text, such as "yes" or "1", stores false.
                            editor.putBoolean("isABannerShow", Boolean.parseBoolean(spresponse[6].trim()));
                        } else {
                            editor.putBoolean("isABannerShow", false);
                        }
                        if (!spresponse[7].trim().equals("")) {
                            editor.putBoolean("isAFullShow", Boolean.parseBoolean(spresponse[7].trim()));
                        } else {
                            editor.putBoolean("isAFullShow", false);
                        }

                        if (!spresponse[8].trim().equals("")) {
                            editor.putBoolean("isANativeShow", Boolean.parseBoolean(spresponse[8].trim()));
                        } else {
                            editor.putBoolean("isANativeShow", false);
                        }
                        if (!spresponse[9].trim().equals("")) {
                            editor.putBoolean("isARewardShow", Boolean.parseBoolean(spresponse[9].trim()));
                        } else {
                            editor.putBoolean("isARewardShow", false);
                        }

                        if (!spresponse[10].trim().equals("")) {
                            editor.putString("FBanner", spresponse[10].trim());
                        } else {
                            editor.putString("FBanner", getResources().getString(R.string.f_banner));
                        }
                        if (!spresponse[11].trim().equals("")) {
                            editor.putString("FFull", spresponse[11].trim());
                        } else {
                            editor.putString("FFull", getResources().getString(R.string.f_full));
                        }
                        if (!spresponse[12].trim().equals("")) {
                            editor.putString("FNative", spresponse[12].trim());
                        } else {
                            editor.putString("FNative", getResources().getString(R.string.f_native));
                        }
                        if (!spresponse[13].trim().equals("")) {
                            editor.putString("FReward", spresponse[13].trim());
                        } else {
                            editor.putString("FReward", getResources().getString(R.string.f_reward));
                        }

                        if (!spresponse[14].trim().equals("")) {
                            editor.putBoolean("isFBannerShow", Boolean.parseBoolean(spresponse[14].trim()));
                        } else {
                            editor.putBoolean("isFBannerShow", false);
                        }
                        if (!spresponse[15].trim().equals("")) {
                            editor.putBoolean("isFFullShow", Boolean.parseBoolean(spresponse[15].trim()));
                        } else {
                            editor.putBoolean("isFFullShow", false);
                        }

                        if (!spresponse[16].trim().equals("")) {
                            editor.putBoolean("isFNativeShow", Boolean.parseBoolean(spresponse[16].trim()));
                        } else {
                            editor.putBoolean("isFNativeShow", false);
                        }
                        if (!spresponse[17].trim().equals("")) {
                            editor.putBoolean("isFRewardShow", Boolean.parseBoolean(spresponse[17].trim()));
                        } else {
                            editor.putBoolean("isFRewardShow", false);
                        }

                        if (!spresponse[18].trim().equals("")) {
                            editor.putString("FBNativeBanner", spresponse[18].trim());
                        } else {
                            editor.putString("FBNativeBanner", getResources().getString(R.string.f_bannernative));
                        }
                        if (!spresponse[19].trim().equals("")) {
                            editor.putBoolean("isFBNativeBannerShow", Boolean.parseBoolean(spresponse[19].trim()));
                        } else {
                            editor.putBoolean("isFBNativeBannerShow", false);
                        }
                        // From this field on, blank string values fall back to "none" instead of a
                        // resource default.
                        if (!spresponse[20].trim().equals("")) {
                            editor.putString("WelcomeFull", spresponse[20].trim());
                        } else {
                            editor.putString("WelcomeFull", "none");
                        }
                        if (!spresponse[21].trim().equals("")) {
                            editor.putString("EnableNative", spresponse[21].trim());
                        } else {
                            editor.putString("EnableNative", "none");
                        }
                        if (!spresponse[22].trim().equals("")) {
                            editor.putString("ThemeApplyFull", spresponse[22].trim());
                        } else {
                            editor.putString("ThemeApplyFull", "none");
                        }
                        if (!spresponse[23].trim().equals("")) {
                            editor.putString("StickerBanner", spresponse[23].trim());
                        } else {
                            editor.putString("StickerBanner", "none");
                        }
                        if (!spresponse[24].trim().equals("")) {
                            editor.putString("StickerFull", spresponse[24].trim());
                        } else {
                            editor.putString("StickerFull", "none");
                        }
                        if (!spresponse[25].trim().equals("")) {
                            editor.putString("SettingNative", spresponse[25].trim());
                        } else {
                            editor.putString("SettingNative", "none");
                        }
                        if (!spresponse[26].trim().equals("")) {
                            editor.putString("SettingFull", spresponse[26].trim());
                        } else {
                            editor.putString("SettingFull", "none");
                        }
                        if (!spresponse[27].trim().equals("")) {
                            editor.putString("SoundBanner", spresponse[27].trim());
                        } else {
                            editor.putString("SoundBanner", "none");
                        }

                        if (!spresponse[28].trim().equals("")) {
                            editor.putBoolean("isFailLoad", Boolean.parseBoolean(spresponse[28].trim()));
                        } else {
                            editor.putBoolean("isFailLoad", false);
                        }
                        if (!spresponse[29].trim().equals("")) {
                            editor.putBoolean("onBackPressFull", Boolean.parseBoolean(spresponse[29].trim()));
                        } else {
                            editor.putBoolean("onBackPressFull", false);
                        }
                        if (!spresponse[30].trim().equals("")) {
                            editor.putString("BackNative", spresponse[30].trim());
                        } else {
                            editor.putString("BackNative", "none");
                        }
                        if (!spresponse[31].trim().equals("")) {
                            editor.putBoolean("onClickShow", Boolean.parseBoolean(spresponse[31].trim()));
                        } else {
                            editor.putBoolean("onClickShow", false);
                        }
                        if (!spresponse[32].trim().equals("")) {
                            editor.putString("AppOpenId", spresponse[32].trim());
                        } else {
                            editor.putString("AppOpenId", getResources().getString(R.string.AppOpenId));
                        }
                        if (!spresponse[33].trim().equals("")) {
                            editor.putBoolean("isShowAppOpen", Boolean.parseBoolean(spresponse[33].trim()));
                        } else {
                            editor.putBoolean("isShowAppOpen", false);
                        }
                        if (!spresponse[34].trim().equals("")) {
                            editor.putBoolean("isAdmobPreLoad", Boolean.parseBoolean(spresponse[34].trim()));
                        } else {
                            editor.putBoolean("isAdmobPreLoad", false);
                        }

                        if (!spresponse[35].trim().equals("")) {
                            editor.putBoolean("isFbPreLoad", Boolean.parseBoolean(spresponse[35].trim()));
                        } else {
                            editor.putBoolean("isFbPreLoad", false);
                        }
                        if (!spresponse[36].trim().equals("")) {
                            editor.putString("Axbanner", spresponse[36].trim());
                        } else {
                            editor.putString("Axbanner", getResources().getString(R.string.Axbanner));
                        }
                        if (!spresponse[37].trim().equals("")) {
                            editor.putString("AdXfull", spresponse[37].trim());
                        } else {
                            editor.putString("AdXfull", getResources().getString(R.string.AdXfull));
                        }
                        if (!spresponse[38].trim().equals("")) {
                            editor.putString("Axnative", spresponse[38].trim());
                        } else {
                            editor.putString("Axnative", getResources().getString(R.string.Axnative));
                        }

                        if (!spresponse[39].trim().equals("")) {
                            editor.putBoolean("isShowAxbanner", Boolean.parseBoolean(spresponse[39].trim()));
                        } else {
                            editor.putBoolean("isShowAxbanner", false);
                        }
                        if (!spresponse[40].trim().equals("")) {
                            editor.putBoolean("isShowAdXfull", Boolean.parseBoolean(spresponse[40].trim()));
                        } else {
                            editor.putBoolean("isShowAdXfull", false);
                        }
                        if (!spresponse[41].trim().equals("")) {
                            editor.putBoolean("isShowAxnative", Boolean.parseBoolean(spresponse[41].trim()));
                        } else {
                            editor.putBoolean("isShowAxnative", false);
                        }
                        if (!spresponse[42].trim().equals("")) {
                            editor.putBoolean("isAdxPreLoad", Boolean.parseBoolean(spresponse[42].trim()));
                        } else {
                            editor.putBoolean("isAdxPreLoad", false);
                        }

                        if (!spresponse[43].trim().equals("")) {
                            editor.putString("TopBanner", spresponse[43].trim());
                        } else {
                            editor.putString("TopBanner", "none");
                        }

                        if (!spresponse[44].trim().equals("")) {
                            editor.putString("TopBannerData", spresponse[44].trim());
                        } else {
                            editor.putString("TopBannerData", "none");
                        }
                        if (!spresponse[45].trim().equals("")) {
                            editor.putBoolean("isBannerPreload", Boolean.parseBoolean(spresponse[45].trim()));
                        } else {
                            editor.putBoolean("isBannerPreload", false);
                        }
                        if (!spresponse[46].trim().equals("")) {
                            // A non-numeric value such as "2x" throws NumberFormatException; the
                            // catch below then schedules the launch, and this config is not
                            // committed here.
                            editor.putInt("ClickCount", Integer.parseInt(spresponse[46].trim()));
                        } else {
                            editor.putInt("ClickCount", 2);
                        }


                        // commit writes synchronously, so the reads just below already see the new
                        // values.
                        editor.commit();
                        editor.apply();
                        // The key was just written, so the resource default here only matters if
                        // the write failed.
                        updateAdAppId(prefs.getString("AAppId", getResources().getString(R.string.App_ids)));
                        // Both preload flags were just stored, so the parsed values decide these
                        // calls, not the true defaults.
                        if (prefs.getBoolean("isAdmobPreLoad", true)) {
                            adManager.showAFull(getApplicationContext());
                        }
                        if (prefs.getBoolean("isAdxPreLoad", true)) {
                            adManager.showAdXFull(getApplicationContext());

                        }
                        loadSplashAd();
                        // On this path the launch is scheduled only from onAdClosed, so
                        // MainActivity opens after the app-open ad is dismissed and the permission
                        // check passes.
                        AppController.getInstance().showAppOpenAd(SplashActivity.this, new AppController.OnAdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                if (checkStoragePermission()) {
                                    scheduleLaunch();
                                }
                            }
                        });
                    } catch (Exception e) {
                        if (checkStoragePermission()) {
                            scheduleLaunch();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    if (checkStoragePermission()) {
                        scheduleLaunch();
                    }

                }

            });
        } else {
            // With no connection, the launch goes ahead on whatever config an earlier run saved.
            if (checkStoragePermission()) {
                scheduleLaunch();
            }
        }
    }

    /**
     * "admob" and "true" both preload Admob, "adx" preloads AdX, and "ad-adx" preloads both. Any
     * other value, including "none" or the "blank" default when the key is unset, preloads
     * nothing.
     */
    private void loadSplashAd() {
        if (prefs.getString("isSplash", "blank").equals("admob") || prefs.getString("isSplash", "blank").equals("true")) {
            adManager.preloadAdmob(SplashActivity.this, getApplicationContext());
        } else if (prefs.getString("isSplash", "blank").equals("adx")) {
            adManager.preloadAdXFull(SplashActivity.this, getApplicationContext());
        } else if (prefs.getString("isSplash", "blank").equals("ad-adx")) {
            adManager.preloadAdmob(SplashActivity.this, getApplicationContext());
            adManager.preloadAdXFull(SplashActivity.this, getApplicationContext());
        }
    }

    /**
     * Reads the manifest meta-data bundle, puts the id under the Google Mobile Ads application-id
     * key, and logs the value read back. If the package has no meta-data, ai.metaData is null; the
     * resulting exception is swallowed, as is a lookup failure.
     */
    private void updateAdAppId(String appID) {
        try {
            ApplicationInfo ai;
            ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appID);
            Object newValue = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            Log.d("AppId", "ReNamed Found: " + newValue);

        } catch (Exception ignored) {
        }


    }

    /**
     * For "ad-adx", the isSplashAds flag (true when unset) alternates the two networks across
     * launches. The first launch runs the Admob call and stores false, the next runs the AdX call
     * and stores true, and so on. Other isSplash values pick a fixed network or nothing.
     */
    private void alternateSplashAds() {
        if (prefs.getString("isSplash", "blank").equals("admob") || prefs.getString("isSplash", "blank").equals("true")) {
            adManager.runAdmobPreloadDelayed();
        } else if (prefs.getString("isSplash", "blank").equals("adx")) {
            adManager.runAxPreloadDelayed();
        } else if (prefs.getString("isSplash", "blank").equals("ad-adx")) {
            if (prefs.getBoolean("isSplashAds", true)) {
                adManager.runAdmobPreloadDelayed();
                editor.putBoolean("isSplashAds", false);
            } else {
                adManager.runAxPreloadDelayed();
                editor.putBoolean("isSplashAds", true);
            }
            editor.commit();
            editor.apply();
        }
    }

    public void scheduleLaunch() {
        // A config answer that arrives after back or destroy launches nothing.
        if (!isFinishing() && !isDestroyed())
            handler.postDelayed(launchRunnable, 2500);
    }

    /**
     * Returns true without asking below API 23, where the permission is granted at install. On 23
     * and above, if write access is missing, it requests it with code 201 and returns false,
     * leaving the launch to onRequestPermissionsResult.
     */
    boolean checkStoragePermission() {

        boolean ret = true;
        boolean READ_WRITE_STORAGE = false;
        READ_WRITE_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (READ_WRITE_STORAGE) {
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                        201);
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;

    }

    @Override
    public void onBackPressed() {
        try {
            // Removes a pending launch so MainActivity is not opened after the user has left the
            // splash screen.
            handler.removeCallbacks(launchRunnable);
        } catch (Exception ignored) {

        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = prefs.edit();
        adManager = new AdManager(getApplicationContext());
        // The stored click count is set back to 0 once it reaches 1000; below that it is left
        // unchanged.
        int totalclick = prefs.getInt("TotalClickCount", 0);
        if (totalclick >= 1000) {
            editor.putInt("TotalClickCount", 0);
            editor.commit();
            editor.apply();
        }
        // Runs last because the network callbacks use prefs, editor and adManager, which must
        // already be assigned.
        loadRemoteConfig();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with onStart: the static flag stays false from onStart until this activity is
        // destroyed, then becomes true.
        AdFlags.adDisplayed =true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 201 is handled, matching the request in checkStoragePermission. An empty
        // result, as when the request is cancelled, takes the denial path: a toast is shown and
        // the app closes without opening MainActivity.
        switch (requestCode) {
            case 201: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scheduleLaunch();
                } else {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdFlags.adDisplayed =false;
    }
}
