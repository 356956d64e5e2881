/*
 * Detects shakes from accelerometer samples. The constructor registers at game rate and stop
 * unregisters. onSensorChanged drops samples arriving within 100 ms of the last accepted one and
 * measures each accepted sample against the previous accepted one.
 */
package com.rennevex.appsdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction until stop and calls OnShakeListener when the
 * shake speed (change of acceleration per 100 ms sample, scaled by 10000) reaches the threshold.
 */
public class SensorManagerHelper implements SensorEventListener {
    /**
     * Minimum gap in milliseconds between accepted samples.
     */
    private static final int INTERVAL = 100;
    private final int threshold;
    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastTime;
    private float lastX, lastY, lastZ;

    public interface OnShakeListener {
        void onShake();
    }

    public SensorManagerHelper(Context context, int threshold) {
        this.threshold = threshold;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no accelerometer, nothing is registered and onShake never
        // fires. stop can still be called.
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastTime;
        // The first event always passes, because lastTime starts at 0 and interval is then the
        // whole current time.
        if (interval < INTERVAL) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
        // The first accepted sample only sets the baseline, since its deltas are measured from
        // zeros.
        boolean first = lastTime == 0;
        lastTime = now;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Example: deltas of 3, 4 and 0 over 100 ms give sqrt(25) = 5, and 5 / 100 × 10000 = 500,
        // so a threshold of 500 fires. Dividing by interval keeps a longer gap from inflating the
        // speed.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        // There is no cooldown, so onShake can fire on every accepted sample while the shaking
        // continues.
        if (!first && speed >= threshold && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
