/*
 * Adapts a MeasurementHost to ResponseCallback by forwarding each onResult call with its arguments
 * unchanged.
 */
package app.analytics.tasks;

import java.util.List;
import java.util.Map;

public final class MeasurementResponseCallback implements ResponseCallback {
	
	public final MeasurementHost measurementImpl;
	
	public MeasurementResponseCallback(MeasurementHost measurement) {
		this.measurementImpl = measurement;
	}

	@Override
	public void onResult(String appId, int code, Throwable throwable, byte[] data, Map<String, List<String>> headersMap) {
		measurementImpl.onResult(appId, code, throwable, data, headersMap);
	}

}
