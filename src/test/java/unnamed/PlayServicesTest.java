/*
 * Robolectric tests for the Play services helper classes in package unnamed. reparcel round-trips
 * parcelables and checks that every written byte is read back. Two tests write raw SafeParcel data
 * to check that an unknown field is skipped and that a header too short for its fields is refused.
 * The rest check ObjectHelper, ResultUtils.immediateResult, GoogleApi's hand-off of requests to
 * its manager, AccountAccessor's null and exception handling, and ApiServiceClient.
 */
package unnamed;

import android.accounts.Account;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    private static final Account ACCOUNT = new Account("a@b.c", "com.google");

    /**
     * The data is written, the position rewound to 0, then read with the creator. The final assert
     * fails if the reader leaves bytes unread or reads past the end.
     */
    private static <T> T reparcel(Parcelable in, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T out = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        return out;
    }

    @Test
    public void parcelablesReadBackEqual() {
        Status status = reparcel(new Status(1, 7, "failed", null), Status.CREATOR);
        assertEquals(Arrays.asList(1, 7, "failed", null), Arrays.asList(status.versionCode, status.getStatusCode(), status.getStatusMessage(), status.getResolution()));
        Scope scope = reparcel(new Scope(1, "email"), Scope.CREATOR);
        assertEquals(Arrays.asList(1, "email"), Arrays.asList(scope.versionCode, scope.getScopeUri()));
        AccountInfo info = reparcel(new AccountInfo(ACCOUNT, 5, new GoogleSignInAccount("a@b.c")), AccountInfo.CREATOR);
        assertEquals(Arrays.asList(2, ACCOUNT, 5, "a@b.c"),
                Arrays.asList(info.version, info.getAccount(), info.getSessionId(), info.getSignInAccount().getEmail()));
        ResolveAccountResponse response = new ResolveAccountResponse(3, new AccountAccessor(), new ConnectionResult(4), true, false);
        ResolveAccountResponse read = reparcel(response, ResolveAccountResponse.CREATOR);
        // The response must equal its copy, so its equals must compare the read fields.
        assertEquals(response, read);
        assertEquals(Arrays.asList(3, true, false), Arrays.asList(read.version, read.isSaveDefaultAccount(), read.isFromCrossClient()));
        // The version passed to the constructor must survive the round trip.
        assertEquals(6, reparcel(new DeprecatedSafeParcelable(6), DeprecatedSafeParcelable.CREATOR).version);
    }

    @Test
    public void unknownFieldIsSkipped() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns where the header starts, and finishObjectHeader needs it to
        // fill in the object's length.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 9 comes first, so the reader must skip a field it does not know to reach the scope
        // in field 2.
        SafeParcelWriter.writeString(parcel, 9, "newer field", false);
        SafeParcelWriter.writeString(parcel, 2, "email", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        assertEquals("email", Scope.CREATOR.createFromParcel(parcel).getScopeUri());
    }

    @Test
    public void objectEndingBeforeItsFieldsIsRefused() {
        Parcel parcel = Parcel.obtain();
        new Scope(1, "email").writeToParcel(parcel, 0);
        // The int at byte 4 is the object's length. Setting it to 12 makes the object end at byte
        // 8 + 12 = 20, before the string field finishes.
        parcel.setDataPosition(4);
        parcel.writeInt(12);
        parcel.setDataPosition(0);
        // Reading past the stated end throws ParseException rather than returning a partial scope.
        SafeParcelReader.ParseException error = assertThrows(SafeParcelReader.ParseException.class, () -> Scope.CREATOR.createFromParcel(parcel));
        assertTrue(error.getMessage().startsWith("Overread allowed size end=20"));
    }

    @Test
    public void objectHelper() {
        assertTrue(ObjectHelper.equal(null, null));
        assertFalse(ObjectHelper.equal(null, "a"));
        assertFalse(ObjectHelper.equal("a", "b"));
        assertEquals(ObjectHelper.hashCodeOf("a", 1), ObjectHelper.hashCodeOf("a", 1));
        // toStringHelper names the object by its simple class name and lists the added pairs in
        // order.
        assertEquals("PlayServicesTest{a=1, b=2}", ObjectHelper.toStringHelper(this).add("a", 1).add("b", 2).toString());
    }

    @Test
    public void immediateResult() {
        Status status = new Status(1, 0, null, null);
        // The result is returned as is by await, and a null result throws NullPointerException at
        // once.
        assertSame(status, ResultUtils.immediateResult(status).await());
        assertThrows(NullPointerException.class, () -> ResultUtils.immediateResult(null));
    }

    @Test
    public void googleApiHandsRequestsToItsManager() {
        // Creating the api registers it with its manager, which holds the api and the requests
        // passed to it.
        GoogleApi<Api.ApiOptions> api = new GoogleApi<Api.ApiOptions>(RuntimeEnvironment.getApplication(),
                new Api<Api.ApiOptions>(null), null, new DefaultSettings()) {
        };
        assertTrue(api.manager.registered.contains(api));
        RequestTypes.Request<Status, Api.AnyClient> request = new RequestTypes.Request<Status, Api.AnyClient>() {
        };
        request.result = new Status(1, 0, null, null);
        // doRead returns the same request object and clears its result; doWrite clears it as well.
        assertSame(request, api.doRead(request));
        assertNull(request.result);
        request.result = new Status(1, 0, null, null);
        api.doWrite(request);
        assertNull(request.result);
        // The manager records both calls as triples of api, a tag and request, one tagged 1 and
        // one tagged 2.
        assertTrue(api.manager.requests.containsAll(Arrays.asList(Arrays.asList(api, 1, request), Arrays.asList(api, 2, request))));
    }

    @Test
    public void accountAccessor() {
        // A null accessor, and one whose call throws DeadObjectException, both yield null instead
        // of an exception.
        assertNull(AccountAccessor.getAccount(null));
        assertNull(AccountAccessor.getAccount(new IAccountAccessor.Stub() {
            @Override
            public Account getAccount() throws DeadObjectException {
                throw new DeadObjectException();
            }
        }));
        assertSame(ACCOUNT, AccountAccessor.getAccount(new IAccountAccessor.Stub() {
            @Override
            public Account getAccount() {
                return ACCOUNT;
            }
        }));
        // With the calling uid changed, getAccount on a new AccountAccessor throws
        // SecurityException.
        ShadowBinder.setCallingUid(10123);
        assertThrows(SecurityException.class, () -> new AccountAccessor().getAccount());
        // Two separate instances are not equal.
        assertNotEquals(new AccountAccessor(), new AccountAccessor());
    }

    @Test
    public void apiServiceClientAsksItsProvider() {
        ApiServiceClient<IAccountAccessor> client = new ApiServiceClient<IAccountAccessor>(new Api.ServiceProvider<IAccountAccessor>() {
            @Override
            public IAccountAccessor asInterface(IBinder binder) {
                return null;
            }

            @Override
            public String getServiceDescriptor() {
                return "descriptor";
            }

            @Override
            public String getStartServiceAction() {
                return "action";
            }
        }) {
        };
        // The client returns the descriptor and start action its provider gives.
        assertEquals(Arrays.asList("descriptor", "action"), Arrays.asList(client.getServiceDescriptor(), client.getStartServiceAction()));
    }
}
