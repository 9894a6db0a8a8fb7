// Stand-in for the ad SDK's LoadAdError.
package adsdk;

public class LoadError extends u2.i_2 {
    public LoadError(int code, String message) {
        super(code, message);
    }
}
