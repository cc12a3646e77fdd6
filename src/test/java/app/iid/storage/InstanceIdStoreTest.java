package app.iid.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InstanceIdStoreTest {

    @Test
    public void keepsAndReturnsItsIdPerSubtype() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CreatedId first = new InstanceIdStore().getOrCreateId(context, "");
        assertEquals(11, first.getId().length());
        // A fresh store reads the same id back from the file it wrote.
        assertEquals(first, new InstanceIdStore().getOrCreateId(context, ""));
        // Lost file: the preferences copy still answers.
        InstanceIdStore.deleteStoredFiles(context);
        assertEquals(first, new InstanceIdStore().getOrCreateId(context, ""));
        assertNotEquals(first.getId(), new InstanceIdStore().getOrCreateId(context, "other").getId());
    }
}
