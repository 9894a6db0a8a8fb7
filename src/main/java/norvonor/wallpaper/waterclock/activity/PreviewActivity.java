/*
 * Shows a square preview of the clock wallpaper and lets the user pick a background, dial, digits,
 * hands and clock size. Each menu button opens either the shared RecyclerView or the size panel
 * over the preview, and onBackPressed closes whichever panel is open before it leaves the
 * activity. A gallery image passes through UCrop into the cache, and the cropped file's path
 * becomes the background before DrawView is redrawn. Banner and full-screen ads are chosen by
 * strings in SharedPreferences, and stored flags switch between the two networks when the value is
 * "ad-adx". The set-wallpaper button hands MyWallpaperService to the system live wallpaper
 * screens.
 */
package norvonor.wallpaper.waterclock.activity;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import adapter.BackgroundAdapter;
import adapter.ClockAdapter;
import adapter.DigitAdapter;
import adapter.HandsAdapter;
import app.ads.AdManager;
import common.AspectRatios;
import config.AdConfig;

import norvonor.wallpaper.waterclock.R;
import norvonor.wallpaper.waterclock.utils.MyWallpaperService;
import norvonor.wallpaper.waterclock.utils.WallpaperSettings;
import norvonor.wallpaper.waterclock.view.CustomTextView;
import norvonor.wallpaper.waterclock.view.DrawView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * onActivityResult matches this code to know the gallery chooser returned, and then starts the
     * crop.
     */
    private static final int REQUEST_SELECT_PICTURE = 11;
    /**
     * Both live wallpaper intents are started under this code; onActivityResult has no branch for
     * it, so their results do nothing here.
     */
    private static final int PICTURE_SELECT_REQUEST_CODE1 = 101;

    CustomTextView titleView;
    DrawView drawView;
    SeekBar seekBar;

    /**
     * Opened in onCreate on a private file named after the package; it holds the ad network
     * choices, the alternation flags and the click counter that the ad methods read and update.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);

        // The screen width in pixels sizes both the square middle area and the preview frame.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        titleView = findViewById(R.id.tv_header);

        findViewById(R.id.ivbtn_back).setOnClickListener(this);
        findViewById(R.id.ivbtn_setwallpaper).setOnClickListener(this);
        findViewById(R.id.ivbtn_settings).setOnClickListener(this);
        findViewById(R.id.ivbtn_gallery).setOnClickListener(this);

        findViewById(R.id.ivbtn_bg).setOnClickListener(this);
        findViewById(R.id.ivbtn_clock).setOnClickListener(this);
        findViewById(R.id.ivbtn_digit).setOnClickListener(this);
        findViewById(R.id.ivbtn_hands).setOnClickListener(this);
        findViewById(R.id.ivbtn_clocksize).setOnClickListener(this);

        drawView = findViewById(R.id.drawview);

        // The middle area is a square with the screen width as its side, for example 1080 × 1080
        // on a 1080-pixel-wide screen.
        LinearLayout.LayoutParams middleItemParams = new LinearLayout.LayoutParams(deviceWidth, deviceWidth);
        findViewById(R.id.rl_middle).setLayoutParams(middleItemParams);

        // the clock preview takes two thirds of the screen width and the full width as height
        int drawViewWidth = (int) (deviceWidth * 0.6666667f);

        // On a 1080-pixel-wide screen, 1080 * 0.6666667 casts to 720, so the frame is 720 wide and
        // 1080 high, centred in the square.
        RelativeLayout.LayoutParams drawViewParams = new RelativeLayout.LayoutParams(drawViewWidth,
                deviceWidth);
        drawViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViewById(R.id.fl_drawview).setLayoutParams(drawViewParams);
        // DrawView gets the same size as its frame before refresh draws it for the first time.
        drawView.setSize(drawViewWidth, deviceWidth);
        drawView.refresh();

        seekBar = findViewById(R.id.seekbar);
        // The bar starts at the stored clock size, and setMax then limits dragging to 0..60.
        seekBar.setProgress(WallpaperSettings.getClockSize());
        seekBar.setMax(60);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every step of the drag is saved at once. The preview is only redrawn when the
                // finger lifts, which avoids a redraw per step.
                WallpaperSettings.setClockSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                drawView.refresh();
            }
        });

        titleView.setText("" + getResources().getString(R.string.title_preview));

        // The editor is created once and reused by every method that writes ad flags or the click
        // counter.
        prefs = this.getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // AdManager is built on the application context; the activity itself is passed in each
        // show or preload call.
        adManager = new AdManager(getApplicationContext());
        RelativeLayout r1 = findViewById(R.id.rl_ads);
        loadBannerAd(r1);

    }

    /**
     * The "StickerBanner" value picks the network: "admob" or "adx" always shows that one, and
     * "ad-adx" alternates between them. Any other value, including the "blank" default when the
     * key is missing, hides the banner container. For example, if the flag is false it is set to
     * true and AdMob is shown, so the next time the activity is created the other network is
     * shown.
     */
    private void loadBannerAd(RelativeLayout r) {
        if (prefs.getString("StickerBanner", "blank").equals("admob")) {
            adManager.showAdmobBanner(this, r, AdConfig.bannerConfig, false);
        } else if (prefs.getString("StickerBanner", "blank").equals("adx")) {
            adManager.showAxBanner(this, r, AdConfig.bannerConfig, false);
        } else if (prefs.getString("StickerBanner", "blank").equals("ad-adx")) {
            // alternate between the two networks on each load
            if (prefs.getBoolean("StickerBannerAds", false)) {
                prefsEditor.putBoolean("StickerBannerAds", false);
                adManager.showAxBanner(this, r, AdConfig.bannerConfig, false);
            } else {
                prefsEditor.putBoolean("StickerBannerAds", true);
                adManager.showAdmobBanner(this, r, AdConfig.bannerConfig, false);
            }
            prefsEditor.apply();
            prefsEditor.commit();
        } else {
            r.setVisibility(View.GONE);
        }
    }

    /**
     * Preloads a full-screen ad chosen by "ThemeApplyFull". "ad-adx" preloads both networks, and
     * any other value preloads nothing.
     */
    private void showThemeApplyAd() {
        if (prefs.getString("ThemeApplyFull", "blank").equals("admob")) {
            adManager.preloadAdmob(this, this);
        } else if (prefs.getString("ThemeApplyFull", "blank").equals("adx")) {
            adManager.preloadAdXFull(this, this);
        } else if (prefs.getString("ThemeApplyFull", "blank").equals("ad-adx")) {
            adManager.preloadAdmob(this, this);
            adManager.preloadAdXFull(this, this);
        }
    }

    /**
     * Asks for any openable image through a system chooser; the chosen Uri comes back in
     * onActivityResult under REQUEST_SELECT_PICTURE.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);
    }

    @Override
    public void onClick(View view) {

        // Back, set-wallpaper, gallery and unknown ids return early and are not counted. Settings
        // and the five menu buttons fall through to countClick.
        int id = view.getId();

        if (id == R.id.ivbtn_back) {
            onBackPressed();
            return;


        } else if (id == R.id.ivbtn_setwallpaper) {
            setLiveWallpaper();
            return;
        } else if (id == R.id.ivbtn_settings) {
            startActivity(new Intent(PreviewActivity.this, WallPaperSettingActivity.class));
        } else if (id == R.id.ivbtn_gallery) {
            openGallery();
            return;
        } else if (id == R.id.ivbtn_bg) {
            // Each panel hides the settings button and turns back into a clear icon; onBackPressed
            // restores both when it closes the panel.
            findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
            ((ImageButton)findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
            showBackgroundMenu();

        } else if (id == R.id.ivbtn_clock) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
            ((ImageButton)findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
            showClockMenu();

        } else if (id == R.id.ivbtn_digit) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
            ((ImageButton)findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
            showDigitMenu();

        } else if (id == R.id.ivbtn_hands) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
            ((ImageButton)findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
            showHandsMenu();

        } else if (id == R.id.ivbtn_clocksize) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
            // The size panel uses layoutSize rather than the RecyclerView, so onBackPressed checks
            // for it separately.
            titleView.setText("Clock Size");
            ((ImageButton)findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
            findViewById(R.id.layoutSize).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        } else {
            return;
        }

        countClick();

    }

    /**
     * An ad is triggered when the count before the increment is a multiple of "ClickCount", which
     * defaults to 2. With 2, counts 0, 2 and 4 trigger, so the first counted click and every
     * second one after it show an ad. The counter then grows by one on every call.
     */
    private void countClick() {
        if ((prefs.getInt("TotalClickCount", 0) % prefs
                .getInt("ClickCount", 2) == 0)) {

            showThemeApplyAd();
            rotateThemeAd();
        }
        prefsEditor.putInt("TotalClickCount",
                prefs.getInt("TotalClickCount", 0) + 1);
        prefsEditor.commit();
        prefsEditor.apply();
    }


    /**
     * Redraws the preview with the settings changed in a panel, then closes the open panel through
     * onBackPressed, or leaves the activity if no panel is open.
     */
    public void returnToMenu() {
        drawView.refresh();
        onBackPressed();
    }

    /**
     * First asks the system to preview MyWallpaperService directly; the catch falls back to the
     * generic chooser when no activity handles that action.
     */
    void setLiveWallpaper() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MyWallpaperService.class));
            startActivityForResult(intent, PICTURE_SELECT_REQUEST_CODE1);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            // fall back to the generic live wallpaper chooser
            Intent intent = new Intent();
            // The change action just failed, so the fallback opens the chooser, where the user has
            // to pick the wallpaper; on API 16 and later it also names the component, rebuilt from
            // the class's package and canonical name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(MyWallpaperService.class.getPackage().getName(), MyWallpaperService.class.getCanonicalName()));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            startActivityForResult(intent, PICTURE_SELECT_REQUEST_CODE1);
        }
    }

    /**
     * The order matters: the list panel is checked first, then the size panel, and only when
     * neither is visible does the activity finish. "onBackPressFull" decides whether an ad is
     * prepared before leaving.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
            ((ImageButton)findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
            findViewById(R.id.recyclerview).setVisibility(View.GONE);
            findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
            titleView.setText(""+getResources().getString(R.string.title_preview));
        } else if (findViewById(R.id.layoutSize).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
            ((ImageButton)findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
            findViewById(R.id.layoutSize).setVisibility(View.GONE);
            findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
            titleView.setText(""+getResources().getString(R.string.title_preview));
        } else {
            if (prefs.getBoolean("onBackPressFull", false)) {
                showThemeApplyAd();
                rotateThemeAd();
            }
            super.onBackPressed();

        }
    }

    /**
     * Each menu builds a new two-column grid and a new adapter over the same RecyclerView, fills
     * it with the file names of one asset folder ("bg" here), and then shows the panel and
     * overlay. The adapter receives this activity.
     */
    void showBackgroundMenu() {

        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this);
        recyclerview.setAdapter(backgroundAdapter);
        backgroundAdapter.setItems(listAssets("bg"));
        recyclerview.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleView.setText("Background");
    }

    /**
     * Works the same way as the background menu, using the "dial" asset folder.
     */
    void showClockMenu() {
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        ClockAdapter clockMenuAdapter = new ClockAdapter(this);
        recyclerview.setAdapter(clockMenuAdapter);
        clockMenuAdapter.setItems(listAssets("dial"));
        recyclerview.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleView.setText("Clock");
    }

    void showDigitMenu() {
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        DigitAdapter digitMenuAdapter = new DigitAdapter(this);
        recyclerview.setAdapter(digitMenuAdapter);
        digitMenuAdapter.setItems(listAssets("digit"));
        recyclerview.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleView.setText("Digit");
    }

    void showHandsMenu() {
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        HandsAdapter handsMenuAdapter = new HandsAdapter(this);
        recyclerview.setAdapter(handsMenuAdapter);
        handsMenuAdapter.setItems(listAssets("hands"));
        recyclerview.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleView.setText("Hands");
    }

    /**
     * Returns bare file names, not paths. It returns null instead of an empty list when the folder
     * is empty or missing or the listing throws, so the adapters can receive null.
     */
    private ArrayList<String> listAssets(String folder) {
        ArrayList<String> fileList = new ArrayList<String>();
        try {
            String[] list = getAssets().list(folder);
            if (list != null && list.length > 0) {
                Collections.addAll(fileList, list);
            } else {
                fileList = null;
            }

        } catch (IOException e) {
            fileList = null;
        }
        return fileList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK or UCrop.RESULT_ERROR, such as a cancelled pick or crop,
        // are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    // Every crop writes to the same cache file, so a new crop replaces the
                    // previous image. The frame ratio comes from AspectRatios.
                    UCrop.of(selectedUri, Uri.fromFile(new File(getCacheDir(), "sample_image.jpg")))
                            .withAspectRatio(AspectRatios.getRatioX(), AspectRatios.getRatioY())
                            .start(this);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Stores the file path of the cropped image as the background and redraws the preview so it
     * shows at once.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            WallpaperSettings.setBackgroundPath(resultUri.getPath() + "");
            drawView.refresh();
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the crop library's error message when one is present, and a generic message otherwise.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Schedules a delayed preload for the network in "ThemeApplyFull". With "ad-adx" it
     * alternates, starting with AdMob because the flag defaults to true, and stores the flipped
     * flag for the next call.
     */
    public void rotateThemeAd() {
        if (prefs.getString("ThemeApplyFull", "blank").equals("admob")) {
            adManager.runAdmobPreloadDelayed();
        } else if (prefs.getString("ThemeApplyFull", "blank").equals("adx")) {
            adManager.runAxPreloadDelayed();
        } else if (prefs.getString("ThemeApplyFull", "blank").equals("ad-adx")) {
            if (prefs.getBoolean("ThemeApplyFullAds", true)) {
                adManager.runAdmobPreloadDelayed();
                prefsEditor.putBoolean("ThemeApplyFullAds", false);
            } else {
                adManager.runAxPreloadDelayed();
                prefsEditor.putBoolean("ThemeApplyFullAds", true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }
}
