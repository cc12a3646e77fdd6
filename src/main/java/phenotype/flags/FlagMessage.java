/*
 * Holds a protobuf message with a string name (field 1), two bools (fields 2 and 3) and an int32
 * priority (field 4), with parsing, writing, sizing, equality and hashing. mergeFrom sets the
 * fields tag by tag. writeTo writes only non-null fields in number order, followed by the parent's
 * unknown fields, and computeSerializedSize has to count exactly what writeTo writes. Null means
 * unset throughout.
 */
package phenotype.flags;

import java.io.IOException;

public final class FlagMessage extends ExtendableMessage<FlagMessage> {
    public static volatile FlagMessage[] instanceCache;
    public String name = null;
    public Boolean enabledFlag = null;
    public Boolean disabledFlag = null;
    public Integer priority = null;

    /**
     * Lazily creates one shared empty array under ArrayUtil.lock; because the field is volatile,
     * the unlocked first check sees a complete array.
     */
    public static FlagMessage[] getInstanceCache() { if (instanceCache == null) { synchronized (ArrayUtil.lock) { if (instanceCache == null) { instanceCache = (new FlagMessage[0]); } } }  return instanceCache; }

    public FlagMessage() { this.unknownFields = null; this.cachedSize = -1; }

    @Override
    public final ProtoMessage mergeFrom(CodedInputReader input) throws IOException { while(true) {
        // Tag 10 is field 1, length-delimited, and 16, 24 and 32 are fields 2 to 4 as varints; tag
        // 0 stops the loop, and a field repeated in the input keeps its last value.
        int tag = input.readTag();
        if (tag == 0) {
            break;
        }

        if (tag != 10) {
            if (tag != 16) {
                if (tag != 24) {
                    if (tag != 32) {
                        // Unknown tags go to parseUnknownField; when it returns false, parsing
                        // stops with the fields read so far.
                        if (!super.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.priority = input.readInt32();
                    }
                } else {
                    this.disabledFlag = input.readBool();
                }
            } else {
                this.enabledFlag = input.readBool();
            }
        } else {
            this.name = input.readString();
        }
    }

        return this; }

    @Override
    public final void writeTo(CodedOutputWriter output) throws IOException {
        String nameValue = this.name;
        if (nameValue != null) {
            output.writeString(1, nameValue);
        }

        Boolean flag = this.enabledFlag;
        if (flag != null) {
            output.writeBool(2, flag);
        }

        flag = this.disabledFlag;
        if (flag != null) {
            output.writeBool(3, flag);
        }

        Integer priorityValue = this.priority;
        if (priorityValue != null) {
            output.writeInt32(4, priorityValue);
        }
        super.writeTo(output);
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        String nameValue = this.name;
        if (nameValue != null) {
            size += CodedOutputWriter.computeStringSize(1, nameValue);
        }

        Boolean flag = this.enabledFlag;
        if (flag != null) {
            flag.booleanValue();
            // Each bool takes its tag size plus one byte whatever its value, so the unboxed value
            // is not used.
            size += CodedOutputWriter.computeTagSize(2) + 1;
        }

        flag = this.disabledFlag;
        if (flag != null) {
            flag.booleanValue();
            size += CodedOutputWriter.computeTagSize(3) + 1;
        }

        Integer priorityValue = this.priority;
        if (priorityValue != null) {
            // The int32 goes through computeInt32Size because the varint length depends on the
            // value.
            size += CodedOutputWriter.computeInt32Size(4, priorityValue.intValue());
        }

        return size;
    }

    @Override
    public final boolean equals(Object other) { if (other == this) { return true; } else if (!(other instanceof FlagMessage)) { return false; } else { FlagMessage that = (FlagMessage)other; String nameValue = this.name; if (nameValue == null) { if (that.name != null) { return false; } } else if (!nameValue.equals(that.name)) { return false; } Boolean flag = this.enabledFlag; if (flag == null) { if (that.enabledFlag != null) { return false; } } else if (!flag.equals(that.enabledFlag)) { return false; } flag = this.disabledFlag; if (flag == null) { if (that.disabledFlag != null) { return false; } } else if (!flag.equals(that.disabledFlag)) { return false; } Integer priorityValue = this.priority; if (priorityValue == null) { if (that.priority != null) { return false; } } else if (!priorityValue.equals(that.priority)) { return false; } UnknownFieldSet unknown = this.unknownFields; return unknown != null && !unknown.isEmpty() ? this.unknownFields.equals(that.unknownFields) : that.unknownFields == null || that.unknownFields.isEmpty(); } }

    @Override
    public final int hashCode() {
        // The seed is (class-name hash + 527) × 31; each field then adds its hash (0 if null), and
        // the running total is multiplied by 31 before the next field.
        int result = (FlagMessage.class.getName().hashCode() + 527) * 31;
        String nameValue = this.name;
        result = (result + (nameValue == null ? 0 : nameValue.hashCode())) * 31;
        Boolean flag = this.enabledFlag;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        flag = this.disabledFlag;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        Integer priorityValue = this.priority;
        result = (result + (priorityValue == null ? 0 : priorityValue.hashCode())) * 31;
        UnknownFieldSet unknown = this.unknownFields;
        return result + (unknown != null && !unknown.isEmpty() ? this.unknownFields.hashCode() : 0);
    }
}
