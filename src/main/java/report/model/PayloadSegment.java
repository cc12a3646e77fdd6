/*
 * Base segment; encode() must set type, length and data, and length holds the data size in one
 * byte.
 */
package report.model;

public abstract class PayloadSegment {
    public static final byte TYPE_STRING = 0x01;
    public static final byte TYPE_EMPTY = 0x02;

    public byte type;
    public byte length;
    public byte[] data;

    public abstract void encode() throws Exception;
}
