/*
 * Holds a protobuf message with five fields: an int32 version (field 1), repeated rule items (2)
 * and entries (3) of zzbk message types, and two bools (4 and 5). mergeFrom fills the fields tag
 * by tag from a CodedInputReader. writeTo emits the set fields in number order, and
 * computeSerializedSize adds up the bytes writeTo would produce. Unset scalars stay null and are
 * skipped on output, and unrecognised fields go to the inherited unknown set, which is written
 * after the known ones.
 */
package phenotype.flags;

import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzee;

import java.io.IOException;

public final class ConfigMessage extends ExtendableMessage<ConfigMessage> {
    public static volatile ConfigMessage[] instanceCache;
    public Integer version = null;
    public zzbk.OooO0OO[] ruleItems = new zzbk.OooO0OO[0];
    public zzbk.OooO00o[] entries = new zzbk.OooO00o[0];
    public Boolean enabled = null;
    public Boolean forced = null;

    /**
     * Double-checked lazy creation under ArrayUtil.lock; the volatile field lets a thread that
     * skips the lock see a fully built array, and every caller gets the same zero-length array.
     */
    public static ConfigMessage[] getInstanceCache() { if (instanceCache == null) { synchronized (ArrayUtil.lock) { if (instanceCache == null) { instanceCache = (new ConfigMessage[0]); } } }  return instanceCache; }

    /**
     * A null unknownFields is treated the same as an empty set by equals and hashCode.
     */
    public ConfigMessage() { this.unknownFields = null; this.cachedSize = -1; }

    @Override
    public final ProtoMessage mergeFrom(CodedInputReader input) throws IOException { while(true) {
        // Tags follow the protobuf key layout (field number << 3 | wire type): 8 is field 1
        // varint, 18 and 26 are fields 2 and 3 length-delimited, and 32 and 40 are fields 4 and 5
        // varint; a tag of 0 ends the loop.
        int tag = input.readTag();
        if (tag == 0) {
            break;
        }

        if (tag != 8) {
            int added;
            int newLength;
            if (tag != 18) {
                if (tag != 26) {
                    if (tag != 32) {
                        if (tag != 40) {
                            // Any other tag goes to parseUnknownField; a false result stops
                            // parsing and returns what has been read so far.
                            if (!super.parseUnknownField(input, tag)) {
                                break;
                            }
                        } else {
                            this.forced = input.readBool();
                        }
                    } else {
                        this.enabled = input.readBool();
                    }
                } else {
                    // New entries are appended to the existing array rather than replacing it; the
                    // merged array holds the old elements followed by the count reported by
                    // countRepeated for tag 26.
                    added = RepeatedFieldParser.countRepeated(input, 26);
                    zzbk.OooO00o[] currentEntries = this.entries;
                    int entryIndex;
                    if (currentEntries == null) {
                        entryIndex = 0;
                    } else {
                        entryIndex = currentEntries.length;
                    }

                    newLength = added + entryIndex;
                    zzbk.OooO00o[] mergedEntries = new zzbk.OooO00o[newLength];
                    if (entryIndex != 0) {
                        System.arraycopy(this.entries, 0, mergedEntries, 0, entryIndex);
                    }

                    // Each message but the last is followed by readTag to consume the tag between
                    // repeated entries; the last is read without it, so the outer loop reads the
                    // following tag. Example: 2 existing entries and 3 added give newLength 5,
                    // with indices 2 and 3 filled in the loop and index 4 after it.
                    while(entryIndex < newLength - 1) {
                        mergedEntries[entryIndex] = input.readMessage(zzbk.OooO00o.OoooOOO());
                        input.readTag();
                        ++entryIndex;
                    }

                    mergedEntries[entryIndex] = input.readMessage(zzbk.OooO00o.OoooOOO());
                    this.entries = mergedEntries;
                }
            } else {
                // Uses the same append scheme as field 3, applied to rule items under tag 18.
                added = RepeatedFieldParser.countRepeated(input, 18);
                zzbk.OooO0OO[] currentRules = this.ruleItems;
                int ruleIndex;
                if (currentRules == null) {
                    ruleIndex = 0;
                } else {
                    ruleIndex = currentRules.length;
                }

                newLength = added + ruleIndex;
                zzbk.OooO0OO[] mergedRules = new zzbk.OooO0OO[newLength];
                if (ruleIndex != 0) {
                    System.arraycopy(this.ruleItems, 0, mergedRules, 0, ruleIndex);
                }

                while(ruleIndex < newLength - 1) {
                    mergedRules[ruleIndex] = input.readMessage(zzbk.OooO0OO.Oooo());
                    input.readTag();
                    ++ruleIndex;
                }

                mergedRules[ruleIndex] = input.readMessage(zzbk.OooO0OO.Oooo());
                this.ruleItems = mergedRules;
            }
        } else {
            this.version = input.readInt32();
        }
    }

        return this; }

