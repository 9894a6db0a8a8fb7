/*
 * Rebuilds a VersionParcel from a parcel by reading each field header in turn. Field 2 supplies
 * the version and every other header is passed to b_2.t, so a parcel without field 2 gives version
 * 0.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import u3.b_2;

public final class VersionParcelCreator implements Parcelable.Creator<VersionParcel> {

    /**
     * Reads field 2, the version, as VersionParcel.writeToParcel writes it; other fields are skipped.
     */
    @Override
    public VersionParcel createFromParcel(Parcel parcel) {
        int end = b_2.u(parcel);
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = b_2.o(parcel);
            if (b_2.l(header) == 2) {
                version = b_2.q(parcel, header);
            } else {
                b_2.t(parcel, header);
            }
        }
        b_2.k(parcel, end);
        return new VersionParcel(version);
    }

    @Override
    public VersionParcel[] newArray(int size) {
        // The array starts filled with nulls, as Parcelable.Creator expects.
        return new VersionParcel[size];
    }
}
