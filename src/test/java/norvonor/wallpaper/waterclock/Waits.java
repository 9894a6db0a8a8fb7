package norvonor.wallpaper.waterclock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: AsyncHttpClient answers on it from its own threads. */
public final class Waits {
    private Waits() {
    }

    /**
     * Polls for up to 20 s. It fails the test rather than returning early.
     */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            // Runs the callbacks the HTTP threads have posted so far. The sleep gives those
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
