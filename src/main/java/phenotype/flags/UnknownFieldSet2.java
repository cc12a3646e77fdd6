/*
 * Stores unknown fields as parallel tags and values arrays, of which only the first count entries
 * are live. Fields are appended with storeField while the set is mutable. They are then written
 * through a FieldWriter in ascending or descending order, with groups written recursively as
 * nested sets. The encoded size is computed once and kept in memoizedSize, where -1 means not yet
 * computed; equals and hashCode look only at the live entries.
 */
package phenotype.flags;

import com.google.android.gms.internal.measurement.zzdp;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.internal.measurement.zzfi;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet2 {
    /**
     * A shared empty instance with zero capacity and mutable set to false, so storeField on it
     * throws.
     */
    public static final UnknownFieldSet2 DefaultInstance = new UnknownFieldSet2(0, new int[0], new Object[0], false);
    public int count;
    public boolean mutable;
    public int[] tags;
    public int memoizedSize;
    public Object[] values;

    public UnknownFieldSet2(int i, int[] tags, Object[] values, boolean mutable) {
        memoizedSize = -1;
        count = i;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public UnknownFieldSet2() {
        // A fresh set starts with room for eight fields.
        this(0, new int[8], new Object[8], true);
    }

    /**
     * Returns the shared empty, immutable instance.
     */
    public static UnknownFieldSet2 getEmpty() {
        return DefaultInstance;
    }

    /**
     * Creates a new, empty and mutable set.
     */
    public static UnknownFieldSet2 newInstance() {
        return new UnknownFieldSet2();
    }

    /**
     * Copies first's live entries, then second's after them: counts 2 and 3 give newCount 5, with
     * second's entries at indices 2 to 4. The arrays are sized exactly to newCount, so the first
     * storeField on the result grows them. The result is mutable even if neither input is.
     */
    public static UnknownFieldSet2 concat(UnknownFieldSet2 first, UnknownFieldSet2 second) {
        int newCount = first.count + second.count;
        int[] newTags = Arrays.copyOf(first.tags, newCount);
        System.arraycopy(second.tags, 0, newTags, first.count, second.count);
        Object[] newValues = Arrays.copyOf(first.values, newCount);
        System.arraycopy(second.values, 0, newValues, first.count, second.count);
        return new UnknownFieldSet2(newCount, newTags, newValues, true);
    }

    /**
     * Writes a single field according to the wire type held in the low three bits of {@code tag}.
     */
    public static void writeField(int tag, Object value, FieldWriter writer) throws IOException {
        // The value's class must match the wire type: Long for 0 and 1, zzdp for 2, a nested
        // UnknownFieldSet2 for 3 and Integer for 5; any other value fails the cast.
        final int fieldNumber = tag >>> 3;
        switch (tag & 7) {
            case 0:
                writer.writeInt64(fieldNumber, ((Long) value));
                return;
            case 1:
                writer.writeFixed64(fieldNumber, ((Long) value));
                return;
            case 2:
                writer.writeBytes(fieldNumber, ((zzdp) value));
                return;
            case 3:
                // For any order other than ascending, the group's markers come out end first,
                // mirroring the reversed iteration in writeAllTo.
                if (writer.getFieldOrder() == FieldOrder.FieldOrderKind.ASCENDING) {
                    writer.writeStartGroup(fieldNumber);
                    ((UnknownFieldSet2) value).writeAllTo(writer);
                    writer.writeEndGroup(fieldNumber);
                } else {
                    writer.writeEndGroup(fieldNumber);
                    ((UnknownFieldSet2) value).writeAllTo(writer);
                    writer.writeStartGroup(fieldNumber);
                }
                return;
            case 5:
                writer.writeFixed32(fieldNumber, ((Integer) value));
                return;
            default:
                throw new RuntimeException(zzfi.zzuy());
        }
    }

    /**
     * Serializes the set and writes it to {@code output}.
     */
    public final void writeTo(FieldWriter output) throws IOException {
        // Unlike writeAllTo, this passes on only the field number, via writeUnknownField, and
        // drops the wire-type bits.
        if (output.getFieldOrder() == FieldOrder.FieldOrderKind.DESCENDING) {
            // Write fields in descending order.
            for (int i = count - 1; i >= 0; --i) {
                output.writeUnknownField(tags[i] >>> 3, values[i]);
            }
        } else {
            // Write fields in ascending order.
            for (int i = 0; i < count; ++i) {
                output.writeUnknownField(tags[i] >>> 3, values[i]);
            }
        }
    }

    public final void storeField(int tag, Object value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        // When the arrays are full, capacity grows by 8 while count is below 4 and by half of
        // count otherwise: 8 becomes 12, then 12 becomes 18, while a full two-entry set from
        // concat grows to 10.
        if (count == tags.length) {
            int increment = count < 4 ? 8 : count >> 1;
            int length = count + increment;
            tags = Arrays.copyOf(tags, length);
            values = Arrays.copyOf(values, length);
        }
        tags[count] = tag;
        values[count] = value;
        count++;
    }

    /**
     * Each field is labelled with its field number alone, so tags 8 and 13 both print as field 1.
     */
    public final void appendTo(StringBuilder stringBuilder, int indentLevel) {
        for (int i = 0; i < count; i++) {
            TextFieldFormat.appendField(stringBuilder, indentLevel, String.valueOf(tags[i] >>> 3), values[i]);
        }
    }

    /**
     * Writes every field with its own wire type to {@code writer}.
     */
    public final void writeAllTo(FieldWriter writer) throws IOException {
        if (count == 0) {
            return;
        }
        if (writer.getFieldOrder() == FieldOrder.FieldOrderKind.ASCENDING) {
            for (int i = 0; i < count; ++i) {
                writeField(tags[i], values[i], writer);
            }
        } else {
            for (int i = count - 1; i >= 0; --i) {
                writeField(tags[i], values[i], writer);
            }
        }
    }

    /**
     * Marks this set as immutable.
     */
    public final void makeImmutable() {
        mutable = false;
    }

    /**
     * Get the number of bytes required to encode this set.
     */
    public final int getSerializedSize() {
        int memoizedSerializedSize = memoizedSize;
        // Any value other than -1 is taken as the size already computed and is returned without
        // walking the fields.
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }

        memoizedSerializedSize = 0;
        for (int i = 0; i < count; ++i) {
            final int tag = tags[i];
            final int fieldNumber = tag >>> 3;
            switch (tag & 7) {
                case 0:
                    memoizedSerializedSize += zzee.o00oO0o(fieldNumber, (Long) values[i]);
                    break;
                case 1:
                    memoizedSerializedSize += zzee.o0OO00O(fieldNumber, (Long) values[i]);
                    break;
                case 2:
                    memoizedSerializedSize += zzee.OoooOoo(fieldNumber, (zzdp) values[i]);
                    break;
                case 3:
                    // A group counts the zzee.Oooo0 value for its field number twice, doubled by
                    // the shift, plus the nested set's own size computed recursively.
                    memoizedSerializedSize += (zzee.Oooo0(fieldNumber) << 1) + (
                            (UnknownFieldSet2) values[i]).getSerializedSize();
                    break;
                case 5:
                    memoizedSerializedSize += zzee.o000000O(fieldNumber, (Integer) values[i]);
                    break;
                default:
                    // Any other wire type aborts the size computation with IllegalStateException.
                    throw new IllegalStateException(zzfi.zzuy());
            }
        }
        memoizedSize = memoizedSerializedSize;
        return memoizedSerializedSize;
    }

    /**
     * Get the number of bytes required to encode this set as a message set.
     */
    public final int getSerializedSizeAsMessageSet() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < count; ++i) {
            int tagId = tags[i] >>> 3;
            // Every value is treated as zzdp bytes whatever its wire type, and the total is kept
            // in the same memoizedSize field that getSerializedSize reads.
            size += zzee.o0OoOo0(tagId, (zzdp) values[i]);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (null == object) {
            return false;
        }
        if (!(object instanceof UnknownFieldSet2)) {
            return false;
        }
        UnknownFieldSet2 other = (UnknownFieldSet2) object;
        // Only live entries are compared, so two sets with equal fields but different array
        // capacity, mutability or memoized size are equal.
        if (count != other.count) {
            return false;
        }

        int[] tags = this.tags;
        int[] otherTags = other.tags;
        for (int i = 0, l = count; i < l; ++i) {
            if (tags[i] != otherTags[i]) {
                return false;
            }
        }

        Object[] values = this.values;
        Object[] otherValues = other.values;
        for (int i = 0, l = count; i < l; ++i) {
            // Values are compared with their own equals, so nested group sets compare recursively.
            if (!values[i].equals(otherValues[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes count, tag hash and value hash over the same live entries that equals compares.
        // For an empty set this gives 31*17+0 = 527, then 31*527+17 = 16354, then 31*16354+17 =
        // 506991.
        int hashCode = 17;
        hashCode = 31 * hashCode + count;
        int[] tags = this.tags;
        int tagsHash = 17;
        for (int i = 0, l = count; i < l; ++i) {
            tagsHash = 31 * tagsHash + tags[i];
        }
        hashCode = 31 * hashCode + tagsHash;
        Object[] values = this.values;
        int valuesHash = 17;
        for (int i = 0, l = count; i < l; ++i) {
            valuesHash = 31 * valuesHash + values[i].hashCode();
        }
        hashCode = 31 * hashCode + valuesHash;
        return hashCode;
    }
}
