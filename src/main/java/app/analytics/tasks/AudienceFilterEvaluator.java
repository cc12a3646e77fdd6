/*
 * Evaluates stored audience filter definitions against a batch of events and user properties for
 * one app, then persists the results for each audience. evaluateAudienceFilters drives everything.
 * It seeds each audience's true and evaluated bit sets from previously stored results. It then
 * runs each matching event filter through evaluateEventFilter and each property filter through
 * evaluatePropertyFilter, and writes one record per audience back to audience_filter_values. Both
 * evaluators rely on evaluateStringFilter/evaluateStringMatch for text and on
 * evaluateNumericComparison for numbers, and these return null when a filter is malformed or a
 * value can't be compared. A null result marks the whole audience as failed, so it is skipped for
 * the rest of the call and left out of the output.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;
import app.phenotype.flags.FlagsMessage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzbk.zzc;
import com.google.android.gms.internal.measurement.zzbk.zze;
import com.google.android.gms.internal.measurement.zzbs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Storage, logging and configuration are reached through inherited getters. The class keeps no
 * state besides its constant, so each evaluateAudienceFilters call rebuilds its maps from stored
 * data.
 */
public final class AudienceFilterEvaluator extends InitializableComponent {
  public AudienceFilterEvaluator(MeasurementHost instance) {
    super(instance);
  }

  /** Largest accepted filter ID; filter IDs are used as bit indexes. */
  private static final int MAX_REALTIME_FILTER_COUNT_INDEX = 256;

