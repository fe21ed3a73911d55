/*
 * Sample type that adds device fields, namely id, frame number, pressure, altitude, battery level
 * and voltage, temperature, charging status and heave, plus three-axis angVel and euler arrays, to
 * SensorData. The default, copy and JSON constructors each allocate the arrays before filling
 * them, and reset zeroes all added fields. toJsonObject writes the same keys the JSON constructor
 * reads, so a sample can be rebuilt from its own output, except that NaN array values come back as
 * -1.0.
 */
package com.obtenor.sensor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LpmsB2SensorData extends SensorData {
    public int imuId;

    public int frameNumber;
    public float pressure;
    public float altitude;
    public float batteryLevel;
    public float batteryVoltage;
    public float temperature;
    public int chargingStatus;
    public float heave;

    public float angVel[];
    public float euler[];

    public LpmsB2SensorData() {
        super();

        imuId = 0;
        // The arrays must exist before reset runs, since reset writes into them.
        angVel = new float[3];
        euler = new float[3];

        reset();
    }

    public LpmsB2SensorData(LpmsB2SensorData other) {
        super(other);

        imuId = 0;
        // New arrays are allocated so the copy shares no array with the sample it came from.
        angVel = new float[3];
        euler = new float[3];

        imuId = other.imuId;
        frameNumber = other.frameNumber;
        pressure = other.pressure;
        altitude = other.altitude;
        batteryLevel = other.batteryLevel;
        batteryVoltage = other.batteryVoltage;
        temperature = other.temperature;
        chargingStatus = other.chargingStatus;
        heave = other.heave;

        for (int i = 0; i < 3; i++) {
            angVel[i] = other.angVel[i];
        }

        for (int i = 0; i < 3; i++) {
            euler[i] = other.euler[i];
        }
    }

    public LpmsB2SensorData(JSONObject json) throws JSONException {
        super(json);

        imuId = 0;
        angVel = new float[3];
        euler = new float[3];

        // Every key here must be present, or the constructor throws JSONException.
        imuId = json.getInt("imuId");
        frameNumber = json.getInt("frameNumber");
        pressure = (float) json.getDouble("pressure");
        altitude = (float) json.getDouble("altitude");
        batteryLevel = (float) json.getDouble("batteryLevel");
        batteryVoltage = (float) json.getDouble("batteryVoltage");
        chargingStatus = json.getInt("chargingStatus");
        temperature = (float) json.getDouble("temperature");
        heave = (float) json.getDouble("heave");

        // angVel and euler each need at least three entries, or getDouble throws.
        JSONArray angVelArray = json.getJSONArray("angVel");
        for (int i = 0; i < 3; i++) {
            angVel[i] = (float) angVelArray.getDouble(i);
        }

        JSONArray eulerArray = json.getJSONArray("euler");
        for (int i = 0; i < 3; i++) {
            euler[i] = (float) eulerArray.getDouble(i);
        }
    }

    void reset() {
        super.reset();

        imuId = 0;
        frameNumber = 0;
        pressure = 0.0f;
        altitude = 0.0f;
        batteryLevel = 0.0f;
        batteryVoltage = 0.0f;
        temperature = 0.0f;
        chargingStatus = 0;
        heave = 0.0f;

        for (int i = 0; i < 3; i++) {
            angVel[i] = 0;
        }

        for (int i = 0; i < 3; i++) {
            euler[i] = 0;
        }
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("timestamp", timestamp);
        jsonObject.put("localtime", localtime);

        JSONArray gyrArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            // NaN is written as -1.0 because Android's JSONArray.put(double) rejects NaN; so gyr
            // {NaN, 0.5, 1} becomes [-1.0, 0.5, 1.0], and a -1.0 read back may have been a NaN.
            gyrArray.put(Float.isNaN(gyr[i])?-1.0:gyr[i]);
        }
        jsonObject.put("gyr", gyrArray);

        JSONArray accArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            accArray.put(Float.isNaN(acc[i])?-1.0:acc[i]);
        }
        jsonObject.put("acc", accArray);

        JSONArray magArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            magArray.put(Float.isNaN(mag[i])?-1.0:mag[i]);
        }
        jsonObject.put("mag", magArray);

        JSONArray quatArray = new JSONArray();
        for (int i = 0; i < 4; i++) {
            quatArray.put(Float.isNaN(quat[i])?-1.0:quat[i]);
        }
        jsonObject.put("quat", quatArray);

        JSONArray linAccArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            linAccArray.put(Float.isNaN(linAcc[i])?-1.0:linAcc[i]);
        }
        jsonObject.put("linAcc", linAccArray);

        jsonObject.put("imuId", imuId);
        jsonObject.put("frameNumber", frameNumber);
        // These scalar fields are written without the NaN replacement, so a NaN here makes put
        // throw JSONException.
        jsonObject.put("pressure", pressure);
        jsonObject.put("altitude", altitude);
        jsonObject.put("batteryLevel", batteryLevel);
        jsonObject.put("batteryVoltage", batteryVoltage);
        jsonObject.put("chargingStatus", chargingStatus);
        jsonObject.put("temperature", temperature);
        jsonObject.put("heave", heave);

        JSONArray angVelArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            angVelArray.put(Float.isNaN(angVel[i])?-1.0:angVel[i]);
        }
        jsonObject.put("angVel", angVelArray);

        JSONArray eulerArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            eulerArray.put(Float.isNaN(euler[i])?-1.0:euler[i]);
        }
        jsonObject.put("euler", eulerArray);

        return jsonObject;
    }

    @Override
    public String toString() {
        // Uses SensorData's text form, so the fields added here do not appear in it.
        return super.toString();
    }
}
