package tid.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TidStorageTest {

    @Before
    public void reset() {
        TidStorage.instance = null;
        TidStorage.appContext = null;
    }

    @Test
    public void savedTidIsKeptAcrossInstancesAndEncryptedAtRest() {
        Context context = RuntimeEnvironment.getApplication();
        TidStorage storage = TidStorage.getInstance(context);
        assertTrue(storage.isInvalid());

        storage.saveTid("tid-42", "key-7");

        TidStorage.instance = null;
        TidStorage.appContext = null;
        TidStorage reloaded = TidStorage.getInstance(context);
        assertEquals("tid-42", reloaded.getTid());
        assertEquals("key-7", reloaded.getClientKey());
        assertFalse(reloaded.isInvalid());
        String raw = context.getSharedPreferences(TidStorage.PREF_NAME, Context.MODE_PRIVATE)
                .getString(TidStorage.KEY_TID_INFO, "");
        assertFalse(raw.contains("tid-42"));
    }

    @Test
    public void clearedTidIsInvalidAfterReload() {
        Context context = RuntimeEnvironment.getApplication();
        TidStorage.getInstance(context).saveTid("tid-1", "key-1");
        TidStorage.getInstance(context).clearTid();

        TidStorage.instance = null;
        TidStorage.appContext = null;
        assertTrue(TidStorage.getInstance(context).isInvalid());
    }
}
