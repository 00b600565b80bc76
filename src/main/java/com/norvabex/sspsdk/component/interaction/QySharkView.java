/*
 * Combines an endless rotation wobble with accelerometer listening, both begun by start and ended
 * by stop. Each reading's vector length minus standard gravity is compared with SHAKE_THRESHOLD.
 * Every reading above it calls the listener, so one long shake can call it several times.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import interaction.InteractiveView;

/**
 * A wobbling phone icon that listens to the accelerometer while it runs: a shake harder than
 * SHAKE_THRESHOLD (m/s², gravity taken off) reaches the ShakeListener.
 */
public class QySharkView extends ImageView implements InteractiveView, SensorEventListener {
    /** Hears a shake. */
    public interface ShakeListener {
        void onShake();
    }

    static final float SHAKE_THRESHOLD = 12f;
    private final SensorManager sensorManager;
    private ShakeListener shakeListener;
    private ObjectAnimator wobble;

    public QySharkView(Context context) {
        super(context);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeListener(ShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    @Override
    public void start() {
        // Stopping first keeps repeated starts from registering twice or leaving an older animator
        // running.
        stop();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer the wobble still runs, but no shake is ever reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        wobble = ObjectAnimator.ofFloat(this, ROTATION, -15f, 15f);
        wobble.setDuration(300);
        wobble.setRepeatMode(ValueAnimator.REVERSE);
        // Each swing between -15 and 15 degrees takes 300 ms and reverses until stop cancels it.
        wobble.setRepeatCount(ValueAnimator.INFINITE);
        wobble.start();
    }

    @Override
    public void stop() {
        sensorManager.unregisterListener(this);
        if (wobble != null) {
            wobble.cancel();
            wobble = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // For example, a reading of (15, 5, 3) has length about 16.1, so force is about 6.3 and no
        // shake fires. The length must pass about 21.8.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force > SHAKE_THRESHOLD && shakeListener != null) {
            shakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
