// Stand-in for the ad SDK's error of a full-screen ad that fails to show.
package adsdk;

public class ShowError extends u2.a_2 {
    public ShowError(int code, String message) {
        super(code, message);
    }
}
