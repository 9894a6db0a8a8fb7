/*
 * Robolectric test of a cold start. It resolves the launcher intent and builds the splash
 * activity, then pumps the main looper until the storage permission is requested. It answers that
 * request with a grant and steps looper time to show that the main screen starts only in the
 * window between 2400 and 2500 ms after the grant, with the splash finishing.
 */
package norvonor.wallpaper.waterclock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import norvonor.wallpaper.waterclock.Waits;

/** The app starts from its launcher with the config server down and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensSplashThenMainAfterPermissionAndDelay() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must be the splash activity, so the activity built below from the
        // same intent is the real first screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // The request to the config server fails; the splash then asks for the storage permission.
        Waits.until(() -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        // The permission request is recorded as a started activity with the request-permissions
        // action. Taking it off the queue here leaves only what the splash itself starts
        // afterwards.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting in the shadow application triggers no callback, so the result is delivered by
        // hand with the same request code and permission list that were asked for.
        splash.onRequestPermissionsResult(201, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertNull(shadow.peekNextStartedActivity());

        // Nothing had started at 2400 ms, and something has at 2500 ms, which places the
        // post-grant delay in that 100 ms window.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
