// Stand-in for the ad SDK's safe-parcel reader: reads the layout that c_2 writes and refuses,
// with a ParseException, a header that does not match the data it stands before.
package u3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

public final class b_2 {

    private b_2() {
    }

    /** Reads an object header; returns the position where the object ends. */
    public static int u(Parcel parcel) {
        if (parcel.readInt() != c_2.OBJECT_HEADER) {
            throw new ParseException("Expected object header", parcel);
        }
        int length = parcel.readInt();
        int start = parcel.dataPosition();
        if (length < 0 || start + length > parcel.dataSize()) {
            throw new ParseException("Object length " + length + " is past the data", parcel);
        }
        return start + length;
    }

    /** Reads a field header. */
    public static int o(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int l(int header) {
        return header;
    }

    public static Bundle a(Parcel parcel, int header) {
        return value(parcel, header, p -> p.readBundle(b_2.class.getClassLoader()));
    }

    public static <T extends Parcelable> T e(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return value(parcel, header, creator::createFromParcel);
    }

    public static String f(Parcel parcel, int header) {
        return value(parcel, header, Parcel::readString);
    }

    /** Checks that the object ends exactly at {@code end}. */
    public static void k(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    public static int q(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long r(Parcel parcel, int header) {
        expectSize(parcel, header, 8);
        return parcel.readLong();
    }

    /** Skips the value of a field that the reader does not know. */
    public static void t(Parcel parcel, int header) {
        int size = valueSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Reads a value written with its length; a length of 0 stands for null. */
    private static <T> T value(Parcel parcel, int header, Function<Parcel, T> reader) {
        int size = valueSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = reader.apply(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    private static int valueSize(Parcel parcel, int header) {
        int size = parcel.readInt();
        if (size < 0 || parcel.dataPosition() + size > parcel.dataSize()) {
            throw new ParseException("Field " + header + " of size " + size + " is past the data", parcel);
        }
        return size;
    }

    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = valueSize(parcel, header);
        if (size != expected) {
            throw new ParseException("Field " + header + " has size " + size + ", expected " + expected, parcel);
        }
    }

    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " (position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
        }
    }
}
