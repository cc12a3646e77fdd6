/*
 * Builds the binary report record by encoding each field into its own array and joining the arrays
 * in a fixed order with random bytes interleaved. The segment and the user data encode themselves
 * first, then their length bytes and copies of their contents are taken.
 */
package report.model;

import report.codec.ByteUtils;
import report.codec.EncodedBytes;

public class EncodedPayload extends EncodedBytes {
    public EncodedPayload(byte[] bytes) {
        super(bytes);
    }

    public static EncodedPayload build(String tag, long timestamp, PayloadSegment segment, short validLogFlag, PayloadField userData) throws Exception {
        //version
        byte[] B_VERSION = ByteUtils.fromByte(VERSION);
        assert B_VERSION.length == 1;
        //tag
        byte[] B_TAG = ByteUtils.fromChars(tag.charAt(0), tag.charAt(1));
        assert B_TAG.length == 2;
        //timestamp
        byte[] B_TIMESTAMP = ByteUtils.fromLong(timestamp);
        assert B_TIMESTAMP.length == 8;
        //randomTwoBytes
        byte[] B_RANDOM1 = ByteUtils.randomTwoBytes();
        assert B_RANDOM1.length == 2;
        //payloadSegment
        segment.encode();
        byte[] B_ST = ByteUtils.fromByte(segment.type);
        assert B_ST.length == 1;
        byte[] B_SL = ByteUtils.fromByte(segment.length);
        assert B_SL.length == 1;
        byte[] B_SC = segment.data.clone();
        // The length is one byte, so content over 255 bytes wraps (300 bytes records 44), and this
        // check fails only when assertions are enabled.
        assert B_SC.length == (segment.length & 0xFF);
        //validLogFlag
        byte[] B_FLAG = ByteUtils.fromShort(validLogFlag);
        assert B_FLAG.length == 2;
        //randomTwoBytes
        byte[] B_RANDOM2 = ByteUtils.randomTwoBytes();
        assert B_RANDOM2.length == 2;
        //userdata
        userData.encode();
        byte[] B_UL = ByteUtils.fromByte(userData.length);
        assert B_UL.length == 1;
        byte[] B_UP = userData.payload.clone();
        assert B_UP.length == (userData.length & 0xFF);
        //randomFourBytes
        byte[] B_RANDOM3 = ByteUtils.randomFourBytes();
        assert B_RANDOM3.length == 4;

        return new EncodedPayload(ByteUtils.concat(B_VERSION, B_TAG, B_TIMESTAMP, B_RANDOM1, B_ST, B_SL, B_SC, B_FLAG, B_RANDOM2, B_UL, B_UP, B_RANDOM3));
    }

    public static EncodedPayload createDefault() {
        try {
            PayloadSegment segment = new StringSegment("");
            PayloadField field = new NullPayloadField();
            // An empty segment and empty user data give the minimum size, 1+2+8+2+1+1+2+2+1+4 = 24
            // bytes, and any exception yields null.
            return build(EncodedPayload.TAG_EX, 0L, segment, (short) 0, field);
        } catch (Exception e) {
            return null;
        }
    }
}
