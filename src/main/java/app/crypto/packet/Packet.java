/*
 * Holds a framed byte array, stored without copying, and the flag that tells Codec.parseEnvelope
 * whether to decompress the body.
 */
package app.crypto.packet;

/**
 * 数据包数据, 用于传输
 * 在 Codec.parseEnvelope 和  Codec.createPacket 之间传递使用数据
 */
final public class Packet {
    public final boolean compressed;
    public final byte[] data;

    public Packet(boolean compressed, byte[] bytes) {
        this.compressed = compressed;
        this.data = bytes;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isCompressed() {
        return compressed;
    }

}
