/*
 * Robolectric tests of the splash activity against a local HTTP config server. ConfigServer starts
 * it on its default port from a given settings file, and it is stopped after each test. launch()
 * builds the splash, pumps the looper until storage permission is requested, drops the permission
 * activity from the started queue and answers with the given grant. The tests then check which
 * values landed in the app's preferences, whether the main screen opens within 2500 ms of looper
 * time, and how a denial or a back press stops it.
 */
package norvonor.wallpaper.waterclock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;
import norvonor.wallpaper.waterclock.R;
import norvonor.wallpaper.waterclock.Waits;

/** The splash screen against the config server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    private HttpServer server;

    private void serve(Path settings) throws IOException {
        server = ConfigServer.start(ConfigServer.DEFAULT_PORT, settings);
    }

    @After
    public void stopServer() {
        // The server is null when a test failed before serve() ran, leaving nothing to stop.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the splash and answers its storage-permission request. */
    private SplashActivity launch(int grant) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // The permission is requested only after the config round trip, which ends on the main
        // looper, so it is pumped until the request appears.
        Waits.until(() -> shadow.getLastRequestedPermission() != null);
        // Drops the request-permissions activity so the next started activity that assertOpensMain
        // reads is one the splash chose.
        shadow.getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
        return splash;
    }

    private static void assertOpensMain(SplashActivity splash) {
        // 2500 ms of looper time lets the post-grant delay run out before the started activity is
        // checked.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void servedSettingsAreStoredAndMainOpens() throws IOException {
        serve(Paths.get("stubs/configserver/settings.txt"));
        SplashActivity splash = launch(PackageManager.PERMISSION_GRANTED);

        assertEquals("admob", prefs.getString("isSplash", null));
        assertTrue(prefs.getBoolean("isABannerShow", false));
        assertEquals(3, prefs.getInt("ClickCount", 0));
        assertEquals("adx", prefs.getString("StickerBanner", null));
        assertEquals("admob", prefs.getString("BackNative", null));
        // an empty field takes the default the code gives
        assertEquals(app.getString(R.string.Ad_banner), prefs.getString("ABanner", null));
        assertOpensMain(splash);
    }

    @Test
    public void unknownPackageStillOpensMainAndTotalClickCountResetsAt1000() throws IOException {
        Path settings = Files.createTempFile("settings", ".txt");
        // The settings name only another package, so no entry matches this app and no ad values
        // such as ClickCount are stored, yet the main screen still opens.
        Files.writeString(settings, "other.package=admob@x\n");
        serve(settings);
        // A stored total of 1000 is set back to 0 by the splash, as asserted below.
        prefs.edit().putInt("TotalClickCount", 1000).commit();

        SplashActivity splash = launch(PackageManager.PERMISSION_GRANTED);

        assertEquals(0, prefs.getInt("TotalClickCount", -1));
        assertFalse(prefs.contains("ClickCount"));
        assertOpensMain(splash);
    }

    @Test
    public void deniedPermissionFinishesWithoutMain() throws IOException {
        serve(Paths.get("stubs/configserver/settings.txt"));
        SplashActivity splash = launch(PackageManager.PERMISSION_DENIED);

        // A denial finishes the splash at once with a toast, and no main screen follows even after
        // the full delay.
        assertTrue(splash.isFinishing());
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDuringTheDelayOrThePendingRequestCancelsTheLaunch() throws IOException {
        serve(Paths.get("stubs/configserver/settings.txt"));
        SplashActivity splash = launch(PackageManager.PERMISSION_GRANTED);

        // A back press during the post-grant delay finishes the splash, and nothing starts after
        // 2500 ms.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // back while the config request is pending: its later answer opens nothing
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The key is removed so that its return marks the moment the config answer has been
        // stored.
        prefs.edit().remove("isSplash").commit();
        // Only create() runs, with the permission already granted in the shadow application, and
        // back is pressed before the config answer arrives.
        SplashActivity pending = Robolectric.buildActivity(SplashActivity.class).create().get();
        pending.onBackPressed();
        Waits.until(() -> prefs.contains("isSplash"));
        // Five seconds of looper time give any launch that the late answer could schedule a chance
        // to run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(pending).getNextStartedActivity());
    }
}
