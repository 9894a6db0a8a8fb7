// Stand-in for the ad SDK's full-screen content callback: b dismissed, c failed to show, e showed.
package u2;

public abstract class h_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
