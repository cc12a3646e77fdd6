/*
 * Registers on the device's default ambient light sensor at the fastest rate as soon as it is
 * constructed, and caches the newest reading in lightValue. That value stays -1 if the device has
 * no light sensor or no event has arrived yet. Call release to stop updates.
 */
package face.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LightSensor implements SensorEventListener {
    public SensorManager sensorManager;
    public float lightValue = -1;

    public LightSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Nulling the manager makes any later release call do nothing.
            sensorManager = null;
        }
    }

    public float getLightValue() {
        return lightValue;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        lightValue = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
