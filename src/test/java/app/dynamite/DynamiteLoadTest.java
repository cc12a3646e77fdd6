package app.dynamite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.dynamite.DynamiteModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DynamiteLoadTest {

    @Test
    public void remoteFirstPolicyFallsBackToTheLocalCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No Play services here: the remote version reads 0, so the local copy (version 3) is chosen.
        DynamiteModule.VersionPolicy.zza selection =
                new RemoteThenLocalLoader().zza(context, "app.dynamite.sample", new DynamiteVersionSource());
        assertEquals(3, selection.zzjg);
        assertEquals(0, selection.zzjh);
        assertEquals(-1, selection.zzji);
        DynamiteModule module = DynamiteModule.load(context, new RemoteThenLocalLoader(), "app.dynamite.sample");
        assertNotNull(module.getModuleContext());
    }
}
