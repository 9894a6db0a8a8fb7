// Stand-in for the ad SDK's safe-parcel writer. An object is an OBJECT_HEADER int and the byte
// length of its fields; a field is its id, the byte length of its value, then the value. b_2
// reads the same layout back.
package u3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class c_2 {
    public static final int OBJECT_HEADER = 0x00534146;

    private c_2() {
    }

    /** Starts an object; returns the position that b() needs. */
    public static int a(Parcel parcel) {
        parcel.writeInt(OBJECT_HEADER);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Ends the object started at {@code start}: writes its length into its header. */
    public static void b(Parcel parcel, int start) {
        patchLength(parcel, start);
    }

    public static void d(Parcel parcel, int id, Bundle value, boolean writeNull) {
        field(parcel, id, value, writeNull, () -> parcel.writeBundle(value));
    }

    public static void h(Parcel parcel, int id, int value) {
        // Id and size go in two separate ints here; the real writer packs a size of 4 into the
        // header's high 16 bits.
        parcel.writeInt(id);
        parcel.writeInt(4);
        parcel.writeInt(value);
    }

    public static void k(Parcel parcel, int id, long value) {
        parcel.writeInt(id);
        parcel.writeInt(8);
        parcel.writeLong(value);
    }

    public static void l(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        field(parcel, id, value, writeNull, () -> value.writeToParcel(parcel, flags));
    }

    public static void m(Parcel parcel, int id, String value, boolean writeNull) {
        field(parcel, id, value, writeNull, () -> parcel.writeString(value));
    }

    /** Writes a field with its length; a null value is a field of length 0, or no field at all. */
    private static void field(Parcel parcel, int id, Object value, boolean writeNull, Runnable write) {
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(id);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        if (value != null) {
            write.run();
        }
        patchLength(parcel, start);
    }

    private static void patchLength(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
