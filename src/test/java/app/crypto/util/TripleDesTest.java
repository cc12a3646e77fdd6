package app.crypto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Triple DES round trip; a value that isn't a cipher text under the key gives null. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TripleDesTest {

    private static final String KEY = "0123456789abcdefghijklmn";

    @Test
    public void roundTripAndWrongInput() {
        String sealed = TripleDes.encrypt(KEY, "tid-value", "tid");
        assertNotEquals("tid-value", sealed);
        assertEquals("tid-value", TripleDes.decrypt(KEY, sealed, "tid"));
        assertNull(TripleDes.decrypt(KEY, "bm90LWNpcGhlcg==", "tid"));
    }
}