  /**
   * Wraps the long in an exact BigDecimal and passes zero tolerance, so EQUAL needs an exact
   * match. A NumberFormatException becomes null, the same "cannot evaluate" result the comparison
   * itself returns.
   */
  private final Boolean evaluateLongComparison(long number, zzbk.zzc comparisonFilter) {
    try {
      return evaluateNumericComparison(new BigDecimal(number), comparisonFilter, 0);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Passes the double's ulp as tolerance, so EQUAL accepts values within two ulps of the bound
   * (see evaluateNumericComparison). new BigDecimal(double) throws NumberFormatException for NaN
   * or infinity, and that becomes null here.
   */
  private final Boolean evaluateDoubleComparison(double number, zzbk.zzc comparisonFilter) {
    try {
      return evaluateNumericComparison(new BigDecimal(number), comparisonFilter, Math.ulp(number));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Chooses a path by the value the property carries: long first, then double, then string. Long
   * and double values need the filter's Oooo0() comparison. A string value uses the Oooo00O()
   * string filter when present; otherwise the string is parsed for the numeric comparison. Each
   * path that can't evaluate logs a warning and returns null, and any other result goes through
   * applyNegation with the Oooo0o0() flag.
   */
  private final Boolean evaluatePropertyFilter(
      zzbk.OooO0OO propertyFilter, zzbs.OooOOOO_2 userProperty) {
    zzbk.OooO0O0 numericFilter = propertyFilter.OoooO00();
    // Read once and applied to whichever branch produces a result; a null result stays null
    // whatever this flag is.
    boolean notFlag = numericFilter.Oooo0o0();
    if (userProperty.OoooOOO()) {
      if (!numericFilter.Oooo0()) {
        getLogger()
            .getWarnLogger()
            .log(
                "No number filter for long property. property",
                getEventLogger().formatProperty(userProperty.OooOooo()));
        return null;
      }
      return applyNegation(
          evaluateLongComparison(userProperty.OoooOOo(), numericFilter.Oooo0O0()), notFlag);
    }
    if (userProperty.OoooOoO()) {
      if (!numericFilter.Oooo0()) {
        getLogger()
            .getWarnLogger()
            .log(
                "No number filter for double property. property",
                getEventLogger().formatProperty(userProperty.OooOooo()));
        return null;
      }
      return applyNegation(
          evaluateDoubleComparison(userProperty.OoooOoo(), numericFilter.Oooo0O0()), notFlag);
    }
    // Reached only when the property has neither a long nor a double; without a string value there
    // is nothing left to compare.
    if (!userProperty.OoooO()) {
      getLogger()
          .getWarnLogger()
          .log("User property has no value, property", getEventLogger().formatProperty(userProperty.OooOooo()));
      return null;
    }
    // A string filter takes priority over a numeric one when both are set.
    if (numericFilter.Oooo00O()) {
      return applyNegation(evaluateStringFilter(userProperty.OoooOO0(), numericFilter.Oooo00o()), notFlag);
    }
    if (!numericFilter.Oooo0()) {
      getLogger()
          .getWarnLogger()
          .log(
              "No string or number filter defined. property",
              getEventLogger().formatProperty(userProperty.OooOooo()));
      return null;
    }
    // A numeric filter works on a string value only when the string parses as a number. For
    // example, "42" is compared as 42, while "abc" falls through to the warning below.
    if (FilterUtils.isNumeric(userProperty.OoooOO0())) {
      return applyNegation(
          evaluateNumericString(userProperty.OoooOO0(), numericFilter.Oooo0O0()), notFlag);
    }
    getLogger()
        .getWarnLogger()
        .logValues(
            "Invalid user property value for Numeric number filter. property, value",
            getEventLogger().formatProperty(userProperty.OooOooo()),
            userProperty.OoooOO0());
    return null;
  }

  /**
   * Runs an optional check on eventTimeMs, then requires every parameter filter to pass. It
   * returns TRUE only when all checks pass, FALSE as soon as one fails or a referenced parameter
   * is absent, and null when the filter or a value is malformed. The caller passes an aggregate
   * count here, not a clock time.
   */
  private final Boolean evaluateEventFilter(
      zzbk.OooO00o eventFilter, String eventName, List<zzbs.OooO> params, long eventTimeMs) {
    // The OoooO0() comparison gates everything else. A null result propagates, and false ends
    // evaluation before any parameter is examined.
    if (eventFilter.OoooO00()) {
      Boolean result = evaluateLongComparison(eventTimeMs, eventFilter.OoooO0());
      if (result == null) {
        return null;
      }
      if (!result.booleanValue()) {
        return Boolean.FALSE;
      }
    }
    // Collects the parameter names the filter refers to, so that only those parameters are copied
    // out of the event below. An empty name makes the whole filter unevaluable.
    Set<String> keySet = new HashSet<>();
    for (zzbk.OooO0O0 paramFilter : eventFilter.Oooo()) {
      String name = paramFilter.Oooo0o();
      if (name.isEmpty()) {
        getLogger()
            .getWarnLogger()
            .log("null or empty param name in filter. event", getEventLogger().formatEvent(eventName));
        return null;
      }
      keySet.add(name);
    }
    // Maps each referenced parameter name to a boxed Long, Double or String; parameters the filter
    // doesn't mention are ignored. A referenced parameter with none of the three value kinds
    // returns null. If the event repeats a name, the last occurrence wins.
    Map<String, Object> paramsMap = new ArrayMap<>();
    for (zzbs.OooO param : params) {
      if (keySet.contains(param.OooOooo())) {
        if (param.OoooOO0()) {
          paramsMap.put(param.OooOooo(), param.OoooOO0() ? Long.valueOf(param.o000oOoO()) : null);
        } else if (param.OoooOOo()) {
          paramsMap.put(
              param.OooOooo(), param.OoooOOo() ? Double.valueOf(param.OoooOo0()) : null);
        } else if (param.OoooO0()) {
          paramsMap.put(param.OooOooo(), param.OoooO0O());
        } else {
          getLogger()
              .getWarnLogger()
              .logValues(
                  "Unknown value for param. event, param",
                  getEventLogger().formatEvent(eventName),
                  getEventLogger().formatParam(param.OooOooo()));
          return null;
        }
      }
    }
    for (zzbk.OooO0O0 paramFilter : eventFilter.Oooo()) {
      // reverseFlag is true only when both Oooo0OO() and Oooo0o0() hold. A parameter check fails
      // when its result equals reverseFlag, so a normal filter fails on false and a reversed one
      // fails on true.
      boolean reverseFlag = paramFilter.Oooo0OO() && paramFilter.Oooo0o0();
      String paramName = paramFilter.Oooo0o();
      if (paramName.isEmpty()) {
        getLogger()
            .getWarnLogger()
            .log("Event has empty param name. event", getEventLogger().formatEvent(eventName));
        return null;
      }
      // The value's runtime type selects the comparison. Long and Double need a numeric filter.
      // String uses a string filter or, failing that, a numeric filter on the parsed text.
      Object paramValue = paramsMap.get(paramName);
      Boolean result = null;
      if (paramValue instanceof Long) {
        if (!paramFilter.Oooo0()) {
          getLogger()
              .getWarnLogger()
              .logValues(
                  "No number filter for long param. event, param",
                  getEventLogger().formatEvent(eventName),
                  getEventLogger().formatParam(paramName));
          return null;
        }
        result = evaluateLongComparison(((Long) paramValue).longValue(), paramFilter.Oooo0O0());
        if (result == null) {
          return null;
        }
        // Example: a non-reversed filter with result false stops the loop with FALSE, and so does
        // a reversed filter with result true.
        if (result.booleanValue() == reverseFlag) {
          return Boolean.FALSE;
        }
      } else if (paramValue instanceof Double) {
        if (!paramFilter.Oooo0()) {
          getLogger()
              .getWarnLogger()
              .logValues(
                  "No number filter for double param. event, param",
                  getEventLogger().formatEvent(eventName),
                  getEventLogger().formatParam(paramName));
          return null;
        }
        result = evaluateDoubleComparison(((Double) paramValue).doubleValue(), paramFilter.Oooo0O0());
        if (result == null) {
          return null;
        }
        if (result.booleanValue() == reverseFlag) {
          return Boolean.FALSE;
        }
      } else if (paramValue instanceof String) {
        if (paramFilter.Oooo00O()) {
          result = evaluateStringFilter((String) paramValue, paramFilter.Oooo00o());
        } else if (paramFilter.Oooo0()) {
          String str = (String) paramValue;
          if (FilterUtils.isNumeric(str)) {
            result = evaluateNumericString(str, paramFilter.Oooo0O0());
          } else {
            getLogger()
                .getWarnLogger()
                .logValues(
                    "Invalid param value for number filter. event, param",
                    getEventLogger().formatEvent(eventName),
                    getEventLogger().formatParam(paramName));
            return null;
          }
        } else {
          getLogger()
              .getWarnLogger()
              .logValues(
                  "No filter for String param. event, param",
                  getEventLogger().formatEvent(eventName),
                  getEventLogger().formatParam(paramName));
          return null;
        }
        if (result == null) {
          return null;
        }
        if (result.booleanValue() == reverseFlag) {
          return Boolean.FALSE;
        }
      } else if (paramValue == null) {
        getLogger()
            .getVerboseLogger()
            .logValues(
                "Missing param for filter. event, param",
                getEventLogger().formatEvent(eventName),
                getEventLogger().formatParam(paramName));
        return Boolean.FALSE;
      } else {
        getLogger()
            .getWarnLogger()
            .logValues(
                "Unknown param type. event, param",
                getEventLogger().formatEvent(eventName),
                getEventLogger().formatParam(paramName));
        return null;
      }
    }
    // Reached only after every parameter filter passed, or when the filter has none.
    return Boolean.TRUE;
  }

  /**
   * Three-valued negation: null stays null, and otherwise the result is flipped when invert is
   * set. For example, (TRUE, true) gives false and (FALSE, true) gives true.
   */
  @VisibleForTesting
  public static Boolean applyNegation(Boolean result, boolean invert) {
    if (result == null) {
      return null;
    }
    return result.booleanValue() != invert;
  }

  /**
   * Applies one match type to value. Callers must already have uppercased expected and
   * expectedList for case-insensitive matches. This method uppercases value itself with
   * Locale.ENGLISH, except for REGEXP, which matches the original text using case-insensitive
   * flags instead. IN_LIST needs a non-empty list and every other type needs expected; otherwise,
   * or when value is null, the result is null.
   */
  private final Boolean evaluateStringMatch(
      String value,
      zze.zza matchType,
      boolean caseSensitive,
      String expected,
      List<String> expectedList,
      String regex) {
    if (value == null) {
      return null;
    }
    if (matchType == zze.zza.IN_LIST) {
      if (expectedList == null || expectedList.size() == 0) {
        return null;
      }
    } else if (expected == null) {
      return null;
    }
    String matchValue =
        (caseSensitive || matchType == zze.zza.REGEXP)
            ? value
            : value.toUpperCase(Locale.ENGLISH);
    switch (matchType) {
      case REGEXP:
        // 66 is Pattern.CASE_INSENSITIVE (2) plus Pattern.UNICODE_CASE (64), so case-insensitive
        // regex matching also folds non-ASCII letters.
        int patternFlags = caseSensitive ? 0 : 66;
        try {
          // matches() requires the whole value to match, not just a substring. A pattern that
          // fails to compile is logged and gives null rather than false.
          Pattern pattern = Pattern.compile(regex, patternFlags);
          Matcher matcher = pattern.matcher(value);
          return Boolean.valueOf(matcher.matches());
        } catch (PatternSyntaxException e) {
          getLogger()
              .getWarnLogger()
              .log("Invalid regular expression in REGEXP audience filter. expression", regex);
          return null;
        }
      case BEGINS_WITH:
        return Boolean.valueOf(matchValue.startsWith(expected));
      case ENDS_WITH:
        return Boolean.valueOf(matchValue.endsWith(expected));
      case PARTIAL:
        return Boolean.valueOf(matchValue.contains(expected));
      case EXACT:
        return Boolean.valueOf(matchValue.equals(expected));
      case IN_LIST:
        return Boolean.valueOf(expectedList.contains(matchValue));
      // Any match type not handled above yields null.
      default:
        return null;
    }
  }

  /**
   * FilterUtils.isNumeric screens the text first, then the text is parsed exactly and compared
   * with zero tolerance. A NumberFormatException still maps to null.
   */
  private final Boolean evaluateNumericString(String number, zzbk.zzc numericFilter) {
    if (!FilterUtils.isNumeric(number)) {
      return null;
    }
    try {
      return evaluateNumericComparison(new BigDecimal(number), numericFilter, 0.0D);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Validates a string filter and normalizes its expected values before delegating to
   * evaluateStringMatch. The filter needs OooOooo() and a known match type. IN_LIST also needs a
   * non-zero Oooo0o0() count, while the other types need Oooo00O(); a filter failing any check
   * gives null.
   */
  @VisibleForTesting
  private final Boolean evaluateStringFilter(String value, zze filter) {
    Preconditions.checkNotNull(filter);
    if (value == null) {
      return null;
    }
    if (!filter.OooOooo() || filter.Oooo000() == zze.zza.UNKNOWN_MATCH_TYPE) {
      return null;
    }
    if (filter.Oooo000() == zze.zza.IN_LIST ? filter.Oooo0o0() == 0 : !filter.Oooo00O()) {
      return null;
    }
    zze.zza matchType = filter.Oooo000();
    boolean caseSensitive = filter.Oooo0O0();
    // For case-insensitive EXACT, BEGINS_WITH, ENDS_WITH and PARTIAL, the expected text is
    // uppercased here to match the uppercased value. REGEXP keeps its pattern as written, and
    // IN_LIST relies on the list instead.
    String expected =
        (caseSensitive
                || matchType == zze.zza.REGEXP
                || matchType == zze.zza.IN_LIST)
            ? filter.Oooo00o()
            : filter.Oooo00o().toUpperCase(Locale.ENGLISH);
    List<String> expectedList = null;
    // The list is read whenever the filter has entries, whatever the match type. For
    // case-insensitive matching each entry is uppercased, e.g. ["ab", "Cd"] becomes ["AB", "CD"],
    // and the copy is made unmodifiable.
    if (filter.Oooo0o0() != 0) {
      expectedList = filter.Oooo0OO();
      if (!caseSensitive) {
        List<String> upperCaseList = new ArrayList<>(expectedList.size());
        for (String str : expectedList) {
          upperCaseList.add(str.toUpperCase(Locale.ENGLISH));
        }
        expectedList = Collections.unmodifiableList(upperCaseList);
      }
    }
    // For REGEXP the regex is the unmodified expected text.
    String regex = (matchType == zze.zza.REGEXP) ? expected : null;
    return evaluateStringMatch(value, matchType, caseSensitive, expected, expectedList, regex);
  }

  /**
   * Compares currentNumber against the filter's bound or bounds. BETWEEN needs both Oooo0OO() and
   * Oooo0o(), and parses Oooo0o0() as the low bound and Oooo0oO() as the high bound. Every other
   * type needs Oooo0() and parses Oooo0O0(). A missing comparison type, a missing bound, or a
   * bound that is non-numeric or unparsable yields null.
   */
  @VisibleForTesting
  public static Boolean evaluateNumericComparison(
      BigDecimal currentNumber, zzc numericFilter, double epsilon) {
    Preconditions.checkNotNull(numericFilter);
    if (!numericFilter.OooOooo()
        || numericFilter.Oooo000() == zzc.zzb.UNKNOWN_COMPARISON_TYPE) {
      return null;
    }
    if (numericFilter.Oooo000() == zzc.zzb.BETWEEN
        ? !numericFilter.Oooo0OO() || !numericFilter.Oooo0o()
        : !numericFilter.Oooo0()) {
      return null;
    }
    zzc.zzb comparisonType = numericFilter.Oooo000();
    BigDecimal lowNumber = null;
    BigDecimal highNumber = null;
    BigDecimal number = null;
    if (numericFilter.Oooo000() == zzc.zzb.BETWEEN) {
      if (!FilterUtils.isNumeric(numericFilter.Oooo0o0())
          || !FilterUtils.isNumeric(numericFilter.Oooo0oO())) {
        return null;
      }
      try {
        lowNumber = new BigDecimal(numericFilter.Oooo0o0());
        highNumber = new BigDecimal(numericFilter.Oooo0oO());
      } catch (NumberFormatException e) {
        return null;
      }
    } else {
      if (!FilterUtils.isNumeric(numericFilter.Oooo0O0())) {
        return null;
      }
      try {
        number = new BigDecimal(numericFilter.Oooo0O0());
      } catch (NumberFormatException e) {
        return null;
      }
    }
    if (comparisonType == zzc.zzb.BETWEEN) {
      if (lowNumber == null) {
        return null;
      }
    } else if (number == null) {
      return null;
    }
    switch (comparisonType) {
      // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale, so 2.0 and 2.00 compare as
      // equal.
      case LESS_THAN:
        return Boolean.valueOf((currentNumber.compareTo(number) == -1));
      case GREATER_THAN:
        return Boolean.valueOf((currentNumber.compareTo(number) == 1));
      case EQUAL:
        // With a tolerance, EQUAL becomes a strict open interval of two epsilons on either side of
        // the bound. Example: number 10 and epsilon 0.5 accept values strictly between 9 and 11.
        // For a double 1.0 the ulp tolerance accepts values within about 4.4e-16. Long and
        // numeric-string comparisons pass 0 and need exact equality.
        if (epsilon != 0.0D) {
          BigDecimal epsilonNumber = new BigDecimal(epsilon);
          return Boolean.valueOf(((currentNumber.compareTo(
                      number.subtract(epsilonNumber.multiply(new BigDecimal(2)))) == 1)
                  && (currentNumber.compareTo(
                          number.add(epsilonNumber.multiply(new BigDecimal(2)))) == -1)));
        }
        return Boolean.valueOf((currentNumber.compareTo(number) == 0));
      // BETWEEN is inclusive at both ends. With low 5 and high 10, both 5 and 10 match but 10.01
      // does not. A low bound above the high bound matches nothing.
      case BETWEEN:
        return Boolean.valueOf(
            (currentNumber.compareTo(lowNumber) != -1) && (currentNumber.compareTo(highNumber) != 1));
    }
    // Comparison types not handled above fall through to null.
    return null;
  }

  /** Records the timestamp, in seconds, for this filter in the timestamps list. */
  public static void recordTimestamp(
      Map<Integer, List<Long>> timestampsList, int filterId, long timestamp) {
    // Appends rather than replaces, so a filter that matches repeatedly keeps every time. The list
    // for a new filterId is created and stored on first use. Milliseconds are truncated to whole
    // seconds, e.g. 1999 becomes 1. Callers in this class pass the map only inside
    // enhanced-audience branches.
    List<Long> timestamps = timestampsList.get(Integer.valueOf(filterId));
    if (timestamps == null) {
      timestamps = new ArrayList<>();
      timestampsList.put(Integer.valueOf(filterId), timestamps);
    }
    timestamps.add(Long.valueOf(timestamp / 1000L));
  }

  /** Builds realtime filter results from the per-filter timestamps. */
  public static List<zzbs.OooO0O0> toProtoList(Map<Integer, Long> maxFilterTimestamps) {
    // A null map gives a null list, not an empty one. Each entry becomes one result holding the
    // filter ID and its stored seconds value, in the map's key order.
    if (maxFilterTimestamps == null) {
      return null;
    }
    List<zzbs.OooO0O0> realtimeFilterResults = new ArrayList<>(maxFilterTimestamps.size());
    for (int filterId : maxFilterTimestamps.keySet()) {
      realtimeFilterResults.add(
          (zzbs.OooO0O0)
              zzbs.OooO0O0.Oooo0o()
                  .OooOo0O(filterId)
                  .OooOo0(maxFilterTimestamps.get(Integer.valueOf(filterId)).longValue())
                  .OooOo0o());
    }
    return realtimeFilterResults;
  }

  /** Keeps the latest timestamp, in seconds, seen for this filter. */
  public static void recordMaxTimestamp(
      Map<Integer, Long> maxFilterTimestamps, int filterId, long timestamp) {
    // Converts to seconds before comparing, so only a strictly later second replaces the stored
    // value. With 5 stored, 5999 ms is also second 5 and changes nothing, while 6000 ms stores 6.
    // A missing entry is always filled.
    Long current = maxFilterTimestamps.get(Integer.valueOf(filterId));
    long timestampSeconds = timestamp / 1000L;
    if (current == null || timestampSeconds > current.longValue()) {
      maxFilterTimestamps.put(Integer.valueOf(filterId), Long.valueOf(timestampSeconds));
    }
  }

  /**
   * Runs the whole evaluation for one app. It returns one record per audience that finished
   * without a null result, and each record is also written to audience_filter_values. The phases
   * run in order: stored results are loaded and optionally pruned, events are evaluated, user
   * properties are evaluated, and results are assembled and persisted. The bit sets and timestamp
   * maps below are keyed by audience ID and shared across all four phases.
   */
  @WorkerThread
  public final List<zzbs.OooO00o> evaluateAudienceFilters(
      String appId, List<zzbs.OooO0OO> events, List<zzbs.OooOOOO_2> properties) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotNull(events);
    Preconditions.checkNotNull(properties);
    // Audiences that produced a null filter result. They are skipped for each later event and
    // property and omitted from the returned list and from storage.
    Set<Integer> failedAudienceIds = new HashSet<>();
    Map<Integer, zzbs.OooO00o> audiences = new ArrayMap<>();
    // Bit i of an audience's true set means filter i matched, and bit i of its evaluated set means
    // filter i was evaluated; filter IDs are the bit indexes.
    Map<Integer, BitSet> audienceTrueFilters = new ArrayMap<>();
    Map<Integer, BitSet> audienceEvaluatedFilters = new ArrayMap<>();
    // Enhanced-audience times in seconds. The first map keeps the latest time per filter, and the
    // second keeps every matching time for count-based filters.
    Map<Integer, Map<Integer, Long>> realtimeFilterPerResults = new ArrayMap<>();
    Map<Integer, Map<Integer, List<Long>>> realtimeFilterTimestamps = new ArrayMap<>();
    boolean enhancedAudiencesEnabled = getConfig().isEnhancedAudienceEnabled(appId);
    boolean audienceSequenceFiltersEnabled =
        getConfig().isFlagEnabled(appId, MeasurementFlags.audienceSequenceFilters);
    boolean audienceScopedFiltersV2Enabled =
        getConfig().isFlagEnabled(appId, MeasurementFlags.scopedFiltersV27);
    boolean sessionScopedAudienceEnhancementsEnabled =
        getConfig().isFlagEnabled(appId, MeasurementFlags.sessionScopedEventAggregates);
    // The session ID comes from the first "_s" event, and only when one of the two session-scoped
    // flags is on. It stays null otherwise, or when the batch has no such event.
    Long sessionId = null;
    if ((audienceScopedFiltersV2Enabled || sessionScopedAudienceEnhancementsEnabled)) {
      for (zzbs.OooO0OO event : events) {
        if ("_s".equals(event.Oooo000())) {
          sessionId = event.Oooo00O();
          break;
        }
      }
    }
    // A session in this batch resets current_session_count to 0 for all of the app's event
    // aggregates, before any event is counted below. A database error is logged and evaluation
    // continues.
    if (sessionId != null && sessionScopedAudienceEnhancementsEnabled) {
      AnalyticsStore momentStore = getRegistry();
      momentStore.checkInitialized();
      momentStore.verifyAccess();
      Preconditions.checkNotEmpty(appId);
      ContentValues values = new ContentValues();
      values.put("current_session_count", Integer.valueOf(0));
      try {
        momentStore
            .getWritableDatabase()
            .update("events", values, "app_id = ?", new String[] {appId});
      } catch (SQLiteException exception) {
        momentStore
            .getLogger()
            .getErrorLogger()
            .logValues("Error resetting session-scoped event counts. appId", RemoteLogger.wrapString(appId), exception);
      }
    }
    Map<Integer, zzbs.OooOOO0_2> currentAudienceFilterValues =
        getRegistry().getAudienceFilterValues(appId);
    // audienceIds is copied from the unpruned map, so audiences whose pruned values are dropped
    // below are still processed, starting from empty bit sets.
    if (currentAudienceFilterValues != null && !currentAudienceFilterValues.isEmpty()) {
      Set<Integer> audienceIds = new HashSet<>(currentAudienceFilterValues.keySet());
      Map<Integer, zzbs.OooOOO0_2> filterValuesToEvaluate;
      // Pruning runs only when scoped filters v2 is on and a session ID was found in this batch.
      if (audienceScopedFiltersV2Enabled && sessionId != null) {
        // Drops the session-scoped filter results of the previous session.
        ScopedFilterManager scopedFilterManager = getScopedFilterManager();
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotNull(currentAudienceFilterValues);
        filterValuesToEvaluate = new ArrayMap<>();
        if (!currentAudienceFilterValues.isEmpty()) {
          Map<Integer, List<Integer>> sessionScopedFilterIds =
              scopedFilterManager.getRegistry().getSessionScopedFilterIds(appId);
          for (int audienceId : currentAudienceFilterValues.keySet()) {
            zzbs.OooOOO0_2 filterValues = currentAudienceFilterValues.get(Integer.valueOf(audienceId));
            List<Integer> scopedFilterIds = sessionScopedFilterIds.get(Integer.valueOf(audienceId));
            // For an audience with session-scoped filters, clearBits removes those filter IDs from
            // the stored true bits. If no true bits remain, the audience is left out of
            // filterValuesToEvaluate and restarts from empty sets. Otherwise the evaluated bits
            // are cleared the same way. Entries in the two per-filter result lists whose ID is
            // session-scoped are then passed by index to the builder.
            if (scopedFilterIds != null && !scopedFilterIds.isEmpty()) {
              List<Long> trueBits =
                  scopedFilterManager.getHelper().clearBits(filterValues.OoooOoO(), scopedFilterIds);
              if (!trueBits.isEmpty()) {
                zzbs.OooOOO0_2.OooO00o prunedBuilder =
                    filterValues.OooOoOO().OooOoo().OooOoO0(trueBits);
                List<Long> evaluatedBits =
                    scopedFilterManager.getHelper().clearBits(filterValues.OoooOOO(), scopedFilterIds);
                prunedBuilder.OooOoo0().OooOo(evaluatedBits);
                for (int i = 0; i < filterValues.OooooO0(); i++) {
                  if (scopedFilterIds.contains(filterValues.Oooo00O(i).OooOooo())) {
                    prunedBuilder.OooOo0(i);
                  }
                }
                for (int i = 0; i < filterValues.Oooooo0(); i++) {
                  if (scopedFilterIds.contains(filterValues.Oooo0(i).OooOooo())) {
                    prunedBuilder.OooOo0O(i);
                  }
                }
                filterValuesToEvaluate.put(
                    Integer.valueOf(audienceId), (zzbs.OooOOO0_2) prunedBuilder.OooOo0o());
              }
            } else {
              // Audiences without session-scoped filters keep their stored values unchanged.
              filterValuesToEvaluate.put(Integer.valueOf(audienceId), filterValues);
            }
          }
        }
      } else {
        filterValuesToEvaluate = currentAudienceFilterValues;
      }
      for (int audienceId : audienceIds) {
        zzbs.OooOOO0_2 filterValues = filterValuesToEvaluate.get(Integer.valueOf(audienceId));
        BitSet trueFilters = audienceTrueFilters.get(Integer.valueOf(audienceId));
        BitSet evaluatedFilters = audienceEvaluatedFilters.get(Integer.valueOf(audienceId));
        Map<Integer, Long> realtimeFilterPerTimestamps;
        // Seeds the latest-time map from stored per-filter results that have Oooo0O0(); a result
        // without Oooo0OO() is stored with a null value.
        if (enhancedAudiencesEnabled) {
          realtimeFilterPerTimestamps = new ArrayMap<>();
          if (filterValues != null && filterValues.OooooO0() != 0) {
            for (zzbs.OooO0O0 audienceFilterResult : filterValues.Ooooo0o()) {
              if (!audienceFilterResult.Oooo0O0()) {
                continue;
              }
              Integer filterKey = Integer.valueOf(audienceFilterResult.OooOooo());
              Long filterValue = null;
              if (audienceFilterResult.Oooo0OO()) {
                filterValue = Long.valueOf(audienceFilterResult.Oooo0o0());
              }
              realtimeFilterPerTimestamps.put(filterKey, filterValue);
            }
          }
          realtimeFilterPerResults.put(
              Integer.valueOf(audienceId), realtimeFilterPerTimestamps);
        } else {
          realtimeFilterPerTimestamps = null;
        }
        if (trueFilters == null) {
          trueFilters = new BitSet();
          audienceTrueFilters.put(Integer.valueOf(audienceId), trueFilters);
          evaluatedFilters = new BitSet();
          audienceEvaluatedFilters.put(Integer.valueOf(audienceId), evaluatedFilters);
        }
        if (filterValues != null) {
          // Stored bits arrive as a list of 64-bit words, so the loop covers OoooOOo() times 64
          // indexes; for example, 2 words give indexes 0 to 127. A filter is taken as true only if
          // its evaluated bit is also set. A seeded time is kept only for filters still true, so
          // stale times are dropped.
          for (int filterIndex = 0; filterIndex < filterValues.OoooOOo() << 6; filterIndex++) {
            boolean alreadyTrue = false;
            if (FilterUtils.isBitSet(filterValues.OoooOOO(), filterIndex)) {
              getLogger()
                  .getVerboseLogger()
                  .logValues(
                      "Filter already evaluated. audience ID, filter ID", audienceId, filterIndex);
              evaluatedFilters.set(filterIndex);
              if (FilterUtils.isBitSet(filterValues.OoooOoO(), filterIndex)) {
                trueFilters.set(filterIndex);
                alreadyTrue = true;
              }
            }
            if (realtimeFilterPerTimestamps != null && !alreadyTrue) {
              realtimeFilterPerTimestamps.remove(Integer.valueOf(filterIndex));
            }
          }
        }
        // The rebuilt record gets OooOoO0(false), unlike audiences first met during this call,
        // which get true. With scoped filters v2 it carries the unpruned stored values, even
        // though evaluation starts from the pruned ones.
        zzbs.OooO00o.OooO00o_2 builder =
            zzbs.OooO00o.OoooOO0().OooOoO0(false);
        if (audienceScopedFiltersV2Enabled) {
          builder.OooOo0O(
              (zzbs.OooOOO0_2)
                  currentAudienceFilterValues.get(Integer.valueOf(audienceId)));
        } else {
          builder.OooOo0O(filterValues);
        }
        zzbs.OooOOO0_2.OooO00o results =
            zzbs.OooOOO0_2.OoooooO()
                .OooOoO0(FilterUtils.toLongList(trueFilters))
                .OooOo(FilterUtils.toLongList(evaluatedFilters));
        // Each stored audience gets an empty map for list times, which count-based filters append
        // to later; stored list times are not reloaded into it here.
        if (enhancedAudiencesEnabled) {
          results.OooOoO(toProtoList(realtimeFilterPerTimestamps));
          realtimeFilterTimestamps.put(Integer.valueOf(audienceId), new ArrayMap<>());
        }
        builder.OooOo0(results);
        audiences.put(Integer.valueOf(audienceId), (zzbs.OooO00o) builder.OooOo0o());
      }
    }
    // Events are processed in order because complex events depend on state carried between
    // iterations: the latest main event, its "_eid", and the count stored alongside it.
    if (!events.isEmpty()) {
      // Filter definitions are looked up once per resolved event name and cached for the rest of
      // the batch; a name with no filters caches an empty map.
      Map<String, Map<Integer, List<zzbk.OooO00o>>> eventFiltersByName = new ArrayMap<>();
      long lastTrackingTimestamp = 0L;
      zzbs.OooO0OO recentMainEventRecord = null;
      Long recentMainEventTimestamp = null;
      for (zzbs.OooO0OO event : events) {
        List<zzbs.OooO> eventParams;
        String eventName = event.Oooo000();
        List<zzbs.OooO> paramList = event.OoooOoO();
        getHelper();
        // An event with an "_eid" parameter belongs to a complex event. If it is named "_ep", it
        // is an extra-parameter event whose real name is in "_en"; otherwise it is the main event.
        // The cast assumes "_eid" holds a Long.
        Long eventId = (Long) FilterUtils.getEventParam(event, "_eid");
        boolean matchesEidParam = (eventId != null);
        boolean isExtraParamEvent =
            (matchesEidParam && eventName.equals("_ep"));
        if (isExtraParamEvent) {
          getHelper();
          eventName = (String) FilterUtils.getEventParam(event, "_en");
          if (TextUtils.isEmpty(eventName)) {
            getLogger()
                .getErrorLogger()
                .log("Extra parameter without an event name. eventId", eventId);
            continue;
          }
          // The main event is fetched from storage only when nothing is cached or the cached main
          // event's "_eid" differs. Consecutive extra-parameter events for one main event
          // therefore reuse it.
          if (recentMainEventRecord == null
              || recentMainEventTimestamp == null
              || eventId.longValue() != recentMainEventTimestamp.longValue()) {
            Pair<zzbs.OooO0OO, Long> recentMainEventInfo =
                getRegistry().getMainEventInfo(appId, eventId);
            if (recentMainEventInfo == null || recentMainEventInfo.first == null) {
              getLogger()
                  .getErrorLogger()
                  .logValues("Extra parameter without existing main event. eventName, eventId", eventName, eventId);
              continue;
            }
            recentMainEventRecord = (zzbs.OooO0OO) recentMainEventInfo.first;
            // lastTrackingTimestamp holds the count of extra-parameter events still expected: the
            // value stored with the main event here, or the "_epc" value read in the main-event
            // branch.
            lastTrackingTimestamp = ((Long) recentMainEventInfo.second).longValue();
            getHelper();
            recentMainEventTimestamp = (Long) FilterUtils.getEventParam(recentMainEventRecord, "_eid");
          }
          // Each extra-parameter event uses up one count. Example: a main event with "_epc" 3
          // stores 3. The following extra events store 2, then 1, and the third reaches 0, which
          // deletes all of the app's main_event_params rows instead of storing a count.
          lastTrackingTimestamp--;
          if (lastTrackingTimestamp <= 0L) {
            AnalyticsStore store = getRegistry();
            store.verifyAccess();
            store.getLogger().getVerboseLogger().log("Clearing complex main event info. appId", appId);
            try {
              SQLiteDatabase database = store.getWritableDatabase();
              database.execSQL("delete from main_event_params where app_id=?", new String[] {appId});
            } catch (SQLiteException exception) {
              store.getLogger().getErrorLogger().log("Error clearing complex main event", exception);
            }
          } else {
            getRegistry().setComplexEventInfo(appId, eventId, lastTrackingTimestamp, recentMainEventRecord);
          }
          // The merged parameters are the main event's parameters whose names this event lacks,
          // followed by this event's own. When the main event adds nothing, only the event's own
          // parameters are used.
          List<zzbs.OooO> newEventParams = new ArrayList<>();
          for (zzbs.OooO param : recentMainEventRecord.OoooOoO()) {
            getHelper();
            if (FilterUtils.findEventParam(event, param.OooOooo()) == null) {
              newEventParams.add(param);
            }
          }
          if (!newEventParams.isEmpty()) {
            for (zzbs.OooO param : paramList) {
              newEventParams.add(param);
            }
            eventParams = newEventParams;
          } else {
            getLogger().getWarnLogger().log("No unique parameters in main event. eventName", eventName);
            eventParams = paramList;
          }
        } else if (matchesEidParam) {
          // A main event records its "_epc" count, or 0 when the parameter is absent. It becomes
          // the cached main event even when the count is not positive, in which case nothing is
          // stored.
          getHelper();
          Object extraParamCount = FilterUtils.getEventParam(event, "_epc");
          lastTrackingTimestamp = (Long) (extraParamCount != null ? extraParamCount : 0L);
          if (lastTrackingTimestamp <= 0L) {
            getLogger().getWarnLogger().log("Complex event with zero extra param count. eventName", eventName);
          } else {
            getRegistry().setComplexEventInfo(appId, eventId, lastTrackingTimestamp, event);
          }
          recentMainEventRecord = event;
          recentMainEventTimestamp = eventId;
          eventParams = paramList;
        } else {
          eventParams = paramList;
        }
        // The aggregate is fetched by the event's raw name, so an extra-parameter event counts
        // under "_ep" while its filters are looked up under the resolved name. A missing aggregate
        // is created with its counts set to 1. Otherwise the lifetime and bundle counts grow by
        // one, and the session count does too when session-scoped aggregates are on. The new
        // record is stored before any filter runs.
        TrackingRecord trackingRecord = getRegistry().getTrackingRecord(appId, event.Oooo000());
        if (trackingRecord == null) {
          getLogger()
              .getWarnLogger()
              .logValues("Event aggregate wasn't created during raw event logging. appId, event",
                  RemoteLogger.wrapString(appId),
                  getEventLogger().formatEvent(eventName));
          if (sessionScopedAudienceEnhancementsEnabled) {
            trackingRecord =
                new TrackingRecord(
                    appId, event.Oooo000(), 1L, 1L, 1L, event.Oooo00O(), 0L, null, null, null, null);
          } else {
            trackingRecord =
                new TrackingRecord(
                    appId, event.Oooo000(), 1L, 1L, event.Oooo00O(), 0L, null, null, null, null);
          }
        } else if (sessionScopedAudienceEnhancementsEnabled) {
          trackingRecord =
              new TrackingRecord(
                  trackingRecord.appId,
                  trackingRecord.name,
                  trackingRecord.lifetimeCount + 1L,
                  trackingRecord.currentBundleCount + 1L,
                  trackingRecord.currentSessionCount + 1L,
                  trackingRecord.lastEventTimestamp,
                  trackingRecord.lastBundledTimestamp,
                  trackingRecord.lastBundledDay,
                  trackingRecord.lastSampledEventId,
                  trackingRecord.lastSamplingRate,
                  trackingRecord.lastExemptFromSampling);
        } else {
          trackingRecord =
              new TrackingRecord(
                  trackingRecord.appId,
                  trackingRecord.name,
                  trackingRecord.lifetimeCount + 1L,
                  trackingRecord.currentBundleCount + 1L,
                  trackingRecord.currentSessionCount,
                  trackingRecord.lastEventTimestamp,
                  trackingRecord.lastBundledTimestamp,
                  trackingRecord.lastBundledDay,
                  trackingRecord.lastSampledEventId,
                  trackingRecord.lastSamplingRate,
                  trackingRecord.lastExemptFromSampling);
        }
        getRegistry().updateTrackingRecord(trackingRecord);
        // The updated lifetime count, not a clock time, is the value checked by each filter's
        // OoooO0() comparison. For example, the third stored occurrence compares 3.
        long eventTimestamp = trackingRecord.lifetimeCount;
        Map<Integer, List<zzbk.OooO00o>> eventFilters = eventFiltersByName.get(eventName);
        if (eventFilters == null) {
          eventFilters = getRegistry().getEventFilters(appId, eventName);
          if (eventFilters == null) {
            eventFilters = new ArrayMap<>();
          }

          eventFiltersByName.put(eventName, eventFilters);
        }
        // An audience that has filters for this event but no stored results is created here with
        // OooOoO0(true), empty bit sets and, when enhanced, empty timestamp maps.
        for (int audienceId : eventFilters.keySet()) {
          if (failedAudienceIds.contains(Integer.valueOf(audienceId))) {
            getLogger().getVerboseLogger().log("Skipping failed audience ID", Integer.valueOf(audienceId));
            continue;
          }
          BitSet trueFilters = audienceTrueFilters.get(Integer.valueOf(audienceId));
          BitSet evaluatedFilters = audienceEvaluatedFilters.get(Integer.valueOf(audienceId));
          Map<Integer, Long> realtimeFilterPerTimestamps = null;
          Map<Integer, List<Long>> realtimeFilterListTimestamps = null;
          if (enhancedAudiencesEnabled) {
            realtimeFilterPerTimestamps =
                realtimeFilterPerResults.get(Integer.valueOf(audienceId));
            realtimeFilterListTimestamps =
                realtimeFilterTimestamps.get(Integer.valueOf(audienceId));
          }
          if (audiences.get(Integer.valueOf(audienceId)) == null) {
            zzbs.OooO00o.OooO00o_2 builder =
                zzbs.OooO00o.OoooOO0()
                    .OooOoO0(true);
            audiences.put(Integer.valueOf(audienceId), (zzbs.OooO00o) builder.OooOo0o());
            trueFilters = new BitSet();
            audienceTrueFilters.put(Integer.valueOf(audienceId), trueFilters);
            evaluatedFilters = new BitSet();
            audienceEvaluatedFilters.put(Integer.valueOf(audienceId), evaluatedFilters);
            if (enhancedAudiencesEnabled) {
              realtimeFilterPerTimestamps =
                  new ArrayMap<>();
              realtimeFilterPerResults.put(
                  Integer.valueOf(audienceId), realtimeFilterPerTimestamps);
              realtimeFilterListTimestamps =
                  new ArrayMap<>();
              realtimeFilterTimestamps.put(
                  Integer.valueOf(audienceId), realtimeFilterListTimestamps);
            }
          }
          List<zzbk.OooO00o> filters = eventFilters.get(Integer.valueOf(audienceId));
          for (zzbk.OooO00o filter : filters) {
            long timestamp;
            // When both session flags are on, filters with o000oOoO() compare the session count
            // instead of the lifetime count.
            if (audienceScopedFiltersV2Enabled && sessionScopedAudienceEnhancementsEnabled &&
                filter.o000oOoO()) {
              timestamp = trackingRecord.currentSessionCount;
            } else {
              timestamp = eventTimestamp;
            }
            if (getLogger().isLoggable(2)) {
              getLogger()
                  .getVerboseLogger()
                  .logThreeValues("Evaluating filter. audience, filter, event",
                      Integer.valueOf(audienceId),
                      filter.Oooo0oO() ? Integer.valueOf(filter.OooOooo()) : null,
                      getEventLogger().formatEvent(filter.Oooo0o0()));
              getLogger()
                  .getVerboseLogger()
                  .log("Filter definition", getHelper().describeEventFilter(filter));
            }
            // A missing ID or one above 256 can't serve as a bit index, so this filter is skipped.
            // Unlike the property path, the audience is not marked failed.
            if (!filter.Oooo0oO() || filter.OooOooo() > MAX_REALTIME_FILTER_COUNT_INDEX) {
              getLogger().getWarnLogger().logValues("Invalid event filter ID. appId, id",
                  RemoteLogger.wrapString(appId),
                  String.valueOf(filter.Oooo0oO() ? Integer.valueOf(filter.OooOooo()) : null));
              continue;
            }
            // With enhanced audiences, a filter tied to timestamps or counts, or to session scope
            // under scoped filters v2, is re-evaluated even when already true, so its times keep
            // being recorded. Other already-true filters are skipped.
            if (enhancedAudiencesEnabled) {
              boolean matchesDynamicTimestampFilter = filter.OoooO0O();
              boolean matchesDynamicCountFilter = filter.OoooO();
              boolean matchesDynamicSessionIdFilter =
                  (audienceScopedFiltersV2Enabled && filter.o000oOoO());
              boolean dynamicFilter = (matchesDynamicTimestampFilter || matchesDynamicCountFilter || matchesDynamicSessionIdFilter);
              if (trueFilters.get(filter.OooOooo()) && !dynamicFilter) {
                getLogger().getVerboseLogger().logValues(
                    "Event filter already evaluated true and it is not associated with an enhanced audience. audience ID, filter ID",
                    Integer.valueOf(audienceId),
                    filter.Oooo0oO() ? Integer.valueOf(filter.OooOooo()) : null);
                continue;
              }
              Boolean result =
                  evaluateEventFilter(filter, eventName, eventParams, timestamp);
              getLogger()
                  .getVerboseLogger()
                  .log("Event filter result", (result == null) ? "null" : result);
              // A null result fails the whole audience. The remaining filters in this loop still
              // run, but the audience is dropped from the output.
              if (result == null) {
                failedAudienceIds.add(Integer.valueOf(audienceId));
                continue;
              }
              evaluatedFilters.set(filter.OooOooo());
              // Event results only ever set bits, never clear them. Times are recorded only when
              // the event has Ooooo00(): count filters append each matching time, and other
              // dynamic filters keep the latest.
              if (result.booleanValue()) {
                trueFilters.set(filter.OooOooo());
                if (dynamicFilter && event.Ooooo00()) {
                  if (matchesDynamicCountFilter) {
                    recordTimestamp(realtimeFilterListTimestamps,
                        filter.OooOooo(), event.Oooo00O());
                  } else {
                    recordMaxTimestamp(realtimeFilterPerTimestamps,
                        filter.OooOooo(), event.Oooo00O());
                  }
                }
              }
              continue;
            }
            // Without enhanced audiences a true filter is never re-evaluated, so the first
            // matching event settles it.
            if (trueFilters.get(filter.OooOooo())) {
              getLogger().getVerboseLogger().logValues(
                  "Event filter already evaluated true. audience ID, filter ID",
                  Integer.valueOf(audienceId), filter.Oooo0oO() ? Integer.valueOf(filter.OooOooo()) : null);
              continue;
            }
            Boolean result =
                evaluateEventFilter(filter, eventName, eventParams, timestamp);
            getLogger()
                .getVerboseLogger()
                .log("Event filter result", (result == null) ? "null" : result);
            if (result == null) {
              failedAudienceIds.add(Integer.valueOf(audienceId));
              continue;
            }
            evaluatedFilters.set(filter.OooOooo());
            if (result.booleanValue()) {
              trueFilters.set(filter.OooOooo());
            }
          }
        }
      }
    }
    if (!properties.isEmpty()) {
      // Property filter definitions are cached per property name for the batch, the same way event
      // filters are cached.
      Map<String, Map<Integer, List<zzbk.OooO0OO>>> propertyFiltersByPropertyId = new ArrayMap<>();
      for (zzbs.OooOOOO_2 property : properties) {
        Map<Integer, List<zzbk.OooO0OO>> propertyFilters =
            propertyFiltersByPropertyId.get(property.OooOooo());
        if (propertyFilters == null) {
          propertyFilters = getRegistry().getPropertyFilters(appId, property.OooOooo());
          if (propertyFilters == null) {
            propertyFilters = new ArrayMap<>();
          }

          propertyFiltersByPropertyId.put(property.OooOooo(), propertyFilters);
        }
        for (int audienceId : propertyFilters.keySet()) {
          if (failedAudienceIds.contains(Integer.valueOf(audienceId))) {
            getLogger()
                .getVerboseLogger()
                .log("Skipping failed audience ID", Integer.valueOf(audienceId));
            continue;
          }
          BitSet trueFilters = audienceTrueFilters.get(Integer.valueOf(audienceId));
          BitSet evaluatedFilters = audienceEvaluatedFilters.get(Integer.valueOf(audienceId));
          Map<Integer, Long> realtimeFilterPerTimestamps = null;
          Map<Integer, List<Long>> realtimeFilterListTimestamps = null;
          if (enhancedAudiencesEnabled) {
            realtimeFilterPerTimestamps =
                realtimeFilterPerResults.get(Integer.valueOf(audienceId));
            realtimeFilterListTimestamps =
                realtimeFilterTimestamps.get(Integer.valueOf(audienceId));
          }
          zzbs.OooO00o currentAudience = audiences.get(Integer.valueOf(audienceId));
          if (currentAudience == null) {
            zzbs.OooO00o.OooO00o_2 builder =
                zzbs.OooO00o.OoooOO0()
                    .OooOoO0(true);
            audiences.put(Integer.valueOf(audienceId), (zzbs.OooO00o) builder.OooOo0o());
            trueFilters = new BitSet();
            audienceTrueFilters.put(Integer.valueOf(audienceId), trueFilters);
            evaluatedFilters = new BitSet();
            audienceEvaluatedFilters.put(Integer.valueOf(audienceId), evaluatedFilters);
            if (enhancedAudiencesEnabled) {
              realtimeFilterPerTimestamps =
                  new ArrayMap<>();
              realtimeFilterPerResults.put(
                  Integer.valueOf(audienceId), realtimeFilterPerTimestamps);
              realtimeFilterListTimestamps =
                  new ArrayMap<>();
              realtimeFilterTimestamps.put(
                  Integer.valueOf(audienceId), realtimeFilterListTimestamps);
            }
          }
          List<zzbk.OooO0OO> filters = propertyFilters.get(Integer.valueOf(audienceId));
          for (zzbk.OooO0OO filter : filters) {
            if (getLogger().isLoggable(2)) {
              getLogger()
                  .getVerboseLogger()
                  .logThreeValues("Evaluating filter. audience, filter, property",
                      Integer.valueOf(audienceId),
                      filter.Oooo0O0() ? Integer.valueOf(filter.OooOooo()) : null,
                      getEventLogger().formatProperty(filter.Oooo000()));
              getLogger()
                  .getVerboseLogger()
                  .log("Filter definition", getHelper().describePropertyFilter(filter));
            }
            // An invalid property filter ID fails the whole audience and stops evaluation of its
            // remaining filters, unlike an invalid event filter.
            if (!filter.Oooo0O0() || filter.OooOooo() > MAX_REALTIME_FILTER_COUNT_INDEX) {
              getLogger().getWarnLogger().logValues("Invalid property filter ID. appId, id",
                  RemoteLogger.wrapString(appId),
                  String.valueOf(filter.Oooo0O0() ? Integer.valueOf(filter.OooOooo()) : null));
              failedAudienceIds.add(Integer.valueOf(audienceId));
              break;
            }
            if (enhancedAudiencesEnabled) {
              boolean matchesDynamicTimestampFilter = filter.Oooo0OO();
              boolean matchesDynamicCountFilter = filter.Oooo0o0();
              boolean matchesDynamicSessionIdFilter =
                  (audienceScopedFiltersV2Enabled && filter.Oooo0oO());
              boolean dynamicFilter = (matchesDynamicTimestampFilter || matchesDynamicCountFilter || matchesDynamicSessionIdFilter);
              if (trueFilters.get(filter.OooOooo()) && !dynamicFilter) {
                getLogger().getVerboseLogger().logValues(
                    "Property filter already evaluated true and it is not associated with an enhanced audience. audience ID, filter ID",
                    Integer.valueOf(audienceId),
                    filter.Oooo0O0() ? Integer.valueOf(filter.OooOooo()) : null);
                continue;
              }
              Boolean result = evaluatePropertyFilter(filter, property);
              getLogger()
                  .getVerboseLogger()
                  .log("Property filter result", (result == null) ? "null" : result);
              if (result == null) {
                failedAudienceIds.add(Integer.valueOf(audienceId));
                continue;
              }
              evaluatedFilters.set(filter.OooOooo());
              // A false session-scoped result is recorded as evaluated but leaves the true bit as
              // it was.
              if (audienceScopedFiltersV2Enabled && matchesDynamicSessionIdFilter && !result) {
                continue;
              }
              // Property results can clear a true bit, unlike event results. With sequence filters
              // on, an already-true bit is overwritten only for filters with Oooo0OO(); without
              // them, each result overwrites it. Example: with sequence filters on, a bit that was
              // true and now gets false with no Oooo0OO() stays true.
              if (audienceSequenceFiltersEnabled) {
                if (!trueFilters.get(filter.OooOooo()) || filter.Oooo0OO()) {
                  trueFilters.set(filter.OooOooo(), result.booleanValue());
                }
              } else {
                trueFilters.set(filter.OooOooo(), result.booleanValue());
              }
              // The recorded time is the property's OooooO0() value, replaced by the session ID
              // for session-scoped filters when a session was found. Count filters append it, and
              // other dynamic filters keep the latest.
              if (result.booleanValue() && dynamicFilter && property.Ooooo0o()) {
                long timestamp = property.OooooO0();
                if (audienceScopedFiltersV2Enabled && matchesDynamicSessionIdFilter &&
                    sessionId != null) {
                  timestamp = sessionId;
                }
                if (matchesDynamicCountFilter) {
                  recordTimestamp(realtimeFilterListTimestamps,
                      filter.OooOooo(), timestamp);
                  continue;
                }
                recordMaxTimestamp(realtimeFilterPerTimestamps,
                    filter.OooOooo(), timestamp);
              }
              continue;
            }
            // Without enhanced audiences, property filters work like event filters: skipped once
            // true, and set only to true.
            if (trueFilters.get(filter.OooOooo())) {
              getLogger()
                  .getVerboseLogger()
                  .logValues("Property filter already evaluated true. audience ID, filter ID",
                      Integer.valueOf(audienceId), filter.Oooo0O0() ? Integer.valueOf(filter.OooOooo()) : null);
              continue;
            }
            Boolean result = evaluatePropertyFilter(filter, property);
            getLogger()
                .getVerboseLogger()
                .log("Property filter result", (result == null) ? "null" : result);
            if (result == null) {
              failedAudienceIds.add(Integer.valueOf(audienceId));
              continue;
            }
            evaluatedFilters.set(filter.OooOooo());
            if (result.booleanValue()) {
              trueFilters.set(filter.OooOooo());
            }
          }
        }
      }
    }
    // Each audience touched in any phase is assembled from its bit sets, except failed ones. An
    // existing record is extended, so fields set earlier are kept.
    List<zzbs.OooO00o> feedbackAudiences = new ArrayList<>();
    for (int audienceId : audienceTrueFilters.keySet()) {
      if (failedAudienceIds.contains(Integer.valueOf(audienceId))) {
        continue;
      }
      zzbs.OooO00o currentFeedbackRecord = audiences.get(Integer.valueOf(audienceId));
      zzbs.OooO00o.OooO00o_2 feedbackBuilder =
          (currentFeedbackRecord == null)
              ? zzbs.OooO00o.OoooOO0()
              : (zzbs.OooO00o.OooO00o_2)
              currentFeedbackRecord.OooOoOO();

      feedbackBuilder.OooOo(audienceId);
      zzbs.OooOOO0_2.OooO00o auditResultBuilder =
          zzbs.OooOOO0_2.OoooooO()
              .OooOoO0(FilterUtils.toLongList(audienceTrueFilters.get(Integer.valueOf(audienceId))))
              .OooOo(FilterUtils.toLongList(audienceEvaluatedFilters.get(Integer.valueOf(audienceId))));
      if (enhancedAudiencesEnabled) {
        auditResultBuilder.OooOoO(toProtoList(realtimeFilterPerResults.get(Integer.valueOf(audienceId))));
        Map<Integer, List<Long>> filterListTimestamps =
            realtimeFilterTimestamps.get(Integer.valueOf(audienceId));
        List<zzbs.OooOOO_2> realtimeFilterResultsList;
        // List times are sorted ascending per filter; an audience without a list map gets an empty
        // list.
        if (filterListTimestamps == null) {
          realtimeFilterResultsList = Collections.emptyList();
        } else {
          realtimeFilterResultsList = new ArrayList<>(filterListTimestamps.size());
          for (int filterId : filterListTimestamps.keySet()) {
            zzbs.OooOOO_2.OooO00o realtimeFilterResultsListBuilder =
                zzbs.OooOOO_2.OoooO()
                    .OooOo0(filterId);
            List<Long> timestamps = filterListTimestamps.get(Integer.valueOf(filterId));
            if (timestamps != null) {
              Collections.sort(timestamps);
              for (Long timestamp : timestamps) {
                realtimeFilterResultsListBuilder.OooOo0O(timestamp.longValue());
              }
            }
            realtimeFilterResultsList.add(
                (zzbs.OooOOO_2) realtimeFilterResultsListBuilder.OooOo0o());
          }
        }
        // With sequence filters on and OooOoOO() true on the builder, the latest time from each
        // earlier list result is carried into the new results. Example: earlier [100, 200] with
        // new [250] gives [200, 250], while new [150, 300] stays as is because 200 is not earlier
        // than 150. An earlier filter with no new result is appended with only its latest time.
        if (audienceSequenceFiltersEnabled && feedbackBuilder.OooOoOO()) {
          List<zzbs.OooOOO_2> filterPerResultCache =
              feedbackBuilder.OooOoo0().OooooOo();
          if (!filterPerResultCache.isEmpty()) {
            realtimeFilterResultsList = new ArrayList<>(realtimeFilterResultsList);
            Map<Integer, Long> recentSessionTimestamps = new ArrayMap<>();
            for (zzbs.OooOOO_2 cacheItem : filterPerResultCache) {
              if (cacheItem.Oooo0oO() && cacheItem.OoooO00() > 0) {
                Integer countFilterId = Integer.valueOf(cacheItem.OooOooo());
                Long recentTimestamp = cacheItem.Oooo0OO(cacheItem.OoooO00() - 1);
                recentSessionTimestamps.put(countFilterId, recentTimestamp);
              }
            }
            for (int i = 0; i < realtimeFilterResultsList.size(); i++) {
              zzbs.OooOOO_2 result = realtimeFilterResultsList.get(i);
              Integer filterId = result.Oooo0oO() ? Integer.valueOf(result.OooOooo()) : null;
              Long resultTimestamp = (Long)recentSessionTimestamps.remove(filterId);
              if (resultTimestamp != null) {
                List<Long> newResultsList = new ArrayList<>();
                if (resultTimestamp.longValue() < result.Oooo0OO(0)) {
                  newResultsList.add(resultTimestamp);
                }
                newResultsList.addAll(result.Oooo());
                realtimeFilterResultsList.set(i, (zzbs.OooOOO_2) result.OooOoOO().OooOo().OooOoO0(newResultsList).OooOo0o());
              }
            }
            for (int filterId : recentSessionTimestamps.keySet()) {
              realtimeFilterResultsList.add((zzbs.OooOOO_2)
                  zzbs.OooOOO_2.OoooO().OooOo0(filterId).OooOo0O(((Long)recentSessionTimestamps.get(filterId)).longValue()).OooOo0o());
            }
          }
        }
        auditResultBuilder.OooOoOO(realtimeFilterResultsList);
      }
      feedbackBuilder.OooOo0(auditResultBuilder);
      // The assembled record replaces the audience's entry in the map, and a second build of the
      // same builder goes into the returned list.
      audiences.put(Integer.valueOf(audienceId), (zzbs.OooO00o) feedbackBuilder.OooOo0o());
      feedbackAudiences.add((zzbs.OooO00o) feedbackBuilder.OooOo0o());
      // Results are serialized and written one audience at a time. Conflict algorithm 5 is
      // SQLiteDatabase.CONFLICT_REPLACE, so a conflicting row is replaced. A -1 row ID or an
      // SQLiteException is logged, and the audience stays in the returned list.
      AnalyticsStore store = getRegistry();
      FlagsMessage flagsRecord = feedbackBuilder.OooOoO();
      store.checkInitialized();
      store.verifyAccess();
      Preconditions.checkNotEmpty(appId);
      Preconditions.checkNotNull(flagsRecord);
      byte[] flagsBytes = flagsRecord.toByteArray();
      ContentValues values = new ContentValues();
      values.put("app_id", appId);
      values.put("audience_id", Integer.valueOf(audienceId));
      values.put("current_results", flagsBytes);
      try {
        long row =
            store
                .getWritableDatabase()
                .insertWithOnConflict(
                    "audience_filter_values", null, values, 5);
        if (row == -1L) {
          store
              .getLogger()
              .getErrorLogger()
              .log(
                  "Failed to insert filter results (got -1). appId",
                  RemoteLogger.wrapString(appId));
        }
      } catch (SQLiteException exception) {
        store
            .getLogger()
            .getErrorLogger()
            .logValues(
                "Error storing filter results. appId", RemoteLogger.wrapString(appId), exception);
      }
    }
    return feedbackAudiences;
  }

  /**
   * Returns false and does no setup work.
   */
  @Override
  public final boolean onInitialize() {
    return false;
  }
}
