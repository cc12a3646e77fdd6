package cache.timed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimedCacheTest {
    private final AtomicInteger computed = new AtomicInteger();

    @Before
    public void clear() {
        TimedCache.clearCache();
    }

    private String get(TimedCache.ValueMapper<Object, Boolean> mapper) {
        return TimedCache.getOrCompute(TimedCache.KEY_1, 5, TimeUnit.SECONDS, mapper,
                () -> "v" + computed.incrementAndGet(), false, 0, TimeUnit.SECONDS, null, false);
    }

    @Test
    public void keepsEntryUntilItExpires() {
        assertEquals("v1", get(v -> true));
        assertEquals("v1", get(v -> true));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("v2", get(v -> true));
        assertEquals(2, computed.get());
    }

    @Test
    public void rejectedEntryIsComputedAgain() {
        get(v -> true);
        assertEquals("v2", get(v -> false));
    }

    @Test
    public void mainThreadCallSkipsComputing() {
        String result = TimedCache.getOrCompute(TimedCache.KEY_2, 5, TimeUnit.SECONDS, v -> true,
                () -> "x", false, 0, TimeUnit.SECONDS, null, true);
        assertEquals(null, result);
        assertEquals(Boolean.FALSE, TimedCache.getCached(TimedCache.KEY_2, TimeUnit.SECONDS, 5).first);
    }
}