    @Override
    public final void writeTo(CodedOutputWriter output) throws IOException {
        // Fields are written in number order and only when set; null array elements are skipped,
        // and an empty array writes nothing.
        Integer versionValue = this.version;
        if (versionValue != null) {
            output.writeInt32(1, versionValue);
        }

        zzbk.OooO0OO[] rules = this.ruleItems;
        int index;
        zzbk.OooO0OO rule;
        if (rules != null && rules.length > 0) {
            index = 0;

            while(true) {
                rules = this.ruleItems;
                if (index >= rules.length) {
                    break;
                }

                rule = rules[index];
                if (rule != null) {
                    output.writeMessage(2, rule);
                }

                ++index;
            }
        }

        zzbk.OooO00o[] entryArray = this.entries;
        if (entryArray != null && entryArray.length > 0) {
            for(index = 0; index < this.entries.length; ++index) {
                zzbk.OooO00o entry = this.entries[index];
                if (entry != null) {
                    output.writeMessage(3, entry);
                }
            }
        }

        Boolean flag = this.enabled;
        if (flag != null) {
            output.writeBool(4, flag);
        }

        flag = this.forced;
        if (flag != null) {
            output.writeBool(5, flag);
        }
        super.writeTo(output);
    }

    @Override
    public final int computeSerializedSize() {
        // Starts from the parent's size and must count the same fields writeTo writes, in the same
        // cases, or the computed size will not match the output.
        int size = super.computeSerializedSize();
        Integer versionValue = this.version;
        if (versionValue != null) {
            size += CodedOutputWriter.computeInt32Size(1, versionValue);
        }

        zzbk.OooO0OO[] rules = this.ruleItems;
        int index;
        zzbk.OooO0OO rule;
        if (rules != null && rules.length > 0) {
            index = 0;

            while(true) {
                rules = this.ruleItems;
                if (index >= rules.length) {
                    break;
                }

                rule = rules[index];
                if (rule != null) {
                    // Each non-null rule adds what zzee.Ooooo00 returns for field 2; non-null
                    // entries do the same for field 3.
                    size += zzee.Ooooo00(2, rule);
                }

                ++index;
            }
        }

        zzbk.OooO00o[] entryArray = this.entries;
        if (entryArray != null && entryArray.length > 0) {
            for(index = 0; index < this.entries.length; ++index) {
                zzbk.OooO00o entry = this.entries[index];
                if (entry != null) {
                    size += zzee.Ooooo00(3, entry);
                }
            }
        }

        Boolean flag = this.enabled;
        if (flag != null) {
            flag.booleanValue();
            // A bool always encodes as one byte after its tag, so its value does not change the
            // size; the unboxed value is not used.
            size += CodedOutputWriter.computeTagSize(4) + 1;
        }

        flag = this.forced;
        if (flag != null) {
            flag.booleanValue();
            size += CodedOutputWriter.computeTagSize(5) + 1;
        }

        return size;
    }

    @Override
    public final boolean equals(Object other) { if (other == this) { return true; } else if (!(other instanceof ConfigMessage)) { return false; } else { ConfigMessage that = (ConfigMessage)other; Integer versionValue = this.version; if (versionValue == null) { if (that.version != null) { return false; } } else if (!versionValue.equals(that.version)) { return false; } if (!ArrayUtil.equals(this.ruleItems, that.ruleItems)) { return false; } else if (!ArrayUtil.equals(this.entries, that.entries)) { return false; } else { Boolean flag = this.enabled; if (flag == null) { if (that.enabled != null) { return false; } } else if (!flag.equals(that.enabled)) { return false; } flag = this.forced; if (flag == null) { if (that.forced != null) { return false; } } else if (!flag.equals(that.forced)) { return false; } UnknownFieldSet unknown = this.unknownFields; return unknown != null && !unknown.isEmpty() ? this.unknownFields.equals(that.unknownFields) : that.unknownFields == null || that.unknownFields.isEmpty(); } } }

    @Override
    public final int hashCode() {
        // 527 is 17 × 31, and the class-name hash seeds the result; each field is then folded in
        // with a multiply by 31, a null field adding 0.
        int result = (ConfigMessage.class.getName().hashCode() + 527) * 31;
        Integer versionValue = this.version;
        result = (((result + (versionValue == null ? 0 : versionValue.hashCode())) * 31 + ArrayUtil.hashCode(this.ruleItems)) * 31
                + ArrayUtil.hashCode(this.entries)) * 31;
        Boolean flag = this.enabled;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        flag = this.forced;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        UnknownFieldSet unknown = this.unknownFields;
        // Empty unknown fields add 0, matching equals, where null and empty count as the same.
        return result + (unknown != null && !unknown.isEmpty() ? this.unknownFields.hashCode() : 0);
    }

}
