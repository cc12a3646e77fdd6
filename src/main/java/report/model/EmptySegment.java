/*
 * Segment with no content: type TYPE_EMPTY, a zero length and an empty data array.
 */
package report.model;

public final class EmptySegment extends PayloadSegment {
    @Override
    public void encode() throws Exception {
        this.type = TYPE_EMPTY;
        data = new byte[0];
        length = (byte) data.length;
    }
}
