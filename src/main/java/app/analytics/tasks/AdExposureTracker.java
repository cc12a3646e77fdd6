/*
 * Tracks how long ad units stay visible and logs the durations as analytics events. The public
 * begin and end methods only check the id and schedule a task on the event sink, while the
 * @WorkerThread methods do the bookkeeping on three shared fields: a count per ad unit id, the
 * first start time per id, and the start of the span in which any ad was visible. When an id's
 * count drops to zero, a "_xu" event is logged; when no id is left, a "_xa" event covers the whole
 * span. Durations under one second, or ones with no loaded screen, are not logged.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.os.Bundle;

import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import java.util.Map;
import java.util.Set;

public final class AdExposureTracker extends ManagerAccessors {
	
	/**
	 * Number of begin calls not yet matched by an end call, per ad unit id; holds at most 100
	 * distinct ids.
	 */
	public final Map<String, Integer> visibleAdCounts = new ArrayMap<String, Integer>();
	/**
	 * Time of the first begin for each id that is still visible; an entry is added together with a
	 * new count entry and removed when that count reaches zero.
	 */
	public final Map<String, Long> adUnitStartTimes = new ArrayMap<String, Long>();
	/**
	 * Start of the span in which at least one ad was visible; 0 means unset, which endAdExposure
	 * checks before logging the "_xa" event.
	 */
	public long firstExposureTime;
	
	public AdExposureTracker(RuntimeHost storeItem){
		super(storeItem);
	}
	
	@WorkerThread
	private final void logAdExposure(long exposureTime, ScreenInfo screenInfo) {
		if (screenInfo != null) {
			// Durations below 1000 ms are dropped with an info log, so 999 is skipped and 1000 is
			// logged; this also drops negative durations caused by an end time earlier than the
			// start time.
			if (exposureTime < 1000L) {
				this.getLogger().getInfoLogger().log("Not logging ad exposure. Less than 1000 ms. exposure", exposureTime);
				return;
			}
			Bundle screenBundle = new Bundle();
	        screenBundle.putLong("_xt", exposureTime);
	        // Adds the loaded screen's fields to the bundle, then logs the event with origin "am"
	        // and name "_xa".
	        ScreenTracker.saveScreenToBundle(screenInfo, screenBundle, true);
	        getConfigStore().logEvent("am", "_xa", screenBundle);
		} else {
			this.getLogger().getInfoLogger().logMessage("Not logging ad exposure. No active activity");
		}
	}
	
	@WorkerThread
	private final void logAdUnitExposure(String id, long exposureTime, ScreenInfo screenInfo) {
		 if (screenInfo != null) {
			 if (exposureTime < 1000L) {
				this.getLogger().getInfoLogger().log("Not logging ad unit exposure. Less than 1000 ms. exposure", exposureTime);
				return;
			 }
			 Bundle screenBundle = new Bundle();
		     screenBundle.putString("_ai", id);
		     screenBundle.putLong("_xt", exposureTime);
		     ScreenTracker.saveScreenToBundle(screenInfo, screenBundle, true);
		     getConfigStore().logEvent("am", "_xu", screenBundle);
	    } else {
	         this.getLogger().getInfoLogger().logMessage("Not logging ad unit exposure. No active activity");
	    }
	}
	
	@WorkerThread
	private final void beginAdExposure(String id, long time) {
		release();
		startSession();
		Preconditions.checkNotEmpty(id);
		
		// Only the first ad to become visible starts the overall clock; an empty map is never
		// rejected by the 100-id limit, so this time is always recorded.
		if(visibleAdCounts.isEmpty()) {
			firstExposureTime = time;
		}
		
		Integer value = visibleAdCounts.get(id);
		
		// A repeated begin for an id only raises its count and keeps the first start time, so for
		// begin(a,1000), begin(a,3000), end(a,4000) and end(a,6000), only the last end call logs,
		// with a duration of 5000 ms.
		if(value != null) {
			visibleAdCounts.put(id, Integer.valueOf(value + 1));
		} else {
			// Once 100 ids are tracked, a new id is ignored, and its later end call ends up on the
			// unknown-id warning path.
			if(visibleAdCounts.size() >= 100) {
				getLogger().getErrorLogger().logMessage("Too many ads visible");
				return;
			}
			visibleAdCounts.put(id, 1);
			adUnitStartTimes.put(id, time);
		}
	}
	
	@WorkerThread
	private final void endAdExposure(String id, long time) {
		release();
		startSession();
		Preconditions.checkNotEmpty(id);
		Integer value = visibleAdCounts.get(id);
		if(value != null) {
			ScreenInfo screenInfo = getPropertyStore().getLoadedScreen();
			// When the count reaches zero, the id is removed and its duration logged; otherwise
			// the lowered count is stored back at the else branch.
			value--;
			if(value == 0) {
				visibleAdCounts.remove(id);
				Long startTime = adUnitStartTimes.get(id);
				// If the start time is missing, the method warns, but the count entry has already
				// been removed and the overall check below still runs.
				if(startTime == null) {
					getLogger().getWarnLogger().logMessage("First ad unit exposure time was never set");
				} else {
					long exposureTime = time - startTime.longValue();
					adUnitStartTimes.remove(id);
					logAdUnitExposure(id, exposureTime, screenInfo);
				}
				
				// The overall span ends only when the last visible id ends: if a begins at 1000, b
				// begins at 2000, a ends at 5000 and b ends at 8000, the logs are a=4000, b=6000
				// and "_xa"=7000.
				if(visibleAdCounts.isEmpty()) {
					if(firstExposureTime == 0L) {
						getLogger().getWarnLogger().logMessage("First ad exposure time was never set");
						return;
					}
					long exposureTime = time - firstExposureTime;
					// Reset to 0 so that the next first begin starts a new span.
					firstExposureTime = 0L;
					logAdExposure(exposureTime, screenInfo);
				}
			}else {
				visibleAdCounts.put(id, value);
			}
		} else {
			getLogger().getWarnLogger().log("Call to endAdUnitExposure for unknown ad unit id", id);
			return;
		}
	}
	
	@WorkerThread
	private final void resetAdUnitStartTimes(long time) {
		// Overwrites only the values of keys already present, so no key is added or removed while
		// the key set is iterated.
		for (String id: adUnitStartTimes.keySet()) {
			adUnitStartTimes.put(id, time);
		}
		// The overall clock moves only while some unit is still tracked.
		if(!adUnitStartTimes.isEmpty()) {
			firstExposureTime = time;
		}
	}
	
	public final void beginAdUnitExposure(String adUnitId, long timeMillis) {
        // Null or empty ids are rejected on the calling thread with a warning, and nothing is
        // scheduled.
        if (adUnitId == null || adUnitId.length() == 0) {
            getLogger().getWarnLogger().logMessage("Ad unit id must be a non-empty string");
        } else {
           getEventSink().schedule(new BeginAdExposureTask(this, adUnitId, timeMillis));
        }
    }
	
	public final void endAdUnitExposure(String adUnitId, long timeMillis) {
        if (adUnitId == null || adUnitId.length() == 0) {
            getLogger().getWarnLogger().logMessage("Ad unit id must be a non-empty string");
            return;
        }
        getEventSink().schedule(new QueuedEventTask(this, adUnitId, timeMillis));
    }
	
	@WorkerThread
	public final void endAllAdExposures(long timeMillis) {
		// Logs every tracked unit and the overall span up to timeMillis without removing them,
		// then restarts their clocks at timeMillis; counts stay unchanged, so if a started at
		// 1000, endAll at 4000 logs 3000, and a later end(a,6000) logs 2000.
		ScreenInfo info = getPropertyStore().getLoadedScreen();
		Set<String> keySet = adUnitStartTimes.keySet();
		for (String key : keySet) {
			logAdUnitExposure(key, timeMillis - adUnitStartTimes.get(key), info);
		}

		// The "_xa" event is logged only when at least one unit is tracked.
		if (!adUnitStartTimes.isEmpty()) {
			logAdExposure(timeMillis - firstExposureTime, info);
		}
		resetAdUnitStartTimes(timeMillis);
	}

	/**
	 * These static helpers let other classes in the package run the private worker-thread methods
	 * on a given instance.
	 */
	public static void beginAdExposureStatic(AdExposureTracker instance, String id, long time) {
		instance.beginAdExposure(id, time);
	}
	
	public static void endAdExposureStatic(AdExposureTracker instance, String id, long time) {
		instance.endAdExposure(id, time);
	}

	public static void resetAdUnitStartTimesStatic(AdExposureTracker instance, long time) {
		instance.resetAdUnitStartTimes(time);	
	}
}
