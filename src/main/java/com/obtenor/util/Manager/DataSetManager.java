/*
 * Holds the one sensor data set loaded in the process and derives display figures from it. A JSON
 * array is parsed into frames of the type named by the DataSetInfo, each frame's timestamps are
 * repaired and every axis has its mean removed, and the result is stored as both the loaded and
 * the current content. cutDataSet narrows the current content to a time range, always starting
 * from the loaded list. The query methods (per-sensor filtering, sensor ids, min and max
 * acceleration, running RMS) all read the current content, and the string variants format the
 * result to bitNum decimals.
 */
package com.obtenor.util.Manager;

import com.obtenor.bean.DataSetInfo;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.sensor.LpmsB2SensorData;
import com.obtenor.sensor.SensorData;
import com.obtenor.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton holding the one data set in use. The fields are replaced wholesale by
 * the setters, so callers share whatever list was last stored.
 */
public class DataSetManager {
    private static DataSetManager instance = new DataSetManager();

    /**
     * Must be set before setDataSetContent(String) or getSensorList, since both read its type.
     */
    private DataSetInfo dataSetInfo;
    /**
     * Current content, which every query reads; after a cut it is a new list holding a subset of
     * the loaded frames.
     */
    private List<? extends SensorData> dataSetContent;
    // The data set as loaded; every cut is taken from it.
    private List<? extends SensorData> loadedContent;

    private DataSetManager() {}

    public static DataSetManager getInstance() {
        return instance;
    }

    public DataSetInfo getDataSetInfo() { return dataSetInfo; }

    public void setDataSetInfo(DataSetInfo dataSetInfo) { this.dataSetInfo = dataSetInfo; }

    /**
     * Frames of the current content for one IMU id, or the whole list for -1.
     */
    public List<? extends SensorData> getDataSetContent(int imuid) {
        return getDataSetContent(dataSetContent, imuid);
    }

    /** The same as getDataSetContent, on the data set as loaded, before any cut. */
    public List<? extends SensorData> getLoadedDataSetContent(int imuid) {
        return getDataSetContent(loadedContent, imuid);
    }

    /**
     * An id of -1 returns the given list itself, not a copy. Any other id builds a new list in
     * input order and casts every frame to LpmsB2SensorData, so the content must hold only that
     * type.
     */
    private static List<? extends SensorData> getDataSetContent(List<? extends SensorData> content, int imuid) {
        if (imuid == -1) {
            return content;
        }

        List<LpmsB2SensorData> sData = new ArrayList<>();
        for (SensorData sensorData : content) {
            LpmsB2SensorData b2SensorData = (LpmsB2SensorData)sensorData;
            if (b2SensorData.imuId == imuid) {
                sData.add(b2SensorData);
            }
        }

        return sData;
    }

    /**
     * Both fields end up pointing to the same list, so a later cut starts from this whole list.
     */
    public void setDataSetContent(List<SensorData> dataSetContent) {
        this.dataSetContent = loadedContent = dataSetContent;
    }

