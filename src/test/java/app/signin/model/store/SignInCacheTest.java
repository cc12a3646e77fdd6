package app.signin.model.store;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInCacheTest {

    @Test
    public void answersNotSignedInWhenNoAccountWasSaved() {
        SignInCache cache = SignInCache.getInstance(RuntimeEnvironment.getApplication());
        assertNull(cache.getDefaultAccount());
        assertNull(cache.getDefaultOptions());
        assertNull(cache.getRefreshToken());
    }
}
