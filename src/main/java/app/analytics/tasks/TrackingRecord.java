/*
 * Holds one tracking entry in final fields. Each with method copies all fields into a new record
 * and changes only the named ones, and every construction reruns the argument checks.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

public final class TrackingRecord {
  public final String packageName;
  public final String appInstanceId;
  public final long startMillis;
  public final long endMillis;
  public final long eventCount;
  public final long offsetMillis;
  public final long lastSeenMillis;

  public final Long extraMillis;
  public final Long optionalA;
  public final Long optionalB;
  public final Boolean optionalFlag;

  public TrackingRecord(String packageName, String appInstanceId,
      long startMillis, long endMillis, long eventCount, long offsetMillis,
      long lastSeenMillis, Long extraMillis, Long optionalA,
      Long optionalB, Boolean optionalFlag) {

    // Package and instance id must be non-empty, and start, end, event count and last-seen must be
    // non-negative, while the offset and the boxed fields are not checked.
    Preconditions.checkNotEmpty(packageName);
    Preconditions.checkNotEmpty(appInstanceId);
    Preconditions.checkArgument(startMillis >= 0);
    Preconditions.checkArgument(endMillis >= 0);
    Preconditions.checkArgument(eventCount >= 0);
    Preconditions.checkArgument(lastSeenMillis >= 0);

    this.packageName = packageName;
    this.appInstanceId = appInstanceId;
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    this.eventCount = eventCount;
    this.offsetMillis = offsetMillis;
    this.lastSeenMillis = lastSeenMillis;
    this.extraMillis = extraMillis;
    this.optionalA = optionalA;
    this.optionalB = optionalB;
    this.optionalFlag = optionalFlag;
  }

  public TrackingRecord(String packageName, String appInstanceId, long startMillis, long endMillis,
                        long offsetMillis, long lastSeenMillis,
                        Long extraMillis, Long optionalA,
                        Long optionalB, Boolean optionalFlag) {

    // Only the names, start, end and offset are forwarded; event count and last-seen become 0 and
    // all four boxed fields become null, whatever was passed.
    this(packageName, appInstanceId,
        startMillis, endMillis, 0,
        offsetMillis,
        0, null,
        null, null, null);
  }

  public final TrackingRecord withTimestamps(long lastSeenMillis, long extraMillis) {
    return new TrackingRecord(packageName, appInstanceId, startMillis, endMillis, eventCount,
        offsetMillis, lastSeenMillis, extraMillis,
        optionalA, optionalB, optionalFlag);
  }

  public final TrackingRecord withOptionalValues(
      Long startMillis, Long endMillis, Boolean optionalFlag) {
    // A false flag is stored as null, so only true or null reaches the record: false gives null,
    // and true stays true.
    Boolean flag = optionalFlag != null && !optionalFlag ? null : optionalFlag;
    // The start and end arguments fill optionalA and optionalB, while this record's own
    // startMillis and endMillis are kept.
    return new TrackingRecord(packageName, appInstanceId, this.startMillis,
        this.endMillis, eventCount, offsetMillis, lastSeenMillis, extraMillis, startMillis, endMillis, flag);
  }

  public final TrackingRecord withOffsetMillis(long offsetMillis) {
    return new TrackingRecord(packageName, appInstanceId, startMillis, endMillis, eventCount,
        offsetMillis, lastSeenMillis, extraMillis,
        optionalA, optionalB, optionalFlag);
  }
}
