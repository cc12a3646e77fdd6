package report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import report.codec.EncodedBytes;
import report.model.EncodedPayload;
import report.model.NullPayloadField;
import report.model.StringSegment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportPayloadTest {

    @Test
    public void buildLaysOutHeaderSegmentFlagAndEncodes() throws Exception {
        EncodedPayload payload = EncodedPayload.build("EX", 1234567890123L, new StringSegment("abc"), (short) 7, new NullPayloadField());
        byte[] b = payload.bytes;

        assertEquals(24 + 3, b.length);
        assertEquals(EncodedBytes.VERSION, b[0]);
        assertEquals('E', b[1]);
        assertEquals('X', b[2]);
        assertEquals(1234567890123L, ByteBuffer.wrap(b, 3, 8).order(ByteOrder.LITTLE_ENDIAN).getLong());
        assertEquals(0x01, b[13]);
        assertEquals(3, b[14]);
        assertArrayEquals("abc".getBytes("UTF-8"), Arrays.copyOfRange(b, 15, 18));
        assertEquals(7, ByteBuffer.wrap(b, 18, 2).order(ByteOrder.LITTLE_ENDIAN).getShort());
        assertArrayEquals(b, Base64.decode(payload.toBase64(), Base64.DEFAULT));
        assertEquals(b.length * 2, payload.toHex().length());
    }

    @Test
    public void defaultPayloadHasEmptySegmentAndUserData() {
        EncodedPayload payload = EncodedPayload.createDefault();

        assertEquals(24, payload.bytes.length);
        assertEquals(0, payload.bytes[14]);
    }
}
