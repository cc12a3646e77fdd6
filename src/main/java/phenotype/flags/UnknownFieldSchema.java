/*
 * Abstract operations for reading, merging, sizing and writing protocol-buffer unknown fields,
 * with T as the finished field set and B as the builder that collects them. Subclasses supply the
 * storage. The one concrete method, mergeOneField, decodes a tag from a FieldReader and routes the
 * value to the matching add method, recursing for groups.
 */
package phenotype.flags;

import com.google.android.gms.internal.measurement.zzdp;
import com.google.android.gms.internal.measurement.zzfi;

import java.io.IOException;

public abstract class UnknownFieldSchema<T, B> {
    public abstract T toMessage(Object message);

    public abstract B toBuilder(Object message);

    public abstract void setToMessage(Object message, T unknowns);

    public abstract void addVarint(B unknows, int fieldNumber, long value);

    public abstract void addFixed32(B unknows, int fieldNumber, int value);

    public abstract void addFixed64(B unknows, int fieldNumber, long value);

    public abstract void addLengthDelimited(B unknows, int fieldNumber, zzdp value);

    public abstract void addGroup(B unknows, int fieldNumber, T value);

    public abstract void writeTo(T message, FieldWriter writer) throws IOException;

    public abstract void writeAsMessageSetTo(T message, FieldWriter writer) throws IOException;

    public abstract void getBuilderFromMessage(Object message, B builder);

    public abstract T merge(T target, T unknowns);

    public abstract int getSerializedSize(T unknowns);

    public abstract int getSerializedSizeAsMessageSet(T unknowns);

    public abstract T build(B builder);

    public abstract B newBuilder();

    public abstract boolean isEndOfGroup(FieldReader reader);

    public abstract void makeImmutable(Object message);

    /**
     * Reads one field from the reader and merges it into the builder. Returns false if this field
     * should terminate parsing of the message.
     */
    public final boolean mergeOneField(B unknowns, FieldReader reader) throws IOException {
        // The tag packs the field number above three wire-type bits: tag 26 (0x1A) is field 3 with
        // wire type 2, a length-delimited value.
        int tag = reader.getTag();
        int fieldNumber = tag >>> 3;
        switch (tag & 7) {
            case 0:
                addVarint(unknowns, fieldNumber, reader.readInt64());
                return true;
            case 1:
                addFixed64(unknowns, fieldNumber, reader.readFixed64());
                return true;
            case 2:
                addLengthDelimited(unknowns, fieldNumber, reader.readBytes());
                return true;
            case 3:
                B subBuilder = newBuilder();
                // For field 5 this is (5 << 3) | 4 = 44, the tag that must close the group.
                int endGroupTag = (fieldNumber << 3) | 4;
                // Reads nested fields into the sub-builder until input ends (nextFieldNumber
                // returns Integer.MAX_VALUE) or a nested call meets an end-group tag and returns
                // false.
                while (reader.nextFieldNumber() != Integer.MAX_VALUE
                        && mergeOneField(subBuilder, reader)) {
                    // No-op.
                }
                // Whatever stopped the loop must be this group's own end tag; running out of input
                // or closing a different field number throws.
                if (endGroupTag != reader.getTag()) {
                    throw zzfi.zzux();
                }
                addGroup(unknowns, fieldNumber, build(subBuilder));
                return true;

            case 4:
                return false; // end-group tag

            case 5:
                addFixed32(unknowns, fieldNumber, reader.readFixed32());
                return true;
            // Wire types 6 and 7 are undefined and throw.
            default:
                throw zzfi.zzuy();
        }
    }
}
