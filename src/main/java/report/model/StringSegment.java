/*
 * Segment carrying a string as UTF-8 bytes. The length byte wraps past 255, so "é" gives 2 but 256
 * bytes give 0.
 */
package report.model;

public final class StringSegment extends PayloadSegment {
    private final String value;

    public StringSegment(String value) {
        this.value = value;
    }

    @Override
    public void encode() throws Exception {
        this.type = TYPE_STRING;
        data = this.value.getBytes("UTF-8");
        length = (byte) data.length;
    }
}
