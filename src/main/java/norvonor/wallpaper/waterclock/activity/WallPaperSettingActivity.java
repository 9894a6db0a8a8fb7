/*
 * Settings screen for the clock wallpaper. It offers a seek bar for clock size and two checkbox
 * rows that toggle showing seconds and second animation, each reading and writing
 * WallpaperSettings directly. A native ad slot is filled according to the stored SettingNative
 * value.
 */
package norvonor.wallpaper.waterclock.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import norvonor.wallpaper.waterclock.R;
import norvonor.wallpaper.waterclock.utils.WallpaperSettings;

public class WallPaperSettingActivity extends AppCompatActivity {

    SeekBar seekBar;
    ImageView secondIcon, animationIcon;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    AdManager adManager;

    /**
     * Before any config is saved, "admob" is the default; SplashActivity stores "none" for a blank
     * field, and that value hides the slot. For "ad-adx", SettingNativeAds (false when unset)
     * alternates between the networks on each visit: Admob first, then AdX, and so on.
     */
    private void showSettingNativeAd(RelativeLayout rl_Ads) {
        if (prefs.getString("SettingNative", "admob").equals("admob")) {
            adManager.showAdmobNative(this, rl_Ads,true);
        } else if (prefs.getString("SettingNative", "admob").equals("adx")) {
            adManager.showAxNative(this, rl_Ads,true);

        } else if (prefs.getString("SettingNative", "admob").equals("ad-adx")) {
            if (prefs.getBoolean("SettingNativeAds", false)) {
                adManager.showAxNative(this, rl_Ads,true);
                editor.putBoolean("SettingNativeAds", false);
            } else {
                adManager.showAdmobNative(this, rl_Ads,true);
                editor.putBoolean("SettingNativeAds", true);
            }
            editor.commit();
            editor.apply();
        } else {
            rl_Ads.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        WallpaperSettings.setSettingsEnabled(true);

        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        seekBar = findViewById(R.id.seekbar);
        // Progress is set while the default maximum of 100 applies, and setMax(60) then clamps it,
        // so a stored size of 80 shows as 60. The listener is attached afterwards, so neither call
        // writes the value back.
        seekBar.setProgress(WallpaperSettings.getClockSize());
        seekBar.setMax(60);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes on every change, whether or not it came from the user.
                WallpaperSettings.setClockSize(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        secondIcon = findViewById(R.id.imgShowSecond);
        animationIcon = findViewById(R.id.imgSecondAnimation);

        findViewById(R.id.layoutShowSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current value, stores the opposite and sets the matching icon, so the
                // row stays in step with the stored setting.
                if (WallpaperSettings.isShowSecond()) {
                    WallpaperSettings.setShowSecond(false);
                    secondIcon.setImageResource(R.drawable.checkbox_unchecked);
                } else {
                    WallpaperSettings.setShowSecond(true);
                    secondIcon.setImageResource(R.drawable.checkbox_checked);
                }

            }
        });

        findViewById(R.id.layoutSecondAnimation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WallpaperSettings.isSecondAnimation()) {
                    WallpaperSettings.setSecondAnimation(false);
                    animationIcon.setImageResource(R.drawable.checkbox_unchecked);
                } else {
                    WallpaperSettings.setSecondAnimation(true);
                    animationIcon.setImageResource(R.drawable.checkbox_checked);
                }

            }
        });

        // Syncs the initial icons with the stored values before any tap.
        if (WallpaperSettings.isShowSecond())
            secondIcon.setImageResource(R.drawable.checkbox_checked);
        else
            secondIcon.setImageResource(R.drawable.checkbox_unchecked);

        if (WallpaperSettings.isSecondAnimation())
            animationIcon.setImageResource(R.drawable.checkbox_checked);
        else
            animationIcon.setImageResource(R.drawable.checkbox_unchecked);

        // Must come before showSettingNativeAd, which reads prefs and uses editor and adManager.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = prefs.edit();
        adManager = new AdManager(getApplicationContext());
        showSettingNativeAd(findViewById(R.id.rl_ads));
    }
}
