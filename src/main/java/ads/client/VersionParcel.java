/*
 * Parcelable that wraps one int version, written under field id 2 between the c_2.a and c_2.b
 * calls; VersionParcelCreator reads it back.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import u3.c_2;

public final class VersionParcel extends u3.a_2 {
    public static final Parcelable.Creator<VersionParcel> CREATOR = new VersionParcelCreator();
    public final int version;

    public VersionParcel(int version) {
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = c_2.a(dest);
        // Uses field id 2, not 1, so a reader must look for id 2.
        c_2.h(dest, 2, this.version);
        c_2.b(dest, start);
    }
}
