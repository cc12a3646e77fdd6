/*
 * Holds one integer error code per instance and defines twenty-four named integer constants whose
 * names repeat their values, spanning 17000 to 17499 with gaps. The constructor stores the code
 * without checking it, so any int is accepted, including values that match none of the constants.
 */
package analytics.api;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Error codes, with an instance holding a single code.
 */
@KeepForSdk
public class ErrorCodes {
  /**
   * Public and non-final, so callers can change it after construction; getCode returns whatever it
   * holds at that moment.
   */
  public int code;

  /**
   * For example, new ErrorCodes(17011).getCode() returns 17011, the same value as CODE_17011.
   */
  public ErrorCodes(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  /**
   * Error code definitions.
   */
  @KeepForSdk public static final int CODE_17028 = 17028;
  @KeepForSdk public static final int CODE_17024 = 17024;
  @KeepForSdk public static final int CODE_17025 = 17025;
  @KeepForSdk public static final int CODE_17016 = 17016;
  @KeepForSdk public static final int CODE_17017 = 17017;
  @KeepForSdk public static final int CODE_17014 = 17014;
  @KeepForSdk public static final int CODE_17015 = 17015;
  @KeepForSdk public static final int CODE_17011 = 17011;
  @KeepForSdk public static final int CODE_17010 = 17010;
  @KeepForSdk public static final int CODE_17012 = 17012;
  @KeepForSdk public static final int CODE_17006 = 17006;
  @KeepForSdk public static final int CODE_17004 = 17004;
  @KeepForSdk public static final int CODE_17005 = 17005;
  @KeepForSdk public static final int CODE_17002 = 17002;
  @KeepForSdk public static final int CODE_17007 = 17007;
  @KeepForSdk public static final int CODE_17008 = 17008;
  @KeepForSdk public static final int CODE_17000 = 17000;
  @KeepForSdk public static final int CODE_17009 = 17009;
  @KeepForSdk public static final int CODE_17021 = 17021;
  @KeepForSdk public static final int CODE_17020 = 17020;
  @KeepForSdk public static final int CODE_17023 = 17023;
  @KeepForSdk public static final int CODE_17495 = 17495;
  @KeepForSdk public static final int CODE_17499 = 17499;
  @KeepForSdk public static final int CODE_17026 = 17026;
}
