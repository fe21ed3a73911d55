/*
 * A phone sensor sample: SensorData plus the five rotation-vector values. The copy constructor,
 * the JSON constructor and toJsonObject all carry those values, so a sample survives a JSON round
 * trip.
 */
package com.obtenor.sensor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalSensorData extends SensorData {
    /**
     * Five slots because rotation-vector events carry three to five values.
     */
    public float rotationVector[] = new float[5];

    public LocalSensorData() {
        super();

        reset();
    }

    public LocalSensorData(LocalSensorData other) {
        super(other);

        // Copied element by element so the copy's array is not shared with the sample it came
        // from.
        for (int i = 0; i < 5; i++) {
            rotationVector[i] = other.rotationVector[i];
        }
    }

    public LocalSensorData(JSONObject json) throws JSONException {
        super(json);

        // The array needs at least five entries; getDouble throws JSONException when one is
        // missing.
        JSONArray jsonArray = json.getJSONArray("rotationVector");
        for (int i = 0; i < 5; i++) {
            rotationVector[i] = (float) jsonArray.getDouble(i);
        }
    }

    void reset() {
        super.reset();

        for (int i = 0; i < 5; i++) {
            rotationVector[i] = 0;
        }
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        // Written field by field here, with quat at four values and the others at three or five; a
        // NaN in any of them makes put throw JSONException.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("timestamp", timestamp);
        jsonObject.put("localtime", localtime);

        JSONArray gyrArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            gyrArray.put(gyr[i]);
        }
        jsonObject.put("gyr", gyrArray);

        JSONArray accArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            accArray.put(acc[i]);
        }
        jsonObject.put("acc", accArray);

        JSONArray magArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            magArray.put(mag[i]);
        }
        jsonObject.put("mag", magArray);

        JSONArray quatArray = new JSONArray();
        for (int i = 0; i < 4; i++) {
            quatArray.put(quat[i]);
        }
        jsonObject.put("quat", quatArray);

        JSONArray linAccArray = new JSONArray();
        for (int i = 0; i < 3; i++) {
            linAccArray.put(linAcc[i]);
        }
        jsonObject.put("linAcc", linAccArray);

        JSONArray rotVecArray = new JSONArray();
        for (int i = 0; i < 5; i++) {
            rotVecArray.put(rotationVector[i]);
        }
        jsonObject.put("rotationVector", rotVecArray);

        return jsonObject;
    }
}
