/*
 * Base user-data field; encode() must fill in length and payload before either is read.
 */
package report.model;

public abstract class PayloadField {
    public byte length;
    public byte[] payload;

    public abstract void encode();
}
