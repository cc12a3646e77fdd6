package internal.helpers;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Lightweight utility class for performing murmur ("Multiply-Rotate") hashing, using the 32 bit
 * version of the algorithm.
 */
@KeepForSdk
public class Murmur3Hash {

  /**
   * Hashes the given bytes with murmur, using the given seed.
   *
   * @param bytes The bytes to hash.
   * @param off The offset of the first byte to hash.
   * @param len The number of bytes to hash.
   * @param seed The seed.
   * @return The resulting murmur hash
   */
  @KeepForSdk
  public static int murmurHash32(byte[] bytes, int off, int len, int seed) {
    int firstMultiplier = 0xcc9e2d51;
    int secondMultiplier = 0x1b873593;
    int cursor = off;
    // Rounds len down to a multiple of four; e.g. len 10 gives end = off + 8, leaving two tail
    // bytes.
    int end = off + (len & 0xfffffffc);

    while (cursor < end) {
      // Little-endian read; the top byte needs no mask because shifting by 24 discards its sign
      // extension.
      int k = ((bytes[cursor] & 0xff) | ((bytes[cursor + 1] & 0xff) << 8) |
                      ((bytes[cursor + 2] & 0xff) << 16) | (bytes[cursor + 3] << 24)) *
              firstMultiplier;
      seed ^= (k << 15 | k >>> 17) * secondMultiplier;
      seed = (seed << 13 | seed >>> 19) * 5 + 0xe6546b64;
      cursor += 4;
    }

    int tail = 0;
    // Handles the 1 to 3 leftover bytes; none leftover skips this mixing.
    switch (len & 0x03) {
      case 1:
        tail ^= (bytes[end] & 0xff);
        tail *= firstMultiplier;
        tail = tail << 15 | tail >>> 17;
        tail *= secondMultiplier;
        seed ^= tail;
        break;
      case 2:
        tail ^= (bytes[end + 1] & 0xff) << 8;
        tail ^= (bytes[end] & 0xff);
        tail *= firstMultiplier;
        tail = tail << 15 | tail >>> 17;
        tail *= secondMultiplier;
        seed ^= tail;
        break;
      case 3:
        tail ^= (bytes[end + 2] & 0xff) << 16;
        tail ^= (bytes[end + 1] & 0xff) << 8;
        tail ^= bytes[end] & 0xff;
        tail *= firstMultiplier;
        tail = tail << 15 | tail >>> 17;
        tail *= secondMultiplier;
        seed ^= tail;
    }

    // Without the length, inputs differing only by trailing zero bytes would hash alike.
    seed ^= len;

    int hash = seed;
    // Final mix spreads every input bit across the result.
    hash ^= hash >>> 16;
    hash *= 0x85ebca6b;
    hash ^= hash >>> 13;
    hash *= 0xc2b2ae35;
    hash ^= hash >>> 16;

    return hash;
  }
}
