/*
 * Activity with four buttons that open the preview screen, share a store link, open the store page
 * or show the privacy policy. On creation it opens the private preferences file and its editor and
 * creates an AdManager. It then fills the rl_ads container and prebuilds the exit dialog. Each
 * slot's ad source comes from a preference, and the "ad-adx" value alternates sources between
 * calls by flipping a stored flag. The back key shows the prebuilt dialog: Yes closes the task
 * after a delay, while No and Rate Us rebuild the dialog.
 */
package norvonor.wallpaper.waterclock.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import norvonor.wallpaper.waterclock.R;

import r2.a_2;

import u2.d_2;

import app.ads.AdManager;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Held by this activity instance only; a failed build sets it to null.
     */
    a_2.k_2 exitDialog;
    /**
     * Created once in onCreate and reused; both ad helpers flip their alternation flags through
     * it.
     */
    SharedPreferences.Editor editor;
    AdManager adManager;
    SharedPreferences prefs;

    /**
     * The back key shows the exit dialog; exiting happens through its "Yes" button.
     */
    private void showExitDialog(){
        try {
            // If buildExitDialog failed, exitDialog is null and the back key does nothing.
            if(exitDialog != null)
                exitDialog.h();
        } catch (Exception e) {
            // If showing the dialog throws, the app exits instead.
            exitApp();
        }
    }
    /**
     * Called from the dialog's Rate Us button; the rate button in onClick uses openPlayStore
     * instead.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW,uri);
        try{
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            try{
                // With no store app, the web page is tried; the Toast covers a device that opens
                // neither.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }catch(Exception ex)
            {
                Toast.makeText(getApplicationContext(),"Sorry! Not Rate Now!",Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Inflates exit_header and fills its ad_container with the back-key native ad, then passes
     * that view into the a_2.k_2 chain. Each .a call pairs a label and colours with one of the
     * three handler methods below. Any exception in the chain leaves exitDialog null.
     */
    private void buildExitDialog() {
        View view = View.inflate(getApplicationContext(), R.layout.exit_header, null);
        loadBackNativeAd(view.findViewById(R.id.ad_container));
        try {
            exitDialog = new a_2.k_2(this)
                    .d(a_2.o_2.BOTTOM_SHEET)
                    .e(view)
                    .g("Exit Dialog")
                    .f("Are You Want to Exit?")
                    .c(false)
                    .a("Yes", Color.WHITE, Color.RED, a_2.n_2.POSITIVE, a_2.l_2.JUSTIFIED, this::onExitConfirmed)
                    .a("No", Color.WHITE, Color.GREEN, a_2.n_2.NEGATIVE, a_2.l_2.JUSTIFIED, this::onExitCancelled)
                    .a("Rate Us", Color.WHITE, this.getResources().getColor(R.color.ad_color), a_2.n_2.NEGATIVE, a_2.l_2.JUSTIFIED, this::onRateUsChosen);
            // Built, not shown, on each call; "No" and "Rate Us" call buildExitDialog again, so the
            // next dialog the back key shows has a fresh ad.
            exitDialog.b();
        } catch (Exception e) {
            exitDialog = null;
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Delay calling exitApp by 500 milliseconds
        Handler handler = new Handler();
        // The no-argument Handler binds to the current thread's looper, the main thread here, so
        // exitApp runs on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitApp();
            }
        }, 500);
    }

    private void onExitCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        buildExitDialog();
    }

    private void onRateUsChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        rateApp();
        buildExitDialog();
    }
    /**
     * The "EnableNative" string picks the banner source; any other value, including the "blank"
     * default for an absent key, hides the layout.
     */
    private void loadNativeAd(RelativeLayout layout) {

        if (prefs.getString("EnableNative", "blank").equals("admob")) {
            adManager.showAdmobBanner(this, layout, d_2.i,false);
        } else if (prefs.getString("EnableNative", "blank").equals("adx")) {
            adManager.showAxBanner(this, layout, d_2.i,false);
        } else if (prefs.getString("EnableNative", "blank").equals("ad-adx")) {

            // Example: stored false leads to showAdmobBanner and true being stored; on the next
            // launch, showAxBanner runs and false is stored.
            if (prefs.getBoolean("EnableNativeAds", false)) {
                editor.putBoolean("EnableNativeAds", false);
                adManager.showAxBanner(this, layout, d_2.i,false);
            } else {
                editor.putBoolean("EnableNativeAds", true);
                adManager.showAdmobBanner(this, layout, d_2.i,false);
            }

            // Both write the flipped flag; commit also blocks until it is written.
            editor.apply();
            editor.commit();

        } else {
            layout.setVisibility(View.GONE);
        }

    }
    /**
     * Same scheme for the dialog's native ad, keyed by "BackNative" and alternating through
     * "backtest". Because the default is "admob", an absent key still shows showAdmobNative. Since
     * each rebuild calls this, with "ad-adx" the source swaps every time No or Rate Us is pressed.
     */
    private void loadBackNativeAd(RelativeLayout layout) {

        if (prefs.getString("BackNative","admob").equals("admob"))
        {
            adManager.showAdmobNative(this,layout,false);
        }
        else if (prefs.getString("BackNative","admob").equals("adx"))
        {
            adManager.showAxNative(this, layout,false);
        }else if (prefs.getString("BackNative","admob").equals("ad-adx"))
        {
            if (prefs.getBoolean("backtest",false))
            {
                adManager.showAxNative(this, layout,false);
                editor.putBoolean("backtest",false);
            }else
            {
                adManager.showAdmobNative(this, layout,false);
                editor.putBoolean("backtest",true);
            }
            editor.commit();
            editor.apply();
        }else {layout.setVisibility(View.GONE);}
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {

        // Ids other than the four buttons reach default and do nothing.
        switch (v.getId()) {
            case R.id.ivbtn_setwallpaper:
                startActivity(new Intent(MainActivity.this, PreviewActivity.class));
                break;
            case R.id.ivbtn_shareapp:
                // The share text embeds the app name and a web store link built from the package
                // name.
                String shareBody = "Check out beautiful clock live wallpaper by apps : \""+getResources().getString(R.string.app_name)+"\" - https://play.google.com/store/apps/details?id=" +
                        getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            case R.id.ivbtn_rateus:
                openPlayStore(getPackageName());
                break;
            case R.id.ivbtn_privacy:
                startActivity(new Intent(MainActivity.this,PrivacyPolicyActivity.class));
                break;
            default:
                break;
        }
    }

    private void openPlayStore(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = prefs.edit();
        adManager = new AdManager(getApplicationContext());

        findViewById(R.id.ivbtn_setwallpaper).setOnClickListener(this);
        findViewById(R.id.ivbtn_shareapp).setOnClickListener(this);
        findViewById(R.id.ivbtn_rateus).setOnClickListener(this);
        findViewById(R.id.ivbtn_privacy).setOnClickListener(this);

        loadNativeAd(findViewById(R.id.rl_ads));

        // The exit dialog is built right at launch as well as after "No" or "Rate Us"; the back
        // key shows it.
        buildExitDialog();
    }

    /**
     * finishAndRemoveTask exists from API 21 and also removes the task from recents; earlier
     * releases only finish this activity.
     */
    public void exitApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
}
