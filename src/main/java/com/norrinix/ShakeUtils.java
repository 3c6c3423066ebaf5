package com.norrinix;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake of the phone: an acceleration change above the degree (m/s²) between two
 * readings.
 */
public class ShakeUtils implements SensorEventListener {
    public interface ShakeListener {
        void onSensorChanged();
    }

    private final SensorManager mSensorManager;
    private ShakeListener mListener;
    private float mDegree = 10f;
    private float[] mLast;

    public ShakeUtils(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(ShakeListener listener) {
        mListener = listener;
    }

    public void setDegree(float degree) {
        mDegree = degree;
    }

    public void start() {
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mLast = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (mLast != null) {
            float dx = values[0] - mLast[0];
            float dy = values[1] - mLast[1];
            float dz = values[2] - mLast[2];
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) > mDegree && mListener != null) {
                mListener.onSensorChanged();
            }
        }
        mLast = new float[]{values[0], values[1], values[2]};
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
