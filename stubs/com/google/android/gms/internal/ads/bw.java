// Stand-in for an internal ad SDK type that the app's ad client only names.
package com.google.android.gms.internal.ads;

public interface bw {
}
