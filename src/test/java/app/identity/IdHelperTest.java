package app.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdHelperTest {

    /** Stand-in for the vendor's identity provider: answers the OAID it was given. */
    public static class IdentityProvider extends ContentProvider {
        static String oaid;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", "getOAID".equals(method) && oaid != null ? 0 : -1);
            bundle.putString("id", oaid);
            return bundle;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stand-in for the older data-id provider: one row with the id it was given. */
    public static class DataIdProvider extends IdentityProvider {
        static String grndid;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"device_ids_grndid"});
            cursor.addRow(new Object[]{grndid});
            return cursor;
        }
    }

    @Before
    public void reset() {
        IdHelper.source = null;
        IdHelper.initialized = false;
        IdentityProvider.oaid = null;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "nubia");
    }

    private static String fetchOffMainThread() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(() -> IdHelper.fetchId(RuntimeEnvironment.getApplication())).get(10, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void vendorProviderAnswersTheOaid() throws Exception {
        IdentityProvider.oaid = "oaid-123";
        Robolectric.setupContentProvider(IdentityProvider.class, "cn.nubia.identity");

        assertEquals("oaid-123", fetchOffMainThread());
    }

    @Test
    public void fallsBackToNextProviderThenToNull() throws Exception {
        Robolectric.setupContentProvider(IdentityProvider.class, "cn.nubia.identity");
        DataIdProvider.grndid = "grnd-9";
        Robolectric.setupContentProvider(DataIdProvider.class, "cn.nubia.provider.deviceid.dataid");
        assertEquals("grnd-9", fetchOffMainThread());

        DataIdProvider.grndid = null;
        assertNull(fetchOffMainThread());
    }
}
