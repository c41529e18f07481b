/*
 * Listens to the accelerometer between start and stop and calls the Lua function onShake, with no
 * arguments, whenever the sum of the three axes changes fast enough. Readings that arrive less
 * than 100 ms after the last one used are dropped, so every rate is measured over a gap of at
 * least that length. start resets the time, so after each start the first reading only sets a new
 * baseline.
 */
package net.calleto.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * Reports each shake of the device faster than the given speed to Lua as onShake.
 */
public class ShakeDetector implements SensorEventListener {
    private static final int INTERVAL_MS = 100;
    private final SensorManager m_sensorManager;
    private int m_speed;
    private long m_lastTime;
    private float m_lastSum;

    public ShakeDetector(Context context) {
        m_sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start(int nSpeed) {
        m_speed = nSpeed;
        m_lastTime = 0;
        m_sensorManager.registerListener(this,
                m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        m_sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - m_lastTime;
        if (interval < INTERVAL_MS) {
            return;
        }
        float sum = event.values[0] + event.values[1] + event.values[2];
        // The first reading after start only sets the values to compare with.
        if (m_lastTime != 0 && Math.abs(sum - m_lastSum) / interval * 10000 > m_speed) {
            GameHelper.callLuaFunc("onShake", new ArrayList());
        }
        m_lastTime = now;
        m_lastSum = sum;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
