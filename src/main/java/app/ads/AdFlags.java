/*
 * Global switches shared by the ad code; the show callbacks toggle adEnabled.
 */
package app.ads;

public class AdFlags {

    public static boolean adDisplayed = false;
    public static boolean adEnabled = true;

}