    /**
     * Only the types "local" and "lpmsb2" store anything; for any other type both fields keep
     * their old lists. A malformed array or element throws JSONException before any field changes.
     */
    public void setDataSetContent(String rawData) throws JSONException {
        JSONArray array = new JSONArray(rawData);

        if (dataSetInfo.getType().equals("local")) {
            List<LocalSensorData> lData = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                lData.add(new LocalSensorData(jsonObject));
            }
            dataSetContent = loadedContent = getRemoveInfluenceLOCAL(lData);
        } else if (dataSetInfo.getType().equals("lpmsb2")){
            List<LpmsB2SensorData> lData = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                lData.add(new LpmsB2SensorData(jsonObject));
            }
            dataSetContent = loadedContent = getRemoveInfluenceLPMSB2(lData);
        }
    }

    /**
     * Works in place on the given list and returns that same list. It needs at least three frames,
     * because it reads frames 1 and 2 to set the step. A timestamp below the previous adjusted one
     * becomes that value plus the step: for 0.00, 0.01, 0.02, 0.015 the step is 0.01 and the last
     * frame becomes 0.03. Frame 0 is never compared. Each axis then has its mean over all frames
     * subtracted, so acc[0] values 1, 2, 3 become -1, 0, 1.
     */
    public List<LpmsB2SensorData> getRemoveInfluenceLPMSB2(List<LpmsB2SensorData> frames) {
        // 12个指标计算平均值的计算结果，index与SensorData中的起始下标一致
        float[] sumValues = new float[12];
        Arrays.fill(sumValues, 0.0f);

        int count = frames.size();

        // 相邻两帧的时间间隔，取第二、三帧的差值
        float intervalTime = frames.get(2).timestamp - frames.get(1).timestamp;

        // 上一帧（调整后）的时间戳，从第二帧开始
        float preTiming = frames.get(1).timestamp;

        for (int i = 0; i < count; i++) {
            SensorData sensorData = frames.get(i);
            // acc
            sumValues[0] += sensorData.acc[0];
            sumValues[1] += sensorData.acc[1];
            sumValues[2] += sensorData.acc[2];
            // gyr
            sumValues[3] += sensorData.gyr[0];
            sumValues[4] += sensorData.gyr[1];
            sumValues[5] += sensorData.gyr[2];
            // mag
            sumValues[6] += sensorData.mag[0];
            sumValues[7] += sensorData.mag[1];
            sumValues[8] += sensorData.mag[2];
            // linAcc
            sumValues[9] += sensorData.linAcc[0];
            sumValues[10] += sensorData.linAcc[1];
            sumValues[11] += sensorData.linAcc[2];

            if (i != 0) {// 不是第一行继续判断
                if (preTiming > sensorData.timestamp) {// 本行时间戳小于前一行
                    sensorData.timestamp = preTiming + intervalTime;
                }
                preTiming = sensorData.timestamp;
            }
        }

        // 减去计算值的平均值
        for (int i = 0; i < count; i++) {
            frames.get(i).acc[0] -= sumValues[0] / count;
            frames.get(i).acc[1] -= sumValues[1] / count;
            frames.get(i).acc[2] -= sumValues[2] / count;

            frames.get(i).gyr[0] -= sumValues[3] / count;
            frames.get(i).gyr[1] -= sumValues[4] / count;
            frames.get(i).gyr[2] -= sumValues[5] / count;

            frames.get(i).mag[0] -= sumValues[6] / count;
            frames.get(i).mag[1] -= sumValues[7] / count;
            frames.get(i).mag[2] -= sumValues[8] / count;

            frames.get(i).linAcc[0] -= sumValues[9] / count;
            frames.get(i).linAcc[1] -= sumValues[10] / count;
            frames.get(i).linAcc[2] -= sumValues[11] / count;
        }

        return frames;
    }

    /**
     * Same steps as getRemoveInfluenceLPMSB2, applied to LocalSensorData frames.
     */
    public List<LocalSensorData> getRemoveInfluenceLOCAL(List<LocalSensorData> frames) {
        // 12个指标计算平均值的计算结果，index与SensorData中的起始下标一致
        float[] sumValues = new float[12];
        Arrays.fill(sumValues, 0.0f);

        int count = frames.size();

        // 相邻两帧的时间间隔，取第二、三帧的差值
        float intervalTime = frames.get(2).timestamp - frames.get(1).timestamp;

        // 上一帧（调整后）的时间戳，从第二帧开始
        float preTiming = frames.get(1).timestamp;

        for (int i = 0; i < count; i++) {
            SensorData sensorData = frames.get(i);
            // acc
            sumValues[0] += sensorData.acc[0];
            sumValues[1] += sensorData.acc[1];
            sumValues[2] += sensorData.acc[2];
            // gyr
            sumValues[3] += sensorData.gyr[0];
            sumValues[4] += sensorData.gyr[1];
            sumValues[5] += sensorData.gyr[2];
            // mag
            sumValues[6] += sensorData.mag[0];
            sumValues[7] += sensorData.mag[1];
            sumValues[8] += sensorData.mag[2];
            // linAcc
            sumValues[9] += sensorData.linAcc[0];
            sumValues[10] += sensorData.linAcc[1];
            sumValues[11] += sensorData.linAcc[2];

            if (i != 0) {// 不是第一行继续判断
                if (preTiming > sensorData.timestamp) {// 本行时间戳小于前一行
                    sensorData.timestamp = preTiming + intervalTime;
                }
                preTiming = sensorData.timestamp;
            }
        }

        // 减去计算值的平均值
        for (int i = 0; i < count; i++) {
            frames.get(i).acc[0] -= sumValues[0] / count;
            frames.get(i).acc[1] -= sumValues[1] / count;
            frames.get(i).acc[2] -= sumValues[2] / count;

            frames.get(i).gyr[0] -= sumValues[3] / count;
            frames.get(i).gyr[1] -= sumValues[4] / count;
            frames.get(i).gyr[2] -= sumValues[5] / count;

            frames.get(i).mag[0] -= sumValues[6] / count;
            frames.get(i).mag[1] -= sumValues[7] / count;
            frames.get(i).mag[2] -= sumValues[8] / count;

            frames.get(i).linAcc[0] -= sumValues[9] / count;
            frames.get(i).linAcc[1] -= sumValues[10] / count;
            frames.get(i).linAcc[2] -= sumValues[11] / count;
        }

        return frames;
    }

    /**
     * A local data set reports the single entry "local". Otherwise it lists the distinct IMU ids
     * of the current content as strings, in order of first appearance.
     */
    public List<String> getSensorList() {
        List<String> sensorList = new ArrayList<>();

        if (dataSetInfo.getType().equals("local")) {
            sensorList.add("local");
        } else {
            for (SensorData sensorData : dataSetContent) {
                LpmsB2SensorData b2SensorData = (LpmsB2SensorData)sensorData;
                if (!sensorList.contains(String.valueOf(b2SensorData.imuId))) {
                    sensorList.add(String.valueOf(b2SensorData.imuId));
                }
            }
        }

        return sensorList;
    }

    /**
     * Keeps the loaded frames whose timestamp lies within both bounds, ends included. The kept
     * list replaces the stored content; the loaded data set stays for the next cut.
     */
    public void cutDataSet(double startTime, double endTime) {
        List<SensorData> cuttedList = new ArrayList<>();
        for (SensorData sensorData : loadedContent) {
            if (startTime <= sensorData.timestamp && sensorData.timestamp <= endTime) {
                cuttedList.add(sensorData);
            }
        }
        dataSetContent = cuttedList;
    }

    /**
     * Largest absolute value on the given axis, for all frames when sensorId is -1. It starts at
     * 0, so no matching frame yields 0; acc values -5 and 3 give 5.
     */
    public float getAccMax(int sensorId, int axis) {
        float max = 0;
        if (sensorId == -1) {
            for (SensorData sensorData : dataSetContent) {
                max = Math.max(Math.abs(sensorData.acc[axis]), max);
            }
        } else {
            for (SensorData sensorData : dataSetContent) {
                LpmsB2SensorData lpmsB2SensorData = (LpmsB2SensorData) sensorData;
                if (lpmsB2SensorData.imuId == sensorId) {
                    max = Math.max(Math.abs(lpmsB2SensorData.acc[axis]), max);
                }
            }
        }
        return max;
    }

    /**
     * bitNum sets the decimals, so 2 turns 3.14159 into "3.14".
     */
    public String getAccMax(int sensorId, int axis, int bitNum) {
        return String.format("%." + bitNum + "f", getAccMax(sensorId, axis));
    }

    /**
     * Smallest absolute value on the axis; when no frame matches, the result stays
     * Float.MAX_VALUE.
     */
    public float getAccMin(int sensorId, int axis) {
        float min = Float.MAX_VALUE;
        if (sensorId == -1) {
            for (SensorData sensorData : dataSetContent) {
                if (Math.abs(sensorData.acc[axis]) < min) {
                    min = Math.abs(sensorData.acc[axis]);
                }
            }
        } else {
            for (SensorData sensorData : dataSetContent) {
                LpmsB2SensorData lpmsB2SensorData = (LpmsB2SensorData) sensorData;
                if (lpmsB2SensorData.imuId == sensorId && Math.abs(lpmsB2SensorData.acc[axis]) < min) {
                    min = Math.abs(lpmsB2SensorData.acc[axis]);
                }
            }
        }

        return min;
    }

    public String getAccMin(int sensorId, int axis, int bitNum) {
        return String.format("%." + bitNum + "f", getAccMin(sensorId, axis));
    }

    /**
     * Square root of the mean of squares: {3, 4} gives sqrt((9 + 16) / 2), about 3.54. An empty
     * array divides zero by zero and gives NaN.
     */
    public double getAccRms(double[] accDatas) {
        double sum = 0;
        for (double accData : accDatas) {
            sum += accData * accData;
        }
        sum /= accDatas.length;
        return Math.sqrt(sum);
    }

    /** Row i holds the timestamp and the value of frame i of the sensor (all frames for -1). */
    private double[][] accDatas(int sensorId, int axis) {
        List<? extends SensorData> frames = getDataSetContent(sensorId);
        double[][] accDatas = new double[frames.size()][2];
        for (int i = 0; i < frames.size(); i++) {
            SensorData sensorData = frames.get(i);
            accDatas[i][0] = sensorData.timestamp;
            // Going through the float's decimal string keeps 0.1f as 0.1 rather than the wider
            // binary value a direct widening would give.
            accDatas[i][1] = Double.parseDouble(sensorData.acc[axis] + "");
        }
        return accDatas;
    }

    /**
     * Needs at least three frames. It takes the sample step as half the time from frame 0 to frame
     * 2, and the window as windowRec divided by that step. For timestamps 0, 0.01, 0.02 and
     * windowRec 0.5, the window is 50 frames. Each window starting at frame i gets an RMS, and the
     * largest one is returned, formatted to bitNum decimals.
     */
    public String runningRMS(int sensorId, int axis, double windowRec, int bitNum) {
        // 从加速度数组获取时间戳和ACC数据
        double[][] accDatas = accDatas(sensorId, axis);

        // 初始化窗口在数组中的大小
        int windowSize;
        // 矩阵行数
        int rows = accDatas.length;
        // 初始化RMS窗口矩阵
        double[][] rmsDatas;
        // 定义rms窗口内的数据矩阵
        double[] rmsData;

        // Returns "NaN" when the recording is shorter than windowRec.
        if (accDatas[0].length == 1 || accDatas[accDatas.length - 1][0] - accDatas[0][0] < windowRec) {
            LogUtil.w("Input data is invalid.");
            return "NaN";
        }

        // 获取理论上的窗口size
        windowSize = (int) Math.round(windowRec / ((accDatas[2][0] - accDatas[0][0]) / 2));
        // 按照计算结果重新设置数组的长度
        rmsDatas = new double[rows - windowSize + 1][2];

        // 存入数据
        for (int i = 0; i < rmsDatas.length; i++) {
            rmsData = new double[windowSize];
            for (int j = 0; j < windowSize; j++) rmsData[j] = accDatas[i + j][1];
            rmsDatas[i][1] = getAccRms(rmsData);
        }

        // All RMS values are non-negative, so this starting value is replaced by the first window
        // unless every RMS is zero.
        double max = Double.MIN_VALUE;
        for (int i = 0; i < rmsDatas.length; i++) {
            max = Math.max(max, Math.abs(rmsDatas[i][1]));
        }
        return String.format("%." + bitNum + "f", max);
    }

    /**
     * Uses the whole recording span as the window. For 101 frames at 0.01 s steps, the span is
     * 1.0, the window is 100 frames, and two windows are compared.
     */
    public String runningRMS(int sensorId, int axis, int bitNum) {
        // 从加速度数组获取时间戳和ACC数据
        double[][] accDatas = accDatas(sensorId, axis);

        // 初始化窗口在数组中的大小
        int windowSize;
        // 矩阵行数
        int rows = accDatas.length;
        // 初始化RMS窗口矩阵
        double[][] rmsDatas;
        // 定义rms窗口内的数据矩阵
        double[] rmsData;
        // 定义窗口大小(秒)，这里是理论上的结果
        double windowRec;

        if (accDatas[0].length == 1) {
            LogUtil.w("Input data is invalid.");
            return "NaN";
        }


        // 计算窗口大小
        windowRec = Math.abs(accDatas[accDatas.length - 1][0] - accDatas[0][0]);
        // 获取理论上的窗口size
        windowSize = (int) Math.round(windowRec / ((accDatas[2][0] - accDatas[0][0]) / 2));
        // 按照计算结果重新设置数组的长度
        rmsDatas = new double[rows - windowSize + 1][2];

        // 存入数据
        for (int i = 0; i < rmsDatas.length; i++) {
            rmsData = new double[windowSize];
            for (int j = 0; j < windowSize; j++) rmsData[j] = accDatas[i + j][1];
            rmsDatas[i][1] = getAccRms(rmsData);
        }

        double max = Double.MIN_VALUE;
        for (int i = 0; i < rmsDatas.length; i++) {
            max = Math.max(max, Math.abs(rmsDatas[i][1]));
        }
        return String.format("%." + bitNum + "f", max);
    }
}
