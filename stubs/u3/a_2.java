// Stand-in for the ad SDK's safe-parcelable base class.
package u3;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
