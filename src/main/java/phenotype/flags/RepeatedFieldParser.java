package phenotype.flags;

import java.io.IOException;

/**
 * Protobuf wire-format helpers: tag constants, shared empty arrays and a counter
 * for repeated fields.
 */
public final class RepeatedFieldParser {
	public static final int[] EMPTY_INT_ARRAY = new int[0];
	public static final long[] EMPTY_LONG_ARRAY = new long[0];
	public static final float[] EMPTY_FLOAT_ARRAY = new float[0];
	public static final double[] EMPTY_DOUBLE_ARRAY = new double[0];
	public static final boolean[] EMPTY_BOOLEAN_ARRAY = new boolean[0];
	public static final String[] EMPTY_STRING_ARRAY = new String[0];
	public static final byte[][] EMPTY_BYTES_ARRAY = new byte[0][];
	public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
	public static final int TAG_11 = 11;
	public static final int TAG_12 = 12;
	public static final int TAG_16 = 16;
	public static final int TAG_26 = 26;

	/**
	 * Counts how many times the given field tag repeats in a row, then rewinds the
	 * reader to where it started.
	 */
	public static final int countRepeated(CodedInputReader reader, int fieldTag) throws IOException {
		// The caller has already read the first tag, so that occurrence counts as 1 before the
		// loop; the start position is saved for the rewind.
		int originalPosition = reader.getPosition();
		reader.skipField(fieldTag);
		int fieldCount = 1;
		// Only a run of identical consecutive tags is counted; the first different tag ends the
		// loop.
		while(reader.readTag() == fieldTag) {
			reader.skipField(fieldTag);
			fieldCount++;
		}
		// Rewinding lets the caller reread the run into an array of this exact size, e.g. three
		// repeats give 3.
		reader.rewindToPosition(originalPosition, fieldTag);
		return fieldCount;
	}
}
