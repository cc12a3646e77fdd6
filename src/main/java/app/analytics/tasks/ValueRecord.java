/*
 * Holds one named value in final fields and checks it at construction: appId and name must be
 * non-empty and value non-null, while origin may be null and the timestamp is stored as given.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

public final class ValueRecord {
  public final String appId;
  public final String origin;
  public final String name;
  public final long timestamp;
  public final Object value;

  public ValueRecord(String appId, String origin, String name, long timestamp, Object value) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotEmpty(name);
    Preconditions.checkNotNull(value);
    this.appId = appId;
    this.origin = origin;
    this.name = name;
    this.timestamp = timestamp;
    this.value = value;
  }
}
