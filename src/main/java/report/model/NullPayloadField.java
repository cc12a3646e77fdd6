/*
 * User-data field with no content: a zero length and an empty payload.
 */
package report.model;

public final class NullPayloadField extends PayloadField {
    @Override
    public void encode() {
        length = 0;
        payload = new byte[0];
    }
}
