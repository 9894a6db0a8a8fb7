// Stand-in for the ad SDK's VideoController: a blank ad has no video to control.
package com.google.android.gms.ads;

public class VideoController {
}
