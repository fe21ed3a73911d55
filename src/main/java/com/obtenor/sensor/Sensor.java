/*
 * Base for sensor drivers. It holds the connection status, the stream frequency (100 Hz by
 * default) and a thread-safe deque that subclasses fill and drain through getData. It also holds
 * one static temp file writer that all subclasses share.
 */
package com.obtenor.sensor;

import java.io.OutputStreamWriter;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class Sensor<V extends SensorData> {
    public static final int SENSOR_STATUS_CONNECTED = 1;
    public static final int SENSOR_STATUS_CONNECTING = 2;
    public static final int SENSOR_STATUS_DISCONNECTED = 3;

    public static final int STREAM_FREQ_5HZ = 5;
    public static final int STREAM_FREQ_10HZ = 10;
    public static final int STREAM_FREQ_25HZ = 25;
    public static final int STREAM_FREQ_50HZ = 50;
    public static final int STREAM_FREQ_100HZ = 100;
    public static final int STREAM_FREQ_200HZ = 200;
    public static final int STREAM_FREQ_400HZ = 400;

    /**
     * Producers add new samples at the front, and getData drains the deque while holding its lock.
     */
    LinkedBlockingDeque<V> dataQueue = new LinkedBlockingDeque<>();

    /**
     * Samples per second; connect uses it to compute the timer period.
     */
    int streamingFrequency = STREAM_FREQ_100HZ;

    int connectionStatus = SENSOR_STATUS_DISCONNECTED;

    public int getConnectionStatus() {
        return connectionStatus;
    }

    public abstract boolean connect();

    public abstract void disconnect();

    public abstract void setStreamFrequency(int frequency);

    public int getStreamFrequency() {
        return streamingFrequency;
    }

    public abstract void resetTimestamp();


    /**
     * Returns the number of queued samples, not a flag; locking on dataQueue keeps the count from
     * being taken partway through a getData drain.
     */
    public int hasNewData() {
        synchronized (dataQueue) {
            return dataQueue.size();
        }
    }

    public abstract V getData();

    /**
     * Static, so one writer is shared by every Sensor subclass and instance; only one recording
     * can write at a time.
     */
    static OutputStreamWriter tmpFileWriter;
}
