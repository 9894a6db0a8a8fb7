/*
 * Exercises the ad client's binder plumbing under Robolectric. Parcels are written with
 * writeToParcel or built field by field through c_2, rewound, and read back through the creators.
 * Binder calls go through a proxy wrapped directly around a local stub, so marshalling and
 * onTransact both run in one process. The lite loaders' failure reports are checked by draining
 * the main looper.
 */
package ads.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.h0_2;
import com.google.android.gms.ads.internal.client.o0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.dynamic.ObjectWrapper;
import u3.b_2;
import u3.c_2;

/** The ad client's safe parcels, binder listeners and lite-SDK fallback. */
@RunWith(RobolectricTestRunner.class)
public class AdClientTest {

    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without rewinding, the creator would start reading at the end of what was just written.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelsRoundTripSkipUnknownFieldsAndRefuseBadHeaders() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // Every argument, including the nested h0_2 and the Bundle, must come back equal, so a
        // field dropped or misnumbered between writeToParcel and CREATOR fails here.
        AdRequestParcel request = new AdRequestParcel("unit", 42L, new h0_2(3, "size"), extras, "mid", "mname", "1.0", "nonce");
        AdRequestParcel read = AdRequestParcel.CREATOR.createFromParcel(written(request));
        assertEquals("unit", read.adUnitId);
        assertEquals(42L, read.timestamp);
        assertEquals(3, read.adSize.code);
        assertEquals("size", read.adSize.message);
        assertEquals("v", read.extras.getString("k"));
        assertEquals("mid", read.mediationId);
        assertEquals("mname", read.mediationName);
        assertEquals("1.0", read.sdkVersion);
        assertEquals("nonce", read.nonce);
        assertEquals(7, VersionParcel.CREATOR.createFromParcel(written(new VersionParcel(7))).version);

        // Field 9 comes before field 2 here, and the creator must pass over it and still return
        // 11.
        Parcel withUnknown = Parcel.obtain();
        int start = c_2.a(withUnknown);
        c_2.m(withUnknown, 9, "from a newer writer", false);
        c_2.h(withUnknown, 2, 11);
        c_2.b(withUnknown, start);
        withUnknown.setDataPosition(0);
        assertEquals(11, VersionParcel.CREATOR.createFromParcel(withUnknown).version);

        // tooLong's header promises more data than follows, and wrongSize puts the long 5L in
        // field 2. Both must throw b_2.ParseException instead of returning a parcel.
        Parcel tooLong = Parcel.obtain();
        tooLong.writeInt(c_2.OBJECT_HEADER);
        tooLong.writeInt(64);
        tooLong.writeInt(2);
        tooLong.setDataPosition(0);
        Parcel wrongSize = Parcel.obtain();
        start = c_2.a(wrongSize);
        c_2.k(wrongSize, 2, 5L);
        c_2.b(wrongSize, start);
        wrongSize.setDataPosition(0);
        for (Parcel bad : new Parcel[]{tooLong, wrongSize}) {
            try {
                VersionParcel.CREATOR.createFromParcel(bad);
                fail("a header that does not match its data was read");
            } catch (b_2.ParseException expected) {
            }
        }
    }

    @Test
    public void resultParcelCreatorReadsItsFourFields() {
        Parcel parcel = Parcel.obtain();
        int start = c_2.a(parcel);
        c_2.k(parcel, 4, 99L);
        c_2.h(parcel, 1, 5);
        c_2.m(parcel, 3, "text", false);
        c_2.h(parcel, 2, 6);
        c_2.b(parcel, start);
        parcel.setDataPosition(0);
        // The fields arrive in the order 4, 1, 3, 2, yet 5, 6, text and 99L must land in a, b, c
        // and d, so the creator matches fields by number, not by position.
        o0_2 result = (o0_2) new ResultParcelCreator().createFromParcel(parcel);
        assertEquals(5, result.a);
        assertEquals(6, result.b);
        assertEquals("text", result.c);
        assertEquals(99L, result.d);
    }

    @Test
    public void inspectorClosedCallCrossesTheBinderAndOtherCodesAreNotHandled() throws RemoteException {
        List<h0_2> received = new ArrayList<>();
        AdInspectorClosedStub stub = new AdInspectorClosedStub() {
            @Override
            public void Z4(h0_2 error) {
                received.add(error);
            }
        };
        // The proxy takes the stub itself as its binder, so Z4 is marshalled into a Parcel and
        // unmarshalled by the stub's onTransact before it reaches the override.
        new AdInspectorClosedProxy(stub).Z4(new h0_2(8, "closed"));
        assertEquals(1, received.size());
        assertEquals(8, received.get(0).code);
        assertEquals("closed", received.get(0).message);

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
        // Even with the right interface token, code 2 is not handled and transact returns false.
        assertFalse(stub.transact(2, data, Parcel.obtain(), 0));
    }

    @Test
    public void asInterfaceGivesNullTheLocalObjectOrAProxyThatReachesTheStub() {
        List<String> calls = new ArrayList<>();
        AdMetadataListenerStub listener = new AdMetadataListenerStub() {
            @Override
            public void onAdMetadataChanged() {
                calls.add("changed");
            }
        };
        // asInterface maps null to null, a local stub to itself, and a Binder with no local
        // interface to a proxy.
        assertNull(AdMetadataListenerStub.asInterface(null));
        assertSame(listener, AdMetadataListenerStub.asInterface(listener));
        assertTrue(AdMetadataListenerStub.asInterface(new Binder()) instanceof AdMetadataListenerProxy);
        new AdMetadataListenerProxy(listener).onAdMetadataChanged();
        assertEquals(1, calls.size());

        // ObjectWrapper.Stub follows the same three asInterface cases and gives ObjectWrapperProxy
        // for a foreign binder.
        ObjectWrapper.Stub wrapper = new ObjectWrapper.Stub() {
        };
        assertNull(ObjectWrapper.Stub.asInterface(null));
        assertSame(wrapper, ObjectWrapper.Stub.asInterface(wrapper));
        assertTrue(ObjectWrapper.Stub.asInterface(new Binder()) instanceof app.dynamic.ObjectWrapperProxy);
    }

    @Test
    public void cachedResponseStringReadsOnceAndKeepsNullOnRemoteException() {
        int[] reads = {0};
        // The count lives in an array so the lambda can change it; the second toString must not
        // read from the source again.
        CachedResponseString cached = new CachedResponseString(() -> "version " + ++reads[0]);
        assertEquals("version 1", cached.toString());
        assertEquals("version 1", cached.toString());
        assertEquals(1, reads[0]);
        // A RemoteException from the source gives null instead of propagating.
        assertNull(new CachedResponseString(() -> {
            throw new RemoteException("gone");
        }).toString());
    }

    @Test
    public void liteLoadersNeverLoadAndReportFailureOnTheMainThreadAfterLoadAdReturns() {
        List<Integer> errors = new ArrayList<>();
        LiteClientManager manager = new LiteClientManager();
        manager.setAdListener(errors::add);
        // Neither loader becomes ready, and the failures are posted to the main looper, so none
        // arrive while loadAd runs.
        for (AdLoader loader : new AdLoader[]{manager.createAdLoader(), manager.createLiteLoader()}) {
            loader.loadAd(new AdRequest());
            assertFalse(loader.isAdReady());
        }
        assertTrue(errors.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.contains("lightweight version"));
        ShadowLooper.idleMainLooper();
        // Draining the looper delivers error code 1 once for each loader.
        assertEquals(List.of(1, 1), errors);
    }
}
