package measurement.api;

import phenotype.flags.MeasurementService;

/**
 * The AppMeasurement facade that a MeasurementService hands out for itself.
 */
public final class MeasurementSdk extends AppMeasurement {
    public MeasurementSdk(MeasurementService service) {
        super(service);
    }
}
