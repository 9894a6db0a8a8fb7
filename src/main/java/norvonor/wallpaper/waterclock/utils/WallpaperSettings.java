/*
 * Static accessors over the preferences that AppController opens; each read or write goes through
 * AppController.getInstance() and so needs its onCreate to have run. Getters supply defaults that
 * point at the first bundled asset of each kind, and setters write synchronously with commit. A
 * settings flag, true by default, tells the wallpaper engine to reload its images. A helper also
 * stretches a bitmap to a given size.
 */
package norvonor.wallpaper.waterclock.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class WallpaperSettings {
    public static String getBackgroundPath() {
        // The default keeps the "android_asset/" prefix that tells the wallpaper service to read
        // from assets instead of the file system; the service opens the other image paths as asset
        // names.
        return AppController.getInstance().preferences.getString("bg_pref", "android_asset/bg/bg1.jpg");
    }

    public static String getClockDialPath() {
        return AppController.getInstance().preferences.getString("clock_pref", "dial/dial1.png");
    }

    public static int getClockSize() {
        // The value is in size steps, not pixels; the service turns the default 30 into 250 dp.
        return AppController.getInstance().preferences.getInt("clock_size_pref", 30);
    }

    public static String getDigitPath() {
        return AppController.getInstance().preferences.getString("digit_pref", "digit/digit1.png");
    }

    public static String getHourHandPath() {
        return AppController.getInstance().preferences.getString("h_hands_pref", "hhands/hhands1.png");
    }

    public static String getMinuteHandPath() {
        return AppController.getInstance().preferences.getString("m_hands_pref", "mhands/mhands1.png");
    }

    /**
     * A key separate from the hour, minute and second hand keys.
     */
    public static String getHandsPath() {
        return AppController.getInstance().preferences.getString("hands_pref", "hands/hands1.png");
    }

    public static String getSecondHandPath() {
        return AppController.getInstance().preferences.getString("s_hands_pref", "shands/shands1.png");
    }

    public static boolean isSecondAnimation() {
        return AppController.getInstance().preferences.getBoolean("second_animation_pref", true);
    }

    public static boolean isSettingsEnabled() {
        // Defaults to true, so the first drawn frame reloads the images before the flag has ever
        // been written.
        return AppController.getInstance().preferences.getBoolean("settings_pref", true);
    }

    public static boolean isShowSecond() {
        return AppController.getInstance().preferences.getBoolean("show_second_pref", true);
    }

    public static void setBackgroundPath(String backgroundPath) {
        // commit writes to storage before returning; its boolean result is not checked.
        AppController.getInstance().preferences.edit().putString("bg_pref", backgroundPath).commit();
    }

    public static void setClockDialPath(String clockDialPath) {
        AppController.getInstance().preferences.edit().putString("clock_pref", clockDialPath).commit();
    }

    public static void setClockSize(int clockSize) {
        AppController.getInstance().preferences.edit().putInt("clock_size_pref", clockSize).commit();
    }

    public static void setDigitPath(String digitPath) {
        AppController.getInstance().preferences.edit().putString("digit_pref", digitPath).commit();
    }

    public static void setHourHandPath(String hourHandPath) {
        AppController.getInstance().preferences.edit().putString("h_hands_pref", hourHandPath).commit();
    }

    public static void setMinuteHandPath(String minuteHandPath) {
        AppController.getInstance().preferences.edit().putString("m_hands_pref", minuteHandPath).commit();
    }

    public static void setHandsPath(String handsPath) {
        AppController.getInstance().preferences.edit().putString("hands_pref", handsPath).commit();
    }

    public static void setSecondHandPath(String secondHandPath) {
        AppController.getInstance().preferences.edit().putString("s_hands_pref", secondHandPath).commit();
    }

    public static void setSecondAnimation(boolean secondAnimation) {
        AppController.getInstance().preferences.edit().putBoolean("second_animation_pref", secondAnimation).commit();
    }

    public static void setSettingsEnabled(boolean settingsEnabled) {
        // Setting this to true makes the next wallpaper frame reload every image and then write
        // false back.
        AppController.getInstance().preferences.edit().putBoolean("settings_pref", settingsEnabled).commit();
    }

    public static void setShowSecond(boolean showSecond) {
        AppController.getInstance().preferences.edit().putBoolean("show_second_pref", showSecond).commit();
    }


    /**
     * Parameters come as height then width, and the callers in the service pass equal values. Each
     * axis is scaled on its own, so the aspect ratio is not kept: a 1000x800 image asked for at
     * 500 by 500 gets factors of 0.5 and 0.625.
     */
    public static Bitmap scaleBitmap(Bitmap original, int height, int width) {
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width) / (float) originalWidth;
        float scaleHeight = ((float) height) / (float) originalHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        // The final false turns off bilinear filtering during the matrix transform.
        return Bitmap.createBitmap(original, 0, 0, originalWidth, originalHeight, matrix, false);
    }
}
