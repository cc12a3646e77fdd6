/*
 * Implements RC4. initState runs the key schedule over a 256-entry permutation, and applyKeystream
 * XORs the data with the generated keystream while advancing the indices stored in the state.
 * decryptWithDefaultKey joins the two with an embedded key and builds a fresh state on every call,
 * so the same call both encrypts and decrypts.
 */
package app.sdk.crypto;

public class Rc4 {
    public static Rc4State initState(String key) {
        if (key == null) {
            return null;
        }
        Rc4State state = new Rc4State();
        for (int i = 0; i < 256; i++) {
            state.sBox[i] = i;
        }
        state.iIndex = 0;
        state.jIndex = 0;
        int keyIndex = 0;
        int tempSum = 0;
        for (int i2 = 0; i2 < 256; i2++) {
            try {
                // An empty key makes charAt(0) throw. The exception is caught below and becomes a
                // null state.
                tempSum = (tempSum + state.sBox[i2] + key.charAt(keyIndex)) % 256;
                int temp = state.sBox[i2];
                state.sBox[i2] = state.sBox[tempSum];
                state.sBox[tempSum] = temp;
                keyIndex++;
                keyIndex %= key.length();
            } catch (Exception e) {
                return null;
            }
        }
        return state;
    }

    /**
     * Null data returns null. Otherwise the input array is changed in place and returned.
     */
    public static byte[] decryptWithDefaultKey(byte[] data) {
        byte[] bytes = null;

        String keyStr = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK";

        if (data != null) {
            Rc4State state = initState(keyStr);
            if (state != null) {
                bytes = applyKeystream(data, state);
            }
        }
        return bytes;
    }

    public static byte[] applyKeystream(byte[] data, Rc4State state) {
        if (data == null || state == null) {
            return null;
        }
        int iIndex = state.iIndex;
        int jIndex = state.jIndex;
        for (int i = 0; i < data.length; i++) {
            // Both indices wrap modulo 256 so that they stay inside the permutation table.
            jIndex = (state.sBox[iIndex = (iIndex + 1) % 256] + jIndex) % 256;
            int temp = state.sBox[iIndex];
            state.sBox[iIndex] = state.sBox[jIndex];
            state.sBox[jIndex] = temp;
            data[i] = (byte) (state.sBox[(state.sBox[iIndex] + state.sBox[jIndex]) % 256] ^ data[i]);
        }
        // Storing the indices back lets a later call on the same state continue the keystream
        // instead of starting it again.
        state.iIndex = iIndex;
        state.jIndex = jIndex;
        return data;
    }

    public static class Rc4State {
        public int iIndex;
        public int jIndex;
        public int[] sBox;

        public Rc4State() {
            this.sBox = new int[256];
        }
    }
}
