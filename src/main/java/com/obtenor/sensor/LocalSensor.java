/*
 * Singleton that reads the phone's accelerometer, linear acceleration, gyroscope, magnetometer and
 * rotation vector. onSensorChanged writes every event into the one shared currentData. A Timer
 * runs ReadDataTask at the stream frequency: each tick copies currentData to the front of
 * dataQueue, and while recording it also appends the copy to records and a CSV row to the temp
 * file. getData drains the queue and returns the newest sample, and storeData uploads records as
 * JSON on a new thread. getInstance(context) must run before connect, discardData or storeData,
 * because they read the static context it stores.
 */
package com.obtenor.sensor;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.obtenor.Constants;
import com.obtenor.bean.DataSet;
import com.obtenor.bean.DataSetInfo;
import com.obtenor.common.Callback;
import com.obtenor.util.FileUtil;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.activity.LocalSensorActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class LocalSensor extends Sensor<LocalSensorData> implements SensorEventListener {
    /**
     * Created eagerly; the constructor is private, so every caller shares this object and its
     * currentData.
     */
    private static LocalSensor instance = new LocalSensor();

    /**
     * Acceleration is divided by this so readings come out in units of g: 9.8 m/s² becomes 1.0.
     */
    private static final float GRAVITY_CONST = 9.8f;

    private SensorManager sensorManager;
    private Timer timer;

    private LocalSensorData currentData;

    /**
     * Static, like isRecording, so the static discardData and storeData can reach the recorded
     * samples without the instance.
     */
    private static ArrayList<LocalSensorData> records = new ArrayList<>();
    private static boolean isRecording = false;
    static private Context context;

    /**
     * Base time in milliseconds; sample timestamps are seconds elapsed since this value.
     */
    private long firstTimestamp = 0;

    private LocalSensor() {
        super();
        currentData = new LocalSensorData();
    }

    public static LocalSensor getInstance(Context context) {
        // Each call replaces the stored context, so later uses see the context from the most
        // recent caller.
        LocalSensor.context = context;

        return instance;
    }

    /**
     * Registers all five sensors at the fastest rate and fails at the first one refused, taking
     * off the sensors registered before it.
     */
    @Override
    public boolean connect() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null)
            return false;

        // getDefaultSensor returns null for a sensor the device lacks, and registerListener then
        // reports false, which is caught below.
        android.hardware.Sensor accSensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
        android.hardware.Sensor linAccSensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_LINEAR_ACCELERATION);
        android.hardware.Sensor gyrSensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE);
        android.hardware.Sensor magSensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_MAGNETIC_FIELD);
        android.hardware.Sensor rotVecSensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ROTATION_VECTOR);

        if (sensorManager.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_FASTEST) == false) {
            ToastUtil.show("本设备不支持动态检测");
            LogUtil.e("sensorManager !registerListener accelerometer");
            return false;
        }

        if (sensorManager.registerListener(this, linAccSensor, SensorManager.SENSOR_DELAY_FASTEST) == false) {
            ToastUtil.show("本设备不支持监测单个轴向上的加速度");
            LogUtil.e("sensorManager !registerListener linearAccelerometer");
            // unregisterListener(this) detaches this listener from every sensor it was registered
            // for, undoing the earlier registrations at once.
            sensorManager.unregisterListener(this);
            return false;
        }

        if (sensorManager.registerListener(this, gyrSensor, SensorManager.SENSOR_DELAY_FASTEST) == false) {
            ToastUtil.show("本设备不支持旋转检测");
            LogUtil.e("sensorManager !registerListener gyroscope");
            sensorManager.unregisterListener(this);
            return false;
        }

        if (sensorManager.registerListener(this, magSensor, SensorManager.SENSOR_DELAY_FASTEST) == false) {
            ToastUtil.show("本设备不支持创建罗盘");
            LogUtil.e("sensorManager !registerListener magnetic");
            sensorManager.unregisterListener(this);
            return false;
        }

        if (sensorManager.registerListener(this, rotVecSensor, SensorManager.SENSOR_DELAY_FASTEST) == false) {
            ToastUtil.show("本设备不支持动态检测和旋转检测");
            LogUtil.e("sensorManager !registerListener rotationVector");
            sensorManager.unregisterListener(this);
            return false;
        }

        // The base time is reset before the timer starts, so the first samples have timestamps
        // near 0.
        resetTimestamp();
        timer = new Timer();
        // Period in ms is 1000 / frequency, truncated: 100 Hz gives 10 ms, 25 Hz gives 40 ms, 400
        // Hz gives 2.5, cut to 2 ms.
        timer.scheduleAtFixedRate(new ReadDataTask(), 0, (long)(1.0/streamingFrequency*1000));

        connectionStatus = Sensor.SENSOR_STATUS_CONNECTED;

        return true;
    }

    @Override
    public void disconnect() {
        // Relies on a successful connect, since timer and sensorManager are only set there.
        timer.cancel();
        timer = null;

        sensorManager.unregisterListener(this);
        connectionStatus = Sensor.SENSOR_STATUS_DISCONNECTED;
    }

    @Override
    public void setStreamFrequency(int frequency) {
        // Only stores the value; the timer period is computed in connect, so the new rate applies
        // from the next connect.
        streamingFrequency = frequency;
    }

    @Override
    public void resetTimestamp() {
        // Every reset moves this sensor's base, but LocalSensorActivity.firstTimestamp is set only
        // while it is still 0, so it keeps the first base ever set.
        firstTimestamp = System.currentTimeMillis();

        if (LocalSensorActivity.firstTimestamp == 0)
            LocalSensorActivity.firstTimestamp = firstTimestamp;
    }

    public static void discardData() {
        // Clears the in-memory samples and deletes the temp CSV, using the context from the latest
        // getInstance.
        records.clear();
        FileUtil.deleteDataSetTempFile(context);
    }

    public static void storeData(String datasetName, Callback callback) {
        // The info uses id -1, type "local" and the current time as text in java.sql.Timestamp's
        // "yyyy-mm-dd hh:mm:ss.f" form.
        DataSetInfo info = new DataSetInfo(-1, datasetName, "local", false,
                new Timestamp(System.currentTimeMillis()).toString());
        DataSet<LocalSensorData> dataSet = new DataSet<>(info, records);

        // Serialising and uploading run on a new thread, so storeData returns before the server
        // answers.
        new Thread(() -> {
            String dataJson = null;
            try {
                dataJson = dataSet.toJsonString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), dataJson);

            // The numeric user id is turned into a string by concatenating it with "".
            RetrofitHelper.getInstance().create().collectLocal(
                    "" + UserManager.getInstance().getUserId(), body)
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtil.e("onSubscribe " + d);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // Only a success code deletes the temp file; on any other code it is
                            // kept and onFail gets the server's message.
                            if (baseResponse.getCode() == Constants.SUCCESS) {
                                callback.onSuccess(baseResponse.getMessage(), null);
                                FileUtil.deleteDataSetTempFile(context);
                            } else
                                callback.onFail(baseResponse.getMessage(), null);

                            LogUtil.i("collectLocal " + baseResponse.getCode() + " " + baseResponse.getMessage()
                                    + " " + baseResponse.getData());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                ToastUtil.show("e=" + e.getMessage());
                                LogUtil.e("e=" + e.getMessage());
                            } else
                                LogUtil.e("null");
                            // With a null throwable, onFail receives a null message.
                            callback.onFail(e == null ? null : e.getMessage(), null);
                        }

                        @Override
                        public void onComplete() {
                            LogUtil.e("onComplete");

                        }

                    });
        }).start();
    }

    @Override
    public LocalSensorData getData() {
        // Drains the whole queue under its lock and keeps the last element removed. ReadDataTask
        // adds at the front, so with [c, b, a] (c newest) the loop removes a, then b, then c, and
        // returns c; older samples are dropped. An empty queue gives null.
        synchronized (dataQueue) {
            LocalSensorData lastData = null;
            while (dataQueue.size() > 0) {
                lastData = dataQueue.getLast();
                dataQueue.removeLast();
            }

            if (lastData != null)
                return lastData;
        }

        return null;
    }

    class ReadDataTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread at the stream period, while sensor events update
            // currentData separately.
            LogUtil.i("ReadDataTask tmpFileWriter=" + tmpFileWriter);
            // Rows are kept only while recording and the writer is open; if startRecording got no
            // writer, nothing is recorded even though isRecording is true.
            if (isRecording && tmpFileWriter != null) {
                // A copy is stored because currentData keeps changing with each new sensor event.
                records.add(new LocalSensorData(currentData));

                //localtime, timestamp, acc x, acc y, acc z, gyr x, gyr y, gyr z, mag x, mag y, mag z, quat w, quat x, quat y, quat z, linAcc x, linAcc y, linAcc z
                try {
                    // Writes 18 comma-separated columns and ends the row with a newline;
                    // rotationVector is not written, only quat.
                    tmpFileWriter.append(String.valueOf(currentData.localtime)).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.timestamp)).append(",");

                    tmpFileWriter.append(String.valueOf(currentData.acc[0])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.acc[1])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.acc[2])).append(",");

                    tmpFileWriter.append(String.valueOf(currentData.gyr[0])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.gyr[1])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.gyr[2])).append(",");

                    tmpFileWriter.append(String.valueOf(currentData.mag[0])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.mag[1])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.mag[2])).append(",");

                    tmpFileWriter.append(String.valueOf(currentData.quat[0])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.quat[1])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.quat[2])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.quat[3])).append(",");

                    tmpFileWriter.append(String.valueOf(currentData.linAcc[0])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.linAcc[1])).append(",");
                    tmpFileWriter.append(String.valueOf(currentData.linAcc[2])).append("\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs on every tick, recording or not, so getData always has recent samples while
            // connected.
            dataQueue.addFirst(new LocalSensorData(currentData));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each case restamps localtime and timestamp, so the time in currentData is that of the
        // latest event from any sensor; an event 1500 ms after firstTimestamp gives timestamp 1.5.
        switch (event.sensor.getType()) {
            case android.hardware.Sensor.TYPE_ACCELEROMETER://加速度+重力  9.8
                currentData.localtime = System.currentTimeMillis();
                currentData.timestamp = (currentData.localtime - firstTimestamp) / 1000f;
                currentData.acc[0] = event.values[0] / GRAVITY_CONST;
                currentData.acc[1] = event.values[1] / GRAVITY_CONST;
                currentData.acc[2] = event.values[2] / GRAVITY_CONST;
                break;

            case android.hardware.Sensor.TYPE_LINEAR_ACCELERATION://线性加速度（去除重力）
                currentData.localtime = System.currentTimeMillis();
                currentData.timestamp = (currentData.localtime - firstTimestamp) / 1000f;
                currentData.linAcc[0] = event.values[0] / GRAVITY_CONST;
                currentData.linAcc[1] = event.values[1] / GRAVITY_CONST;
                currentData.linAcc[2] = event.values[2] / GRAVITY_CONST;
                break;

            case android.hardware.Sensor.TYPE_GYROSCOPE://陀螺仪
                currentData.localtime = System.currentTimeMillis();
                currentData.timestamp = (currentData.localtime - firstTimestamp) / 1000f;

                // Gyroscope values are stored as Android reports them, in rad/s, with no scaling.
                currentData.gyr[0] = event.values[0];
                currentData.gyr[1] = event.values[1];
                currentData.gyr[2] = event.values[2];
                break;

            case android.hardware.Sensor.TYPE_MAGNETIC_FIELD://罗盘
                currentData.localtime = System.currentTimeMillis();
                currentData.timestamp = (currentData.localtime - firstTimestamp) / 1000f;

                // Magnetic field values are stored unscaled, in microtesla as Android reports
                // them.
                currentData.mag[0] = event.values[0];
                currentData.mag[1] = event.values[1];
                currentData.mag[2] = event.values[2];
                break;

            case android.hardware.Sensor.TYPE_ROTATION_VECTOR://动态检测和旋转检测
                currentData.localtime = System.currentTimeMillis();
                currentData.timestamp = (currentData.localtime - firstTimestamp) / 1000f;

                // Devices send three to five values; the ones not sent are kept as 0.
                currentData.rotationVector[0] = event.values[0];
                currentData.rotationVector[1] = event.values[1];
                currentData.rotationVector[2] = event.values[2];
                currentData.rotationVector[3] = event.values.length > 3 ? event.values[3] : 0;
                currentData.rotationVector[4] = event.values.length > 4 ? event.values[4] : 0;
                // Converts the rotation vector into a quaternion in w, x, y, z order, which
                // matches the quat columns of the CSV; from three values w is worked out.
                android.hardware.SensorManager.getQuaternionFromVector(currentData.quat, event.values);
                break;
        }
    }

    @Override
    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {

    }

    /**
     * Recording always starts with a new temp file writer, and the file begins with a "local"
     * header line.
     */
    public void startRecording(Context context) {
        // A new recording starts from an empty list, as the temp file below starts anew.
        records.clear();
        isRecording = true;

        tmpFileWriter = FileUtil.getDataSetTempFileWriter(context);
        try {
            if(tmpFileWriter != null) {
                tmpFileWriter.append("local\n");
            }
            LogUtil.w("tmpFileWriter="+tmpFileWriter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        // The flag is cleared before the writer is closed, so ReadDataTask stops appending rows to
        // it.
        isRecording = false;

        try {
            if(tmpFileWriter != null) {
                tmpFileWriter.close();
                // Set to null after closing so later ticks, which check for null, skip writing.
                tmpFileWriter = null;
            }
            LogUtil.w("tmpFileWriter="+tmpFileWriter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isRecording() {
        return isRecording;
    }
}
