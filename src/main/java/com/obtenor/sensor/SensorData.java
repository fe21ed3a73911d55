/*
 * Holds one sample of sensor readings in fixed-size float arrays: three values each for gyr, acc,
 * mag and linAcc, four for quat, plus a float timestamp and a long localtime. A sample can be
 * built empty, copied from another sample, or parsed from JSON; reset zeroes it in place, and
 * subclasses supply the JSON output.
 */
package com.obtenor.sensor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SensorData {
    public float timestamp = 0f;
    public long localtime = 0;
    public float[] gyr = new float[3];
    public float[] acc = new float[3];
    public float[] mag = new float[3];
    public float[] quat = new float[4];
    public float[] linAcc = new float[3];


    SensorData(){}

    /**
     * Copies element by element into this object's own arrays, so later changes to the source
     * sample do not show up in the copy.
     */
    SensorData(SensorData data){
        timestamp = data.timestamp;
        localtime = data.localtime;
        for(int i=0; i<3; i++) gyr[i] = data.gyr[i];
        for(int i=0; i<3; i++) acc[i] = data.acc[i];
        for(int i=0; i<3; i++) mag[i] = data.mag[i];
        for(int i=0; i<4; i++) quat[i] = data.quat[i];
        for(int i=0; i<3; i++) linAcc[i] = data.linAcc[i];
    }

    /**
     * Expects the keys timestamp, localtime, gyr, acc, mag, quat and linAcc. A missing key, or an
     * array shorter than 3 (4 for quat), throws JSONException, and extra elements are ignored.
     * Each double is narrowed to float.
     */
    SensorData(JSONObject data) throws JSONException {
        timestamp = (float)data.getDouble("timestamp");
        localtime = data.getLong("localtime");

        JSONArray toParse = data.getJSONArray("gyr");
        for(int i=0; i<3; i++)
            gyr[i] = (float) toParse.getDouble(i);

        toParse = data.getJSONArray("acc");
        for(int i=0; i<3; i++)
            acc[i] = (float) toParse.getDouble(i);

        toParse = data.getJSONArray("mag");
        for(int i=0; i<3; i++)
            mag[i] = (float) toParse.getDouble(i);

        toParse = data.getJSONArray("quat");
        for(int i=0; i<4; i++)
            quat[i] = (float) toParse.getDouble(i);

        toParse = data.getJSONArray("linAcc");
        for(int i=0; i<3; i++)
            linAcc[i] = (float) toParse.getDouble(i);
    }

    public abstract JSONObject toJsonObject() throws JSONException;

    /**
     * Zeroes the existing arrays rather than replacing them, so references that other code holds
     * to gyr, acc and the rest stay attached to this sample.
     */
    void reset() {
        timestamp = 0f;
        localtime = 0;
        for(int i=0; i<3; i++) gyr[i] = 0f;
        for(int i=0; i<3; i++) acc[i] = 0f;
        for(int i=0; i<3; i++) mag[i] = 0f;
        for(int i=0; i<4; i++) quat[i] = 0f;
        for(int i=0; i<3; i++) linAcc[i] = 0f;
    }
}
